/*
 * Describes a widget skin's button grid and looks up its overall size in the parsed skin
 * configuration. Concrete subclasses supply the orientation, widget type, button count and
 * per-button rectangles. getSkinTypeString turns orientation and type into a key such as
 * "4x2_Port", and SkinFrameworkHelper.getSkinFramework resolves that key, so
 * SkinFrameworkHelper.readConfig must have run before either rectangle method is called.
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;

public abstract class AbSkinFramework {

	/**
	 * 获取皮肤的边界
	 */
	public Rectangle getSkinRect() {
		// Only width and height are filled from the configured Type; x and y stay 0.
		Rectangle skinRect = new Rectangle();
		String skinType = getSkinTypeString();
		SkinFramework sf = SkinFrameworkHelper.getSkinFramework(skinType);
		skinRect.width = sf.getWidth();
		skinRect.height = sf.getHeight();
		return skinRect;
	}
	
	
	/**
	 * 获取皮肤的边界,根据传递的分辨率返回不同大小的皮肤范围
	 */
	public Rectangle getRealSkinRect(String resolution) {
		Rectangle skinRect = new Rectangle();
		String skinType = getSkinTypeString();
		SkinFramework sf = SkinFrameworkHelper.getSkinFramework(skinType);
		HashMap<String, SkinResolution> resolutionMap = sf.getSkinResolutions();
		// An unknown resolution leaves the rectangle at 0,0,0,0 rather than falling back to the
		// Type size.
		if (resolutionMap.containsKey(resolution)){
			skinRect.x = resolutionMap.get(resolution).getX();
			skinRect.y = resolutionMap.get(resolution).getY();
			skinRect.width = resolutionMap.get(resolution).getWidth();
			skinRect.height = resolutionMap.get(resolution).getHeight();
		}
		return skinRect;
	}
	
	/**
	 * 获取皮肤上按钮的个数
	 */
	public abstract int getSkinButtonCount();
	
	/**
	 * 根据传递的序号，获取对应按钮的外框
	 * @param idx
	 */
	public abstract Rectangle getRectByButtonIdx(int idx);
	
	/**
	 * 获取偏移值
	 */
	public abstract Point getSkinOffsetPoint();
	
	/**
	 * 获取窗口的方向（横屏或者竖屏）
	 */
	public abstract int getScreenOrientation();
	
	/**
	 * 获取窗口的类型，分别为4x2,4x1,5x2,5x1
	 */
	public abstract int getScreenWidgetType();
	
	/**
	 * 获取按钮空间的类型 
	 */
	public abstract int getButtonFrame();
	
	/**
	 * 根据横竖屏和窗口类型，返回皮肤配置类型
	 */
	private String getSkinTypeString() {
		// Example: widget type 2 with orientation 1 gives "5x2_Land". A code outside these
		// switches adds nothing, which leaves keys such as "4x2_" or "_Port".
		StringBuilder skinType = new StringBuilder();
		switch (getScreenWidgetType()){
			case 0:{
				skinType = skinType.append("4x2");
			}
			break;
			case 1:{
				skinType = skinType.append("4x1");
			}
			break;
			case 2:{
				skinType = skinType.append("5x2");
			}
			break;
			case 3:{
				skinType = skinType.append("5x1");
			}
			break;
		}
		skinType = skinType.append("_");
		switch (getScreenOrientation()){
			case 0:{
				skinType = skinType.append("Port");
			}
			break;
			case 1:{
				skinType = skinType.append("Land");
			}
			break;
		}
		
		return skinType.toString();
	}
}
