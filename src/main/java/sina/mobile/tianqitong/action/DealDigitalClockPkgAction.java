/*
 * Hands a digital clock material package to a modal placement dialog, together with the package
 * and the drop point. Unlike the direct-insert actions, this one copies nothing into the skin unit
 * itself.
 */
package sina.mobile.tianqitong.action;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.util.Log;

public class DealDigitalClockPkgAction extends AbDealMaterialPkgAction {

	/**
	 * @param frame
	 * @param materialPkg
	 */
	public DealDigitalClockPkgAction(AppMainFrame frame,
			MaterialPkg materialPkg) {
		super(frame, materialPkg);
	}

	/* (non-Javadoc)
	 * @see sina.mobile.tianqitong.action.IAction#execute()
	 */
	@Override
	public void execute() {
		Log.info("数字时钟 风格：" + mMaterialPkg.getMaterialCfg().style);
		sina.mobile.tianqitong.DragDigitalClockDialog dcd = new sina.mobile.tianqitong.DragDigitalClockDialog(
				this.mFrame, true);
		dcd.setMaterialPkg(mMaterialPkg);
		dcd.setPoint(mLocation);
		// Blocks until the modal dialog closes.
		dcd.setVisible(true);
	}

}
