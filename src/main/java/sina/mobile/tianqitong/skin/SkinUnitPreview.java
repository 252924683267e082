/*
 * Image preview linked to one SkinUnitAdapter through its getter and setter; the base recycle
 * leaves this link in place.
 */
package sina.mobile.tianqitong.skin;

import sina.mobile.tianqitong.adapter.SkinUnitAdapter;

/**
 * 素材预览
 */
public class SkinUnitPreview extends ImagePreview {

	/**
	 * 关联的素材
	 */
	private SkinUnitAdapter mSkinUnitAdapter = null;

	/**
	 * 获取关联的素材
	 * 
	 * @return 关联的素材
	 */
	public SkinUnitAdapter getSkinUnitAdapter() {
		return mSkinUnitAdapter;
	}

	/**
	 * 设置关联的素材
	 * 
	 * @param skinUnitAdapter
	 *            素材
	 */
	public void setSkinUnitAdapter(SkinUnitAdapter skinUnitAdapter) {
		this.mSkinUnitAdapter = skinUnitAdapter;
	}
}
