/*
 * Hands a Gregorian date material package to a modal placement dialog with the package and the
 * drop point, and returns once that dialog closes. This action copies nothing into the skin unit
 * itself.
 */
package sina.mobile.tianqitong.action;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.util.Log;

public class DealGregorianDatesPkgAction extends AbDealMaterialPkgAction {

	/**
	 * @param frame
	 * @param materialPkg
	 */
	public DealGregorianDatesPkgAction(AppMainFrame frame, MaterialPkg materialPkg) {
		super(frame, materialPkg);
	}

	/* (non-Javadoc)
	 * @see sina.mobile.tianqitong.action.IAction#execute()
	 */
	@Override
	public void execute() {
		Log.info("公历日期 风格：" + mMaterialPkg.getMaterialCfg().style);
		sina.mobile.tianqitong.DragGregorianDatesDialog gdd = new sina.mobile.tianqitong.DragGregorianDatesDialog(
				this.mFrame, true);
		gdd.setMaterialPkg(mMaterialPkg);
		gdd.setPoint(mLocation);
		gdd.setVisible(true);
	}

}
