/*
 * Second step of AddIndexImageDialog: shows one thumbnail and one name box per chosen file. OK
 * writes every file as cache path + unit id + prefix + name + ".png" (prefix "warn_" gives
 * "3_warn_<name>.png"), the pictures that the temperature, humidity or warning icon added next by
 * the caller reads. The prefix ends with its "_", e.g. "htem_".
 */
package sina.mobile.tianqitong;

import java.awt.Frame;
import java.io.File;
import java.util.List;

import javax.swing.JPanel;

public class SetIndexImageDialog extends SetImagesDialog {

    public SetIndexImageDialog(Frame parent, boolean modal) {
        super(parent, modal, "名称", "每个名称");
    }

    /**
     * Builds the cells for the files; each name box starts on the name the file already ends
     * with ("x_7.png" → "7"), else on the name at the file's position.
     */
    public JPanel setPanel(int code, int count, List<File> files, String[] names) {
        return buildPanel(count, files, names);
    }
}
