/*
 * Holds the index reading from an api element, filled directly by the package's parser.
 */
package sina.mobile.skin.weather;

/*
 * Description: air pollution index
 * Structure: xml:<api value="35" level="1" description="优" time="2011-07-10 12:00:00" />
 */
public class AirPollutionIndex {
	int mValue;
	/**
	 * These placeholder texts remain when the element lacks description, time or source; value and
	 * level default to 0 and the other strings to null.
	 */
	String mQulity="未知质量";
	String mTime="未知时间";
	String mSource="未知来源";
	int mLevel;
	String mBrief;	
	String mDetail;
	String mPrimaryAirPollutionSubject;
	public AirPollutionIndex(){		
	}
	public int getValue() {
		return mValue;
	}
	public String getDetail() {
		return mDetail;
	}
	public String getPrimaryAirPollutionSubject() {
		return mPrimaryAirPollutionSubject;
	}
	public int getmLevel() {
		return mLevel;
	}
	public String getmQulity() {
		return mQulity;
	}
	public String getTime() {
		return mTime;
	}
	public String getSource() {
		return mSource;
	}
	public String getBrief() {
		return mBrief;
	}
}
