/*
 * Shown by DealButtonPkgAction when a dropped button-icon package has several layers (Functions):
 * one checkbox per layer, all ticked at first. OK adds, for each ticked layer in package order, its
 * pictures as static icons at the drop point, the same way the action adds a single-layer package.
 */
package sina.mobile.tianqitong;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.constants.Constants;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.material.MaterialFunction;
import sina.mobile.tianqitong.material.MaterialPkg;

public class DragButtonIconDialog extends JDialog {

    /** Button function ids in the order of Constants.BUTTON_FUNCTIONS, for the checkbox labels. */
    private static final String[] BUTTON_IDS = {"play_tts", "change_city", "update", "app", "IntoTqtClock",
            "IntoCalendar", "IntoSpecialRecommend", "share_weibo", "run_weibo"};

    private MaterialPkg mMaterialPkg = null;
    private Point mPoint = null;
    /** One per Function of the package; the client property "function" holds it. */
    private ArrayList<JCheckBox> checkBoxs = new ArrayList<JCheckBox>();
    private JPanel mBoxPanel;

    public DragButtonIconDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /** Builds one ticked checkbox per layer and sizes the dialog to them. */
    public void setMaterialPkg(MaterialPkg materialPkg) {
        this.mMaterialPkg = materialPkg;
        ArrayList<MaterialFunction> functions = materialPkg.getMaterialCfg().materialFunctions;
        for (int i = 0; i < functions.size(); i++) {
            MaterialFunction function = functions.get(i);
            String name = function.functionId;
            for (int j = 0; j < BUTTON_IDS.length; j++) {
                if (BUTTON_IDS[j].equals(function.functionId)) {
                    name = Constants.BUTTON_FUNCTIONS[j];
                }
            }
            JCheckBox checkBox = new JCheckBox("第" + (i + 1) + "层：" + name);
            checkBox.putClientProperty("function", function);
            checkBox.setBackground(Colors.BACKGROUND);
            checkBox.setForeground(Colors.WHITE);
            checkBox.setIcon(new ImageIcon(getClass().getResource(
                    "/sina/mobile/tianqitong/resources/icon_choose.png")));
            checkBox.setSelectedIcon(new ImageIcon(getClass().getResource(
                    "/sina/mobile/tianqitong/resources/icon_choose_selected.png")));
            checkBox.setSelected(true);
            checkBoxs.add(checkBox);
            mBoxPanel.add(checkBox);
        }
        pack();
        this.setLocationRelativeTo(null);
    }

    public void setPoint(Point point) {
        this.mPoint = point;
    }

    private void initComponents() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("请选择控件属性");
        setResizable(false);

        mBoxPanel = new JPanel(new GridLayout(0, 1, 0, 4));
        mBoxPanel.setBackground(Colors.BACKGROUND);
        mBoxPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        JButton okButton = new JButton("确定");
        okButton.setBackground(Colors.BACKGROUND);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        JButton cancleButton = new JButton("取消");
        cancleButton.setBackground(Colors.BACKGROUND);
        cancleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 30, 10));
        buttons.setBackground(Colors.BACKGROUND);
        buttons.add(okButton);
        buttons.add(cancleButton);

        getContentPane().setBackground(Colors.BACKGROUND);
        getContentPane().add(mBoxPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Each ticked layer gets its own unit id, so layers that reuse a file name do not overwrite one
     * another; its pictures are copied under that id and stacked at the drop point in file order.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        ArrayList<MaterialFunction> chosen = new ArrayList<MaterialFunction>();
        for (JCheckBox checkBox : checkBoxs) {
            if (checkBox.isSelected()) {
                chosen.add((MaterialFunction) checkBox.getClientProperty("function"));
            }
        }
        if (chosen.isEmpty()) {
            JOptionPane.showMessageDialog(this, "请至少选择一种属性才能添加", "警告", JOptionPane.WARNING_MESSAGE);
            return;
        }
        for (MaterialFunction function : chosen) {
            String idStr = SkinAdapter.getGlobalSkinPortUnitID();
            SkinUnitOperator.copyMaterial(function, idStr);
            for (String name : function.fileNames) {
                if (null != function.imageCacheMap.get(name)) {
                    SkinUnitOperator.addStaticIcon(idStr + name, mPoint, false);
                }
            }
        }
        this.dispose();
    }
}
