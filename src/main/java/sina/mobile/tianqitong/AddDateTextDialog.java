package sina.mobile.tianqitong;

import java.awt.Frame;

import sina.mobile.tianqitong.constants.Constants;

/**
 * Adds a date or time text: Gregorian date, lunar date, week day, publish time, sunrise or
 * sunset, over the Constants.DATE_FONTS_* groups.
 */
public class AddDateTextDialog extends AddWeatherTextDialog {

    private static final String[] DATE_TYPES = { "公历日期", "农历日期", "星期", "发布时间", "日出时间", "日落时间" };

    public AddDateTextDialog(Frame parent, boolean modal) {
        super(parent, modal, "添加日期动态文字", "日期文字类型", DATE_TYPES, new String[][] {
                Constants.DATE_FONTS_NEW, Constants.DATE_FONTS_CN, Constants.DATE_FONTS_WEEK,
                Constants.DATE_FONTS_PUB_TIME, Constants.DATE_FONTS_SUN_RISE,
                Constants.DATE_FONTS_SUN_SET });
    }
}
