/*
 * Handles a temperature package by opening a drag dialog that is given the package and the drop
 * location.
 */
package sina.mobile.tianqitong.action;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.DragTemperatureDialog;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.util.Log;

/**
 * @description 添加温度的行为
 */
public class DealTemperaturePkgAction extends AbDealMaterialPkgAction {

    public DealTemperaturePkgAction(AppMainFrame frame, MaterialPkg materialPkg) {
	super(frame, materialPkg);
    }

    @Override
    public void execute() {

	Log.info("温度 风格：" + mMaterialPkg.getMaterialCfg().style);

	DragTemperatureDialog td = new DragTemperatureDialog(mFrame, true);
	td.setMaterialPkg(mMaterialPkg);
	// mLocation is the point the factory stored with setLocation before execute was called.
	td.setPoint(mLocation);
	td.setVisible(true);

    }

}
