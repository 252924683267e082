/*
 * Callback that receives a map of string keys to boolean flags.
 */
package sina.mobile.tianqitong.skin.go;

import java.util.HashMap;

/**
 * 回调接口
 * 
 */
public interface ICallBack {
	public void execute(HashMap<String, Boolean> map);
}
