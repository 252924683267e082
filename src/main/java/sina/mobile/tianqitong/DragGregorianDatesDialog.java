/*
 * Lets the user tick the parts of a Gregorian date (yyyy, yy, mm, m, dd, d) to build from one
 * dropped material package and, on OK, adds one dynamic icon per ticked part, in a row from the
 * drop point (DragChoiceDialog.addPartsInRow).
 */
package sina.mobile.tianqitong;

import java.awt.Frame;
import java.util.List;

public class DragGregorianDatesDialog extends DragChoiceDialog {

    /** Function ids of the date parts, in the order they are placed. */
    private static final String[] PART_IDS = {"yyyy", "yy", "mm", "m", "dd", "d"};
    private static final String[] PART_NAMES = {"公历年 yyyy", "公历年 yy", "公历月 mm", "公历月 m", "公历日 dd",
            "公历日 d"};

    public DragGregorianDatesDialog(Frame parent, boolean modal) {
        super(parent, modal);
        for (int i = 0; i < PART_IDS.length; i++) {
            // A full date yyyy mm dd starts ticked.
            addCheckBox(PART_NAMES[i], PART_IDS[i], i == 0 || i == 2 || i == 4);
        }
        pack();
        this.setLocationRelativeTo(null);
    }

    @Override
    protected void addUnits(List<Object> ids) {
        addPartsInRow(ids);
    }
}
