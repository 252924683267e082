/*
 * Places a week icon by copying the package material under the global skin unit ID. It then adds a
 * dynamic icon of kind "week" at the stored drop location, named by that ID followed by the
 * package prefix.
 */
package sina.mobile.tianqitong.action;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.util.Log;

/**
 * 处理星期行为类
 * 
 * 
 */
public class DealWeekPkgAction extends AbDealMaterialPkgAction {

    public DealWeekPkgAction(AppMainFrame frame, MaterialPkg materialPkg) {
	super(frame, materialPkg);
    }

    @Override
    public void execute() {

	Log.info("星期 风格：" + mMaterialPkg.getMaterialCfg().style);

	String idStr = SkinAdapter.getGlobalSkinPortUnitID();

	SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
	SkinUnitOperator.addDynamicIcon("week", idStr
		+ mMaterialPkg.getMaterialCfg().prefix, null, mLocation);
    }

}
