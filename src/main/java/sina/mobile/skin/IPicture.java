/*
 * Exposes only the pixel width and height of a picture.
 */
package sina.mobile.skin;

public interface IPicture {
    public int getWidth();
    public int getHeight();
}
