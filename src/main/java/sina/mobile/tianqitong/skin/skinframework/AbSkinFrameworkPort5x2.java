/*
 * Fixes portrait (0) and type 2, giving the key "5x2_Port".
 */
package sina.mobile.tianqitong.skin.skinframework;

public abstract class AbSkinFrameworkPort5x2 extends AbSkinFramework {
	@Override
	public int getScreenOrientation() {
		return 0;
	}

	@Override
	public int getScreenWidgetType() {
		return 2;
	}
}
