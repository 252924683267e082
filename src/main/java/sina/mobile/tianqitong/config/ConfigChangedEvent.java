/*
 * Event passed to ConfigChangeListener callbacks; its source is the Config that changed.
 */
package sina.mobile.tianqitong.config;

import java.util.EventObject;

public class ConfigChangedEvent extends EventObject
{
  public ConfigChangedEvent(Config config)
  {
    super(config);
  }
}
