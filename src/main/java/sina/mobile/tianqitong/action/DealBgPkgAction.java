/*
 * Copies a background material package into the current skin unit and places its bg.png as a
 * static icon at the stored location.
 */
package sina.mobile.tianqitong.action;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.util.Log;

public class DealBgPkgAction extends AbDealMaterialPkgAction {

	/**
	 * @param frame
	 * @param materialPkg
	 */
	public DealBgPkgAction(AppMainFrame frame,
			MaterialPkg materialPkg) {
		super(frame, materialPkg);
	}

	/* (non-Javadoc)
	 * @see sina.mobile.tianqitong.action.IAction#execute()
	 */
	@Override
	public void execute() {
		Log.info("插件背景 风格：" + mMaterialPkg.getMaterialCfg().style);
		
		// 获取当前皮肤包单元ID
		String idStr = sina.mobile.tianqitong.adapter.SkinAdapter.getGlobalSkinPortUnitID();
		// The image name is the unit ID followed by "bg.png". Unlike the button action, this call
		// passes true as the last argument to addStaticIcon.
		sina.mobile.tianqitong.io.SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
		// 直接添加素材包中的图片
		sina.mobile.tianqitong.io.SkinUnitOperator.addStaticIcon(
				idStr + "bg.png", mLocation, true);
	}

}
