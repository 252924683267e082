/*
 * Second step of AddClockImageDialog: shows one thumbnail and one name box per chosen file. OK
 * writes every file as cache path + unit id + prefix + name + ".png" (prefix "clock_hu_" and name
 * "5" give "3_clock_hu_5.png"), the pictures that the clock icon added next by the caller reads.
 * The disc clock (code 0) is added with the default "clock" prefix, so its dial and hands are
 * written as "clock_" + name ("3_clock_bg.png"), and the dial is kept for getBackgroudImage.
 */
package sina.mobile.tianqitong;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.swing.JPanel;

public class SetClockImageDialog extends SetImagesDialog {

    /** Index of the clock type in Constants.CLOCK_ICON_TYPE; 0 is the disc clock. */
    private int mCode = -1;
    /** Dial picture of the disc clock, read when OK writes it. */
    private BufferedImage mBgImage = null;

    public SetClockImageDialog(Frame parent, boolean modal) {
        super(parent, modal, "名称", "每个名称");
    }

    /**
     * Builds the cells for the files; each name box starts on the name the file already ends
     * with ("x_7.png" → "7"), else on the name at the file's position.
     */
    public JPanel setPanel(int code, int count, List<File> files, String[] names) {
        mCode = code;
        return buildPanel(count, files, names);
    }

    /** The disc clock's dial after OK, else null. */
    public BufferedImage getBackgroudImage() {
        return mBgImage;
    }

    /** The prefix with its trailing "_" (e.g. "clock_md_"), or "clock_" for the disc clock. */
    @Override
    protected String filePrefix() {
        return 0 == mCode ? "clock_" : super.filePrefix();
    }

    @Override
    protected void written(String name, BufferedImage image) {
        if (0 == mCode && "bg".equals(name)) {
            mBgImage = image;
        }
    }
}
