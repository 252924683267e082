/*
 * Callbacks that Config invokes after one of its four screen values changes; each receives the
 * event and the new index.
 */
package sina.mobile.tianqitong.config;

import java.util.EventListener;

public interface ConfigChangeListener extends EventListener
{
  public void sizeChanged(ConfigChangedEvent paramConfigChangedEvent, int n);

  public void densityChanged(ConfigChangedEvent paramConfigChangedEvent, int n);

  public void orientationChanged(ConfigChangedEvent paramConfigChangedEvent, int n);

  public void aspectRatioChanged(ConfigChangedEvent paramConfigChangedEvent, int n);
}
