/*
 * Fixes landscape (1) and type 3, giving the key "5x1_Land".
 */
package sina.mobile.tianqitong.skin.skinframework;

public abstract class AbSkinFrameworkLand5x1 extends AbSkinFramework {

	@Override
	public int getScreenOrientation() {
		return 1;
	}

	@Override
	public int getScreenWidgetType() {
		return 3;
	}

}
