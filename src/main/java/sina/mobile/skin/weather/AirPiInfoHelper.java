/*
 * Supplies a built-in sample air pollution reading: createAirPiInfoString builds a fixed XML
 * response whose apc time carries today's date, and parseAirPiInfo turns it into an
 * AirPollutionInfo. The result is cached in a static field on first success, so later calls return
 * the same object, even on a later day. The parser maps known attributes onto the package-private
 * fields of TmpPm25, AirPollutionConcentration and AirPollutionIndex.
 */
package sina.mobile.skin.weather;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AirPiInfoHelper {
	/**
	 * Cache of the parsed default; null until the first successful parse, and it stays null if
	 * parsing returns null, so the next call tries again.
	 */
	private static AirPollutionInfo mAirPi = null;
	
	private static String createAirPiInfoString(int year, int month, int day){
		String yyyy = ""+year;
		String mm = ""+month;
		// Month and day are zero-padded to two digits, so month 7 and day 3 become "07" and "03";
		// only the apc time depends on the arguments, and all other values are fixed.
		if(month<10)mm="0"+mm;
		String dd = ""+day;
		if(day<10)dd="0"+dd;
		String airPiInfo = 
		"<response result=\"success\">"+
		"<tmppm25 v=\"60\" h=\"14\" m=\"00\" ms=\"车公庄观测站\" lv=\"良\"/>"+
		"<api value=\"78\" critical_pollutants=\"可吸入颗粒物\" level=\"2\" description=\"良\" brief=\"良\" time=\"2012-07-17 00:00:00\" source=\"中国环监总站\"/>"+
		"<apc time=\""+yyyy+"-"+mm+"-"+dd+" 12:00:00\" pm10=\"126\" so2=\"20\" no2=\"31\" pm25=\"60\"/>"+
		"</response>";
		return airPiInfo;
	}
	
	public static AirPollutionInfo getDefaultAirPiInfo() throws IOException{		
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);// It starts from 0
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Parse the default data only once
		if (mAirPi == null) {
			String airPiInfoString = createAirPiInfoString(year, month+1, day);
			// Encoding to UTF-8 bytes keeps the non-ASCII attribute values intact for the
			// byte-stream parser.
			InputStream is = new ByteArrayInputStream(airPiInfoString.getBytes("UTF-8"));
			mAirPi = parseAirPiInfo(is);
		}
		return mAirPi;
	}
	/*
	 * If the parser fails or the response reports an error, return null.
	 */
	private static AirPollutionInfo parseAirPiInfo(InputStream is)
			throws IOException {
		// The result object is built up as elements are seen; any of its three parts stays null if
		// its element never appears.
		AirPollutionInfo airPiInfo = new AirPollutionInfo();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(is, null);
			int eventType = xpp.getEventType();
			// Walks pull events until the end of the document; only START_TAG does work,
			// dispatching on the element name, and every other event is passed over.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (xpp.getName().equals("response")) {
						String result = null;
						for (int i = 0; i < xpp.getAttributeCount(); i++) {
							String attrName = xpp.getAttributeName(i);
							String attrValue = xpp.getAttributeValue(i);
							if (attrName.equals("result"))
								result = attrValue;
						}
						// A response with no result attribute, or with result "error", aborts the
						// whole parse with null.
						if (result == null || result.equals("error"))
							return null;
					}
					else if (xpp.getName().equals("tmppm25")) {
						// Each data element replaces its part with a fresh object, so a repeated
						// element overwrites the earlier one, and unknown attributes are ignored.
						// Numeric attributes go through Integer.parseInt, whose
						// NumberFormatException is not caught here.
						airPiInfo.mTmpPm25 = new TmpPm25();
						for (int i = 0; i < xpp.getAttributeCount(); i++) {
							String attrName = xpp.getAttributeName(i);
							String attrValue = xpp.getAttributeValue(i);
							if (attrName.equals("v"))
								airPiInfo.mTmpPm25.mValue = Integer
										.parseInt(attrValue);
							else if (attrName.equals("m"))
								airPiInfo.mTmpPm25.mMinute = Integer
										.parseInt(attrValue);
							else if (attrName.equals("h"))
								airPiInfo.mTmpPm25.mHour = Integer
										.parseInt(attrValue);
							else if (attrName.equals("ms"))
								airPiInfo.mTmpPm25.mMonitoringStation = attrValue;
							else if (attrName.equals("lv"))
								airPiInfo.mTmpPm25.mLevel = attrValue;
						}
					}
					else if (xpp.getName().equals("apc")) {
						airPiInfo.mApc = new AirPollutionConcentration();
						for (int i = 0; i < xpp.getAttributeCount(); i++) {
							String attrName = xpp.getAttributeName(i);
							String attrValue = xpp.getAttributeValue(i);
							if (attrName.equals("pm10"))
								airPiInfo.mApc.mPm10 = Integer
										.parseInt(attrValue);
							else if (attrName.equals("pm25"))
								airPiInfo.mApc.mPm25 = Integer
										.parseInt(attrValue);
							else if (attrName.equals("so2"))
								airPiInfo.mApc.mSo2 = Integer
										.parseInt(attrValue);
							else if (attrName.equals("no2"))
								airPiInfo.mApc.mNo2 = Integer
										.parseInt(attrValue);
							else if (attrName.equals("time"))
								airPiInfo.mApc.mTime = attrValue;
						}
					}
					else if (xpp.getName().equals("api")) {
						airPiInfo.mApi = new AirPollutionIndex();
						for (int i = 0; i < xpp.getAttributeCount(); i++) {
							String attrName = xpp.getAttributeName(i);
							String attrValue = xpp.getAttributeValue(i);
							if (attrName.equals("value"))
								airPiInfo.mApi.mValue = Integer
										.parseInt(attrValue);
							else if (attrName.equals("time"))
								airPiInfo.mApi.mTime = attrValue;
							else if (attrName.equals("source"))
								airPiInfo.mApi.mSource = attrValue;
							else if (attrName.equals("critical_pollutants"))
								airPiInfo.mApi.mPrimaryAirPollutionSubject = attrValue;
							else if (attrName.equals("level"))
								airPiInfo.mApi.mLevel = Integer
										.parseInt(attrValue);
							else if (attrName.equals("description"))
								airPiInfo.mApi.mQulity = attrValue;
							else if (attrName.equals("brief"))
								airPiInfo.mApi.mBrief = attrValue;
						}
						airPiInfo.mApi.mDetail = xpp.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			return null;
		}
		return airPiInfo;
	}
}
