/*
 * Forwards image and text drawing to a pluggable IRender, passing the SkinPaint along unchanged;
 * setRender must be called before any draw call, since the field starts null.
 */
package sina.mobile.skin;

public class SkinRender {

	private IRender render;

	public IRender getRender() {
		return render;
	}

	public void setRender(IRender render) {
		this.render = render;
	}

	public void drawSkinImage(IPicture img, float x, float y, int w, int h,
			SkinPaint paint) {
		render.drawSkinImage(img, x, y, w, h, paint);
	}

	public void drawSkinImage(IPicture img, ITransform trans, SkinPaint paint) {
		render.drawSkinImage(img, trans, paint);
	}

	public void drawSkinText(String txt, float x, float y, SkinPaint paint) {
		render.drawSkinText(txt, x, y, paint);
	}

}
