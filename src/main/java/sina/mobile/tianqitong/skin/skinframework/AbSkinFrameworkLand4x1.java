/*
 * Fixes landscape (1) and type 1, giving the key "4x1_Land".
 */
package sina.mobile.tianqitong.skin.skinframework;

public abstract class AbSkinFrameworkLand4x1 extends AbSkinFramework {

	@Override
	public int getScreenOrientation() {
		return 1;
	}

	@Override
	public int getScreenWidgetType() {
		return 1;
	}

}
