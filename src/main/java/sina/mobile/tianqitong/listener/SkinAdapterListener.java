/*
 * Callbacks for changes to the skin's units, layout models and buttons. Each kind of change has a
 * pair of calls, one named with Will and one in the past tense, both given the affected adapters.
 * Layout models and buttons come in batches as lists, while a unit comes one at a time.
 */
package sina.mobile.tianqitong.listener;

import java.util.ArrayList;

import sina.mobile.tianqitong.adapter.SkinButtonAdapter;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;

/**
 * 皮肤适配器变化监听（SkinAdapter 触发）
 */
public interface SkinAdapterListener {
	/**
	 * Takes no arguments, so a listener has to read the skin adapter again to learn what changed.
	 */
	public void skinAdapterChanged();

	public void skinUnitAdapterWillAdd(SkinUnitAdapter skinUnitAdapter);

	public void skinUnitAdapterAdded(SkinUnitAdapter skinUnitAdapter);

	public void skinUnitAdapterWillRemove(SkinUnitAdapter skinUnitAdapter);

	public void skinUnitAdapterRemoved(SkinUnitAdapter skinUnitAdapter);

	public void skinLayoutModelAdaptersWillAdd(ArrayList<SkinLayoutModelAdapter> skinLayoutModelAdapters);

	public void skinLayoutModelAdaptersAdded(ArrayList<SkinLayoutModelAdapter> skinLayoutModelAdapters);

	public void skinLayoutModelAdaptersWillRemove(ArrayList<SkinLayoutModelAdapter> skinLayoutModelAdapters);

	public void skinLayoutModelAdaptersRemoved(ArrayList<SkinLayoutModelAdapter> skinLayoutModelAdapters);

	public void skinButtonAdaptersWillAdd(ArrayList<SkinButtonAdapter> skinButtonAdapters);

	public void skinButtonAdaptersAdded(ArrayList<SkinButtonAdapter> skinButtonAdapters);

	public void skinButtonAdaptersWillRemove(ArrayList<SkinButtonAdapter> skinButtonAdapters);

	public void skinButtonAdaptersRemoved(ArrayList<SkinButtonAdapter> skinButtonAdapters);
}
