/*
 * Fixes portrait (0) and type 1, giving the key "4x1_Port".
 */
package sina.mobile.tianqitong.skin.skinframework;

public abstract class AbSkinFrameworkPort4x1 extends AbSkinFramework {

	@Override
	public int getScreenOrientation() {
		return 0;
	}

	@Override
	public int getScreenWidgetType() {
		return 1;
	}

}
