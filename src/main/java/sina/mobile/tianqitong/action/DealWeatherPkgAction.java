/*
 * Handles a weather package by opening a drag dialog that is given the package and the stored drop
 * location, rather than adding an icon directly as the week, zodiac and warning actions do.
 */
package sina.mobile.tianqitong.action;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.DragWeatherDialog;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.util.Log;

/**
 * @description 天气行为
 */
public class DealWeatherPkgAction extends AbDealMaterialPkgAction {

    public DealWeatherPkgAction(AppMainFrame frame, MaterialPkg materialPkg) {
	super(frame, materialPkg);
    }

    @Override
    public void execute() {

	Log.info("天气 风格：" + mMaterialPkg.getMaterialCfg().style);

	DragWeatherDialog wd = new DragWeatherDialog(mFrame, true);
	wd.setMaterialPkg(mMaterialPkg);
	wd.setPoint(mLocation);
	wd.setVisible(true);

    }

}
