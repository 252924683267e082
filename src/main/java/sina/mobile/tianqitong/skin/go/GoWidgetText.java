/*
 * Holds the string keys for a widget's text parts: city, date, weekday, lunar date, weather
 * status, low, high and current temperature, and the high/low separator; the fields are static but
 * not final.
 */
package sina.mobile.tianqitong.skin.go;

public class GoWidgetText {
	public static String CITY = "widget_city_name";

	public static String CITY_M = "widget_m_cityname";
	/**
	 * 日期
	 */
	public static String DATE = "widget_date";
	/**
	 * 周几如：星期日
	 */
	public static String WEEK = "widget_weekday";

	/**
	 * 农历日期
	 */
	public static String DATE_NL = "widget_nl_date";
	/**
	 * 天气情况
	 */
	public static String WEATHER = "widget_weather_status";
	/**
	 * 低温
	 */
	public static String LOW_TEMP = "widget_low_temp";
	/**
	 * 高温
	 */
	public static String HIGH_TEMP = "widget_high_temp";
	/**
	 * 即时温度
	 */
	public static String WEATHER_NOW_TEMP = "weather_now_temp";

	public static String WEATHER_NOW_TEMP_M = "widget_m_now_temp";

	/**
	 * 高低气温分隔符
	 */
	public static String HIGH_LOW_SEP = "widget_high_low_sep";

}
