/*
 * Image preview that also keeps a reference to the material package it shows; the base recycle
 * leaves this reference in place.
 */
package sina.mobile.tianqitong.skin;

import sina.mobile.tianqitong.material.MaterialPkg;

/**
 * 素材包预览
 */
public class MaterialPkgPreview extends ImagePreview {

	/**
	 * 该预览关联到的素材包
	 */
	private MaterialPkg mMaterialPkg = null;

	/**
	 * 获取素材包
	 * 
	 * @return 素材包
	 */
	public MaterialPkg getMaterialPkg() {
		return mMaterialPkg;
	}

	/**
	 * 设置素材包
	 * 
	 * @param materialPkg
	 *            素材包
	 */
	public void setMaterialPkg(MaterialPkg materialPkg) {
		this.mMaterialPkg = materialPkg;
	}
}
