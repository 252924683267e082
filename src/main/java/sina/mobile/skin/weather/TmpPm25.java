/*
 * Read-only holder for one PM2.5 reading, with its hour and minute, station name and level text.
 * The fields have package access and no setters, so only code in this package fills them.
 */
package sina.mobile.skin.weather;

public class TmpPm25 {
    int mValue;
    int mHour;
    int mMinute;
    String mMonitoringStation;
    String mLevel;

    public int getValue() {
        return mValue;
    }

    public int getHourNum() {
        return mHour;
    }

    public int getMinuteNum() {
        return mMinute;
    }

    public String getMonitoringStationName() {
        return mMonitoringStation;
    }

    public String getLevelStr() {
        return mLevel;
    }
}
