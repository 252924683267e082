/*
 * Second step of AddDateImageDialog: shows one thumbnail and one name box per chosen file. OK
 * writes every file as cache path + unit id + prefix + name + ".png" (prefix "yyyy_" and name "5"
 * give "3_yyyy_5.png"), the pictures that the date icon added next by the caller reads.
 * The prefix ends with its "_", e.g. "chn_m_".
 */
package sina.mobile.tianqitong;

import java.awt.Frame;
import java.io.File;
import java.util.List;

import javax.swing.JPanel;

public class SetDateImageDialog extends SetImagesDialog {

    public SetDateImageDialog(Frame parent, boolean modal) {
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
