/*
 * Fixes landscape (1) and type 2, giving the key "5x2_Land".
 */
package sina.mobile.tianqitong.skin.skinframework;

public abstract class AbSkinFrameworkLand5x2 extends AbSkinFramework {

	@Override
	public int getScreenOrientation() {
		return 1;
	}

	@Override
	public int getScreenWidgetType() {
		return 2;
	}

}
