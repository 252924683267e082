/*
 * Pluggable operation that produces a Picture at a requested width and height.
 */
package sina.mobile.skin;

public interface IPictureHelper {
    public Picture resize(Picture pic, int newWidth, int newHeight);
}
