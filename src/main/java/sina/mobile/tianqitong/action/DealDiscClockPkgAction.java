/*
 * Copies a disc clock package into the current skin unit and adds it so that its clock_bg.png
 * image is centred on the drop point.
 */
package sina.mobile.tianqitong.action;

import java.awt.Point;
import java.awt.image.BufferedImage;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.util.Log;

public class DealDiscClockPkgAction extends AbDealMaterialPkgAction {

	/**
	 * @param frame
	 * @param materialPkg
	 */
	public DealDiscClockPkgAction(AppMainFrame frame, MaterialPkg materialPkg) {
		super(frame, materialPkg);
	}

	/* (non-Javadoc)
	 * @see sina.mobile.tianqitong.action.IAction#execute()
	 */
	@Override
	public void execute() {
		Log.info("圆盘时钟 风格：" + mMaterialPkg.getMaterialCfg().style);
		// 获取当前皮肤包单元ID
		String idStr = sina.mobile.tianqitong.adapter.SkinAdapter.getGlobalSkinPortUnitID();
		
		sina.mobile.tianqitong.io.SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
		
		// 以表盘背景图居中于放置位置
		BufferedImage image = mMaterialPkg.getMaterialCfg().imageCacheMap.get("clock_bg.png");
		// Top-left corner is the drop point minus half the image size, using integer division: a
		// point of (200, 150) and a 101x80 image give (150, 110). This needs clock_bg.png in the
		// image cache and a non-null mLocation; addDiscClock gets both the corner and the centre.
		Point point = new Point(mLocation.x - image.getWidth() / 2, 
								mLocation.y - image.getHeight() / 2);
		sina.mobile.tianqitong.io.SkinUnitOperator.addDiscClock(mMaterialPkg.getMaterialCfg().prefix,
				idStr, point, mLocation);
	}

}
