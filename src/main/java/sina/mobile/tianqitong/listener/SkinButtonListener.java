/*
 * Callbacks for a single skin button being selected or moved, each given its adapter.
 */
package sina.mobile.tianqitong.listener;

import sina.mobile.tianqitong.adapter.SkinButtonAdapter;

/**
 * 按钮选中、移动监听
 */
public interface SkinButtonListener {
	public void skinButtonSelected(SkinButtonAdapter skinButtonAdapter);

	public void skinButtonMoved(SkinButtonAdapter skinButtonAdapter);
}
