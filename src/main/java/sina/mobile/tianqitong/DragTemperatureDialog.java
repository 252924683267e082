/*
 * Lets the user tick any of three temperature readings (current, high and low) and, on OK, adds
 * one dynamic icon for each ticked reading from a single material package. The checkboxes are
 * fixed, built once in initComponents, and start unticked. Callers must call setMaterialPkg and
 * setPoint before OK can succeed, because the handler reads the package config and dereferences
 * the drop point. Icons are added in the fixed order current, high, low, and each one is shifted
 * diagonally by the number of icons already added.
 */
package sina.mobile.tianqitong;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.material.MaterialPkg;

public class DragTemperatureDialog extends JDialog {

    public DragTemperatureDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setLocationRelativeTo(null);
    }

    /**
     * Holds the material that is copied once for each added icon; its config prefix is appended to
     * every icon id.
     */
    private MaterialPkg mMaterialPkg = null;
    /**
     * Base drop point; it must be non-null before OK, because getPoint reads its x and y directly.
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
     * @param mMaterialPkg
     *            the mMaterialPkg to set
     */
    public void setMaterialPkg(MaterialPkg mMaterialPkg) {
        // Only stores the package; unlike a dynamic list, nothing is rebuilt here because the
        // checkboxes are fixed.
        this.mMaterialPkg = mMaterialPkg;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        // Three fixed checkboxes, one per reading; they start unticked, so the user must tick at
        // least one.
        tempCheckBox = new javax.swing.JCheckBox();
        htempCheckBox = new javax.swing.JCheckBox();
        ltempCheckBox = new javax.swing.JCheckBox();
        okButton = new javax.swing.JButton();
        cancleButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("请选择控件属性");
        setResizable(false);

        jPanel1.setBackground(Colors.BACKGROUND);

        // White text on the shared background colour; the same styling is repeated for the other
        // two boxes.
        tempCheckBox.setBackground(Colors.BACKGROUND);
        tempCheckBox.setForeground(new java.awt.Color(255, 255, 255));
        tempCheckBox.setText("实况温度");
        // The custom tick images replace the default look; getResource resolves them from the
        // classpath.
        tempCheckBox.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                "/sina/mobile/tianqitong/resources/icon_choose.png")));
        tempCheckBox.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource(
                "/sina/mobile/tianqitong/resources/icon_choose_selected.png")));

        htempCheckBox.setBackground(Colors.BACKGROUND);
        htempCheckBox.setForeground(new java.awt.Color(255, 255, 255));
        htempCheckBox.setText("最高温");
        htempCheckBox.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                "/sina/mobile/tianqitong/resources/icon_choose.png")));
        htempCheckBox.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource(
                "/sina/mobile/tianqitong/resources/icon_choose_selected.png")));

        ltempCheckBox.setBackground(Colors.BACKGROUND);
        ltempCheckBox.setForeground(new java.awt.Color(255, 255, 255));
        ltempCheckBox.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                "/sina/mobile/tianqitong/resources/icon_choose.png")));
        ltempCheckBox.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource(
                "/sina/mobile/tianqitong/resources/icon_choose_selected.png")));
        ltempCheckBox.setText("最低温");

        okButton.setBackground(Colors.BACKGROUND);
        okButton.setText("确定");
        // Both buttons delegate to private handlers, which keeps the generated layout code
        // separate from the logic.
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
        // Horizontal layout: one column holding the button row, where a gap of at least 66 px
        // separates OK and Cancel, and the left-aligned checkboxes padded by a stretchable
        // trailing gap.
        jPanel1Layout
                .setHorizontalGroup(jPanel1Layout
                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel1Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(
                                                                jPanel1Layout
                                                                        .createSequentialGroup()
                                                                        .addComponent(okButton)
                                                                        .addPreferredGap(
                                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED,
                                                                                66,
                                                                                Short.MAX_VALUE)
                                                                        .addComponent(cancleButton))
                                                        .addGroup(
                                                                jPanel1Layout
                                                                        .createSequentialGroup()
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                tempCheckBox)
                                                                                        .addComponent(
                                                                                                htempCheckBox)
                                                                                        .addComponent(
                                                                                                ltempCheckBox))
                                                                        .addGap(0, 0,
                                                                                Short.MAX_VALUE)))
                                        .addContainerGap()));
        // Vertical layout: the checkboxes are stacked with unrelated-size gaps, followed by a
        // fixed 18 px gap before the baseline-aligned button row.
        jPanel1Layout
                .setVerticalGroup(jPanel1Layout
                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel1Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(tempCheckBox)
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(htempCheckBox)
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(ltempCheckBox)
                                        .addGap(18, 18, 18)
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(okButton)
                                                        .addComponent(cancleButton))
                                        .addContainerGap()));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addComponent(jPanel1,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE));
        // The panel is held at its preferred height, so pack sizes the dialog to fit the checkbox
        // stack and buttons exactly.
        layout.setVerticalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addComponent(jPanel1,
                javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.PREFERRED_SIZE));

        // Sizing must happen here, before the constructor calls setLocationRelativeTo, so that
        // centring uses the packed size.
        pack();
    }// </editor-fold>

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // With nothing ticked, the dialog warns and stays open, and no material is copied.
        if (!tempCheckBox.isSelected() && !htempCheckBox.isSelected() && !ltempCheckBox.isSelected()) {
            JOptionPane.showMessageDialog(this, "请至少选择一种属性才能添加", "警告",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Counts the icons added so far; each one is offset by the current count, so unticked
        // boxes leave no gaps. If only high and low are ticked, they get offsets 0 and 1.
        int mulite = 0;
        String idStr = "";
        // Every ticked reading fetches a fresh unit id and its own material copy, so the icon id
        // is that unit id plus the config prefix.
        if (tempCheckBox.isSelected()) {
            idStr = SkinAdapter.getGlobalSkinPortUnitID();
            SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
            // The icon type is given by a fixed string per checkbox: temperature, htemperature or
            // ltemperature.
            SkinUnitOperator.addDynamicIcon("temperature", idStr
                    + mMaterialPkg.getMaterialCfg().prefix, null, this.getPoint(mulite));
            mulite++;
        }

        if (htempCheckBox.isSelected()) {
            idStr = SkinAdapter.getGlobalSkinPortUnitID();
            SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
            SkinUnitOperator.addDynamicIcon("htemperature", idStr
                    + mMaterialPkg.getMaterialCfg().prefix, null, this.getPoint(mulite));
            mulite++;
        }

        if (ltempCheckBox.isSelected()) {
            idStr = SkinAdapter.getGlobalSkinPortUnitID();
            SkinUnitOperator.copyMaterial(mMaterialPkg, idStr);
            SkinUnitOperator.addDynamicIcon("ltemperature", idStr
                    + mMaterialPkg.getMaterialCfg().prefix, null, this.getPoint(mulite));
            mulite++;
        }

        // Closes only after every ticked icon has been added.
        this.dispose();

    }

    // offsets each added icon diagonally so they do not overlap
    private Point getPoint(int mulite) {
        // With a base of (100, 50) and mulite = 2, the result is (140, 90); mulite = 0 returns a
        // new point equal to the base.
        int dx = 20;
        int dy = 20;

        Point point = new Point(this.mPoint.x + mulite * dx, this.mPoint.y +mulite * dy);
        return point;
    }

    /**
     * Closes the dialog without adding anything.
     */
    private void cancleButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    private javax.swing.JButton cancleButton;

    private javax.swing.JCheckBox htempCheckBox;

    private javax.swing.JPanel jPanel1;

    private javax.swing.JCheckBox ltempCheckBox;

    private javax.swing.JButton okButton;

    private javax.swing.JCheckBox tempCheckBox;

}
