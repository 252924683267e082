/*
 * Lets the user tick the parts of a Gregorian date (yyyy, yy, mm, m, dd, d) to build from one
 * dropped material package and, on OK, adds one dynamic icon per ticked part. The package's
 * pictures are copied once under a single unit id; each part draws them through the package prefix
 * (or the prefix of a Function of the same id, when the package has one). The first icon lands on
 * the drop point and each further one is placed to the right of the one before it.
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
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.io.SkinUnitProperty;
import sina.mobile.tianqitong.material.MaterialFunction;
import sina.mobile.tianqitong.material.MaterialPkg;

public class DragGregorianDatesDialog extends JDialog {

    /** Function ids of the date parts, in the order they are placed. */
    private static final String[] PART_IDS = {"yyyy", "yy", "mm", "m", "dd", "d"};
    private static final String[] PART_NAMES = {"公历年 yyyy", "公历年 yy", "公历月 mm", "公历月 m", "公历日 dd",
            "公历日 d"};

    private MaterialPkg mMaterialPkg = null;
    private Point mPoint = null;
    private ArrayList<JCheckBox> checkBoxs = new ArrayList<JCheckBox>();

    public DragGregorianDatesDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setLocationRelativeTo(null);
    }

    public void setMaterialPkg(MaterialPkg materialPkg) {
        this.mMaterialPkg = materialPkg;
    }

    public void setPoint(Point point) {
        this.mPoint = point;
    }

    private void initComponents() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("请选择控件属性");
        setResizable(false);

        JPanel boxes = new JPanel(new GridLayout(0, 1, 0, 4));
        boxes.setBackground(Colors.BACKGROUND);
        boxes.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        for (int i = 0; i < PART_IDS.length; i++) {
            JCheckBox checkBox = new JCheckBox(PART_NAMES[i]);
            checkBox.setName(PART_IDS[i]);
            checkBox.setBackground(Colors.BACKGROUND);
            checkBox.setForeground(Colors.WHITE);
            checkBox.setIcon(new ImageIcon(getClass().getResource(
                    "/sina/mobile/tianqitong/resources/icon_choose.png")));
            checkBox.setSelectedIcon(new ImageIcon(getClass().getResource(
                    "/sina/mobile/tianqitong/resources/icon_choose_selected.png")));
            // A full date yyyy mm dd starts ticked.
            checkBox.setSelected(i == 0 || i == 2 || i == 4);
            checkBoxs.add(checkBox);
            boxes.add(checkBox);
        }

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
        getContentPane().add(boxes, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        ArrayList<String> ids = new ArrayList<String>();
        for (JCheckBox checkBox : checkBoxs) {
            if (checkBox.isSelected()) {
                ids.add(checkBox.getName());
            }
        }
        if (ids.isEmpty()) {
            JOptionPane.showMessageDialog(this, "请至少选择一种属性才能添加", "警告", JOptionPane.WARNING_MESSAGE);
            return;
        }

        String idStr = SkinAdapter.getGlobalSkinPortUnitID();
        SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
        SkinUnitAdapter skinUnitAdapter = null;
        for (String id : ids) {
            String prefix = idStr + prefixOf(id);
            if (null == skinUnitAdapter) {
                skinUnitAdapter = SkinUnitOperator.addDynamicIcon(id, prefix, null, mPoint, null);
            } else {
                // to the right of the previous icon, relative to its layout
                skinUnitAdapter = SkinUnitOperator.addDynamicIcon(id, prefix, null,
                        new Point(SkinUnitProperty.getWidth(skinUnitAdapter), 0),
                        SkinUnitProperty.getLayoutId(skinUnitAdapter));
            }
        }
        this.dispose();
    }

    /** The prefix of the package's Function with this id, else the package prefix. */
    private String prefixOf(String id) {
        for (MaterialFunction function : mMaterialPkg.getMaterialCfg().materialFunctions) {
            if (id.equals(function.functionId) && null != function.prefix) {
                return function.prefix;
            }
        }
        return mMaterialPkg.getMaterialCfg().prefix;
    }
}
