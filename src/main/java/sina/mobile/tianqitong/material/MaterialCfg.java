/*
 * Holds what one package's cfg.xml describes: descriptive fields with fallback defaults, plus
 * images indexed by file name. fileNames keeps their order, imageStrings their nicknames and
 * imageCacheMap their decoded images. MaterialPkg fills it field by field, and the preview code
 * reads it back.
 */
package sina.mobile.tianqitong.material;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

public class MaterialCfg implements Cloneable {

	// 天气插件
	public static final int G_WEATHER_TYPE = 0;
	// 圆盘钟
	public static final int G_DISC_CLOCK_TYPE = 1;
	// 数字钟
	public static final int G_DIGITAL_CLOCK_TYPE = 2;
	// AMPM
	public static final int G_AMPM_TYPE = 3;
	// 公历日期
	public static final int G_GREGORIAN_DATES_TYPE = 4;
	// 农历日期
	public static final int G_LUNAR_DATES_TYPE = 5;
	// 生肖
	public static final int G_ZODIAC_TYPE = 6;
	// 星期
	public static final int G_WEEK_TYPE = 7;
	// 温度
	public static final int G_TEMPERATURE_TYPE = 8;
	// 湿度
	public static final int G_HUMIDITY_TYPE = 9;
	// 预警
	public static final int G_WARN_TYPE = 10;
	// 插件背景
	public static final int G_BG_TYPE = 11;
	// button图标
	public static final int G_BUTTON_TYPE = 12;

	public String prefix = null;
	public String style = "未知风格";
	/**
	 * Stays -1 unless the root element of cfg.xml carries a Type attribute.
	 */
	public int type = -1;
	public String author = "未知作者";
	public String version = "1";
	public String description = "无介绍";
	public HashMap<String, String> imageStrings = new HashMap<String, String>();
	public ArrayList<String> fileNames = new ArrayList<String>();
	public HashMap<String, BufferedImage> imageCacheMap = new HashMap<String, BufferedImage>();
	public ArrayList<MaterialFunction> materialFunctions = new ArrayList<MaterialFunction>();

	@Override
	public MaterialCfg clone() throws CloneNotSupportedException {
		MaterialCfg clone = (MaterialCfg) super.clone();
		return clone;
	}
}
