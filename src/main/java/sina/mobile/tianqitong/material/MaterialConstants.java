/*
 * Maps the names of material categories to storage subdirectories, and those subdirectories to
 * numeric type codes. NAME_DIR's values are TYPE_MAP's keys, so a name resolves in two lookups.
 * For example, "4x1插件背景" gives "插件背景", the separator and "4x1", and that path gives 11.
 */
package sina.mobile.tianqitong.material;

import java.io.File;
import java.util.HashMap;

public class MaterialConstants {
	
	/**
	 * Keyed by category name. Only the AM/PM entry and the four background entries map to a value
	 * that differs from their key.
	 */
	public static final HashMap<String,String> NAME_DIR;
	/**
	 * Keyed by directory path rather than by name, so "AMPM" is a key here but "AM/PM" is not.
	 */
	public static final HashMap<String,Integer> TYPE_MAP;
	
	// 天气插件
	public static final int TYPE_WEATHER = 0;			// 天气
	public static final int TYPE_CLOCK = 1;			// 圆盘钟
	public static final int TYPE_DIGITAL_CLOCK = 2;	// 数字钟
	public static final int TYPE_AMPM = 3;			// AMPM
	public static final int TYPE_DATE = 4;			// 公历日期
	public static final int TYPE_DATE_CN = 5;			// 农历日期
	public static final int TYPE_ZODIAC = 6;			// 生肖
	public static final int TYPE_WEEK = 7;			// 星期
	public static final int TYPE_TEMPERATURE = 8;		// 温度
	public static final int TYPE_HUMIDITY = 9;		// 湿度
	public static final int TYPE_WARN = 10;			// 预警
	public static final int TYPE_BG_4x1 = 11;			// 4x1插件背景
	public static final int TYPE_BG_4x2 = 12;			// 4x2插件背景
	public static final int TYPE_BG_5x1 = 13;			// 5x1插件背景
	public static final int TYPE_BG_5x2 = 14;			// 5x2插件背景


	// button图标
	public static final int TYPE_BTN_ICON = 15;
	
	
	static{
		NAME_DIR = new HashMap<String,String>();
		NAME_DIR.put("天气", "天气");
		NAME_DIR.put("圆盘钟", "圆盘钟");
		NAME_DIR.put("数字钟", "数字钟");
		NAME_DIR.put("AM/PM", "AMPM");
		NAME_DIR.put("公历日期", "公历日期");
		NAME_DIR.put("农历日期", "农历日期");
		NAME_DIR.put("生肖", "生肖");
		NAME_DIR.put("星期", "星期");
		NAME_DIR.put("温度", "温度");
		NAME_DIR.put("湿度", "湿度");
		NAME_DIR.put("预警", "预警");
		NAME_DIR.put("4x1插件背景", "插件背景"+File.separator+"4x1");
		NAME_DIR.put("4x2插件背景", "插件背景"+File.separator+"4x2");
		NAME_DIR.put("5x1插件背景", "插件背景"+File.separator+"5x1");
		NAME_DIR.put("5x2插件背景", "插件背景"+File.separator+"5x2");
		NAME_DIR.put("按钮图标", "按钮图标");

		TYPE_MAP = new HashMap<String,Integer>();
		TYPE_MAP.put("天气", TYPE_WEATHER);
		TYPE_MAP.put("圆盘钟", TYPE_CLOCK);
		TYPE_MAP.put("数字钟", TYPE_DIGITAL_CLOCK);
		TYPE_MAP.put("AMPM", TYPE_AMPM);
		TYPE_MAP.put("公历日期", TYPE_DATE);
		TYPE_MAP.put("农历日期", TYPE_DATE_CN);
		TYPE_MAP.put("生肖", TYPE_ZODIAC);
		TYPE_MAP.put("星期", TYPE_WEEK);
		TYPE_MAP.put("温度", TYPE_TEMPERATURE);
		TYPE_MAP.put("湿度", TYPE_HUMIDITY);
		TYPE_MAP.put("预警", TYPE_WARN);
		TYPE_MAP.put("插件背景"+File.separator+"4x1", TYPE_BG_4x1);
		TYPE_MAP.put("插件背景"+File.separator+"4x2", TYPE_BG_4x2);
		TYPE_MAP.put("插件背景"+File.separator+"5x1", TYPE_BG_5x1);
		TYPE_MAP.put("插件背景"+File.separator+"5x2", TYPE_BG_5x2);
		TYPE_MAP.put("按钮图标", TYPE_BTN_ICON);
	}
}
