/*
 * Copies a humidity material package into the current skin unit and registers it as a "humidity"
 * dynamic icon at the stored location.
 */
package sina.mobile.tianqitong.action;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.util.Log;

public class DealHumidityPkgAction extends AbDealMaterialPkgAction {

	/**
	 * @param frame
	 * @param materialPkg
	 */
	public DealHumidityPkgAction(AppMainFrame frame, MaterialPkg materialPkg) {
		super(frame, materialPkg);
	}

	/* (non-Javadoc)
	 * @see sina.mobile.tianqitong.action.IAction#execute()
	 */
	@Override
	public void execute() {
		Log.info("湿度 风格：" + mMaterialPkg.getMaterialCfg().style);
		
		// 获取当前皮肤包单元ID
		String idStr = sina.mobile.tianqitong.adapter.SkinAdapter.getGlobalSkinPortUnitID();
		
		sina.mobile.tianqitong.io.SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
		// The resource name is the unit ID followed by the package-level prefix. This call runs
		// after the copy, as in the other direct-insert actions.
		sina.mobile.tianqitong.io.SkinUnitOperator.addDynamicIcon("humidity",
				idStr + mMaterialPkg.getMaterialCfg().prefix, null,
				mLocation);
	}

}
