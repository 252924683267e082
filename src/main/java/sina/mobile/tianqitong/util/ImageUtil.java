/*
 * Image helpers built on ImageIO: createThumbnail writes a PNG copy whose longer side is 100
 * pixels, and isImage checks whether a file decodes as an image of positive size.
 */
package sina.mobile.tianqitong.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageUtil {
    /**
     * 高或宽 是100
     * 
     * @param imageFile
     * @param thumbnailFileDestPath
     */
    public static void createThumbnail(File imageFile,
            String thumbnailFileDestPath) {
        int width = 0;
        int height = 0;
        BufferedImage sourceImage = null;

        try {
            // ImageIO.read returns null for unsupported formats; no thumbnail is made then.
            Image image = ImageIO.read(imageFile);
            if (image == null) {
                System.err.println("Unsupported image format: " + imageFile);
                return;
            }
            width = image.getWidth(null);
            height = image.getHeight(null);
            // Portrait images (ratio below 1) get height 100 and the rest width 100, with the
            // other side scaled to keep the ratio: 400x200 gives 100x50, 200x400 gives 50x100, and
            // 1000x1 gives 100x1 because Math.max keeps each side at least 1.
            double ratio = ((double) width) / ((double) height);

            if (ratio < 1) {
                height = 100;
                width = Math.max(1, (int) ((double) height * ratio));
            } else {
                width = 100;
                height = Math.max(1, (int) ((double) width / ratio));
            }

            sourceImage = new BufferedImage(width, height,
                    BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = sourceImage.createGraphics();
            g.drawImage(
                    image.getScaledInstance(width, height, Image.SCALE_SMOOTH),
                    null, null);
            // The output path is plain concatenation, so thumbnailFileDestPath needs a trailing
            // separator, and the PNG keeps the source's file name including its original
            // extension.
            ImageIO.write(sourceImage, "png", new File(thumbnailFileDestPath
                    + imageFile.getName()));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 检测文件是否是图片
     * @param file 文件
     * @return boolean 是否是图片文件
     */
    public static boolean isImage(File file){
    	boolean result = false;
    	try {
			// A null or missing file, a format ImageIO cannot read, a zero width or height, or any
			// exception while reading all give false.
			if(null == file || !file.exists()){
				return result ;
			}
			Image img = ImageIO.read(file);
			if (img != null && img.getWidth(null) > 0 && img.getHeight(null) > 0) {
				result = true;
			}else{
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}

    	return result;
    }
    
}
