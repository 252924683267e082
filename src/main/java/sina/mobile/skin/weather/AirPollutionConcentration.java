/*
 * Holds pollutant concentrations read from an apc element; the parser in the same package writes
 * the fields directly, and -1 marks a value the element did not supply.
 */
package sina.mobile.skin.weather;

/*
 * Description: air pollution concentration
 * Structure: xml:<apc time="2011-07-10 14:00:00" no2="50" pm25="72" pm10="97" so2="64" />
 */
public class AirPollutionConcentration {
	int mPm10;
	int mPm25;
	int mNo2;
	int mSo2;
	String mTime;
	public AirPollutionConcentration(){
		mPm10 = -1;
		mPm25 = -1;
		mNo2 = -1;
		mSo2 = -1;		
	}
	public String getTime() {
		return mTime;
	}
	public int getPm10(){
		return mPm10;
	}
	public int getPm25(){
		return mPm25;
	}
	public int getNo2(){
		return mNo2;
	}
	public int getSo2(){
		return mSo2;
	}
}
