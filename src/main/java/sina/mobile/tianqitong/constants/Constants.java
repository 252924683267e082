package sina.mobile.tianqitong.constants;

import java.io.File;
import java.util.HashMap;

/**
 * Fixed lists of the editor: picture-name parts of the dynamic icons, the labels shown for them,
 * and the dynamic-text font groups with their ids.
 */
public class Constants {

    /** Full-size phone wallpapers, relative to the working directory. */
    public static final String BG_IMAGE_PATH = "resource" + File.separator + "wallpaper"
            + File.separator;
    /** Wallpaper thumbnails (same file names), plus add.png for the "custom" entry. */
    public static final String BG_THUMBNAIL_PATH = "resource" + File.separator
            + "wallpaper_thumbnail" + File.separator;

    /**
     * Hot-zone button functions in the order play_tts, change_city, update, app, IntoTqtClock,
     * IntoCalendar, IntoSpecialRecommend, share_weibo, run_weibo (io/SkinUnitOperator,
     * ConstantHelper).
     */
    public static final String[] BUTTON_FUNCTIONS = { "播放语音", "切换城市", "更新天气数据", "万能按钮",
            "打开天气闹钟", "打开系统日历", "打开精品推荐", "微博分享", "打开新浪微博" };

    /** Picture files of the voice button: [0] play, [1] stop playing. */
    public static final String[] TTS_BUTTON_ICON_NAMES = { "play_tts.png", "stop_tts.png" };

    /**
     * Weather labels; entry i is weather icon number i + 1, whose picture is Prefix + "_" + the
     * number as two digits (01..17), e.g. live_weather_01.png.
     */
    public static final String[] WEATHER_NAMES = { "白天晴", "白天少云", "白天多云", "阴", "雾", "霾",
            "阵雨", "小雨", "大雨", "雷阵雨", "小雪", "大雪", "雨夹雪", "雨加冰", "夜间晴", "夜间多云", "未知" };

    /**
     * Name parts of the clock pictures: a picture is Prefix + "_" + name + ".png", e.g.
     * clock_hd_0.png.
     */
    public static class ClockIconType {
        /** Dial clock: background, hour hand, minute hand (clock_bg.png, clock_hourhand.png ...). */
        public static final String[] POINT_CLOCK_NAMES = { "bg", "hourhand", "minutehand" };
        public static final String[] AM_PM_NAMES = { "am", "pm" };
        /** Hour of the day 0..23 (clock_h). */
        public static final String[] HOURS_NAMES = numbers(24);
        /** Minute 0..59 (clock_m). */
        public static final String[] MINUTE_NAMES = numbers(60);
        /** Tens digit of the hour (clock_hd). */
        public static final String[] HOURS_TEN_NAMES = numbers(3);
        /** Units digits (clock_hu, clock_mu). */
        public static final String[] NUM_NAMES = numbers(10);
        /** Tens digit of the minute (clock_md). */
        public static final String[] MINUTE_TEN_NAMES = numbers(6);
    }

    /**
     * Name parts of the date pictures, Prefix + "_" + name + ".png" (yyyy_0.png, chn_d_初一.png).
     */
    public static class DateIconType {
        /** Digits of yyyy, yy, mm, m, dd, d. */
        public static final String[] NUM_NAMES = numbers(10);
        /** Lunar year (chn_y): the 10 heavenly stems, then the 12 earthly branches. */
        public static final String[] YEAR_NL_NAMES = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬",
                "癸", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
        /** Lunar month (chn_m): months 1..12, then the leap-month mark. */
        public static final String[] MOUTH_NL_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八", "九",
                "十", "冬", "腊", "闰" };
        /** Lunar day (chn_d) 1..30. */
        public static final String[] DAY_NL_NAMES = { "初一", "初二", "初三", "初四", "初五", "初六", "初七",
                "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
                "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十" };
        /** Zodiac animals (chn_zodiacs) in branch order, rat first. */
        public static final String[] ZODIACS_NAMES = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴",
                "鸡", "狗", "猪" };
        /** Day of the week (week), Sunday first: index = Calendar.DAY_OF_WEEK - 1. */
        public static final String[] WEEK_NAMES = { "日", "一", "二", "三", "四", "五", "六" };
    }

    /**
     * Name parts of the index pictures, Prefix + "_" + name + ".png" (centigrade_minus.png).
     */
    public static class IndexIconType {
        /** Temperature (centigrade, htem, ltem): digits, minus sign, degree sign. */
        public static final String[] INDEX_TEMP_NAMES = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
                "9", "minus", "degree" };
        /** Humidity: digits, percent sign. */
        public static final String[] INDEX_HUMIDITY_NAMES = { "0", "1", "2", "3", "4", "5", "6", "7",
                "8", "9", "percent" };
        /** Warning level colours, lowest first. */
        public static final String[] WARN_NAMES = { "blue", "yellow", "orange", "red" };
    }

    /** Dynamic clock picture types, in the case order of AddClockImageDialog. */
    public static final String[] CLOCK_ICON_TYPE = { "圆盘时钟", "上午/下午", "小时（0-23）",
            "分钟（0-59）", "小时十位", "小时个位", "分钟十位", "分钟个位" };
    public static final String[] CLOCK_ICONS_DES = {
            "需要3张图片：表盘背景、时针和分针，时针和分针绕表盘中心转动。",
            "需要2张图片：上午（am）和下午（pm）。",
            "需要24张图片：小时0到23，每个小时一张。",
            "需要60张图片：分钟0到59，每分钟一张。",
            "需要3张图片：小时的十位数字0、1、2。",
            "需要10张图片：小时的个位数字0到9。",
            "需要6张图片：分钟的十位数字0到5。",
            "需要10张图片：分钟的个位数字0到9。" };

    /** Dynamic date picture types, in the case order of AddDateImageDialog. */
    public static final String[] DATE_ICONS = { "公历年 yyyy", "公历年 yy", "公历月 mm", "公历月 m",
            "公历日 dd", "公历日 d", "农历年", "农历月", "农历日", "生肖", "星期" };
    public static final String[] DATE_ICONS_DES = {
            "需要10张图片：数字0到9，用来显示四位的年份，如2013。",
            "需要10张图片：数字0到9，用来显示两位的年份，如13。",
            "需要10张图片：数字0到9，用来显示两位的月份，如05。",
            "需要10张图片：数字0到9，用来显示月份，一位数不补0，如5。",
            "需要10张图片：数字0到9，用来显示两位的日期，如08。",
            "需要10张图片：数字0到9，用来显示日期，一位数不补0，如8。",
            "需要22张图片：十天干（甲到癸）和十二地支（子到亥），组合显示农历年，如癸巳。",
            "需要13张图片：正月到腊月的月名，以及闰月的“闰”字。",
            "需要30张图片：农历初一到三十。",
            "需要12张图片：鼠、牛、虎、兔、龙、蛇、马、羊、猴、鸡、狗、猪。",
            "需要7张图片：星期日、星期一到星期六。" };

    /** Dynamic index picture types, in the case order of AddIndexImageDialog. */
    public static final String[] WEATHER_INDEX_ICONS = { "实况温度", "湿度", "最高温度", "最低温度",
            "预警" };
    public static final String[] WEATHER_INDEX_ICONS_DES = {
            "需要12张图片：数字0到9、负号和温度符号，组合显示实况温度。",
            "需要11张图片：数字0到9和百分号，组合显示湿度。",
            "需要12张图片：数字0到9、负号和温度符号，组合显示最高温度。",
            "需要12张图片：数字0到9、负号和温度符号，组合显示最低温度。",
            "需要4张图片：蓝色、黄色、橙色、红色预警。" };

    /** Dynamic weather picture types, in the case order of AddWeatherImageDialog. */
    public static final String[] WEATHER_ICON_TYPES = { "实况天气图标", "白天天气图标", "夜间天气图标",
            "今天预报天气图标", "明天预报天气图标", "后天预报天气图标" };

    /** Checkbox labels of the lunar material functions, by function id. */
    public static final HashMap<String, String> LUNAR_NICK_NAME_MAP = new HashMap<String, String>();
    static {
        LUNAR_NICK_NAME_MAP.put("chn_y", "农历年");
        LUNAR_NICK_NAME_MAP.put("chn_m", "农历月");
        LUNAR_NICK_NAME_MAP.put("chn_d", "农历日");
        LUNAR_NICK_NAME_MAP.put("chn_zodiacs", "生肖");
    }

    /*
     * Dynamic-text font groups. Each label shows a sample of the text (as on 2013-05-08) and its
     * _IDS twin holds, at the same index, "id#<functionId>" for a single dynamic text or
     * "text#<text>" for a text area whose text mixes literals and {functionId}s. Labels and ids
     * are unique over all groups, since ConstantHelper maps in both directions.
     */

    /** Air-pollution text types; type p uses the font group [p / 3][p % 3]. */
    public static final String[] WEATHER_AIR_POLLUTION_TYPES = { "PM2.5", "PM10", "二氧化氮",
            "二氧化硫", "空气指数", "空气质量", "发布时间", "数据来源" };
    public static final String[][][] WEATHER_AIR_POLLUTION_FONTS = {
            { { "85", "PM2.5：85", "PM2.5 85" }, { "120", "PM10：120", "PM10 120" },
                    { "40", "二氧化氮：40", "NO2 40" } },
            { { "20", "二氧化硫：20", "SO2 20" }, { "110", "空气指数：110", "AQI 110" },
                    { "轻度污染", "空气质量：轻度污染", "110 轻度污染" } },
            { { "05-08 10:00", "05-08 10:00发布" }, { "环境监测站", "来源：环境监测站" }, {} } };
    public static final String[][][] WEATHER_AIR_POLLUTION_FONTS_IDS = {
            { { "id#PM_25", "text#PM2.5：{PM_25}", "text#PM2.5 {PM_25}" },
                    { "id#PM_10", "text#PM10：{PM_10}", "text#PM10 {PM_10}" },
                    { "id#NO_2", "text#二氧化氮：{NO_2}", "text#NO2 {NO_2}" } },
            { { "id#SO_2", "text#二氧化硫：{SO_2}", "text#SO2 {SO_2}" },
                    { "id#Api_value", "text#空气指数：{Api_value}", "text#AQI {Api_value}" },
                    { "id#Api_qulity", "text#空气质量：{Api_qulity}",
                            "text#{Api_value} {Api_qulity}" } },
            { { "id#Api_time", "text#{Api_time}发布" },
                    { "id#Api_source", "text#来源：{Api_source}" }, {} } };

    /**
     * Life-index texts; index type p (uv, cwash, cold, comfort, cloth, umbrella, insolate, sport,
     * car) uses the font group [p / 3][p % 3].
     */
    public static final String[][][] WEATHER_INDEX_FONTS = {
            { { "弱", "紫外线：弱", "紫外线指数 弱" }, { "较适宜", "洗车：较适宜" }, { "少发", "感冒：少发" } },
            { { "舒适", "舒适度：舒适" }, { "较舒适", "穿衣：较舒适" }, { "带伞", "雨伞：带伞" } },
            { { "适宜", "晾晒：适宜" }, { "较不宜", "运动：较不宜" }, { "3和8", "限行：3和8", "尾号限行：3和8" } } };
    public static final String[][][] WEATHER_INDEX_FONTS_IDS = {
            { { "id#uv", "text#紫外线：{uv}", "text#紫外线指数 {uv}" },
                    { "id#cwash", "text#洗车：{cwash}" }, { "id#cold", "text#感冒：{cold}" } },
            { { "id#comfort", "text#舒适度：{comfort}" }, { "id#cloth", "text#穿衣：{cloth}" },
                    { "id#umbrella", "text#雨伞：{umbrella}" } },
            { { "id#insolate", "text#晾晒：{insolate}" }, { "id#sport", "text#运动：{sport}" },
                    { "id#car", "text#限行：{car}", "text#尾号限行：{car}" } } };

    /** Gregorian date. */
    public static final String[] DATE_FONTS_NEW = { "2013-05-08", "2013/05/08", "2013年5月8日",
            "5月8日", "05-08", "05/08", "May 8th", "May. 8", "2013", "13", "05", "5", "08", "8",
            "May", "May.", "<html>8<sup>th</sup></html>", "8th" };
    public static final String[] DATE_FONTS_NEW_IDS = { "text#{yyyy}-{mm}-{dd}",
            "text#{yyyy}/{mm}/{dd}", "text#{yyyy}年{m}月{d}日", "text#{m}月{d}日", "text#{mm}-{dd}",
            "text#{mm}/{dd}", "text#{mm0_en} {d1_en}", "text#{mm1_en} {d}", "id#yyyy", "id#yy",
            "id#mm", "id#m", "id#dd", "id#d", "id#mm0_en", "id#mm1_en", "id#d0_en", "id#d1_en" };
    /** Lunar date. */
    public static final String[] DATE_FONTS_CN = { "农历三月廿九", "三月廿九", "癸巳年三月廿九", "癸巳年",
            "蛇年", "癸巳", "三月", "廿九", "蛇", "立夏" };
    public static final String[] DATE_FONTS_CN_IDS = { "text#农历{chn_m}{chn_d}",
            "text#{chn_m}{chn_d}", "text#{chn_y}年{chn_m}{chn_d}", "text#{chn_y}年",
            "text#{chn_zodiacs}年", "id#chn_y", "id#chn_m", "id#chn_d", "id#chn_zodiacs",
            "id#chn_solar_term" };
    /** Day of the week. */
    public static final String[] DATE_FONTS_WEEK = { "星期三", "周三", "三", "Wednesday", "Wed." };
    public static final String[] DATE_FONTS_WEEK_IDS = { "id#w0", "id#w1", "id#w2", "id#w0_en",
            "id#w1_en" };
    /** Publishing time of the weather data. */
    public static final String[] DATE_FONTS_PUB_TIME = { "05-08 11:00", "11:00", "05-08 11:00发布",
            "11:00发布" };
    public static final String[] DATE_FONTS_PUB_TIME_IDS = { "id#pub_time", "id#pub_time_brief",
            "text#{pub_time}发布", "text#{pub_time_brief}发布" };
    public static final String[] DATE_FONTS_SUN_RISE = { "05:10", "日出 05:10", "日出：05:10" };
    public static final String[] DATE_FONTS_SUN_RISE_IDS = { "id#sun_rise", "text#日出 {sun_rise}",
            "text#日出：{sun_rise}" };
    public static final String[] DATE_FONTS_SUN_SET = { "18:55", "日落 18:55", "日落：18:55" };
    public static final String[] DATE_FONTS_SUN_SET_IDS = { "id#sun_set", "text#日落 {sun_set}",
            "text#日落：{sun_set}" };

    public static final String[] WEATHER_WORD_WIND_FONTS = { "南风3-4级", "风力风向：南风3-4级" };
    public static final String[] WEATHER_WORD_WIND_FONTS_IDS = { "id#wind", "text#风力风向：{wind}" };
    public static final String[] WEATHER_WORD_DAYWEATHER_FONTS = { "晴", "白天：晴" };
    public static final String[] WEATHER_WORD_DAYWEATHER_FONTS_IDS = { "id#day_weather",
            "text#白天：{day_weather}" };
    public static final String[] WEATHER_WORD_NIGHTWEATHER_FONTS = { "阴", "夜间：阴" };
    public static final String[] WEATHER_WORD_NIGHTWEATHER_FONTS_IDS = { "id#night_weather",
            "text#夜间：{night_weather}" };
    public static final String[] WEATHER_WORD_FORCASTWEATHER_FONTS = { "小雨", "预报：小雨" };
    public static final String[] WEATHER_WORD_FORCASTWEATHER_FONTS_IDS = { "id#f_weather",
            "text#预报：{f_weather}" };
    public static final String[] WEATHER_WORD_WARN_FONTS = { "暴雨蓝色预警", "预警：暴雨蓝色预警" };
    public static final String[] WEATHER_WORD_WARN_FONTS_IDS = { "id#warn", "text#预警：{warn}" };
    /** Live weather. */
    public static final String[] WEATHER_WORD_LIVE_FONTS = { "多云", "cloudy", "CLOUDY", "实况：多云" };
    public static final String[] WEATHER_WORD_LIVE_FONTS_IDS = { "id#c_weather",
            "id#c_weather0_en", "id#c_weather1_en", "text#实况：{c_weather}" };
    /** Live temperature. */
    public static final String[] WEATHER_WORD_TEMPERATURE_FONTS = { "25", "25℃", "25°", "温度：25℃" };
    public static final String[] WEATHER_WORD_TEMPERATURE_FONTS_IDS = { "id#temperature",
            "text#{temperature}℃", "text#{temperature}°", "text#温度：{temperature}℃" };
    public static final String[] WEATHER_WORD_HUMIDITY_FONTS = { "60", "60%", "湿度：60%" };
    public static final String[] WEATHER_WORD_HUMIDITY_FONTS_IDS = { "id#humidity",
            "text#{humidity}%", "text#湿度：{humidity}%" };
    /** High and low temperature together. */
    public static final String[] WEATHER_WORD_HIGHLOWTMP_FONTS = { "18℃~28℃", "18~28℃", "28/18℃",
            "28°/18°" };
    public static final String[] WEATHER_WORD_HIGHLOWTMP_FONTS_IDS = { "id#hltemperature",
            "text#{ltemperature}~{htemperature}℃", "text#{htemperature}/{ltemperature}℃",
            "text#{htemperature}°/{ltemperature}°" };
    public static final String[] WEATHER_WORD_HIGH_TEMPERATURE_FONTS = { "28", "28℃", "28°",
            "最高：28℃" };
    public static final String[] WEATHER_WORD_HIGH_TEMPERATURE_FONTS_IDS = { "id#htemperature",
            "text#{htemperature}℃", "text#{htemperature}°", "text#最高：{htemperature}℃" };
    public static final String[] WEATHER_WORD_LOW_TEMPERATURE_FONTS = { "18", "18℃", "18°",
            "最低：18℃" };
    public static final String[] WEATHER_WORD_LOW_TEMPERATURE_FONTS_IDS = { "id#ltemperature",
            "text#{ltemperature}℃", "text#{ltemperature}°", "text#最低：{ltemperature}℃" };

    private static String[] numbers(int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = String.valueOf(i);
        }
        return names;
    }
}
