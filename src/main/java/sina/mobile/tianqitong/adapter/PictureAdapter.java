/*
 * Holds a desktop BufferedImage behind the IPicture interface, so skin code written against
 * IPicture can measure images here; the image arrives through the setter and may be absent.
 */
package sina.mobile.tianqitong.adapter;

import java.awt.image.BufferedImage;

import sina.mobile.skin.IPicture;

/**
 * 将开发时候的BufferedImage与解释器的Picture对应
 */
public class PictureAdapter implements IPicture {

    private BufferedImage mBufferedImage = null;

    public BufferedImage getBufferedImage() {
        return mBufferedImage;
    }

    public void setBufferedImage(BufferedImage bufferedImage) {
        mBufferedImage = bufferedImage;
    }

    /** 0 while there is no image (e.g. a file ImageIO could not read). */
    @Override
    public int getWidth() {
        return mBufferedImage == null ? 0 : mBufferedImage.getWidth();
    }

    @Override
    public int getHeight() {
        // With no image the height reads 0, like the width.
        return mBufferedImage == null ? 0 : mBufferedImage.getHeight();
    }
}
