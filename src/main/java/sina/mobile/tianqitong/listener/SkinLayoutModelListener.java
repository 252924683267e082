/*
 * Callbacks for one image or text layout element being selected or moved, given its adapter.
 */
package sina.mobile.tianqitong.listener;

import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;

/**
 * 图文元素选中、移动监听
 */
public interface SkinLayoutModelListener {
	public void skinLayoutModelSelected(SkinLayoutModelAdapter skinLayoutModelAdapter);

	public void skinLayoutModelMoved(SkinLayoutModelAdapter skinLayoutModelAdapter);
}
