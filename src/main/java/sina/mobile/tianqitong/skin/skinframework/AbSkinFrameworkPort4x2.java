/*
 * Fixes portrait (0) and type 0, giving the key "4x2_Port".
 */
package sina.mobile.tianqitong.skin.skinframework;

public abstract class AbSkinFrameworkPort4x2 extends AbSkinFramework {

	@Override
	public int getScreenOrientation() {
		return 0;
	}

	@Override
	public int getScreenWidgetType() {
		return 0;
	}

}
