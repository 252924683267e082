/*
 * A picture element of one skin screen, filled from XML attributes: setValue stores file name,
 * size and scale flag here and passes type and position to the inherited setType, setX and setY.
 */
package sina.mobile.tianqitong.skin.moji;

public class DrawPicture extends DrawUnit {
	/**
	 * Type strings; DrawSetting.setBgPictureFirst compares getType() with CT_BACKGROUND.
	 */
	public final static String CT_TIME_HOUR_TENS = "CT_TIME_HOUR_TENS"; // 时间：小时十位数
	public final static String CT_TIME_HOUR_UNITS = "CT_TIME_HOUR_UNITS"; // 时间：小时个位数
	public final static String CT_TIME_COLON = "CT_TIME_COLON"; // 时间中间的冒号
	public final static String CT_TIME_MINUTE_TENS = "CT_TIME_MINUTE_TENS"; // 时间：分钟十位数
	public final static String CT_TIME_MINUTE_UNITS = "CT_TIME_MINUTE_UNITS"; // 时间：分钟个位数
	public final static String CT_WEATHER_ICON_CURRENT = "CT_WEATHER_ICON_CURRENT"; // 当前天气icon
	public final static String CT_WEATHER_ICON_FORECAST_DAY_2 = "CT_WEATHER_ICON_FORECAST_DAY_2"; // 第二天天气icon
	public final static String CT_WEATHER_ICON_FORECAST_DAY_3 = "CT_WEATHER_ICON_FORECAST_DAY_3"; // 第三天天气icon
	public final static String CT_WEATHER_ICON_FORECAST_DAY_4 = "CT_WEATHER_ICON_FORECAST_DAY_4"; // 第四天天气icon
	public final static String CT_WEATHER_ICON_FORECAST_DAY_5 = "CT_WEATHER_ICON_FORECAST_DAY_5"; // 第五天天气icon
	public final static String CT_BACKGROUND = "CT_BACKGROUND"; // 背景
	public final static String CT_BACKGROUND_MASK = "CT_BACKGROUND_MASK"; // 背景遮罩
	/**
	 * Defaults hold when an attribute is absent: empty file name, zero width and height, no
	 * scaling.
	 */
	private String mFileName = "";
	private int mWidth = 0;
	private int mHeight = 0;
	private boolean mNeedScale = false; // 背景缩放适配
	/**
	 * Keys match case-sensitively, so "x" is ignored while "X" is read; unknown keys are skipped
	 * and true is always returned. X, Y, Width and Height throw NumberFormatException on text such
	 * as "10px", and NeedScale is true only for "true" in any letter case.
	 */
	@Override
	public boolean setValue(String key, String value) {
		if(key.equals("FileName")){
			setFileName(value);
		}
		if(key.equals("Type")){
			setType(value);
		}
		if(key.equals("X")){
			setX(Integer.parseInt(value));
		}
		if(key.equals("Y")){
			setY(Integer.parseInt(value));
		}
		if(key.equals("Width")){
			setWidth(Integer.parseInt(value));
		}
		if(key.equals("Height")){
			setHeight(Integer.parseInt(value));
		}
		if(key.equals("NeedScale")){
			setNeedScale(Boolean.parseBoolean(value));
		}
		return true;
	}
	
	public String getFileName() {
		return mFileName;
	}
	public void setFileName(String fileName) {
		mFileName = fileName;
	}
	public int getHeight() {
		return mHeight;
	}
	public void setHeight(int height) {
		mHeight = height;
	}
	public boolean isNeedScale() {
		return mNeedScale;
	}
	public void setNeedScale(boolean needScale) {
		mNeedScale = needScale;
	}
	public int getWidth() {
		return mWidth;
	}
	public void setWidth(int width) {
		mWidth = width;
	}
	
}
