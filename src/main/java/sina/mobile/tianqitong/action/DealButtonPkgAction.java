/*
 * Inserts a button material package according to how many function layers its configuration lists.
 * With none it shows a warning, with several it opens a modal chooser dialog, and with exactly one
 * it copies the package and adds every cached image of that layer directly as a static icon.
 */
package sina.mobile.tianqitong.action;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.material.MaterialFunction;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.util.Log;

public class DealButtonPkgAction extends AbDealMaterialPkgAction {

	/**
	 * @param frame
	 * @param materialPkg
	 */
	public DealButtonPkgAction(AppMainFrame frame,
			MaterialPkg materialPkg) {
		super(frame, materialPkg);
	}

	/* (non-Javadoc)
	 * @see sina.mobile.tianqitong.action.IAction#execute()
	 */
	@Override
	public void execute() {
		Log.info("按钮 风格：" + mMaterialPkg.getMaterialCfg().style);
		
		int size = mMaterialPkg.getMaterialCfg().materialFunctions.size();
		// An empty function list means the package is rejected, and nothing is copied or added.
		if (size <= 0) {
			JOptionPane.showMessageDialog(
					mFrame, "无效的按钮素材包！", "警告",
					JOptionPane.WARNING_MESSAGE);
		} else if (size > 1) { // 多层时由对话框选择
			// The chooser gets the package and the drop point; because it is modal, setVisible
			// blocks here until it closes.
			sina.mobile.tianqitong.DragButtonIconDialog buttonDialog = new sina.mobile.tianqitong.DragButtonIconDialog(mFrame, true);
			buttonDialog.setMaterialPkg(mMaterialPkg);
			buttonDialog.setPoint(mLocation);
			buttonDialog.setVisible(true);
		} else {
			// 单层时直接添加素材包中的所有图标
			// 获得当前皮肤包单元ID
			String idStr = sina.mobile.tianqitong.adapter.SkinAdapter.getGlobalSkinPortUnitID();
			
			sina.mobile.tianqitong.io.SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
			
			MaterialFunction materialFunction = mMaterialPkg.getMaterialCfg().materialFunctions.get(0);
			
			HashMap<String, java.awt.image.BufferedImage> imageCache = materialFunction.imageCacheMap;
			// HashMap iteration order is unspecified, so the icons are added in no fixed order.
			// All of them go to the same mLocation, each named by the unit ID followed by its
			// image key.
			for (Iterator<Map.Entry<String, BufferedImage>> iterator = imageCache.entrySet()
					.iterator(); iterator.hasNext();) {
				Map.Entry<String, java.awt.image.BufferedImage> entry = iterator
						.next();
				final String name = entry.getKey();
				sina.mobile.tianqitong.io.SkinUnitOperator.addStaticIcon(
						idStr + name, mLocation, false);
			}
		}
	}

}
