/*
 * Shown by DealButtonPkgAction when a dropped button-icon package has several layers (Functions):
 * one checkbox per layer, all ticked at first. OK adds, for each ticked layer in package order, its
 * pictures as static icons at the drop point, the same way the action adds a single-layer package.
 */
package sina.mobile.tianqitong;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.constants.Constants;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.material.MaterialFunction;
import sina.mobile.tianqitong.material.MaterialPkg;

public class DragButtonIconDialog extends DragChoiceDialog {

    /** Button function ids in the order of Constants.BUTTON_FUNCTIONS, for the checkbox labels. */
    private static final String[] BUTTON_IDS = {"play_tts", "change_city", "update", "app", "IntoTqtClock",
            "IntoCalendar", "IntoSpecialRecommend", "share_weibo", "run_weibo"};

    public DragButtonIconDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }

    /** Builds one ticked checkbox per layer and sizes the dialog to them. */
    @Override
    public void setMaterialPkg(MaterialPkg materialPkg) {
        super.setMaterialPkg(materialPkg);
        ArrayList<MaterialFunction> functions = materialPkg.getMaterialCfg().materialFunctions;
        for (int i = 0; i < functions.size(); i++) {
            MaterialFunction function = functions.get(i);
            String name = function.functionId;
            for (int j = 0; j < BUTTON_IDS.length; j++) {
                if (BUTTON_IDS[j].equals(function.functionId)) {
                    name = Constants.BUTTON_FUNCTIONS[j];
                }
            }
            addCheckBox("第" + (i + 1) + "层：" + name, function, true);
        }
        pack();
        this.setLocationRelativeTo(null);
    }

    /**
     * Each ticked layer gets its own unit id, so layers that reuse a file name do not overwrite one
     * another; its pictures are copied under that id and stacked at the drop point in file order.
     */
    @Override
    protected void addUnits(List<Object> functions) {
        for (Object layer : functions) {
            MaterialFunction function = (MaterialFunction) layer;
            String idStr = SkinAdapter.getGlobalSkinPortUnitID();
            SkinUnitOperator.copyMaterial(function, idStr);
            for (String name : function.fileNames) {
                if (null != function.imageCacheMap.get(name)) {
                    SkinUnitOperator.addStaticIcon(idStr + name, mPoint, false);
                }
            }
        }
    }
}
