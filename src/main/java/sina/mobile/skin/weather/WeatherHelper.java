/*
 * Turns a weather XML document into a WeatherInfo and offers helpers that swap a weather code
 * between its day and night variants. parseWeatherInfo walks the document with a pull parser. It
 * fills the WeatherInfo directly from the weather, condition, lifedex, lifedex2, warning and sun
 * elements, and collects foreca and night elements into a forecast array. A pass afterwards
 * patches today's forecast and the current condition, then derives the pubdate in millis and an
 * hour offset between pubdate and gmt. getDefaultWeatherInfo builds a fixed sample document dated
 * today, parses it once and caches the result in a static field shared by all callers.
 */
package sina.mobile.skin.weather;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import sina.mobile.skin.Utility;

public class WeatherHelper {
	
	/**
	 * Cache set by getDefaultWeatherInfo; while it is still null, because no parse has yet
	 * succeeded, each call builds and parses the sample again.
	 */
	private static WeatherInfo mWeather = null;
	
	/**
	 * Takes entry offsetDay of the array returned by getForecastsForCurrent(5), so offsetDay must
	 * be a valid index into it. Reads that entry's highest-priority code and converts it with
	 * getDayYcode or getNightYcode according to wi.isDay(). Codes outside those mappings pass
	 * through unchanged.
	 */
	public static int getForecastYcode(WeatherInfo wi, int offsetDay) {
		int ycode = wi.getForecastsForCurrent(5)[offsetDay].getHighPriorityLvYcode();
		if(wi.isDay())
			return getDayYcode(ycode);
		else
			return getNightYcode(ycode);
	}
	
	/**
	 * Returns null when the parser throws XmlPullParserException or when fewer than three forecast
	 * elements were found; IOException from the stream propagates. The stream is never closed
	 * here, so the caller owns it. useTimeZone is only stored on the result.
	 */
	public static WeatherInfo parseWeatherInfo(InputStream is, boolean useTimeZone) throws IOException {
        try {
        	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        	factory.setNamespaceAware(true);

        	XmlPullParser  xpp = factory.newPullParser();
			
        	
			xpp.setInput(is, "utf-8");
			int eventType = xpp.getEventType();

			WeatherInfo wi = new WeatherInfo();
			// Forecast entries are kept in document order and turned into an array only after the
			// whole document has been read.
			ArrayList<ForecastWeather> fcal = new ArrayList<ForecastWeather>();
			
			// Only START_TAG events are handled, so every value comes from attributes; text
			// content and end tags are skipped.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String elementName = xpp.getName();
					if(elementName.equals("weather")) {
						// These locals mirror what is stored on wi. When an attribute is absent
						// its setter is never called, and wi keeps its own default.
						int pubdateYearNum = 0;
						int pubdateMonthNum = 0;
						int pubdateDayNum = 0;
						int pubdateHourNum = 0;
						int pubdateMinuteNum = 0;
						String cityCode = "CHXX0000";
						String location = "location";
						boolean valid = false;
						String gmt = "0000-00-00 00:00";
						int gmtYearNum = 0;
						int gmtMonthNum = 0;
						int gmtDayNum = 0;
						int gmtHourNum = 0;
						int gmtMinuteNum = 0;
						
						for(int i = 0; i < xpp.getAttributeCount(); ++i) {
							String attrName = xpp.getAttributeName(i);
							String attrValue = xpp.getAttributeValue(i);
							
							// pubdate is expected as "yyyy-MM-dd HH:mm": it is split on the space,
							// then on '-' and ':'. For example a time of "11:00" gives hour 11 and
							// minute 0. Each number is parsed in its own try, so one bad field
							// leaves only that field unset.
							if(attrName.equals("pubdate")) {
								wi.setPubdateString(attrValue);
								String[] tmp = Utility.split(attrValue, ' ');
								String[] tmp1 = Utility.split(tmp[0], '-');
								try {
									pubdateYearNum = Integer.parseInt(tmp1[0]); 
									wi.setPubdateYearNum(pubdateYearNum);
								}catch(NumberFormatException nfe) {
									nfe.printStackTrace();
								}
								try {
									pubdateMonthNum = Integer.parseInt(tmp1[1]);
									wi.setPubdateMonthNum(pubdateMonthNum);
								}catch(NumberFormatException nfe) {
									nfe.printStackTrace();
								}
								
								try {
									pubdateDayNum = Integer.parseInt(tmp1[2]);
									wi.setPubdateDayNum(pubdateDayNum);
								}catch(NumberFormatException nfe) {
									nfe.printStackTrace();
								}

								tmp1 = Utility.split(tmp[1], ':');
								try {
									pubdateHourNum = Integer.parseInt(tmp1[0]);
									wi.setPubdateHourNum(pubdateHourNum);
								}catch(NumberFormatException nfe) {
									nfe.printStackTrace();
								}
								
								try {
									pubdateMinuteNum = Integer.parseInt(tmp1[1]);
									wi.setPubdateMinuteNum(pubdateMinuteNum);
								}catch(NumberFormatException nfe) {
									nfe.printStackTrace();
								}

							}else if(attrName.equals("gmt")) {
								// gmt has the same layout as pubdate and is split the same way;
								// the two are compared at the end to derive the hour offset.
								gmt = attrValue;
								wi.setGmt(gmt);
								String[] tmp = Utility.split(gmt, ' ');
								String[] tmp1 = Utility.split(tmp[0], '-');
								try {
									gmtYearNum = Integer.parseInt(tmp1[0]); 
									wi.setGmtYearNum(gmtYearNum);
								}catch(NumberFormatException nfe) {
									nfe.printStackTrace();
								}
								try {
									gmtMonthNum = Integer.parseInt(tmp1[1]);
									wi.setGmtMonthNum(gmtMonthNum);
								}catch(NumberFormatException nfe) {
									nfe.printStackTrace();
								}
								
								try {
									gmtDayNum = Integer.parseInt(tmp1[2]);
									wi.setGmtDayNum(gmtDayNum);
								}catch(NumberFormatException nfe) {
									nfe.printStackTrace();
								}
								tmp1 = Utility.split(tmp[1], ':');
								try {
									gmtHourNum = Integer.parseInt(tmp1[0]);
									wi.setGmtHourNum(gmtHourNum);
								}catch(NumberFormatException nfe) {
									nfe.printStackTrace();
								}
								
								try {
									gmtMinuteNum = Integer.parseInt(tmp1[1]);
									wi.setGmtMinuteNum(gmtMinuteNum);
								}catch(NumberFormatException nfe) {
									nfe.printStackTrace();
								}

							}else if(attrName.equals("citycode")) {
								cityCode = attrValue;
								wi.setCityCode(cityCode);
							}else if(attrName.equals("location")) {
								location = attrValue;
								wi.setLocation(location);
							}else if(attrName.equals("valid")) {
								// Only the exact string "yes" counts as valid; any other value,
								// including "Yes", sets false.
								valid = attrValue.equals("yes") ? true : false;
								wi.setValid(valid);
							}
							
							
							
							
						}
						
						
					}else if(elementName.equals("condition")) {
						for(int i = 0; i < xpp.getAttributeCount(); ++i) {
							String attrName = xpp.getAttributeName(i);
							String attrValue = xpp.getAttributeValue(i);
							
							if(attrName.equals("ycode")) {
								// ycode and code are parsed without a catch, so a non-numeric
								// value ends the whole parse with a NumberFormatException to the
								// caller.
								wi.getCondition().setYcode(Integer.parseInt(attrValue));
							}else if(attrName.equals("code")) {
								wi.getCondition().setCode(Integer.parseInt(attrValue));
							}else if(attrName.equals("temp")) {
								// -274 remains when the text is not a number, and is then rounded
								// like any other value.
								float temp = -274.0f;
								try{
									temp = Float.parseFloat(attrValue);
								}catch(NumberFormatException nfe) {
								}
								int t;
								// Rounds half away from zero: 21.5 gives 22, -3.5 gives -4.0 and
								// so -4, and 0 goes to the else branch, where (int)(-0.5) is 0.
								if(temp > 0) {
									t = (int)(temp+0.5f);
								}else {
									t = (int)(temp-0.5f);
								}
								wi.getCondition().setTemp(t);
							}else if(attrName.equals("wind")) {
								wi.getCondition().setWind(attrValue);
							}else if(attrName.equals("humidity")) {
								// 101 is stored when the humidity text is not an integer.
								int humidity = 101;
								try{
									humidity = Integer.parseInt(attrValue);
								}catch(NumberFormatException nfe) {}
								wi.getCondition().setHumidity(humidity);
							}else if(attrName.equals("pm")) {
								// A non-integer pm leaves 0.
								int api = 0;
								try{
									api = Integer.parseInt(attrValue);
								}catch(NumberFormatException nfe) {}
								wi.getCondition().setPm(api);
							}
						}
						
					}else if(elementName.equals("lifedex")) {
						// Values are stored as raw strings. car goes to setIndexCar here, while
						// lifedex2's car goes to setIndex2Car, so both stay separate on the same
						// lifedex object.
						for(int i = 0; i < xpp.getAttributeCount(); ++i) {
							String attrName = xpp.getAttributeName(i);
							String attrValue = xpp.getAttributeValue(i);
							
							if(attrName.equals("uv")) {
								wi.getLifedex().setUv(attrValue);
							}else if(attrName.equals("cloth")) {
								wi.getLifedex().setCloth(attrValue);
							}else if(attrName.equals("comfort")) {
								wi.getLifedex().setComfort(attrValue);
							}else if(attrName.equals("cold")) {
								wi.getLifedex().setCold(attrValue);
							}else if(attrName.equals("umbrella")) {
								wi.getLifedex().setUmbrella(attrValue);
							}else if(attrName.equals("insolate")) {
								wi.getLifedex().setInsolate(attrValue);
							}else if(attrName.equals("sport")) {
								wi.getLifedex().setSport(attrValue);
							}else if(attrName.equals("cwash")) {
								wi.getLifedex().setCwash(attrValue);
							}else if(attrName.equals("car")) {
								wi.getLifedex().setIndexCar(attrValue);
							}
						}
					}else if(elementName.equals("warning")) {
						for(int i = 0; i < xpp.getAttributeCount(); ++i) {
							String attrName = xpp.getAttributeName(i);
							String attrValue = xpp.getAttributeValue(i);
							
							if(attrName.equals("type")) {
								wi.getWarning().setType(attrValue);
							}else if(attrName.equals("level")) {
								wi.getWarning().setLevel(attrValue);
							}else if(attrName.equals("pubdate")) {
								wi.getWarning().setPubdate(attrValue);
							}
						}
					}else if(elementName.equals("lifedex2")) {
						for(int i = 0; i < xpp.getAttributeCount(); ++i) {
							// Only this element has its names and values trimmed before matching.
							String attrName = xpp.getAttributeName(i).trim();
							String attrValue = xpp.getAttributeValue(i).trim();
							if(attrName.equals("car")) {
								wi.getLifedex().setIndex2Car(attrValue);
							}
						}
					}
					else if(elementName.equals("foreca") || elementName.equals("night")) {
						// These defaults apply to any attribute the element omits. ycode and
						// ycode2 use 48 to mean "not given", which is checked again before setting
						// them and in the pass after parsing.
						String date = "0000-00-00 00:00";
						int code = -1;
						int code2 = -1;
						String text = "N/A";
						int low = -274;
						int high = -274;
						String wind = "上下风";
						int ycode = 48;
						int ycode2 = 48;
						
						
						for(int i = 0; i < xpp.getAttributeCount(); ++i) {
							String attrName = xpp.getAttributeName(i);
							String attrValue = xpp.getAttributeValue(i);
							
							if(attrName.equals("date")) {
								date = attrValue;
							}else if(attrName.equals("code")) {
								// code, code2, ycode and ycode2 throw on non-numeric text, while
								// low and high catch the error and keep -274.
								code = Integer.parseInt(attrValue);
							}else if(attrName.equals("code2")) {
								code2 = Integer.parseInt(attrValue);
							}else if(attrName.equals("ycode")) {
								ycode = Integer.parseInt(attrValue);
							}else if(attrName.equals("ycode2")) {
								ycode2 = Integer.parseInt(attrValue);
							}else if(attrName.equals("text")) {
								text = attrValue;
							}else if(attrName.equals("low")) {
								try{
									low = Integer.parseInt(attrValue);
								}catch(NumberFormatException nfe) {nfe.printStackTrace();};
							}else if(attrName.equals("high")) {
								try{
									high = Integer.parseInt(attrValue);
								}catch(NumberFormatException nfe) {nfe.printStackTrace();};
							}else if(attrName.equals("wind")) {
								wind = attrValue;
							}
						}
						
						
						
						
						int fctype;
						// foreca gives type 0 and night gives type 1. getName still returns this
						// START_TAG's name because next() has not been called yet.
						fctype = xpp.getName().equals("foreca") ? 0 : 1;
						
						ForecastWeather fc = new ForecastWeather(date, code, code2, text, low, high, wind, fctype);
						// A ycode is applied only when the element supplied one; otherwise the
						// ForecastWeather keeps its own value.
						if(ycode != 48)
							fc.setYcode(ycode);
						if(ycode2 != 48)
							fc.setYcode2(ycode2);
						
						fcal.add(fc);
						
							
							
						
					}else if(elementName.equals("sun")) {
						for(int i = 0; i < xpp.getAttributeCount(); ++i) {
							String attrName = xpp.getAttributeName(i);
							String attrValue = xpp.getAttributeValue(i);
							// Times are "HH:mm", converted by Utility._2CharNum2Int into {hour,
							// minute}. The pass after parsing reads these arrays for today's
							// forecast.
							if(attrName.equals("rise")) {
								wi.setSunRise(attrValue);
								String[] riseTime = Utility.split(attrValue, ':');
								int riseHour = Utility._2CharNum2Int(riseTime[0]);
								int riseMinute = Utility._2CharNum2Int(riseTime[1]);
								wi.setSunRiseTime(new int[]{riseHour, riseMinute});
							}else if(attrName.equals("set")) {
								wi.setSunSet(attrValue);
								String[] setTime = Utility.split(attrValue, ':');
								int setHour = Utility._2CharNum2Int(setTime[0]);
								int setMinute = Utility._2CharNum2Int(setTime[1]);
								wi.setSunSetTime(new int[]{setHour, setMinute});
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
			
			ForecastWeather[] forecasts = new ForecastWeather[fcal.size()];
			fcal.toArray(forecasts);
			wi.setForecasts(forecasts);
		
			// Fewer than three forecast elements make the whole result null.
			if(wi == null || wi.getForecasts().length < 3)
				return null;
			
			// Finds the first forecast whose year, month and day equal the pubdate's. Only that
			// forecast is adjusted, and the loop stops after it.
			for(ForecastWeather fc : wi.getForecasts()) {
				
				boolean yearEqual = fc.getDateYearNum() == wi.getPubdateYearNum();
				boolean monthEqual = fc.getDateMonthNum() == wi.getPubdateMonthNum();
				boolean dayEqual = fc.getDateDayNum() == wi.getPubdateDayNum();
				
				if(yearEqual && monthEqual && dayEqual) {
					// When the current condition's ycode is 48, it is filled from today's
					// forecast: its ycode, or its ycode2 when the ycode is 48.
					if(wi.getCondition().getYCode() == 48) {
						int tmp = fc.getYcode() == 48 ? fc.getYcode2() : fc.getYcode();
						// If isDay says the pubdate time is not daytime, 32, 28 and 39 are
						// replaced by 31, 27 and 9; other codes stay as they are.
						if(!wi.isDay(wi.getPubdateHourNum(), wi.getPubdateMinuteNum())) {
							if(tmp == 32)
								tmp = 31;
							else if(tmp == 28)
								tmp = 27;
							else if(tmp == 39)
								tmp = 9;
						}
						wi.getCondition().setYcode(tmp);
					}
					
					int[] riseTime = wi.getSunRiseTime();
					int riseHour = riseTime[0];
					int riseMinute = riseTime[1];
					int[] setTime = wi.getSunSetTime();
					int setHour = setTime[0];
					int setMinute = setTime[1];
					
					// Times are compared as hour*100+minute; for example 18:43 becomes 1843 and a
					// pubdate of 19:05 becomes 1905.
					int tmpPub = wi.getPubdateHourNum() * 100 + wi.getPubdateMinuteNum();
					int tmpRise = riseHour * 100 + riseMinute;
					int tmpSet = setHour * 100 + setMinute;
					
					// A pubdate after sunset, such as 1905 > 1843, marks today's forecast as type
					// 1, the same type a night element gets. Otherwise, for example at 1100, it
					// becomes type 0 only if its ycode was given.
					if(tmpPub > tmpSet && tmpPub < 2359) {
						fc.setType(1);
					}else {
						if(fc.getYcode() != 48)
							fc.setType(0);
					}
					
					break;
				}
			}
			
			// The Calendar starts at the current moment in the default time zone and only year
			// through minute are overwritten. Seconds and milliseconds are therefore the same in
			// both millis values. MONTH is zero-based, hence the -1.
			Calendar c = Calendar.getInstance();
			
			c.set(Calendar.YEAR, wi.getPubdateYearNum());
			c.set(Calendar.MONTH, wi.getPubdateMonthNum() - 1);
			c.set(Calendar.DATE, wi.getPubdateDayNum());
			c.set(Calendar.HOUR_OF_DAY, wi.getPubdateHourNum());
			c.set(Calendar.MINUTE, wi.getPubdateMinuteNum());
			
			wi.setPubdateTimeMillis(c.getTimeInMillis());
			
			c.set(Calendar.YEAR, wi.getGmtYearNum());
			c.set(Calendar.MONTH, wi.getGmtMonthNum() - 1);
			c.set(Calendar.DATE, wi.getGmtDayNum());
			c.set(Calendar.HOUR_OF_DAY, wi.getGmtHourNum());
			c.set(Calendar.MINUTE, wi.getGmtMinuteNum());
			
			long gmtTimeMillis = c.getTimeInMillis();
			
			// Whole hours, truncated toward zero: pubdate 11:00 and gmt 03:00 on the same day give
			// 8*3600000/3600000 = 8.
			wi.setGmt2locOffset((int)((wi.getPubdateTimeMillis() - gmtTimeMillis) / 3600000));
			
			wi.setCorrectByTimeZone(useTimeZone);
			
			
			return wi;
			
		} catch (XmlPullParserException e) {
			// A malformed document is reported here and falls through to return null.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Maps 31 and 33 to 32, 29 to 30 and 27 to 28; any other code is returned as is.
	 */
	public static int getDayYcode(int ycode) {
    	int tmp = ycode;
    	switch(ycode) {
    	case 31:
    	case 33:
    		tmp = 32;
    		break;
    	case 29:
    		tmp = 30;
    		break;
    	case 27:
    		tmp = 28;
    		break;
    	}
		return tmp;
	}
	
	/**
	 * Maps 32 and 34 to 31, 30 to 29 and 28 to 27; any other code is returned as is.
	 */
	public static int getNightYcode(int ycode) {
    	int tmp = ycode;
    	switch(ycode) {
    	case 32:
    	case 34:
    		tmp = 31;
    		break;
    	case 30:
    		tmp = 29;
    		break;
    	case 28:
    		tmp = 27;
    		break;
    	}
		return tmp;
	}
	
	/**
	 * month is 1-based. Calendar rolls over month and year ends, so day 30 of a 30-day month plus
	 * 1 gives the 1st of the next month, formatted yyyy-MM-dd.
	 */
	private static String dateAfter(int year, int month, int day, int days) {
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, day);
		c.add(Calendar.DAY_OF_MONTH, days);
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * Builds a fixed sample document with pubdate at 11:00 and gmt at 03:00 on the given date, so
	 * parsing yields an offset of 8. Its six foreca elements start at that date, so both the
	 * three-forecast minimum and the today-matching pass apply. month is 1-based and zero-padded
	 * to fit the parser's date splitting.
	 */
	private static String createWeatherInfoString(int year, int month, int day) {
		
		String pre = String.valueOf(year);
		String mm = String.valueOf(month);
		if(month < 10) {
			mm = "0" + mm;
		}
		String dd = String.valueOf(day);
		if(day < 10)
			dd = "0" + dd;
		
		String temp = "<weather valid=\"yes\" pubdate=\"" + pre + "-" + mm + "-" + dd + " 11:00\" gmt=\""
				+ pre + "-" + mm + "-" + dd + " 03:00\" location=\"乌鲁木齐\" citycode=\"CHXX0135\">" +
				"<condition ycode=\"45\" code=\"10\" temp=\"-19\" wind=\"西南风3级\" humidity=\"13\" pm=\"1\"/>" + 
				"<sun rise=\"05:49\" set=\"18:43\"/>" + 
				"<lifedex cloth=\"暖\" cold=\"较易发\" comfort=\"舒适\" uv=\"中等\" cwash=\"不宜\" sport=\"较适宜\" insolate=\"适宜\" umbrella=\"不带伞\" car=\"3,8\"/>" + 
				"<lifedex2 car=\"不限\"/>" + 
				"<warning level=\"黄色\" type=\"暴雨\" pubdate=\"" + pre + "-" + mm + "-" + dd + " 11:00\"/>" + 
				"<forecasts>" + 
					"<foreca date=\"" + pre + "-" + mm + "-" + dd + "\" ycode=\"47\" code=\"10\" code2=\"1\" text=\"雷阵雨转多云\" low=\"-21\" high=\"-11\" wind=\"微风\"/>" + 
					"<foreca date=\"" + dateAfter(year, month, day, 1) + "\" code=\"0\" code2=\"0\" text=\"晴\" low=\"-12\" high=\"-10\" wind=\"微风转北风3-4级\"/>" + 
					"<foreca date=\"" + dateAfter(year, month, day, 2) + "\" code=\"0\" code2=\"0\" text=\"晴\" low=\"-13\" high=\"-11\" wind=\"微风\"/>" + 
					"<foreca date=\"" + dateAfter(year, month, day, 3) + "\" code=\"0\" code2=\"0\" text=\"晴\" low=\"-14\" high=\"-12\" wind=\"微风\"/>" + 
					"<foreca date=\"" + dateAfter(year, month, day, 4) + "\" code=\"0\" code2=\"0\" text=\"晴\" low=\"-15\" high=\"-13\" wind=\"北风4-5级\"/>" + 
					"<foreca date=\"" + dateAfter(year, month, day, 5) + "\" code=\"0\" code2=\"0\" text=\"晴\" low=\"-16\" high=\"-14\" wind=\"北风3-4级转微风\"/>" + 
				"</forecasts>" + 
				"<ginfo use_cache=\"no\" utime=\"" + pre + "-" + mm + "-" + dd + " 11:35\"/></weather>";
		return temp;
	}
	
	public static WeatherInfo getDefaultWeatherInfo() {
		
		// Today's date in the default time zone becomes the sample's date; Calendar.MONTH is
		// zero-based, hence month + 1 below.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		
		// Only a call that parses successfully fills the cache. After that the cached object is
		// returned even if the day has changed.
		if(mWeather == null) {
			String weatherInfoString = createWeatherInfoString(year, month + 1, day);
			InputStream is = null;
			try {
				is = new ByteArrayInputStream(weatherInfoString.getBytes("UTF-8"));
				try {
					mWeather = parseWeatherInfo(is, true);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			} finally {
				// The byte stream is closed here because parseWeatherInfo leaves closing to its
				// caller.
				if(is != null) {
					try {
						is.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		
		return mWeather;
	}
}
