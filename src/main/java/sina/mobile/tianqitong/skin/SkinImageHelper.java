/*
 * Works out, for a skin image, the list of picture file names it may show and a matching list of
 * display labels, and switches the skin's weather to match a pressed preview. Both lists are built
 * in the same order from getNames: first the day pictures, then, only for c_weather_icon with a
 * night prefix, the same names again with that prefix. setWeatherBySkinImagePreview relies on that
 * order when it finds the pressed file's index in getFilenames. An image without a function id has
 * just its Src in both lists, or nothing.
 */
package sina.mobile.tianqitong.skin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sina.mobile.skin.Skin;
import sina.mobile.skin.SkinHelper;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.weather.ForecastWeather;
import sina.mobile.skin.weather.WeatherHelper;
import sina.mobile.skin.weather.WeatherInfo;
import sina.mobile.tianqitong.constants.Constants;

/**
 * The pictures a SkinImage can show: Prefix + "_" + a name from Constants' name lists + ".png"
 * (e.g. clock_hd_0.png, live_weather_icon_12.png), or just its Src. SkinImage picks its pictures
 * by their place in getFilenames.
 */
public class SkinImageHelper {

    /** A ycode showing each weather icon 1..17 (the order of Constants.WEATHER_NAMES). */
    private static final int[] ICON_YCODES = { 32, 30, 28, 26, 20, 21, 39, 9, 12, 45, 14, 16, 5, 6, 31, 29, 48 };

    public static ArrayList<String> getFilenames(SkinImage image) {
        ArrayList<String> names = new ArrayList<String>();
        String fid = image.getFunctionId();
        // Without a function id the image has one fixed picture, its Src, or none when that is
        // null too.
        if (fid == null) {
            if (image.getSrc() != null) {
                names.add(image.getSrc());
            }
            return names;
        }
        // An unknown function id gives no names, so the list stays empty.
        String[] parts = getNames(fid);
        addNames(names, prefix(image), parts);
        String night = image.getNightCWIPrefix();
        // Night pictures come after all the day pictures, which for the 17 weather icons puts them
        // at index 17 to 33.
        if ("c_weather_icon".equals(fid) && night != null && night.length() > 0) {
            addNames(names, night, parts);
        }
        return names;
    }

    /** A label for each file of getFilenames, at the same place. */
    public static ArrayList<String> getNicknames(SkinImage image) {
        ArrayList<String> nicknames = new ArrayList<String>();
        String fid = image.getFunctionId();
        if (fid == null) {
            if (image.getSrc() != null) {
                nicknames.add(image.getSrc());
            }
            return nicknames;
        }
        // Starts from the file name parts, which serve as labels for any function id not handled
        // below.
        List<String> labels = Arrays.asList(getNames(fid));
        if (isWeatherIcon(fid)) {
            // Weather labels replace the numbers 01 to 17 one for one; night labels are added
            // below only for c_weather_icon, matching getFilenames.
            labels = Arrays.asList(Constants.WEATHER_NAMES);
        } else if (fid.equals("clock_ampm")) {
            labels = Arrays.asList("上午", "下午");
        } else if (fid.equals("clock_hourhand")) {
            labels = Arrays.asList("时针");
        } else if (fid.equals("clock_minutehand")) {
            labels = Arrays.asList("分针");
        } else if (fid.equals("warn")) {
            labels = Arrays.asList("蓝色预警", "黄色预警", "橙色预警", "红色预警");
        } else if (fid.equals("week")) {
            labels = new ArrayList<String>();
            for (String day : Constants.DateIconType.WEEK_NAMES) {
                labels.add("星期" + day);
            }
        } else if (labels.size() > 10 && (fid.endsWith("temperature") || fid.equals("humidity"))) {
            labels = new ArrayList<String>(labels);
            labels.set(10, fid.equals("humidity") ? "百分号" : "负号");
            if (labels.size() > 11) {
                labels.set(11, "温度符号");
            }
        }
        nicknames.addAll(labels);
        String night = image.getNightCWIPrefix();
        if ("c_weather_icon".equals(fid) && night != null && night.length() > 0) {
            for (String label : labels) {
                // Same order as the night file names in getFilenames.
                nicknames.add("夜间：" + label);
            }
        }
        return nicknames;
    }

    /**
     * Makes the skin's weather match a pressed weather or warning picture, so that the image
     * shows it; any other picture is shown as it is.
     */
    public static void setWeatherBySkinImagePreview(SkinUnitPreview preview) {
        // The preview must wrap a SkinImage, and its tag is matched against the image's file
        // names.
        SkinImage image = (SkinImage) preview.getSkinUnitAdapter().getSkinUnit();
        String fid = image.getFunctionId();
        // -1 when the tag is not one of the image's pictures, which ends the call with no changes.
        int index = getFilenames(image).indexOf(preview.getTag());
        Skin skin = image.getSkin();
        WeatherInfo wi = skin == null ? null : skin.getWeatherInfo();
        if (index < 0) {
            return;
        }
        if (fid != null && isWeatherIcon(fid)) {
            if (wi == null) {
                return;
            }
            // The modulo maps a night picture to the same weather as its day picture: index 20
            // uses entry 3, just as index 3 does.
            int ycode = ICON_YCODES[index % ICON_YCODES.length];
            // The ycode the unit turns it into (a day sky at night shows as a night sky).
            int shown;
            if (fid.equals("c_weather_icon")) {
                wi.getCondition().setYcode(ycode);
                String nightPrefix = image.getNightCWIPrefix();
                boolean night = !wi.isDay() && nightPrefix != null && nightPrefix.length() > 0;
                // The weather alone picks this picture only when the pressed half (day names below
                // 17, night names from 17) matches whether night pictures are in use now.
                // Otherwise shown is -1, which matches no entry, so the pressed picture is forced.
                shown = (index >= ICON_YCODES.length) == night ? wi.getYCodeUsingSunRiseAndSet() : -1;
            } else {
                // Forecast icons use the day their offset time points at, and only offsets 0 to 4
                // have a forecast.
                int offsetDay = SkinHelper.getOffsetDay(image.getOffsetTime());
                ForecastWeather fw = offsetDay < 0 || offsetDay >= 5 ? ForecastWeather.EMPTY
                        : wi.getForecastsForCurrent(5)[offsetDay];
                if (fw == ForecastWeather.EMPTY) {
                    return;
                }
                // Day icons change only the day weather, night icons only the night weather, and
                // f_weather_icon changes both.
                if (!fid.equals("night_weather_icon")) {
                    fw.setYcode(ycode);
                }
                if (!fid.equals("day_weather_icon")) {
                    fw.setYcode2(ycode);
                }
                // shown is the ycode the unit would display for that day after the change.
                shown = fid.equals("day_weather_icon") ? WeatherHelper.getDayYcode(ycode)
                        : fid.equals("night_weather_icon") ? WeatherHelper.getNightYcode(ycode)
                        : WeatherHelper.getForecastYcode(wi, offsetDay);
            }
            // The pressed picture is shown as it is when the weather alone would show another.
            image.setShowPicture(shown == ycode ? null : image.getImageCache(preview.getTag()));
        } else if ("warn".equals(fid)) {
            if (wi != null) {
                // The index picks the level in the order blue, yellow, orange, red, and no picture
                // is forced, so the image shows the one for the new level.
                wi.getWarning().setLevel(new String[] { "蓝色", "黄色", "橙色", "红色" }[index]);
            }
            image.setShowPicture(null);
        } else {
            // Every other function id, such as a clock or date part, shows the pressed picture
            // directly.
            image.setShowPicture(image.getImageCache(preview.getTag()));
        }
    }

    /**
     * The four function ids whose pictures are the 17 weather icons.
     */
    private static boolean isWeatherIcon(String fid) {
        return fid.equals("c_weather_icon") || fid.equals("day_weather_icon") || fid.equals("night_weather_icon")
                || fid.equals("f_weather_icon");
    }

    private static void addNames(ArrayList<String> names, String prefix, String[] parts) {
        for (String part : parts) {
            // For example, prefix wi and part 05 give wi_05.png.
            names.add(prefix + "_" + part + ".png");
        }
    }

    /** Prefix, or the prefix the picture dialogs (or converters) use for the function id. */
    private static String prefix(SkinImage image) {
        // A non-empty Prefix set on the image always takes precedence.
        String p = image.getPrefix();
        if (p != null && p.length() > 0) {
            return p;
        }
        String fid = image.getFunctionId();
        // fid is non-null here, because getFilenames returns early for a null id.
        if (isWeatherIcon(fid)) {
            return "wi";
        } else if (fid.startsWith("clock_") && (fid.endsWith("d") || fid.endsWith("u") || fid.endsWith("hand"))) {
            // digits and hands: clock_0.png, clock_hourhand.png
            return "clock";
        } else if (fid.equals("temperature")) {
            return "centigrade";
        } else if (fid.equals("htemperature")) {
            return "htem";
        } else if (fid.equals("ltemperature")) {
            return "ltem";
        }
        // Other ids fall through to the function id itself, so clock_ampm, clock_h and clock_m use
        // their own names as the prefix.
        return fid;
    }

    /** The name parts of the pictures of a function id, none for an unknown one. */
    private static String[] getNames(String fid) {
        if (isWeatherIcon(fid)) {
            // The weather ids share 17 zero-padded parts, "01" to "17".
            String[] numbers = new String[17];
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = String.format("%02d", i + 1);
            }
            return numbers;
        }
        // A switch on a String needs a non-null id, which the callers ensure.
        switch (fid) {
        case "clock_ampm":
            return Constants.ClockIconType.AM_PM_NAMES;
        case "clock_hourhand":
            // Each hand has a single picture, taken from the pointer names at 1 and 2.
            return new String[] { Constants.ClockIconType.POINT_CLOCK_NAMES[1] };
        case "clock_minutehand":
            return new String[] { Constants.ClockIconType.POINT_CLOCK_NAMES[2] };
        case "clock_h":
        case "clock_h24":
            return Constants.ClockIconType.HOURS_NAMES;
        case "clock_h12":
            // Entries 1 to 12 of the hour names, leaving out entry 0.
            return Arrays.copyOfRange(Constants.ClockIconType.HOURS_NAMES, 1, 13);
        case "clock_m":
            return Constants.ClockIconType.MINUTE_NAMES;
        case "clock_hd":
        case "clock_h24d":
            return Constants.ClockIconType.HOURS_TEN_NAMES;
        case "clock_h12d":
            // Only the first two tens names are kept.
            return Arrays.copyOf(Constants.ClockIconType.HOURS_TEN_NAMES, 2);
        case "clock_hu":
        case "clock_mu":
        case "clock_h24u":
        case "clock_h12u":
            return Constants.ClockIconType.NUM_NAMES;
        case "clock_md":
            return Constants.ClockIconType.MINUTE_TEN_NAMES;
        case "temperature":
        case "htemperature":
        case "ltemperature":
            return Constants.IndexIconType.INDEX_TEMP_NAMES;
        case "humidity":
            return Constants.IndexIconType.INDEX_HUMIDITY_NAMES;
        case "warn":
            return Constants.IndexIconType.WARN_NAMES;
        case "yyyy":
        case "yy":
        case "mm":
        case "m":
        case "dd":
        case "d":
            // All the numeric date fields share the same digit pictures.
            return Constants.DateIconType.NUM_NAMES;
        case "chn_y":
            return Constants.DateIconType.YEAR_NL_NAMES;
        case "chn_m":
            return Constants.DateIconType.MOUTH_NL_NAMES;
        case "chn_d":
            return Constants.DateIconType.DAY_NL_NAMES;
        case "chn_zodiacs":
            return Constants.DateIconType.ZODIACS_NAMES;
        case "week":
            return Constants.DateIconType.WEEK_NAMES;
        default:
            // Any other id has no pictures.
            return new String[0];
        }
    }
}
