/*
 * Measures the width of text at a given text size.
 */
package sina.mobile.skin;

public interface IFont {
    public int stringWidth(String str,int textSize);
}
