/*
 * Second step of AddWeatherImageDialog: shows one thumbnail and one weather box per chosen file.
 * OK writes every file as cache path + unit id + prefix + "_" + the two-digit weather number
 * (1..17, the order of the names) + ".png" (prefix "day_weather" and the 3rd weather give
 * "3_day_weather_03.png"), the pictures that the weather icon added next by the caller reads.
 * The prefix has no trailing "_", e.g. "live_weather".
 */
package sina.mobile.tianqitong;

import java.awt.Frame;
import java.io.File;
import java.util.List;

import javax.swing.JPanel;

public class SetWeatherImageDialog extends SetImagesDialog {

    public SetWeatherImageDialog(Frame parent, boolean modal) {
        super(parent, modal, "天气", "每种天气");
    }

    /**
     * Builds the cells for the files; each weather box starts on the number the file already ends
     * with ("x_07.png" → 7th weather), else on the weather at the file's position.
     */
    public JPanel setPanel(int num, List<File> files, String[] names) {
        return buildPanel(num, files, names);
    }

    /** A file names the weather whose number it ends with. */
    @Override
    protected boolean matches(String base, int j) {
        return base.endsWith(fileName(j));
    }

    /** "_01" for the first weather name. */
    @Override
    protected String fileName(int j) {
        return String.format("_%02d", j + 1);
    }
}
