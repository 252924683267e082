/*
 * Holds a text size, and measures text through one IFont shared by every instance.
 */
package sina.mobile.skin;

public class SkinFont {
    private static IFont font = null;
    private int textSize = 0;
    public static IFont getFont() {
        return font;
    }
    public static void setFont(IFont font) {
        SkinFont.font = font;
    }
    public void setTextSize(int size) {
        this.textSize = size;
    }
    public int getTextSize() {
        return this.textSize;
    }
    public SkinFont(int size) {
        this.textSize = size;
    }
    public SkinFont() {
    }
    /**
     * setFont must run first, otherwise this throws NullPointerException.
     */
    public int stringWidth(String text) {
        return font.stringWidth(text, this.textSize);
    }
}
