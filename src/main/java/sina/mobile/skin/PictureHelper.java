/*
 * Static access point that forwards resize to one shared IPictureHelper. setPictureHelper must run
 * first, or resize throws NullPointerException.
 */
package sina.mobile.skin;

public class PictureHelper {
    private static IPictureHelper pictureHelper = null;
    
    public static IPictureHelper getPictureHelper() {
        return pictureHelper;
    }

    public static void setPictureHelper(IPictureHelper pictureHelper) {
        PictureHelper.pictureHelper = pictureHelper;
    }
    public static Picture resize(Picture pic, int newWidth, int newHeight){
        return pictureHelper.resize(pic, newWidth, newHeight);
    }
}
