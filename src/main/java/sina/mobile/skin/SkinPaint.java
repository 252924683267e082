/*
 * Holds a color and a font as a mutable pair that is handed along to the SkinRender draw calls.
 */
package sina.mobile.skin;

public class SkinPaint {

	private SkinColor color;
	private SkinFont font;

	public SkinColor getColor() {
		return color;
	}

	public SkinFont getFont() {
		return font;
	}

	public void setColor(SkinColor color) {
		this.color = color;
	}

	public void setFont(SkinFont font) {
		this.font = font;
	}
}
