/*
 * Bridges image I/O between the skin interpreter and AWT. Each read wraps a BufferedImage in a
 * PictureAdapter inside a new Picture, and write unwraps it again. Stream reads decode directly,
 * while file reads go through BufferedImagePool keyed by absolute path.
 */
package sina.mobile.tianqitong.adapter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import sina.mobile.skin.IPictureIO;
import sina.mobile.skin.Picture;
import sina.mobile.tianqitong.util.BufferedImagePool;

/**
 * @description 开发时候的PictureIO与解释器的PictureIO的转换
 * 
 */
public class PictureIOAdapter implements IPictureIO {

    @Override
    public Picture read(InputStream in) throws IOException {

        Picture picture = new Picture();
        // ImageIO.read returns null when no registered reader accepts the data, and the picture
        // then wraps null.
        BufferedImage image = ImageIO.read(in);
        PictureAdapter pa = new PictureAdapter();
        pa.setBufferedImage(image);
        picture.setPicture(pa);

        return picture;
    }

    @Override
    public Picture read(File file) throws IOException {

        Picture picture = new Picture();

        /** 从缓存池读取 **/
        PictureAdapter pa = new PictureAdapter();
        pa.setBufferedImage(BufferedImagePool.getImage(file.getAbsolutePath()));
        picture.setPicture(pa);
        return picture;
    }

    @Override
    public void write(Picture picture, String formatName, File file) throws IOException {
        // The cast requires a picture whose inner object is a PictureAdapter; any other
        // implementation throws ClassCastException.
        BufferedImage image = ((PictureAdapter) picture.getPicture()).getBufferedImage();
        ImageIO.write(image, formatName, file);
    }
}
