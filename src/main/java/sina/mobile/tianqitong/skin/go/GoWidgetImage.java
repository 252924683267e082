/*
 * Holds the string keys for a widget's image parts: background, weather icon, AM/PM mark, digit
 * board, time dot and four digit positions. The fields are static but not final, so any code may
 * reassign them.
 */
package sina.mobile.tianqitong.skin.go;

public class GoWidgetImage {
	/**
	 * 背景
	 */
	public static String BACKGROUND = "widget_bg";

	public static String BACKGROUND_M = "widget_m_bg";
	/**
	 * 天气图标
	 */
	public static String WEATHER_ICON = "widget_weather_icon";

	public static String WEATHER_ICON_M = "widget_m_weather_icon";

	/**
	 * AM_PM
	 */
	public static String WEATHER_AM_PM = "widget_am_pm";
	/**
	 * 数字背景图片
	 */
	public static String TIME_BG = "timeboard";

	/**
	 * 时间点
	 */
	public static String TIME_DOT = "timedot";
	/**
	 * 第一个时间位
	 */
	public static String TIME_NUM_1 = "widget_num_1";
	/**
	 * 第二个时间位
	 */
	public static String TIME_NUM_2 = "widget_num_2";
	/**
	 * 第三个时间位
	 */
	public static String TIME_NUM_3 = "widget_num_3";
	/**
	 * 第四个时间位
	 */
	public static String TIME_NUM_4 = "widget_num_4";

}
