/*
 * Base class for every placed skin unit: it takes the shared position attributes from the layout
 * XML in setValue, converting dp to px through SkinHelper.px, while each subclass reports its size
 * through measureDrawRect and draws into mDrawRect. It also turns a function id into what the unit
 * shows. getTextValue resolves date, clock, lunar, weather, forecast, life-index and air keys for
 * today plus a day offset. It does this through the shared helpers offsetDay, day, forecast, lunar
 * and weather(), which SkinImage also uses to pick its pictures. weather() prefers the WeatherInfo
 * handed in by setWeatherInfo and otherwise asks the skin. drawText and ascent give text
 * subclasses one way to draw a line with an optional shadow.
 */
package sina.mobile.skin;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import com.ibm.icu.text.Transliterator;

import sina.mobile.skin.weather.AirPollutionInfo;
import sina.mobile.skin.weather.ForecastWeather;
import sina.mobile.skin.weather.LifeExponent;
import sina.mobile.skin.weather.WeatherConstant;
import sina.mobile.skin.weather.WeatherInfo;
import sina.mobile.tianqitong.constants.Constants;

/**
 * A unit that Skin.layout places: it is measured (size only), then put at x/y or at a datum line
 * of the skin or of another unit (DatumHLineLayoutId / DatumVLineLayoutId), anchored by its
 * DatumPoint and moved by OffsetX/OffsetY. Sizes are px; the layout XML holds dp.
 */
public abstract class SkinLayoutModel extends AbSkinUnit {

    /** Function ids whose value depends on the day, so OffsetTime ("+Nd") applies to them. */
    protected static final HashSet<String> OFFSET_KEYS = new HashSet<String>(Arrays.asList(
            "day_weather_icon", "night_weather_icon", "f_weather_icon", "day_weather", "night_weather",
            "f_weather", "htemperature", "ltemperature", "hltemperature", "yyyy", "yy", "mm", "m", "dd", "d",
            "mm0_en", "mm1_en", "d0_en", "d1_en", "week", "w0", "w1", "w2", "w0_en", "w1_en", "chn_y", "chn_m",
            "chn_d", "chn_zodiacs", "chn_solar_term"));

    protected String LayoutId = null;
    protected String DatumHLineLayoutId = null;
    protected String DatumVLineLayoutId = null;
    /** 1 left, 2 hcenter, 4 right (0 = left). */
    protected int DatumHLine = 0;
    /** 8 top, 16 vcenter, 32 bottom (0 = top). */
    protected int DatumVLine = 0;
    /** One horizontal plus one vertical code, e.g. 17 = left|vcenter. */
    protected int DatumPoint = 0;
    /** Integer.MIN_VALUE when unset: the datum line is used. */
    protected int x = Integer.MIN_VALUE;
    /**
     * Like x, Integer.MIN_VALUE marks y as unset.
     */
    protected int y = Integer.MIN_VALUE;
    /**
     * Offsets are px, converted from dp when parsed, and start at 0 so an unset offset moves
     * nothing.
     */
    protected int OffsetX = 0;
    protected int OffsetY = 0;
    /**
     * Kept as the raw XML text ("+2d"); offsetDay reads it each time it is needed, and SkinImage
     * applies it only to function ids in OFFSET_KEYS.
     */
    protected String OffsetTime = null;
    /**
     * Starts as an empty rect, not null, but setDrawRect may store null, so code that draws checks
     * for it.
     */
    protected SkinRect mDrawRect = new SkinRect();
    /**
     * Null means weather() falls back to the skin's weather.
     */
    protected WeatherInfo mWeatherInfo = null;

    public SkinLayoutModel() {
    }

    public SkinLayoutModel(Skin skin) {
        super(skin);
    }

    @Override
    public SkinLayoutModel clone() throws CloneNotSupportedException {
        SkinLayoutModel clone = (SkinLayoutModel) super.clone();
        // super.clone is shallow, so the rect is copied here; without this the clone and the
        // original would share one rect and laying out one would move the other. mWeatherInfo
        // stays shared.
        clone.mDrawRect = mDrawRect != null ? mDrawRect.clone() : null;
        return clone;
    }

    /** The size to draw at, as a rect at 0,0; Skin.layout then moves it into place. */
    public abstract SkinRect measureDrawRect();

    /** The live rect: changing it resizes the unit. */
    public SkinRect getDrawRect() {
        return mDrawRect;
    }

    public void setDrawRect(SkinRect drawRect) {
        mDrawRect = drawRect;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        mWeatherInfo = weatherInfo;
    }

    public String getOffsetTime() {
        return OffsetTime;
    }

    public void setOffsetTime(String offsetTime) {
        OffsetTime = offsetTime;
    }

    public String getLayoutId() {
        return LayoutId;
    }

    public void setLayoutId(String layoutId) {
        LayoutId = layoutId;
    }

    public String getDatumHLineLayoutId() {
        return DatumHLineLayoutId;
    }

    public void setDatumHLineLayoutId(String id) {
        DatumHLineLayoutId = id;
    }

    public String getDatumVLineLayoutId() {
        return DatumVLineLayoutId;
    }

    public void setDatumVLineLayoutId(String id) {
        DatumVLineLayoutId = id;
    }

    public int getDatumHLine() {
        return DatumHLine;
    }

    public void setDatumHLine(int datumHLine) {
        DatumHLine = datumHLine;
    }

    public int getDatumVLine() {
        return DatumVLine;
    }

    public void setDatumVLine(int datumVLine) {
        DatumVLine = datumVLine;
    }

    public int getDatumPoint() {
        return DatumPoint;
    }

    public void setDatumPoint(int datumPoint) {
        DatumPoint = datumPoint;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getOffsetX() {
        return OffsetX;
    }

    public void setOffsetX(int offsetX) {
        OffsetX = offsetX;
    }

    public int getOffsetY() {
        return OffsetY;
    }

    public void setOffsetY(int offsetY) {
        OffsetY = offsetY;
    }

    /**
     * The attributes every layout unit has; positions are dp in the XML and px here.
     */
    @Override
    protected boolean setValue(String attrName, String attrValue) {
        if (attrName.equals("Visible")) {
            // Boolean.parseBoolean gives true only for "true" in any case, so any other value,
            // even "yes", makes the unit invisible.
            visible = Boolean.parseBoolean(attrValue);
        } else if (attrName.equals("Name")) {
            name = attrValue;
        } else if (attrName.equals("FunctionId")) {
            FunctionId = attrValue;
        } else if (attrName.equals("LayoutId")) {
            LayoutId = attrValue;
        } else if (attrName.equals("DatumHLineLayoutId")) {
            DatumHLineLayoutId = attrValue;
        } else if (attrName.equals("DatumVLineLayoutId")) {
            DatumVLineLayoutId = attrValue;
        } else if (attrName.equals("DatumHLine") || attrName.equals("DatumVLine") || attrName.equals("DatumPoint")) {
            // The names joined by '|' are summed: "left|vcenter" gives 1 + 16 = 17. An unknown
            // name adds 0, and a name given twice is added twice.
            int code = 0;
            for (String part : Utility.split(attrValue, '|')) {
                code += datumCode(part.trim());
            }
            if (attrName.equals("DatumHLine")) {
                DatumHLine = code;
            } else if (attrName.equals("DatumVLine")) {
                DatumVLine = code;
            } else {
                DatumPoint = code;
            }
        } else if (attrName.equals("x")) {
            // px rounds after scaling: "10.5" at density 2.0 gives 21. Text that is not a number
            // throws NumberFormatException out of setValue.
            x = SkinHelper.px(attrValue);
        } else if (attrName.equals("y")) {
            y = SkinHelper.px(attrValue);
        } else if (attrName.equals("OffsetX")) {
            OffsetX = SkinHelper.px(attrValue);
        } else if (attrName.equals("OffsetY")) {
            OffsetY = SkinHelper.px(attrValue);
        } else if (attrName.equals("OffsetTime")) {
            setOffsetTime(attrValue);
        } else {
            return false;
        }
        return true;
    }

    private static int datumCode(String s) {
        String[] names = { "left", "hcenter", "right", "top", "vcenter", "bottom" };
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(s)) {
                // Bit i of the names table: left 1, hcenter 2, right 4, top 8, vcenter 16, bottom
                // 32, the codes the Datum fields document. Matching is case-sensitive.
                return 1 << i;
            }
        }
        // An unknown name yields 0, the same as the left/top default.
        return 0;
    }

    /** A colour of 6 (opaque) or 8 hex digits as ARGB. */
    protected static int parseColor(String hex) {
        // Parsed as a long so that eight digits with the high bit set, such as "80ff0000", do not
        // overflow as they would with an int parse.
        long argb = Long.parseLong(hex.trim(), 16);
        // Six or fewer digits get full alpha: "ff0000" gives 0xffff0000, and even "ff" gives
        // 0xff0000ff. Eight digits keep their own alpha.
        return (int) (hex.trim().length() <= 6 ? argb | 0xff000000L : argb);
    }

    /** OffsetTime as a number of days; 0 when unset or unreadable. */
    protected static int offsetDay(String offsetTime) {
        try {
            return SkinHelper.getOffsetDay(offsetTime);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The weather given by the last layout, else the skin's. */
    protected WeatherInfo weather() {
        // A WeatherInfo given by setWeatherInfo wins over the skin's. With neither a given one nor
        // a skin, the result is null.
        if (mWeatherInfo != null || skin == null) {
            return mWeatherInfo;
        }
        return skin.getWeatherInfo();
    }

    /** Today plus the given number of days. */
    protected static Calendar day(int offsetDay) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_MONTH carries into month and year (Jan 31 + 1 is Feb 1); the time of
        // day stays the current one.
        c.add(Calendar.DAY_OF_MONTH, offsetDay);
        return c;
    }

    protected static Lunar lunar(Calendar day) {
        return LunarHelper.getLunar(day);
    }

    /** The forecast for today + offsetDay, EMPTY beyond the five days kept. */
    protected static ForecastWeather forecast(WeatherInfo wi, int offsetDay) {
        // Offsets 0..4 index the five forecasts asked for; a negative or larger offset gets EMPTY
        // instead of an index error.
        if (offsetDay < 0 || offsetDay >= 5) {
            return ForecastWeather.EMPTY;
        }
        return wi.getForecastsForCurrent(5)[offsetDay];
    }

    /**
     * The text shown for a function id (a key of SkinAdapter's name map) on today + offsetDay;
     * "" while the value is unknown, null for a key this does not know.
     */
    protected String getTextValue(String key, int offsetDay) {
        Calendar c = day(offsetDay);
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DAY_OF_MONTH);
        int weekDay = c.get(Calendar.DAY_OF_WEEK);
        DateFormatSymbols en = DateFormatSymbols.getInstance(Locale.ENGLISH);
        Calendar now = Calendar.getInstance();
        // Clock keys read now, not c, so OffsetTime never shifts the hour or minute.
        int hour = now.get(Calendar.HOUR_OF_DAY);
        if (key.startsWith("chn_")) {
            Lunar l = lunar(c);
            String[] stemsAndBranches = Constants.DateIconType.YEAR_NL_NAMES;
            if (key.equals("chn_y")) {
                // Stem by yearNum % 10, then branch from index 10 + yearNum % 12. For yearNum 40
                // that is entries 0 and 14.
                return stemsAndBranches[l.getYearNum() % 10] + stemsAndBranches[10 + l.getYearNum() % 12];
            } else if (key.equals("chn_m")) {
                // monthIdx 0..11 indexes the month names directly; a leap month gets the 闰 prefix.
                return (l.isLeapMonth() ? "闰" : "") + Constants.DateIconType.MOUTH_NL_NAMES[l.getMonthIdx()] + "月";
            } else if (key.equals("chn_d")) {
                // dayNum runs 1..30, so it is shifted down to index 0..29.
                return Constants.DateIconType.DAY_NL_NAMES[l.getDayNum() - 1];
            } else if (key.equals("chn_zodiacs")) {
                return Constants.DateIconType.ZODIACS_NAMES[l.getYearNum() % 12];
            } else if (key.equals("chn_solar_term")) {
                // The solar term is always "" here.
                return "";
            }
            // Any other chn_ key ends here with null and never reaches the weather keys.
            return null;
        }
        switch (key) {
        case "yyyy":
            return String.valueOf(c.get(Calendar.YEAR));
        case "yy":
            return String.format("%02d", c.get(Calendar.YEAR) % 100);
        case "mm":
            return String.format("%02d", month);
        case "m":
            return String.valueOf(month);
        case "dd":
            return String.format("%02d", date);
        case "d":
            return String.valueOf(date);
        case "mm0_en":
            return en.getMonths()[month - 1];
        case "mm1_en":
            return en.getShortMonths()[month - 1] + ".";
        case "d0_en":
        case "d1_en":
            int r = date % 10;
            // The teens take "th" because date / 10 == 1: 11th, 12th, 13th. After that 21 gives
            // 21st, 22 gives 22nd, 23 gives 23rd, and 30 gives 30th.
            return date + (date / 10 == 1 || r == 0 || r > 3 ? "th" : r == 1 ? "st" : r == 2 ? "nd" : "rd");
        case "w0":
            // Calendar's DAY_OF_WEEK is 1 for Sunday, so WEEK_NAMES[0] is used for Sunday.
            return "星期" + Constants.DateIconType.WEEK_NAMES[weekDay - 1];
        case "w1":
            return "周" + Constants.DateIconType.WEEK_NAMES[weekDay - 1];
        case "w2":
            return Constants.DateIconType.WEEK_NAMES[weekDay - 1];
        case "w0_en":
            // DateFormatSymbols weekday arrays are indexed by the Calendar constants themselves
            // (index 0 is empty), so no -1 here.
            return en.getWeekdays()[weekDay];
        case "w1_en":
            return en.getShortWeekdays()[weekDay] + ".";
        case "clock_h":
        case "clock_h24":
            return String.format("%02d", hour);
        case "clock_h12":
            // 0 and 12 give 12, and 13 gives 1.
            return String.valueOf(hour % 12 == 0 ? 12 : hour % 12);
        case "clock_m":
            return String.format("%02d", now.get(Calendar.MINUTE));
        case "clock_ampm":
            return hour < 12 ? "AM" : "PM";
        // Keys not handled above go on to the weather-based ones.
        default:
            break;
        }
        WeatherInfo wi = weather();
        if (wi == null) {
            // Without weather every remaining key gives "", even one that no switch below knows.
            return "";
        }
        ForecastWeather fw = forecast(wi, offsetDay);
        LifeExponent life = wi.getLifedex();
        AirPollutionInfo air = wi.getAirPiInfo();
        int ycode = wi.getYCodeUsingSunRiseAndSet();
        // Guards the string lookups, which take the ycode as an index; out of range shows "".
        boolean validYcode = ycode >= 0 && ycode < WeatherInfo.WEATHER_STRING.length;
        switch (key) {
        case "city_name":
            return wi.getLocation();
        case "city_name1":
            return englishName(wi.getLocation());
        case "c_weather":
            return validYcode ? WeatherInfo.getWeatherStrFromYahooCode(ycode) : "";
        case "c_weather0_en":
            return validYcode ? WeatherInfo.getWeatherStrEn0FromYahooCode(ycode) : "";
        case "c_weather1_en":
            return validYcode ? WeatherInfo.getWeatherStrEn1FromYahooCode(ycode) : "";
        case "wind":
            return wi.getCondition().getWind();
        case "temperature":
            return temperature(wi.getCondition().getTemperature());
        case "humidity":
            int humidity = wi.getCondition().getHumidity();
            return humidity == WeatherConstant.INVALID_HUMIDITY ? "" : String.valueOf(humidity);
        case "day_weather":
            return fw.getDayText();
        case "night_weather":
            return fw.getNightText();
        case "f_weather":
            return fw.getText();
        case "htemperature":
            return temperature(fw.getHigh());
        case "ltemperature":
            return temperature(fw.getLow());
        case "hltemperature":
            String low = temperature(fw.getLow());
            String high = temperature(fw.getHigh());
            // Low 18 and high 25 give "18℃~25℃"; if either is unknown the whole text is "".
            return low.length() == 0 || high.length() == 0 ? "" : low + "℃~" + high + "℃";
        case "warn":
            String type = wi.getWarning().getWarningType();
            return type == null || type.length() == 0 ? "" : type + wi.getWarning().getWarningLevel() + "预警";
        case "car":
            // Offset 0 uses today's plate numbers; any other offset uses the second set.
            int[] cars = offsetDay == 0 ? life.getIndexCarNums() : life.getIndex2CarNums();
            if (cars[0] == WeatherConstant.CARNUM_NOLIMIT) {
                return "不限";
            }
            // A negative first number means unknown and gives "". Otherwise the two numbers are
            // joined, as in "3和8".
            return cars[0] < 0 ? "" : cars[0] + "和" + cars[1];
        case "uv":
            return life.getUv();
        case "cwash":
            return life.getCwash();
        case "cold":
            return life.getCold();
        case "comfort":
            return life.getComfort();
        case "cloth":
            return life.getCloth();
        case "umbrella":
            return life.getUmbrella();
        case "insolate":
            return life.getInsolate();
        case "sport":
            return life.getSport();
        case "sun_rise":
            return wi.getSunRiseStrForLocal();
        case "sun_set":
            return wi.getSunSetStrForLocal();
        case "pub_time":
            int[] p = wi.getPubdateYMDHMNumForCurrent();
            // Only elements 1..4 of the array are shown, each two digits, as "05-08 10:00".
            return String.format("%02d-%02d %02d:%02d", p[1], p[2], p[3], p[4]);
        case "pub_time_brief":
            return wi.getBriefPubdate();
        default:
            break;
        }
        if (air == null) {
            // Without air data, the air keys show "" while any other key is unknown and gives
            // null.
            return key.startsWith("PM_") || key.startsWith("NO_") || key.startsWith("SO_") || key.startsWith("Api_") ? "" : null;
        }
        switch (key) {
        case "PM_25":
            return String.valueOf(air.getAirPollutionConcentration().getPm25());
        case "PM_10":
            return String.valueOf(air.getAirPollutionConcentration().getPm10());
        case "NO_2":
            return String.valueOf(air.getAirPollutionConcentration().getNo2());
        case "SO_2":
            return String.valueOf(air.getAirPollutionConcentration().getSo2());
        case "Api_value":
            return String.valueOf(air.getAirPollutionIndex().getValue());
        case "Api_qulity":
            return air.getAirPollutionIndex().getmQulity();
        case "Api_time":
            String time = air.getAirPollutionIndex().getTime();
            // "2013-05-08 10:00:00" is shown as "05-08 10:00"
            return time != null && time.length() >= 16 ? time.substring(5, 16) : time;
        case "Api_source":
            return air.getAirPollutionIndex().getSource();
        default:
            return null;
        }
    }

    /**
     * Created on the first englishName call, then reused by every unit.
     */
    private static Transliterator sHanLatin = null;

    /** The weather holds no English city name: its pinyin stands in ("乌鲁木齐" → "Wulumuqi"). */
    private static String englishName(String location) {
        if (location == null || location.trim().length() == 0) {
            return "";
        }
        if (sHanLatin == null) {
            sHanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        // Spaces between the transliterated syllables are removed so the pinyin reads as one word,
        // and then the first letter is capitalised.
        String name = sHanLatin.transliterate(location).replace(" ", "");
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static String temperature(int t) {
        // The invalid marker is compared as an int to the int temperature; unknown shows "" rather
        // than a number.
        return t == (int) WeatherConstant.INVALID_TEMPERATURE ? "" : String.valueOf(t);
    }

    /** The distance from the top of a line of text to its baseline. */
    protected static int ascent(int textSize) {
        // 0.875 of the text size, rounded: size 32 gives 28, and size 20 gives 17.5, which rounds
        // to 18.
        return Math.round(textSize * 0.875f);
    }

    /**
     * Draws one line with its baseline at y, its shadow (moved by sx/sy) first when there is one.
     */
    protected static void drawText(SkinRender render, String text, float x, float y, int textSize, int color,
            boolean shadow, int shadowColor, int sx, int sy) {
        // Null or empty text draws nothing, not even its shadow.
        if (text == null || text.length() == 0) {
            return;
        }
        SkinPaint paint = new SkinPaint();
        paint.setFont(new SkinFont(textSize));
        // The shadow is drawn first so that the text lands on top of it.
        if (shadow) {
            paint.setColor(new SkinColor(shadowColor));
            render.drawSkinText(text, x + sx, y + sy, paint);
        }
        // The same paint is reused, so the colour is set again after the shadow.
        paint.setColor(new SkinColor(color));
        render.drawSkinText(text, x, y, paint);
    }
}
