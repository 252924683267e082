/*
 * Shows a checkbox list of the functions in a material package and, on OK, adds one dynamic skin
 * icon for each ticked function. Callers must call setMaterialPkg before showing the dialog,
 * because that call builds the checkboxes and sizes the window. Callers must also call setPoint
 * before OK, because the first icon is dropped at that point. The OK handler reads the checkboxes
 * back in list order and chains the icons, each one placed relative to the icon added before it.
 */
package sina.mobile.tianqitong;

import java.awt.Frame;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.constants.Constants;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.io.SkinUnitProperty;
import sina.mobile.tianqitong.material.MaterialFunction;
import sina.mobile.tianqitong.material.MaterialPkg;

public class DragLunarDatesDialog extends JDialog {

    public DragLunarDatesDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setLocationRelativeTo(null);
    }

    /**
     * Supplies the function list and the material that OK copies; it stays null until
     * setMaterialPkg is called.
     */
    private MaterialPkg mMaterialPkg = null;
    /**
     * Absolute drop position for the first icon, and the value getPoint(0, dy) falls back to.
     */
    private Point mPoint = null;

    /**
     * @return the mPoint
     */
    public Point getPoint() {
        return mPoint;
    }

    /**
     * @param point
     *            the mPoint to set
     */
    public void setPoint(Point point) {
        this.mPoint = point;
    }

    /**
     * @return the mMaterialPkg
     */
    public MaterialPkg getMaterialPkg() {
        return mMaterialPkg;
    }

    /**
     * @param materialPkg
     *            the mMaterialPkg to set
     */
    public void setMaterialPkg(MaterialPkg materialPkg) {
        this.mMaterialPkg = materialPkg;
        // Builds one checkbox per function in list order; that order is also the order in which OK
        // adds the icons.
        ArrayList<MaterialFunction> functions = mMaterialPkg.getMaterialCfg().materialFunctions;
        for (int i = 0; i < functions.size(); i++) {
            MaterialFunction function = functions.get(i);

            // The label text is looked up in LUNAR_NICK_NAME_MAP by function id.
            String name = Constants.LUNAR_NICK_NAME_MAP.get(function.functionId);
            JCheckBox chechBox = new JCheckBox(name);
            // Name and client-property key are both the function id, so the OK handler can recover
            // the MaterialFunction with getClientProperty(getName()).
            chechBox.setName(function.functionId);
            chechBox.putClientProperty(function.functionId, function);
            // Checkboxes are stacked 25 px apart from y = 10; the third one (i = 2) sits at y =
            // 60.
            chechBox.setBounds(10, 10 + i * 25, 200, 23);
            chechBox.setBackground(Colors.BACKGROUND);
            chechBox.setForeground(Colors.WHITE);

            chechBox.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                    "/sina/mobile/tianqitong/resources/icon_choose.png")));
            chechBox.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource(
                    "/sina/mobile/tianqitong/resources/icon_choose_selected.png")));

            // Every checkbox starts ticked, so pressing OK without changes adds every function.
            chechBox.setSelected(true);
            checkBoxs.add(chechBox);
            jPanel1.add(chechBox);
        }

        // Width is fixed and height grows with the count; for 3 functions the height is 3 * 25 +
        // 96 = 171.
        this.setSize(189, (functions.size() * 25) + 96);
    }

    /**
     * Filled by setMaterialPkg in function order; the OK handler scans it in that same order.
     */
    private ArrayList<JCheckBox> checkBoxs = new ArrayList<JCheckBox>();

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancleButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("请选择控件属性");
        setResizable(false);

        jPanel1.setBackground(Colors.BACKGROUND);

        okButton.setBackground(Colors.BACKGROUND);
        okButton.setText("确定");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancleButton.setBackground(Colors.BACKGROUND);
        cancleButton.setText("取消");
        cancleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancleButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Places OK at the left and Cancel at the right, with a gap of at least 40 px that
        // stretches with the width.
        jPanel1Layout
                .setHorizontalGroup(jPanel1Layout
                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel1Layout.createSequentialGroup().addContainerGap()
                                        .addComponent(okButton)
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED,
                                                40, Short.MAX_VALUE)
                                        .addComponent(cancleButton).addContainerGap()));
        // A stretchable gap of at least 127 px pushes the button row to the bottom, which leaves
        // space above it for the absolutely positioned checkboxes.
        jPanel1Layout.setVerticalGroup(jPanel1Layout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(
                        javax.swing.GroupLayout.Alignment.TRAILING,
                        jPanel1Layout
                                .createSequentialGroup()
                                .addContainerGap(127, Short.MAX_VALUE)
                                .addGroup(
                                        jPanel1Layout
                                                .createParallelGroup(
                                                        javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(okButton).addComponent(cancleButton))
                                .addContainerGap()));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addComponent(jPanel1,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addComponent(jPanel1,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE));

        pack();
    }// </editor-fold>

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Collects the ticked checkboxes in display order; choose records whether any were ticked
        // at all.
        boolean choose = false;
        ArrayList<JCheckBox> chooseCheckBoxs = new ArrayList<JCheckBox>();
        for (JCheckBox checkBox : this.checkBoxs) {
            if (checkBox.isSelected()) {
                choose = true;
                chooseCheckBoxs.add(checkBox);
            }
        }

        // With nothing ticked, the dialog warns and stays open, and nothing is added.
        if (!choose) {
            JOptionPane.showMessageDialog(this, "请至少选择一种属性才能添加", "警告",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        // One unit id and one material copy serve the whole batch; the icons differ only by the
        // function prefix appended to that id.
        String idStr = SkinAdapter.getGlobalSkinPortUnitID();
        SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
        SkinUnitAdapter skinUnitAdapter = null;

        String referLayoutId = "";
        int dx = 0;

        // The first ticked function is added at the absolute drop point with no reference layout.
        skinUnitAdapter = SkinUnitOperator.addDynamicIcon(((MaterialFunction) chooseCheckBoxs.get(0)
                .getClientProperty(chooseCheckBoxs.get(0).getName())).functionId,
                idStr+ ((MaterialFunction) chooseCheckBoxs.get(0).getClientProperty(
                chooseCheckBoxs.get(0).getName())).prefix, null, mPoint, null);

        // each further icon is placed to the right of the previous one
        for (int i = 0; i < chooseCheckBoxs.size(); i++) {

            // Index 0 was already added above the loop; each later icon gets the previous
            // adapter's width as dx and its layout id as the reference.
            if (i != 0) {
                dx = SkinUnitProperty.getWidth(skinUnitAdapter);
                referLayoutId = SkinUnitProperty.getLayoutId(skinUnitAdapter);
                skinUnitAdapter = SkinUnitOperator.addDynamicIcon(
                        ((MaterialFunction) chooseCheckBoxs.get(i).getClientProperty(chooseCheckBoxs.get(i).getName())).functionId,
                        idStr+((MaterialFunction) chooseCheckBoxs.get(i)
                        .getClientProperty(chooseCheckBoxs.get(i).getName())).prefix, null,
                        this.getPoint(dx, 0), referLayoutId);
            }
        }

        this.dispose();
    }

    /**
     * A dx of 0 returns the absolute drop point; any other value returns the raw offset, so a
     * previous width of 48 yields (48, 0).
     */
    private Point getPoint(int dx, int dy) {
        if (dx == 0) {
            return this.mPoint;
        }

        Point point = new Point(dx, dy);
        return point;
    }

    /**
     * Closes the dialog without adding anything.
     */
    private void cancleButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    private javax.swing.JButton cancleButton;

    private javax.swing.JPanel jPanel1;

    private javax.swing.JButton okButton;

}
