/*
 * Lets the user tick the digits of a digital clock (hour tens and units, minute tens and units)
 * to build from one dropped material package and, on OK, adds one dynamic icon per ticked digit,
 * in a row from the drop point (DragChoiceDialog.addPartsInRow).
 */
package sina.mobile.tianqitong;

import java.awt.Frame;
import java.util.List;

public class DragDigitalClockDialog extends DragChoiceDialog {

    /** Function ids of the clock digits, in the order they are placed. */
    private static final String[] PART_IDS = {"clock_hd", "clock_hu", "clock_md", "clock_mu"};
    private static final String[] PART_NAMES = {"小时十位", "小时个位", "分钟十位", "分钟个位"};

    public DragDigitalClockDialog(Frame parent, boolean modal) {
        super(parent, modal);
        for (int i = 0; i < PART_IDS.length; i++) {
            addCheckBox(PART_NAMES[i], PART_IDS[i], true);
        }
        pack();
        this.setLocationRelativeTo(null);
    }

    @Override
    protected void addUnits(List<Object> ids) {
        addPartsInRow(ids);
    }
}
