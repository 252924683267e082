package sina.mobile.tianqitong.skin;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

import sina.mobile.tianqitong.adapter.SkinUnitAdapter;

/**
 * 换肤模块素材列表model
 */
public class SkinUnitListModel extends AbstractListModel {
	/**
	 * 存储素材数据
	 */
	private ArrayList<SkinUnitAdapter> mSkinUnitAdapters = new ArrayList<SkinUnitAdapter>();

	/**
	 * 添加一个新的素材
	 * 
	 * @param skinUnitAdapter
	 *            添加素材
	 */
	public void addSkinUnitAdapter(SkinUnitAdapter skinUnitAdapter) {
		this.mSkinUnitAdapters.add(skinUnitAdapter);
		// Always reports index 0, because getElementAt lists newest first, so the new item appears
		// at the top.
		this.fireIntervalAdded(this, 0, 0);
	}

	/**
	 * 设置当前的素材包
	 * 
	 * @param skinUnitAdapters
	 *            当前的素材包
	 */
	public void setSkinUnitAdapters(ArrayList<SkinUnitAdapter> skinUnitAdapters) {
		this.mSkinUnitAdapters = skinUnitAdapters;
		// Reports an insert even though the list is replaced; with an empty list the range is
		// 0..-1.
		this.fireIntervalAdded(this, 0, skinUnitAdapters.size() - 1);
	}

	/**
	 * 移除一个素材
	 * 
	 * @param skinUnitAdapter
	 *            素材
	 */
	public void removeSkinUnitAdapter(SkinUnitAdapter skinUnitAdapter) {
		// Removes only the first match and fires no event, so the view must be refreshed some
		// other way.
		if (this.mSkinUnitAdapters.contains(skinUnitAdapter)) {
			int id = this.mSkinUnitAdapters.indexOf(skinUnitAdapter);
			this.mSkinUnitAdapters.remove(id);
		}
	}

	/**
	 * 清除所有,并触发事件
	 */
	public void clearSkinUnitAdapters() {
		int id = this.mSkinUnitAdapters.size();
		if (id > 0) {
			this.mSkinUnitAdapters.clear();
			this.fireIntervalRemoved(this, 0, id - 1);
		}
	}

	@Override
	public int getSize() {
		return this.mSkinUnitAdapters.size();
	}

	@Override
	public Object getElementAt(int index) {
		// Returns items in reverse order; an index past the end gives null, but a negative index
		// throws.
		if (this.mSkinUnitAdapters.size() - index - 1 < 0) {
			return null;
		}

		return this.mSkinUnitAdapters
				.get(this.mSkinUnitAdapters.size() - index - 1);
	}
}
