package sina.mobile.tianqitong.adapter;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import sina.mobile.skin.IPictureHelper;
import sina.mobile.skin.Picture;

/**
 * 开发时候的图片缩放
 */
public class PictureHelperAdapter implements IPictureHelper {

    /**
     * A new picture holding the image scaled smoothly to newWidth x newHeight (at least 1 x 1); a
     * picture without an image comes back as it is.
     */
    @Override
    public Picture resize(Picture pic, int newWidth, int newHeight) {
        BufferedImage image = ((PictureAdapter) pic.getPicture()).getBufferedImage();
        if (image == null) {
            return pic;
        }
        int w = Math.max(1, newWidth);
        int h = Math.max(1, newHeight);
        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.drawImage(image.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null);
        g.dispose();
        PictureAdapter pa = new PictureAdapter();
        pa.setBufferedImage(scaled);
        Picture picture = new Picture();
        picture.setPicture(pa);
        return picture;
    }
}
