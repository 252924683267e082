/*
 * What the Drag*Dialogs that build units from one dropped material package share: a column of
 * checkboxes (with the choose icons) above OK and cancel. OK refuses an empty choice, else hands
 * the values of the ticked boxes, in box order, to addUnits and closes.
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
import java.util.List;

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

abstract class DragChoiceDialog extends JDialog {

    private MaterialPkg mMaterialPkg = null;
    protected Point mPoint = null;
    /** The client property "value" of each box holds what OK hands on. */
    private ArrayList<JCheckBox> checkBoxs = new ArrayList<JCheckBox>();
    private JPanel mBoxPanel;

    DragChoiceDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public void setMaterialPkg(MaterialPkg materialPkg) {
        this.mMaterialPkg = materialPkg;
    }

    public void setPoint(Point point) {
        this.mPoint = point;
    }

    /** Adds a box labelled text below the others; value is handed to addUnits when it is ticked. */
    protected void addCheckBox(String text, Object value, boolean selected) {
        JCheckBox checkBox = new JCheckBox(text);
        checkBox.putClientProperty("value", value);
        checkBox.setBackground(Colors.BACKGROUND);
        checkBox.setForeground(Colors.WHITE);
        checkBox.setIcon(new ImageIcon(getClass().getResource(
                "/sina/mobile/tianqitong/resources/icon_choose.png")));
        checkBox.setSelectedIcon(new ImageIcon(getClass().getResource(
                "/sina/mobile/tianqitong/resources/icon_choose_selected.png")));
        checkBox.setSelected(selected);
        checkBoxs.add(checkBox);
        mBoxPanel.add(checkBox);
    }

    /** Adds the units for the values of the ticked boxes (never empty), in box order. */
    protected abstract void addUnits(List<Object> values);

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

    private void okButtonActionPerformed(ActionEvent evt) {
        ArrayList<Object> values = new ArrayList<Object>();
        for (JCheckBox checkBox : checkBoxs) {
            if (checkBox.isSelected()) {
                values.add(checkBox.getClientProperty("value"));
            }
        }
        if (values.isEmpty()) {
            JOptionPane.showMessageDialog(this, "请至少选择一种属性才能添加", "警告", JOptionPane.WARNING_MESSAGE);
            return;
        }
        addUnits(values);
        this.dispose();
    }

    /**
     * For the parts of a clock or a date: the package's pictures are copied once under a single unit
     * id; each part (a Function id) becomes a dynamic icon drawing them through the package prefix
     * (or the prefix of a Function of the same id). The first icon lands on the drop point and each
     * further one is placed to the right of the one before it.
     */
    protected void addPartsInRow(List<Object> ids) {
        String idStr = SkinAdapter.getGlobalSkinPortUnitID();
        SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
        SkinUnitAdapter skinUnitAdapter = null;
        for (Object part : ids) {
            String id = (String) part;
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
