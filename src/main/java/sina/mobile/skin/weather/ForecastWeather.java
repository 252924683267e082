/*
 * Holds one day's forecast and derives from it the values the display needs. The constructor
 * splits a hyphenated date into year, month and day numbers. It maps each raw weather code through
 * code2YcodeMap to an icon code, with a few substitutions on the second, night code, and splits
 * 转-joined text and wind into day and night halves. getHighPriorityLvYcode ranks the two icon
 * codes by YCODES_LEVEL, and getDayOrNightYcode picks one by time of day. Fields start at
 * WeatherConstant invalid markers, which EMPTY keeps, and setters overwrite single fields without
 * re-deriving the others.
 */
package sina.mobile.skin.weather;

import sina.mobile.skin.Utility;

public class ForecastWeather {

    private int _code = WeatherConstant.INVALID_CODE;
    private int _code2 = WeatherConstant.INVALID_CODE;
    private int _ycode = WeatherConstant.INVALID_YCODE;
    private int _ycode2 = WeatherConstant.INVALID_YCODE;
    private String _text = WeatherConstant.INVALID_TEXT;
    private int _low = (int) WeatherConstant.INVALID_TEMPERATURE;
    private int _high = (int) WeatherConstant.INVALID_TEMPERATURE;
    private String _wind = WeatherConstant.INVALID_WIND;
    /**
     * Defaults to TYPE_ALL_DAY; the constructor stores whatever type it is given without checking
     * it.
     */
    private int _type = TYPE_ALL_DAY;
    private int _dateYearNum = WeatherConstant.INVALID_DATE;
    private int _dateMonthNum = WeatherConstant.INVALID_DATE;
    private int _dateDayNum = WeatherConstant.INVALID_DATE;

    /**
     * _text0 and _wind0 hold the part before 转 and _text1 and _wind1 the part after; they stay at
     * the invalid markers when the source string is missing.
     */
    private String _text0 = WeatherConstant.INVALID_TEXT;
    private String _text1 = WeatherConstant.INVALID_TEXT;
    private String _wind0 = WeatherConstant.INVALID_WIND;
    private String _wind1 = WeatherConstant.INVALID_WIND;

    public static final int TYPE_ALL_DAY = 0;
    public static final int TYPE_NIGHT = 1;

    /**
     * Built through the private constructor, so every field keeps its invalid default.
     */
    public static final ForecastWeather EMPTY = new ForecastWeather();

    /**
     * Indexed by raw weather code 0 to 31; the constructor reads it only for codes other than
     * INVALID_CODE.
     */
    public static final int[] code2YcodeMap = new int[32];
    static {
        // 晴（code = 0）
        code2YcodeMap[0] = 32;
        // 多云(code = 1)
        code2YcodeMap[1] = 28;
        // 阴(code = 2)
        code2YcodeMap[2] = 26;
        // 阵雨(code = 3)
        code2YcodeMap[3] = 39;
        // 雷阵雨(code = 4)
        code2YcodeMap[4] = 45;
        // 雷阵雨伴有冰雹(code = 5)
        code2YcodeMap[5] = 45;
        // 雨夹雪(code = 6)
        code2YcodeMap[6] = 5;
        // 小雨(code = 7)
        code2YcodeMap[7] = 9;
        // 中雨(code = 8)
        code2YcodeMap[8] = 12;
        // 大雨(code = 9)
        code2YcodeMap[9] = 12;
        // 暴雨(code = 10)
        code2YcodeMap[10] = 12;
        // 大暴雨(code = 11)
        code2YcodeMap[11] = 12;
        // 特大暴雨(code = 12)
        code2YcodeMap[12] = 12;
        // 阵雪(code = 13)
        code2YcodeMap[13] = 13;
        // 小雪(code = 14)
        code2YcodeMap[14] = 14;
        // 中雪(code = 15)
        code2YcodeMap[15] = 16;
        // 大雪(code = 16)
        code2YcodeMap[16] = 16;
        // 暴雪(code = 17)
        code2YcodeMap[17] = 16;
        // 雾(code = 18)
        code2YcodeMap[18] = 20;
        // 冻雨(code = 19)
        code2YcodeMap[19] = 10;
        // 沙尘暴(code = 20)
        code2YcodeMap[20] = 19;
        // 小雨-中雨
        code2YcodeMap[21] = 9;
        // 中雨-大雨
        code2YcodeMap[22] = 12;
        // 大雨-暴雨
        code2YcodeMap[23] = 12;
        // 暴雨-大暴雨
        code2YcodeMap[24] = 12;
        // 大暴雨-特大暴雨
        code2YcodeMap[25] = 12;
        // 小雪-中雪
        code2YcodeMap[26] = 14;
        // 中雪-大雪
        code2YcodeMap[27] = 16;
        // 大雪-暴雪
        code2YcodeMap[28] = 16;
        // 浮沉
        code2YcodeMap[29] = 19;
        // 扬沙
        code2YcodeMap[30] = 19;
        // 强沙尘暴
        code2YcodeMap[31] = 19;
    }


    // 这个数组的长度是50，这个顺序是按照我们对所知晓的天气现象的重要性（危险性）来排序的
    private static final int[] YCODES_LEVEL = {
            18,    //ycode = 0: reserved
            18,    //ycode = 1: reserved
            18,    //ycode = 2: reserved
            18,    //ycode = 3: reserved
            17,    //ycode = 4: reserved
            14,    //ycode = 5: sleet, 雨夹雪
            14,    //ycode = 6: sleet, same as ycode=5
            14,    //ycode = 7: sleet,
            13,    //ycode = 8: sleet,
            13,    //ycode = 9:moderate rainy,
            13,    //ycode = 10:moderate snowy, 中雪
            13,    //ycode = 11: moderate snowy, same as ycode = 10
            16,    //ycode = 12: heavy rainy
            13,    //ycode = 13: snow shower
            13,    //ycode = 14: light snow
            13,    //ycode = 15: heavy snow
            16,    //ycode = 16: blizzard(暴雪)
            15,    //ycode = 17
            14,    //ycode = 18
            8,     //ycode = 19: sand and dust storm （沙尘暴）
            8,     //ycode = 20
            9,     //ycode = 21:light rainy i.e.  -
            9,    //ycode = 22: moderate rainy i.e. -
            7,     //ycode = 23: heavy riany i.e. -
            7,     //ycode = 24: heavy riany i.e. -
            6,     //ycode = 25: renyu i.e. -大雨--暴雨
            6,    //ycode = 26: renyu i.e. -重大雨--大暴雨
            5,     //ycode = 27: renyu i.e. -大暴雨--特大暴雨
            5,     //ycode = 28: renyu i.e. -大暴雨--特大暴雨
            4,     //ycode = 29
            4,    //ycode = 30
            2,     //ycode = 31
            2,     //ycode = 32: sunny （晴）
            2,     //ycode = 33
            2,     //ycode = 34
            15,    //ycode = 35: rain and hail
            3,     //ycode = 36: hot
            12,    //ycode = 37
            12,    //ycode = 38
            11,    //ycode = 39: sudden shower （阵雨）
            10,    //ycode = 40
            17,    //ycode = 41
            10,    //ycode = 42
            17,    //ycode = 43: snow
            4,    //ycode = 44: tornado
            16,    //ycode = 45: rain storm
            11,    //ycode = 46
            12,    //ycode = 47: rain and snow
            1,     //ycode = 48: N/A
            1     //ycode = 49

    };

    /**
     * Returns whichever of the day and night icon codes has the higher YCODES_LEVEL value, and a
     * tie goes to _ycode2. An unset code is INVALID_YCODE 48, whose level 1 is the lowest in the
     * table, so for example day 48 and night 12 (level 16) yields 12.
     */
    public int getHighPriorityLvYcode() {
        int lvLevel0 = ForecastWeather.YCODES_LEVEL[_ycode];
        int lvLevel1 = ForecastWeather.YCODES_LEVEL[_ycode2];
        int result = WeatherConstant.INVALID_YCODE;
        if (lvLevel0 > lvLevel1) {
            result = _ycode;
        } else {
            result = _ycode2;
        }
        return result;
    }

    /**
     * true gives the day code and false the night code, with no ranking between them.
     */
    public int getDayOrNightYcode(boolean isday) {
        if (isday) {
            return getYcode();
        } else {
            return getYcode2();
        }
    }

    /**
     * Used for EMPTY; all fields keep their declared defaults.
     */
    private ForecastWeather() {

    }

    public ForecastWeather(String date,
                           int code,
                           int code2,
                           String text,
                           int low,
                           int high,
                           String wind,
                           int type) {

        // 预报的日期，形如 2012-09-17
        if (date != null && date.trim().length() != 0) {
            // Split on '-' into year, month and day parts in that order. Each part is parsed on
            // its own, so a non-numeric part leaves only that field at INVALID_DATE.
            String[] tmp = Utility.split(date, '-');

            try {
                _dateYearNum = Integer.parseInt(tmp[0]);
            } catch (NumberFormatException nfe) {
                // nothing to do now.
            }

            try {
                _dateMonthNum = Integer.parseInt(tmp[1]);
            } catch (NumberFormatException nfe) {
                // nothing to do now.
            }

            try {
                _dateDayNum = Integer.parseInt(tmp[2]);
            } catch (NumberFormatException nfe) {
                // nothing to do now.
            }
        }

        // 预报的天气现象
        _code = code;
        _code2 = code2;
        // A code equal to INVALID_CODE is skipped, so the icon code stays INVALID_YCODE rather
        // than indexing the map with -1.
        if (_code != WeatherConstant.INVALID_CODE) {
            _ycode = code2YcodeMap[_code];
        }
        if (_code2 != WeatherConstant.INVALID_CODE) {
            _ycode2 = code2YcodeMap[_code2];
            // Three mapped values are replaced for the night code only: 32 becomes 31, 28 becomes
            // 27 and 39 becomes 9. For example, code2 0 gives ycode2 31, while code 0 gives ycode
            // 32.
            if (_ycode2 == 32) {
                _ycode2 = 31;
            } else if (_ycode2 == 28) {
                _ycode2 = 27;
            } else if (_ycode2 == 39) {
                _ycode2 = 9;
            }
        }
        // 白天天气现象，晚上天气现象
        if (text != null && text.trim().length() != 0 && !text.equals(WeatherConstant.INVALID_TEXT)) {
            _text = text;
            // For A转B the day text is A and the night text is B. When the split gives any other
            // count, the first part serves both halves, so text without 转, such as 晴, fills both.
            String[] tmp = Utility.split(text, '转');
            _text0 = tmp[0];
            _text1 = tmp.length == 2 ? tmp[1] : tmp[0];
        } else {
            _text = _text0 = _text1 = WeatherConstant.INVALID_TEXT;
        }
        //如果是中文少云，则需要将image显示为少云，而不是多云白天，晚上
        if (_code == 0 && _text0.equals("少云")) {
            _ycode = 30;
        }
        if (_code2 == 0 && _text1.equals("少云")) {
            _ycode2 = 29;
        }
        // 最低气温
        _low = low;
        // 最高气温
        _high = high;
        // 风力风向
        if (wind != null && wind.length() != 0 && !wind.equals(WeatherConstant.INVALID_WIND)) {
            // Unlike the text check, wind is not trimmed, so a whitespace-only value is kept and
            // split as it is.
            _wind = wind;
            String[] tmp = Utility.split(wind, '转');
            _wind0 = tmp[0];
            _wind1 = tmp.length == 2 ? tmp[1] : tmp[0];
        } else {
            // 上下风

            _wind = _wind0 = _wind1 = WeatherConstant.INVALID_WIND;
        }
        //1表示晚上 实况为晚上时候，则type值改为1适用于当前（实况）不能获取情况
        _type = type;
    }

    /**
     * Changes only the raw code; _ycode keeps its old value until setYcode is called.
     */
    public void setCode(int _code) {
        this._code = _code;
    }

    public void setCode2(int _code2) {
        this._code2 = _code2;
    }

    public void setDateDayNum(int _dateDayNum) {
        this._dateDayNum = _dateDayNum;
    }

    public void setDateMonthNum(int _dateMonthNum) {
        this._dateMonthNum = _dateMonthNum;
    }

    public void setDateYearNum(int _dateYearNum) {
        this._dateYearNum = _dateYearNum;
    }

    public void setHigh(int _high) {
        this._high = _high;
    }

    public void setLow(int _low) {
        this._low = _low;
    }

    /**
     * Sets only the whole text; the day and night halves are not re-split and change only through
     * setText0 and setText1.
     */
    public void setText(String _text) {
        this._text = _text;
    }

    public void setText0(String _text0) {
        this._text0 = _text0;
    }

    public void setText1(String _text1) {
        this._text1 = _text1;
    }

    public void setType(int _type) {
        this._type = _type;
    }

    /**
     * Sets only the whole wind; the day and night halves change only through setWind0 and
     * setWind1.
     */
    public void setWind(String _wind) {
        this._wind = _wind;
    }

    public void setWind0(String _wind0) {
        this._wind0 = _wind0;
    }

    public void setWind1(String _wind1) {
        this._wind1 = _wind1;
    }

    public void setYcode(int _ycode) {
        this._ycode = _ycode;
    }

    public void setYcode2(int _ycode2) {
        this._ycode2 = _ycode2;
    }

    public String getText0() {
        return _text0;
    }

    public String getText1() {
        return _text1;
    }

    public String getWind0() {
        return _wind0;
    }

    public String getWind1() {
        return _wind1;
    }

    public int getType() {
        return _type;
    }

    public int getDateYearNum() {
        return _dateYearNum;
    }

    public int getDateMonthNum() {
        return _dateMonthNum;
    }

    public int getDateDayNum() {
        return _dateDayNum;
    }

    public int getCode() {
        return _code;
    }

    public int getCode2() {
        return _code2;
    }

    /**
     * Returns the icon code after the night substitutions and the 少云 override applied in the
     * constructor, unless setYcode replaced it.
     */
    public int getYcode() {
        return _ycode;
    }

    public int getYcode2() {
        return _ycode2;
    }

    public String getText() {
        return _text;
    }

    /**
     * Same field as getText0; getNightText, getDayWind and getNightWind likewise mirror getText1,
     * getWind0 and getWind1.
     */
    public String getDayText() {
        return _text0;
    }

    public String getNightText() {
        return _text1;
    }

    public int getLow() {
        return _low;
    }

    public int getHigh() {
        return _high;
    }

    public String getWind() {
        return _wind;
    }

    public String getDayWind() {
        return _wind0;
    }

    public String getNightWind() {
        return _wind1;
    }
}
