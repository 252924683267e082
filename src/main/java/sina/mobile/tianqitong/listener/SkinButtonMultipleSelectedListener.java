/*
 * Callbacks for several skin buttons selected or moved together, passed as one list of adapters.
 */
package sina.mobile.tianqitong.listener;

import java.util.ArrayList;

import sina.mobile.tianqitong.adapter.SkinButtonAdapter;

/**
 * 按钮多选、多选移动监听
 */
public interface SkinButtonMultipleSelectedListener {
	public void skinButtonMultipleSelected(ArrayList<SkinButtonAdapter> skinButtonAdapters);

	public void skinButtonMultipleSelectedMoved(ArrayList<SkinButtonAdapter> skinButtonAdapters);
}
