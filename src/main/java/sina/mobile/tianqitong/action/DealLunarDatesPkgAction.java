/*
 * Inserts a lunar date material package according to the number of function layers in its
 * configuration. With none it shows a warning, and with several it opens a modal chooser dialog
 * given the package and the drop point. With exactly one it copies the package into the current
 * skin unit and adds it as a dynamic icon.
 */
package sina.mobile.tianqitong.action;

import javax.swing.JOptionPane;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.material.MaterialFunction;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.util.Log;

public class DealLunarDatesPkgAction extends AbDealMaterialPkgAction {

	/**
	 * @param frame
	 * @param materialPkg
	 */
	public DealLunarDatesPkgAction(AppMainFrame frame, MaterialPkg materialPkg) {
		super(frame, materialPkg);
	}

	/* (non-Javadoc)
	 * @see sina.mobile.tianqitong.action.IAction#execute()
	 */
	@Override
	public void execute() {
		Log.info("农历日期 风格：" + mMaterialPkg.getMaterialCfg().style);
		
		int size = mMaterialPkg.getMaterialCfg().materialFunctions.size();
		if (size <= 0) {
			JOptionPane.showMessageDialog(
					mFrame, "无效的农历日期素材包！", "警告",
					JOptionPane.WARNING_MESSAGE);
		} else if (size > 1) {
			sina.mobile.tianqitong.DragLunarDatesDialog gdd = new sina.mobile.tianqitong.DragLunarDatesDialog(
					this.mFrame, true);
			gdd.setMaterialPkg(mMaterialPkg);
			gdd.setPoint(mLocation);
			gdd.setVisible(true);
		} else {
			// 获取当前皮肤包单元ID
			String idStr = sina.mobile.tianqitong.adapter.SkinAdapter.getGlobalSkinPortUnitID();
			sina.mobile.tianqitong.io.SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
			// With a single layer, the function's own id and prefix are used rather than the
			// package-level prefix taken by the AMPM and humidity actions. This call also uses the
			// five-argument form of addDynamicIcon, with a trailing null.
			MaterialFunction materialFunction = mMaterialPkg.getMaterialCfg().materialFunctions.get(0);
			sina.mobile.tianqitong.io.SkinUnitOperator.addDynamicIcon(materialFunction.functionId,
						idStr + materialFunction.prefix, null,
						mLocation, null);
		}
	}

}
