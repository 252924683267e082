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
		int oldSize = this.mSkinUnitAdapters.size();
		if (oldSize > 0) {
			this.mSkinUnitAdapters = new ArrayList<SkinUnitAdapter>();
			this.fireIntervalRemoved(this, 0, oldSize - 1);
		}
		this.mSkinUnitAdapters = skinUnitAdapters;
		// Reports the old items as removed and the new items as added.
		if (skinUnitAdapters.size() > 0) {
			this.fireIntervalAdded(this, 0, skinUnitAdapters.size() - 1);
		}
	}

	/**
	 * 移除一个素材
	 * 
	 * @param skinUnitAdapter
	 *            素材
	 */
	public void removeSkinUnitAdapter(SkinUnitAdapter skinUnitAdapter) {
		// Removes only the first match and fires a removal event at its displayed position.
		if (this.mSkinUnitAdapters.contains(skinUnitAdapter)) {
			int id = this.mSkinUnitAdapters.indexOf(skinUnitAdapter);
			int viewIndex = this.mSkinUnitAdapters.size() - id - 1;
			this.mSkinUnitAdapters.remove(id);
			this.fireIntervalRemoved(this, viewIndex, viewIndex);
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
