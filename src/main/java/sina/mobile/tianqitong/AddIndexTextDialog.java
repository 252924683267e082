package sina.mobile.tianqitong;

import java.awt.Frame;

import sina.mobile.tianqitong.constants.Constants;

/**
 * Adds a life-index text (ultraviolet, car wash, cold, comfort, clothing, umbrella, drying, sport,
 * car restriction); index type p uses the format group Constants.WEATHER_INDEX_FONTS[p / 3][p % 3].
 */
public class AddIndexTextDialog extends AddWeatherTextDialog {

    private static final String[] INDEX_TYPES = { "紫外线", "洗车", "感冒", "舒适度", "穿衣", "雨伞", "晾晒",
            "运动", "尾号限行" };

    public AddIndexTextDialog(Frame parent, boolean modal) {
        super(parent, modal, "添加指数动态文字", "指数文字类型", INDEX_TYPES, indexFonts());
    }

    private static String[][] indexFonts() {
        String[][] fonts = new String[INDEX_TYPES.length][];
        for (int p = 0; p < fonts.length; p++) {
            fonts[p] = Constants.WEATHER_INDEX_FONTS[p / 3][p % 3];
        }
        return fonts;
    }
}
