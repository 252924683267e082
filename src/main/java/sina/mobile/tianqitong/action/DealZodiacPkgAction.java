/*
 * Places a zodiac icon by copying the package material under the global skin unit ID. It then adds
 * a dynamic icon of kind "chn_zodiacs" at the stored drop location, named by that ID followed by
 * the package prefix.
 */
package sina.mobile.tianqitong.action;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.util.Log;

/**
 * 处理生肖行为类
 * 
 * 
 */
public class DealZodiacPkgAction extends AbDealMaterialPkgAction {

    public DealZodiacPkgAction(AppMainFrame frame, MaterialPkg materialPkg) {
	super(frame, materialPkg);
    }

    @Override
    public void execute() {

	Log.info("生肖 风格：" + mMaterialPkg.getMaterialCfg().style);

	String idStr = SkinAdapter.getGlobalSkinPortUnitID();

	SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
	// The name joins ID and prefix with no separator, so an ID "u3" with prefix "z_" gives "u3z_".
	SkinUnitOperator.addDynamicIcon("chn_zodiacs", idStr
		+ mMaterialPkg.getMaterialCfg().prefix, null, mLocation);
    }

}
