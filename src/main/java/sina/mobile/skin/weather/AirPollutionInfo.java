/*
 * Groups the TmpPm25, concentration and index parts of one response; each stays null unless the
 * parser met its element.
 */
package sina.mobile.skin.weather;

public class AirPollutionInfo {
	AirPollutionConcentration mApc;
	TmpPm25 mTmpPm25;
	AirPollutionIndex mApi;
	public AirPollutionInfo(){
		mApc = null;
		mTmpPm25 = null;
		mApi = null;
	}
	public TmpPm25 getTmpPm25() {
		return mTmpPm25;
	}
	public AirPollutionIndex getAirPollutionIndex(){
		return mApi;
	}
	public AirPollutionConcentration getAirPollutionConcentration(){
		return mApc;
	}	
}
