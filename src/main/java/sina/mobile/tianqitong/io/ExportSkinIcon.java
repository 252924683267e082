/*
 * Saves the second image as PNG to dirName plus icon.png; I/O errors are printed, not thrown.
 */
package sina.mobile.tianqitong.io;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ExportSkinIcon {

	public static void createSkinIcon(String dirName, BufferedImage b1,BufferedImage b2) {
		try {
			File f2 = new File(dirName + "icon.png");
			ImageIO.write(b2, "png", f2);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
