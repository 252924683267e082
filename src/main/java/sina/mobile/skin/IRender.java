/*
 * Drawing target for pictures, placed either by coordinates and anchor or by a transform, and for
 * text.
 */
package sina.mobile.skin;

public interface IRender {
    public void drawSkinImage(IPicture picture, float x, float y, int anchor, int size, SkinPaint p);
    public void drawSkinImage(IPicture picture, ITransform t, SkinPaint p);
    public void drawSkinText(String text, float x, float y, SkinPaint p);
}
