/*
 * Copies an AMPM material package into the current skin unit and registers it as a "clock_ampm"
 * dynamic icon at the stored location.
 */
package sina.mobile.tianqitong.action;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.util.Log;

public class DealAMPMPkgAction extends AbDealMaterialPkgAction {

	/**
	 * @param frame
	 * @param materialPkg
	 */
	public DealAMPMPkgAction(AppMainFrame frame, MaterialPkg materialPkg) {
		super(frame, materialPkg);
	}

	/* (non-Javadoc)
	 * @see sina.mobile.tianqitong.action.IAction#execute()
	 */
	@Override
	public void execute() {
		Log.info("AMPM 风格：" + mMaterialPkg.getMaterialCfg().style);
		// 获取当前皮肤包单元ID
		String idStr = sina.mobile.tianqitong.adapter.SkinAdapter.getGlobalSkinPortUnitID();
		
		// The package files are copied into the unit before the icon is registered. The icon's
		// resource name is the unit ID followed by the package-level prefix, and mLocation is
		// passed through unchanged as the position.
		sina.mobile.tianqitong.io.SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
		sina.mobile.tianqitong.io.SkinUnitOperator.addDynamicIcon("clock_ampm",
				idStr + mMaterialPkg.getMaterialCfg().prefix, null,
				mLocation);
	}

}
