/*
 * Receives one task's completion report as a key-to-success map.
 */
package sina.mobile.tianqitong.io;

import java.util.HashMap;

public interface ICallBack {
    void execute(HashMap<String, Boolean> params);
}
