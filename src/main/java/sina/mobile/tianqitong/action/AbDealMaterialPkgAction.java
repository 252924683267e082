/*
 * Base class for actions that insert a material package into the skin being edited. It holds the
 * main frame, the package and the drop location that subclasses read in execute. mLocation starts
 * null, so it must be set through setLocation before execute for any subclass that dereferences
 * it.
 */
package sina.mobile.tianqitong.action;

import java.awt.Point;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.material.MaterialPkg;

public abstract class AbDealMaterialPkgAction implements IAction {
	
	// 主界面绝对位置
	protected Point mLocation = null;
	
	// 素材包
	protected MaterialPkg mMaterialPkg = null;
	
	protected AppMainFrame mFrame;
	
	/**
	 * 
	 * @param frame
	 * 主界面
	 * @param materialPkg
	 * 素材包
	 */
	public AbDealMaterialPkgAction(AppMainFrame frame, MaterialPkg materialPkg) {
		mFrame = frame;
		mMaterialPkg = materialPkg;
	}

	public Point getLocation() {
		return mLocation;
	}

	public void setLocation(Point location) {
		this.mLocation = location;
	}

	public MaterialPkg getMaterialPkg() {
		return mMaterialPkg;
	}

	public void setMaterialPkg(MaterialPkg materialPkg) {
		this.mMaterialPkg = materialPkg;
	}

	public AppMainFrame getFrame() {
		return mFrame;
	}

	public void setFrame(AppMainFrame frame) {
		this.mFrame = frame;
	}
	
}
