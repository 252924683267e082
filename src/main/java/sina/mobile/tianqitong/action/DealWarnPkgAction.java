/*
 * Places a weather-warning icon in the current skin by copying the package material under the
 * global skin unit ID. It then adds a dynamic "warn" icon at the stored drop location, named by
 * that ID followed by the package prefix.
 */
package sina.mobile.tianqitong.action;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.util.Log;

/**
 * 天气预警行为
 * 
 * 
 */
public class DealWarnPkgAction extends AbDealMaterialPkgAction {

    public DealWarnPkgAction(AppMainFrame frame, MaterialPkg materialPkg) {
	super(frame, materialPkg);
    }

    @Override
    public void execute() {

	Log.info("预警 风格：" + mMaterialPkg.getMaterialCfg().style);

	String idStr = SkinAdapter.getGlobalSkinPortUnitID();

	SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
	SkinUnitOperator.addDynamicIcon("warn", idStr
		+ mMaterialPkg.getMaterialCfg().prefix, null, mLocation);
    }

}
