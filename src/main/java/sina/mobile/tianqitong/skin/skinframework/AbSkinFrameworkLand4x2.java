/*
 * Fixes landscape (1) and type 0, giving the key "4x2_Land".
 */
package sina.mobile.tianqitong.skin.skinframework;

public abstract class AbSkinFrameworkLand4x2 extends AbSkinFramework {

	@Override
	public int getScreenOrientation() {
		return 1;
	}

	@Override
	public int getScreenWidgetType() {
		return 0;
	}

}
