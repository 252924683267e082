/*
 * Holds the images of one Function element from cfg.xml under its FunctionId. MaterialPkg also
 * copies each of these images into the package's MaterialCfg.
 */
package sina.mobile.tianqitong.material;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

public class MaterialFunction {
	public String prefix = null;
	public String functionId = null;
	public HashMap<String, BufferedImage> imageCacheMap = new HashMap<String, BufferedImage>();
	public HashMap<String, String> imageStrings = new HashMap<String, String>();
	public ArrayList<String> fileNames = new ArrayList<String>();
}
