package sina.mobile.skin.weather;

/**
 * This class defines constants used by weather service to decide if it is a valid data.
 */
public class WeatherConstant {

    //for carenum
    public static final int INVALID_CARNUM = -1;
    /**
     * Matches the "-1,-1" default string in LifeExponent.
     */
    public static final String INVALID_CAR = "-1,-1";
    public static final int CARNUM_UNKNOW = -1;
    /**
     * Kept apart from CARNUM_UNKNOW (-1) so that "no limit" can be told apart from an unparsed car
     * number.
     */
    public static final int CARNUM_NOLIMIT = -2;

    // for live weather data
    public static final int INVALID_HUMIDITY = 101;
    /**
     * One degree below absolute zero, so no real temperature equals it. The int fields store it as
     * -274.
     */
    public static final float INVALID_TEMPERATURE = -274.f;
    public static final String INVALID_WIND = "上下风";

    // for warnings data
    public static final String INVALID_WARNING_TPYE = "";
    public static final String INVALID_WARNING_LEVEL = "";

    // for weathercode
    public static final int INVALID_CODE = -1;
    /**
     * Index 48 in YCODES_LEVEL has the lowest rank, 1, so an invalid ycode loses to any real one
     * in getHighPriorityLvYcode.
     */
    public static final int INVALID_YCODE = 48;

    // for warnings
    public static final String INVALID_PUBDATE = "0000-00-00 00:00";

    // for citycode
    public static final String INVALID_CITYCODE = "子虚";
    public static final String INVALID_CITYNAME = "乌有";

    // invalid text for weather status
    public static final String INVALID_TEXT = "N/A";

    // invalid date
    public static final int INVALID_DATE = -1;

    // for getting rise, set
    public static final String DEFAULT_SUNRISE = "05:00";
    public static final String DEFAULT_SUNSET = "18:00";
    public static final boolean DEFAULT_VALID = false;

    //$PM2.5$//
    public static final String UNKNOWN_SOURCE = "未知来源";
    public static final String UNKNOWN_TIME = "未知时间";
    public static final String UNKNOWN_QULITY = "未知质量";
    //$PM2.5$//
}
