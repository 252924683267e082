/*
 * Picks and builds the concrete skin object for a widget size, orientation and button layout. One
 * eagerly created instance is shared through getInstance. createSkinFramework keeps no state, so
 * each call returns a new object.
 */
package sina.mobile.tianqitong.skin.skinframework;

public class SkinFrameworkFactory {
	
	private static SkinFrameworkFactory factory = new SkinFrameworkFactory();
	
	private SkinFrameworkFactory(){};
	
	public static SkinFrameworkFactory getInstance(){
		return factory;
	}
	
	/**
	 * widgetType: 0=4x2, 1=4x1, 2=5x2, 3=5x1; widgetOrientation: 0=竖屏, 1=横屏
	 */
	public AbSkinFramework createSkinFramework(int widgetType, int widgetOrientation, int buttonFrame){
		// Stays null, and is returned as null, when orientation is not 0 or 1 or widget type is
		// not 0 to 3.
		AbSkinFramework skinFramework = null;
		if (widgetOrientation == 0){
			if (widgetType == 0){
				// A buttonFrame without its own case falls back to the _0 layout. For example,
				// buttonFrame 7 gives SkinFrameworkPort4x2_0, whose getButtonFrame reports 0, not
				// 7.
				switch (buttonFrame){
					case 0:{
						skinFramework = new SkinFrameworkPort4x2_0();
					} break;
					case 1:{
						skinFramework = new SkinFrameworkPort4x2_1();
					}break;
					case 2:{
						skinFramework = new SkinFrameworkPort4x2_2();
					}break;
					case 3:{
						skinFramework = new SkinFrameworkPort4x2_3();
					}break;
					default:{
						skinFramework = new SkinFrameworkPort4x2_0();
					} break;
				}
			} else if (widgetType == 1){
				// Portrait 4x1 has a second layout only for buttonFrame 1; other values use _0.
				switch (buttonFrame){
					case 0:{
						skinFramework = new SkinFrameworkPort4x1_0();
					} break;
					case 1:{
						skinFramework = new SkinFrameworkPort4x1_1();
					}break;
					
					default:{
						skinFramework = new SkinFrameworkPort4x1_0();
					} break;
				}
			} else if (widgetType == 3){
				// Portrait 5x1 and 5x2 each have one layout, whatever buttonFrame is.
				switch (buttonFrame){
					case 0:{
						skinFramework = new SkinFrameworkPort5x1_0();
					} break;
					
					default:{
						skinFramework = new SkinFrameworkPort5x1_0();
					} break;
				}
			} else if (widgetType == 2){
				switch (buttonFrame){
					case 0:{
						skinFramework = new SkinFrameworkPort5x2_0();
					} break;
					
					default:{
						skinFramework = new SkinFrameworkPort5x2_0();
					} break;
				}
			}
		} else if (widgetOrientation == 1){
			if (widgetType == 0){
				// Landscape 4x2 offers layouts 0 and 1 only, so values 2 and 3, which are distinct
				// in portrait, fall back to _0.
				switch (buttonFrame){
					case 0:{
						skinFramework = new SkinFrameworkLand4x2_0();
					} break;
					case 1:{
						skinFramework = new SkinFrameworkLand4x2_1();
					} break;
					default:{
						skinFramework = new SkinFrameworkLand4x2_0();
					} break;
				}
			} else if (widgetType == 1){
				switch (buttonFrame){
					case 0:{
						skinFramework = new SkinFrameworkLand4x1_0();
					} break;
					case 1:{
						skinFramework = new SkinFrameworkLand4x1_1();
					}
					break;
					default:{
						skinFramework = new SkinFrameworkLand4x1_0();
					} break;
				}
			} else if (widgetType == 3){
				// Landscape 5x1 and 5x2 each have one layout, whatever buttonFrame is.
				switch (buttonFrame){
					case 0:{
						skinFramework = new SkinFrameworkLand5x1_0();
					} break;
					
					default:{
						skinFramework = new SkinFrameworkLand5x1_0();
					} break;
				}
			} else if (widgetType == 2){
				switch (buttonFrame){
					case 0:{
						skinFramework = new SkinFrameworkLand5x2_0();
					} break;
					
					default:{
						skinFramework = new SkinFrameworkLand5x2_0();
					} break;
				}
			}
		}
		return skinFramework;
	}
}
