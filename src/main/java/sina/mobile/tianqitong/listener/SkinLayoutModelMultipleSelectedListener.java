/*
 * Callbacks for several layout elements selected at once or moved as a group, with the whole
 * selection passed as one list.
 */
package sina.mobile.tianqitong.listener;

import java.util.ArrayList;

import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;

/**
 * 图文元素多选、多选移动监听
 */
public interface SkinLayoutModelMultipleSelectedListener {
	public void skinLayoutModelMultipleSelected(ArrayList<SkinLayoutModelAdapter> skinLayoutModelAdapters);

	public void skinLayoutModelMultipleSelectedMoved(ArrayList<SkinLayoutModelAdapter> skinLayoutModelAdapters);
}
