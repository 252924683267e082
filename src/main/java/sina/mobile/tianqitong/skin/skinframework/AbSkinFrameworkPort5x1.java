/*
 * Fixes portrait (0) and type 3, giving the key "5x1_Port".
 */
package sina.mobile.tianqitong.skin.skinframework;

public abstract class AbSkinFrameworkPort5x1 extends AbSkinFramework {

	@Override
	public int getScreenOrientation() {
		return 0;
	}

	@Override
	public int getScreenWidgetType() {
		return 3;
	}

}
