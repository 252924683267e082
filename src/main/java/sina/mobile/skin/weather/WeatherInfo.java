/*
 * Holds one location's weather snapshot (live condition, warning, life index, forecasts, air
 * quality, sunrise/sunset, publish time) and derives display values from it against the device
 * clock. The publish time is kept twice: as a text string parsed on demand by the formatting
 * methods, and as separate year/month/day numeric fields that only the sunrise/sunset correction
 * reads, so a loader must fill both. Day/night decisions use the current time shifted into the
 * forecast location's zone through _gmt2locOffset. Forecast days are aligned to today by comparing
 * calendar dates, and a tail of empty entries is shown rather than stale days.
 */
package sina.mobile.skin.weather;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import sina.mobile.skin.Utility;

public class WeatherInfo {
	
	/**
	 * Parsed by YMDHMSMsStr2Nums as "date time"; the default parses to year 0, month 0, day 0,
	 * hour 0, minute 0.
	 */
	private String _pubdate 					= "0000-00-00 00:00";
	/**
	 * Numeric publish date parts; -1 means unset, and correctSunRiseOrSunSet uses them directly
	 * without checking.
	 */
	private int _pubdateYearNum					= -1;
	private int _pubdateMonthNum				= -1;
	private int _pubdateDayNum					= -1;
	private int _pubdateHourNum					= -1;
	private int _pubdateMinuteNum				= -1;
	private String _gmt 						= "0000-00-00 00:00";
	private int _gmtYearNum						= -1;
	private int _gmtMonthNum					= -1;
	private int _gmtDayNum						= -1;
	private int _gmtHourNum						= -1;
	private int _gmtMinuteNum					= -1;
	/**
	 * Plain flag set by whoever loads the data; nothing in this class sets it.
	 */
	private boolean _valid						= false;

	private String _location 	= "乌有";
	private String _cityCode 	= "子虚";
	private LiveWeather _condition 		= null;
	private Warning _warning 			= null;
	private LifeExponent _lifedex		= null;
	/** 今日及未来几日天气
	 *  过去天气不显示
	 */ 
	private ForecastWeather[] _forecasts		= null;
	
	/** 空气质量指数信息 */
	private AirPollutionInfo _airPiInfo = null;
	
	/** 日出时间	默认value */
	private String _sunRise = "05:00";
	/**
	 * Hour and minute pair matching _sunRise; isDay reads elements 0 and 1, so any array set here
	 * needs at least two entries.
	 */
	private int[] _sunRiseTime = new int[]{5, 0};
	/** 日落时间	默认value */
	private String _sunSet = "18:00";
	private int[] _sunSetTime = new int[]{18, 0};

	/** GMT 到预报地时区的小时偏移量 */
	private int _gmt2locOffset = 8;
	
	public WeatherInfo() {
		_condition 	= new LiveWeather();
		_warning	= new Warning();	
		_lifedex	= new LifeExponent();
		_forecasts	= new ForecastWeather[0];
		// If the default air data cannot be read, the stack trace is printed and _airPiInfo stays
		// null.
		try {
			_airPiInfo	= AirPiInfoHelper.getDefaultAirPiInfo();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}


	public AirPollutionInfo getAirPiInfo() {
		return _airPiInfo;
	}

	public void setAirPiInfo(AirPollutionInfo _airPiInfo) {
		this._airPiInfo = _airPiInfo;
	}
		
	/**
	 * When false, the sunrise/sunset "ForLocal" getters return the stored forecast-location values
	 * unchanged.
	 */
	public boolean isCorrectByTimeZone() {
		return _correctByTimeZone;
	}

	public void setCorrectByTimeZone(boolean _correctByTimeZone) {
		this._correctByTimeZone = _correctByTimeZone;
	}

	public int getGmt2locOffset() {
		return _gmt2locOffset;
	}

	public void setGmt2locOffset(int offset) {
		_gmt2locOffset = offset;
	}


	/**
	 * Only stored and returned; no method here derives it from or compares it with _pubdate.
	 */
	private long _pubdateTimeMillis			= 0L;
	public long getPubdateTimeMillis() {
		return _pubdateTimeMillis;
	}

	public void setPubdateTimeMillis(long value) {
		_pubdateTimeMillis = value;
	}
	

	public String getCityCode() {
		return _cityCode;
	}

	public void setCityCode(String _cityCode) {
		this._cityCode = _cityCode;
	}

	public LiveWeather getCondition() {
		return _condition;
	}

	public void setCondition(LiveWeather _condition) {
		this._condition = _condition;
	}

	public ForecastWeather[] getForecasts() {
		return _forecasts;
	}

	public void setForecasts(ForecastWeather[] _forecast) {
		this._forecasts = _forecast;
	}

	public String getGmt() {
		return _gmt;
	}

	public void setGmt(String _gmt) {
		this._gmt = _gmt;
	}
	

	public int getGmtDayNum() {
		return _gmtDayNum;
	}

	public void setGmtDayNum(int _gmtDayNum) {
		this._gmtDayNum = _gmtDayNum;
	}

	public int getGmtHourNum() {
		return _gmtHourNum;
	}

	public void setGmtHourNum(int _gmtHourNum) {
		this._gmtHourNum = _gmtHourNum;
	}

	public int getGmtMinuteNum() {
		return _gmtMinuteNum;
	}

	public void setGmtMinuteNum(int _gmtMinuteNum) {
		this._gmtMinuteNum = _gmtMinuteNum;
	}

	public int getGmtMonthNum() {
		return _gmtMonthNum;
	}

	public void setGmtMonthNum(int _gmtMonthNum) {
		this._gmtMonthNum = _gmtMonthNum;
	}

	public int getGmtYearNum() {
		return _gmtYearNum;
	}

	public void setGmtYearNum(int _gmtYearNum) {
		this._gmtYearNum = _gmtYearNum;
	}
	
	public LifeExponent getLifedex() {
		return _lifedex;
	}

	public void setLifedex(LifeExponent _lifedex) {
		this._lifedex = _lifedex;
	}

	public String getLocation() {
		return _location;
	}

	public void setLocation(String _location) {
		this._location = _location;
	}
	
	/**
	 * Returns [year, month, day, hour, minute, second, millisecond] from _pubdate, with -1 for any
	 * part not present, e.g. "2011-04-10 07:00" gives [2011, 4, 10, 7, 0, -1, -1].
	 */
	public int[] getPubdateYMDHMNumForCurrent() {
		 int[] r = YMDHMSMsStr2Nums(_pubdate);
		 return r;
	}
	
	/** 判定发布时间是不是今年 */
	public boolean pubdateIsThisYear() {
		// Compares against the device's year, not the forecast location's year.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int curyear = c.get(Calendar.YEAR);
		int[] pubdateints = this.getPubdateYMDHMNumForCurrent();
		int pubdateyear = pubdateints[0];
		return curyear == pubdateyear;
	}
	
	/** 
	 * 预报 发布时间 相对于 今天(偏移天 +0 为今天, -1 昨天) 
	 * 以 天 为单位
	 * 没有时分秒的时间差
	 */
	public int getPubdateToTodayOffsetDay() {
		// Both instants are set to local midnight, so only the calendar dates differ and the clock
		// time of publication is ignored.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long cur = c.getTimeInMillis();

		int[] pubdateints = this.getPubdateYMDHMNumForCurrent();
		c.set(Calendar.YEAR, pubdateints[0]);
		c.set(Calendar.MONTH, pubdateints[1] - 1);
		c.set(Calendar.DAY_OF_MONTH, pubdateints[2]);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long pubdate = c.getTimeInMillis();
		
		// Rounded division of whole-day differences: a publish date of yesterday gives -1 (even
		// when that day was 23 or 25 hours long), today gives 0, tomorrow gives 1.
		int r = (int) Math.round((pubdate - cur) / (24.0 * 3600 * 1000));
		return r;
	}

	/** 
	 * 形如 2011/04/10 07:00发布
	 */
	public String getPubdate() {
		 // Example with the device clock two days after "2011-04-10 07:00" in the same year: no
		 // year, not today or yesterday, so "04/10 07:00发布"; one day after gives "昨天 07:00发布";
		 // same day gives "07:00发布".
		 StringBuilder sb = new StringBuilder();
		 int[] pubDate = this.getPubdateYMDHMNumForCurrent();
		 /** 如果不是今年 显示年份 */
		 if (!this.pubdateIsThisYear()) {
			 sb.append(pubDate[0]).append("/");
		 }
		 boolean isToday = this.getPubdateToTodayOffsetDay() == 0; 
		 boolean isYestoday = this.getPubdateToTodayOffsetDay() == -1;
		 if (!isToday) {
			 if (isYestoday) {
				sb.append("昨天 "); 
			 } else {
				 // Month and day are zero-padded to two digits; hour and minute below get the same
				 // treatment.
				 if (pubDate[1] < 10) {
					 sb.append("0");
				 }
				 sb.append(pubDate[1]);
				 sb.append("/");
				 if (pubDate[2] < 10) {
					 sb.append("0");
				 }
				 sb.append(pubDate[2]);
				 sb.append(" ");
			 }			 
		 }
		 /** 时:分 */
		 if (pubDate[3] < 10) {
			 sb.append("0");
		 }
		 sb.append(pubDate[3]);
		 sb.append(":");
		 if (pubDate[4] < 10) {
			 sb.append("0");
		 }
		 sb.append(pubDate[4]);
		 sb.append("发布");
		 
		 return sb.toString();
	}
	
	/** 发布时间 时：分 */
	public String getBriefPubdate() {
		// Same padding as getPubdate but without any date part, e.g. "07:05".
		StringBuilder sb = new StringBuilder();
		int[] pubDate = this.getPubdateYMDHMNumForCurrent();
		if (pubDate[3] < 10) {
			sb.append("0");
		}
		sb.append(pubDate[3]);
		sb.append(":");
		if (pubDate[4] < 10) {
			sb.append("0");
		}
		sb.append(pubDate[4]);
		return sb.toString();
	}
	
	/** "2010-01-01 12:00:00:000" 形式 */
	private int[] YMDHMSMsStr2Nums(String str) {
		return YMDHMSMsStr2Nums(str, "-", " ", ":");
	}
	
	/**
	 * Splits once on dh into a date piece and a time piece, then splits each on its own separator;
	 * with ymd "-", dh " " and hmsms ":", "04-10 07:00" gives [-1, 4, 10, 7, 0, -1, -1].
	 */
	private int[] YMDHMSMsStr2Nums(String str, String ymd, String dh, String hmsms) {
		int[] r = new int[7];
		Arrays.fill(r, -1);
		String[] tmp = Utility.split(str.trim(), dh);
		if (tmp.length == 2) {
			makeYMDNums(tmp[0].trim(), r, ymd);
			makeHMSMsNums(tmp[1].trim(), r, hmsms);
		} else if (tmp.length == 1) {
			// With a single token the same text is offered to both parsers; each writes only when
			// its piece count is 2, 3 or 4, so a token with no matching separator leaves those
			// slots at -1.
			makeYMDNums(tmp[0].trim(), r, ymd);
			makeHMSMsNums(tmp[0].trim(), r, hmsms);
		}
		return r;
	}
	/**
	 * Three pieces fill year, month and day; two pieces are read as month and day with the year
	 * set to -1; any other count writes nothing.
	 */
	private void makeYMDNums(String str, int[] r, String ymd) {
		String[] tmp1 = Utility.split(str, ymd);
		if (tmp1.length == 3) {
			r[0] = str2int(tmp1[0].trim());
			r[1] = str2int(tmp1[1].trim());
			r[2] = str2int(tmp1[2].trim());
		} else if (tmp1.length == 2) {
			r[0] = -1;
			r[1] = str2int(tmp1[0].trim());
			r[2] = str2int(tmp1[1].trim());
		}
	}
	
	/**
	 * Unparseable text is reported on the stack trace and becomes -1, the same marker used for
	 * missing parts.
	 */
	private int str2int(String str) {
		try {
			int r = Integer.parseInt(str);
			return r;
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Four pieces fill hour through millisecond, three leave millisecond -1, two leave second and
	 * millisecond -1; other counts write nothing.
	 */
	private void makeHMSMsNums(String str, int[] r, String hmsms) {
		String[] tmp1 = Utility.split(str, hmsms);
		if (tmp1.length == 4) {
			r[3] = str2int(tmp1[0].trim());
			r[4] = str2int(tmp1[1].trim());		
			r[5] = str2int(tmp1[2].trim());	
			r[6] = str2int(tmp1[3].trim());
		} else if (tmp1.length == 3) {
			r[3] = str2int(tmp1[0].trim());
			r[4] = str2int(tmp1[1].trim());		
			r[5] = str2int(tmp1[2].trim());		
			r[6] = -1;
		} else if (tmp1.length == 2) {
			r[3] = str2int(tmp1[0].trim());
			r[4] = str2int(tmp1[1].trim());		
			r[5] = -1;
			r[6] = -1;
		}
	}
	
	public String getPubdateString() {
		return _pubdate;
	}

	public void setPubdateString(String _pubdate) {
		this._pubdate = _pubdate;
	}

	public int getPubdateDayNum() {
		return _pubdateDayNum;
	}

	public void setPubdateDayNum(int _pubdateDayNum) {
		this._pubdateDayNum = _pubdateDayNum;
	}

	public int getPubdateHourNum() {
		return _pubdateHourNum;
	}

	public void setPubdateHourNum(int _pubdateHourNum) {
		this._pubdateHourNum = _pubdateHourNum;
	}

	public int getPubdateMinuteNum() {
		return _pubdateMinuteNum;
	}

	public void setPubdateMinuteNum(int _pubdateMinuteNum) {
		this._pubdateMinuteNum = _pubdateMinuteNum;
	}

	public int getPubdateMonthNum() {
		return _pubdateMonthNum;
	}

	public void setPubdateMonthNum(int _pubdateMonthNum) {
		this._pubdateMonthNum = _pubdateMonthNum;
	}

	public int getPubdateYearNum() {
		return _pubdateYearNum;
	}

	public void setPubdateYearNum(int _pubdateYearNum) {
		this._pubdateYearNum = _pubdateYearNum;
	}
	
	/**
	 * Display string kept independently of _sunRiseTime; setting one does not update the other.
	 */
	public String getSunRise() {
		return _sunRise;
	}

	public void setSunRise(String _sunRise) {
		this._sunRise = _sunRise;
	}
	
	public int[] getSunRiseTime() {
		return _sunRiseTime;
	}

	public void setSunRiseTime(int[] _sunRiseTime) {
		this._sunRiseTime = _sunRiseTime;
	}

	public String getSunSet() {
		return _sunSet;
	}

	public void setSunSet(String _sunSet) {
		this._sunSet = _sunSet;
	}
	public int[] getSunSetTime() {
		return _sunSetTime;
	}

	public void setSunSetTime(int[] _sunSetTime) {
		this._sunSetTime = _sunSetTime;
	}

	public boolean isValid() {
		return _valid;
	}

	public void setValid(boolean _valid) {
		this._valid = _valid;
	}

	public Warning getWarning() {
		return _warning;
	}

	public void setWarning(Warning _warning) {
		this._warning = _warning;
	}

	/** 预报地当前时间的毫秒数：手机时间 -> GMT时间，再加上预报地的时区偏移量 */
	private long getLocCurrentMillis() {
		// Converts the device's now to GMT by removing the device zone's offset (which includes
		// any daylight saving), then adds the forecast offset.
		Calendar c = Calendar.getInstance();
		TimeZone tz = c.getTimeZone();
		long currentTimeMillis = System.currentTimeMillis();
		long gmtMillis = currentTimeMillis - tz.getOffset(currentTimeMillis);
		// Example: device in UTC+0 at 10:00 with offset 8 gives 18:00 in the forecast location's
		// terms.
		return gmtMillis + _gmt2locOffset * 60 * 60 * 1000L;
	}
	
	private boolean _correctByTimeZone = false;

	/**
	 * Replaces a paired condition code with its day or night partner, using isDay() at the moment
	 * of the call. Codes 27/28, 29/30 and 31/32 share a description in the English tables; daytime
	 * yields 28, 30 or 32 and night yields 27, 29 or 31. Code 33 becomes 32 in daytime and 34
	 * becomes 31 at night, otherwise both stay as they are. All other codes pass through.
	 */
	public final int getYCodeUsingSunRiseAndSet() {
		int ycode = _condition.getYCode();
		boolean isDay = this.isDay();
		switch (ycode) {
		case 27:
			if (isDay)
				ycode = 28;
			break;
		case 28:
			if (!isDay)
				ycode = 27;
			break;
		case 29:
			if (isDay)
				ycode = 30;
			break;
		case 30:
			if (!isDay)
				ycode = 29;
			break;
		case 31:
		case 33:
			if (isDay)
				ycode = 32;
			break;
		case 32:
		case 34:
			if (!isDay)
				ycode = 31;
			break;
		}
		return ycode;
	}
	
	/**
	 * Indexed by condition code 0 to 49; the lookup methods below use the code directly as the
	 * array index.
	 */
	public static final String[] WEATHER_STRING_EN_0 = new String[]{
		"tornado",				// 0
		"tropical storm",		// 1
		"hurricane",			// 2
		"severe thunderstorms", // 3
		"thunderstorms",		// 4
		"mixed rain and snow",  // 5
		"mixed rain and sleet", // 6
		"mixed snow and sleet", // 7
		"freezing drizzle",		// 8
		"drizzle",				// 9
		"freezing rain",		// 10
		"drizzle",				// 11
		"rain",					// 12
		"snow flurries",		// 13
		"light snow showers", 	// 14
		"blowing snow",			// 15
		"snow",					// 16
		"hail",					// 17
		"sleet",				// 18
		"dust",					// 19
		"foggy",				// 20
		"haze",					// 21
		"smoky",				// 22
		"blustery",				// 23
		"windy",				// 24
		"cold",					// 25
		"cloudy",				// 26
		"mostly cloudy",		// 27
		"mostly cloudy",		// 28
		"partly cloudy",		// 29	
		"partly cloudy",		// 30	
		"clear",				// 31
		"sunny",				// 32
		"clear",				// 33
		"sunny",				// 34
		"mixed rain and hail",	// 35
		"hot",					// 36
		"isolated thunderstorms",// 37
		"scattered thunderstorms",// 38
		"showers",				// 39
		"scattered showers",	// 40
		"heavy snow",			// 41
		"scattered snow showers",// 42
		"heavy snow",			// 43
		"partly cloudy",		// 44
		"thundershowers",		// 45
		"snow showers",			// 46
		"isolated thundershowers",// 47
		"not available",		// 48
		"weather unknown"		// 49
	};
	public static final String[] WEATHER_STRING_EN_1 = new String[]{
		"Tornado",				// 0
		"Tropical Storm",		// 1
		"Hurricane",			// 2
		"Severe Thunderstorms", // 3
		"Thunderstorms",		// 4
		"Mixed Rain And Snow",  // 5
		"Mixed Rain and Sleet", // 6
		"Mixed Snow and Sleet", // 7
		"Freezing Drizzle",		// 8
		"Drizzle",				// 9
		"Freezing Rain",		// 10
		"Drizzle",				// 11
		"Rain",					// 12
		"Snow Flurries",		// 13
		"Light Snow Showers", 	// 14
		"Blowing Snow",			// 15
		"Snow",					// 16
		"Hail",					// 17
		"Sleet",				// 18
		"Dust",					// 19
		"Foggy",				// 20
		"Haze",					// 21
		"Smoky",				// 22
		"Blustery",				// 23
		"Windy",				// 24
		"Cold",					// 25
		"Cloudy",				// 26
		"Mostly Cloudy",		// 27
		"Mostly Cloudy",		// 28
		"Partly Cloudy",		// 29	
		"Partly Cloudy",		// 30	
		"Clear",				// 31
		"Sunny",				// 32
		"Clear",				// 33
		"Sunny",				// 34
		"Mixed Rain And Hail",	// 35
		"Hot",					// 36
		"Isolated Thunderstorms",// 37
		"Scattered Thunderstorms",// 38
		"Showers",				// 39
		"Scattered Showers",	// 40
		"Heavy Snow",			// 41
		"Scattered Snow Showers",// 42
		"Heavy Snow",			// 43
		"Partly Cloudy",		// 44
		"Thundershowers",		// 45
		"Snow Showers",			// 46
		"Isolated Thundershowers",// 47
		"Not Available",		// 48
		"Weather Unknown"		// 49
	};
	/**
	 * Chinese descriptions in the same code order as the two English tables.
	 */
	public static final String[] WEATHER_STRING = new String[]{
		"龙卷风",		// 0
		"热带风暴",     // 1
		"飓风",
		"强雷雨",
		"雷雨",
		"雨夾雪",
		"雨夾冰",
		"雪夹冰",
		"小冻雨",
		"小雨",
		"冻雨",
		"小雨", 
		"雨",
		"阵雪",
		"小雪",
		"吹雪",
		"雪",
		"冰雹",
		"雨夹雪",
		"浮尘",
		"雾",
		"霾",
		"烟",
		"大风",
		"风",
		"寒冷",
		"阴",
		"多云",
		"多云",
		"少云",
		"少云",
		"晴",
		"晴",
		"晴",
		"晴",
		"雨夹冰雹",
		"炎热",
		"局部雷雨",
		"零星雷雨",
		"阵雨",
		"零星阵雨",
		"大雪",
		"零星阵雪",
		"大雪",
		"少云",
		"雷阵雨",
		"阵雪",
		"局部雷阵雨",
		"天气未知",
		"天气情况未知"
	};
	
	/**
	 * Any code outside 0 to 49 throws ArrayIndexOutOfBoundsException; there is no range check.
	 */
	public static String getWeatherStrFromYahooCode(int ycode) {
		return WEATHER_STRING[ycode];
	}
	
	public static String getWeatherStrEn0FromYahooCode(int ycode) {
		return WEATHER_STRING_EN_0[ycode];
	}
	
	public static String getWeatherStrEn1FromYahooCode(int ycode) {
		return WEATHER_STRING_EN_1[ycode];
	}
	
	/** 调整日出、日落时间。 预报地时区 -> 当前时区 */
	private int[] correctSunRiseOrSunSet(int[] riseOrSet) {
		/** 当前时区时间 */
		Calendar c = Calendar.getInstance();
		TimeZone tz = c.getTimeZone();
		
		long currentTimeMillis = System.currentTimeMillis();
		// Offsets are kept in minutes, so a UTC+5:30 device counts as 330.
		int gmt2curOffset = tz.getOffset(currentTimeMillis) / (60 * 1000);
		// Example: forecast offset 8 and device at UTC+0 give 480 minutes, so a 05:00 location
		// sunrise becomes 21:00 on the previous day on the device.
		int loc2curOffset = _gmt2locOffset * 60 - gmt2curOffset;
		
		/** 设置发布日期 预报地时区的 日出时间 */
		c.set(Calendar.YEAR, _pubdateYearNum);
		c.set(Calendar.MONTH,_pubdateMonthNum - 1);
		c.set(Calendar.DAY_OF_MONTH, _pubdateDayNum);
		// The calendar keeps the device's current seconds and milliseconds; only hour and minute
		// are read back, so they do not affect the result.
		c.set(Calendar.HOUR_OF_DAY, riseOrSet[0]);
		c.set(Calendar.MINUTE, riseOrSet[1]);

		// The wall-clock time in the forecast location's zone is built in the device zone's
		// calendar, then shifted by the zone difference.
		long locSunRiseTimeMillis = c.getTimeInMillis();
		/** 减去 预报地与当前时区的偏移量 就是当前时区的时间 */
		long curSunRiseTimeMillis = locSunRiseTimeMillis - loc2curOffset * 60L * 1000L;

		c.setTimeInMillis(curSunRiseTimeMillis);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		// Only hour and minute are returned; the computed date parts are not part of the result.
		int[] r = new int[]{hour, minute};
		return r;
	}
	
	public String getSunRiseStrForLocal() {
		// Formats the zone-corrected pair; when correction is off, the stored string is returned
		// rather than the formatted pair.
		if (_correctByTimeZone) {
			int[] tmp = this.getSunRiseTimeForLocal();
			return Utility.hourAndMinute2StrHourAndMinuteWithColon(tmp[0], tmp[1]);
		} else {
			return _sunRise;
		}
	}

	public int[] getSunRiseTimeForLocal() {
		if (_correctByTimeZone) {
			return correctSunRiseOrSunSet(_sunRiseTime);
		} else {
			return _sunRiseTime;
		}
	}
	
	public String getSunSetStrForLocal() {
		if (_correctByTimeZone) {
			int[] tmp = this.getSunSetTimeForLocal();
			return Utility.hourAndMinute2StrHourAndMinuteWithColon(tmp[0], tmp[1]);
		} else {
			return _sunSet;
		}
	}
	
	public int[] getSunSetTimeForLocal() {
		if (_correctByTimeZone) {
			return correctSunRiseOrSunSet(_sunSetTime);
		} else {
			return _sunSetTime;
		}
	}
			
	public boolean isDay() {
		Calendar c = Calendar.getInstance();
		/** 预报地当前时间 */
		c.setTimeInMillis(this.getLocCurrentMillis());
		/** 调用此函数时为 当前时间状态 小时 */
		int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
	
		return isDay(hourOfDay, minute);
	}
	
	/**
	 * Compares HHMM integers against the stored (uncorrected) sunrise/sunset times, so the input
	 * must be in the forecast location's time, as isDay() supplies.
	 */
	public boolean isDay(int hourOfDay, int minute) {
		int riseHour = this._sunRiseTime[0];
		int riseMinute = this._sunRiseTime[1];
		int setHour = this._sunSetTime[0];
		int setMinute = this._sunSetTime[1];
		
		// Encoding as hour*100+minute keeps ordering within one day, e.g. 06:30 becomes 630 and
		// 18:00 becomes 1800.
		int tmpCur = hourOfDay*100 + minute;
		int tmpRise = riseHour*100 + riseMinute;
		int tmpSet = setHour*100 + setMinute;
		
		// Strict comparisons: exactly at sunrise or sunset counts as night, and if sunset encodes
		// earlier than sunrise every time counts as night.
		if ((tmpCur > tmpRise) && (tmpCur < tmpSet)) {
			return true;
		} else {
			return false;
		}
	}
	
	/** 获取指定 size 长度 的 forecast 
	 *  _forecasts[0] 是 相对于 发布时间的 第一天 
	 *  先用第一天的date 计算出 从第一天到今天的偏移天数（按毫秒数计算）
	 *
	 *  如果不够就什么也不显示，而不是显示旧数据
	 */
	public ForecastWeather[] getForecastsForCurrent(int size) {
		// Every slot starts as ForecastWeather.EMPTY, so each early return yields a full-length
		// array of empty entries.
		ForecastWeather[] r = new ForecastWeather[size];
		Arrays.fill(r, ForecastWeather.EMPTY);
		if (_forecasts == null || _forecasts.length == 0) {
			return r;
		}
		Calendar c = Calendar.getInstance();
		long forecasts1stDayMillisecond = 0L;
		c.set(Calendar.YEAR, _forecasts[0].getDateYearNum());
		c.set(Calendar.MONTH, _forecasts[0].getDateMonthNum() - 1);
		c.set(Calendar.DAY_OF_MONTH, _forecasts[0].getDateDayNum());
		// Both dates are anchored at noon, and the division below is rounded, so a day of 23 or 25
		// hours still counts as one.
		c.set(Calendar.HOUR_OF_DAY, 12);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		forecasts1stDayMillisecond = c.getTimeInMillis();

		long current = 0L;
		c.setTimeInMillis(System.currentTimeMillis());
		c.set(Calendar.HOUR_OF_DAY, 12);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		current = c.getTimeInMillis();
		
		// offsetDay is the index into _forecasts that corresponds to today: if _forecasts[0] is
		// dated two days ago, it is 2.
		int offsetDay = (int) Math.round((current - forecasts1stDayMillisecond) / (24.0 * 3600 * 1000));
		// 所需范围全部在预报之前
		if (offsetDay + size > 0) {
		} else {
			// When offsetDay + size <= 0, the whole requested window falls before the first
			// forecast, e.g. offsetDay -3 with size 3.
			return r;
		}
		// 所需范围全部在预报之后
		if (offsetDay < _forecasts.length) {
		} else {
			// When today is at or past the last forecast entry, nothing is shown instead of older
			// days.
			return r;
		}
		// Example: offsetDay 2, size 3 and five forecasts give [2], [3], [4]; with three forecasts
		// they give [2], EMPTY, EMPTY; offsetDay -1 gives EMPTY, [0], [1].
		for (int i = 0; i < size; i++) {
			if (offsetDay < 0) {
				r[i] = ForecastWeather.EMPTY;
			} else if (offsetDay >= _forecasts.length) {
				r[i] = ForecastWeather.EMPTY;
			} else {
				r[i] = _forecasts[offsetDay];
			}
			offsetDay++;
		}
		return r;
	}
	
}
