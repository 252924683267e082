/*
 * Offers two radio buttons for the Chinese or English city placeholder. setChangeFlag sets the
 * mode and target and preselects the choice from the target's text. okButtonActionPerformed either
 * adds a new dynamic text with the chosen id, or rewrites the placeholder in the target text area
 * and refreshes its list name through the global SkinAdapter, then disposes.
 */
package sina.mobile.tianqitong;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.io.SkinUnitOperator;

/**
 * Chooses between the Chinese ({city_name}) and the English ({city_name1}) city name. After
 * setChangeFlag(true, adapter), OK rewrites the placeholder of that text area in place; otherwise
 * OK adds a new dynamic text.
 */
public class SetCityNameDialog extends JDialog {

    /**
     * False means OK adds a new text; true means OK edits the target's text.
     */
    private boolean isChange = false;
    /**
     * Its unit is edited only when it is a SkinTextArea.
     */
    private SkinUnitAdapter mUnitAdapter;
    private JRadioButton mCityNameZh;
    private JRadioButton mCityNameEn;

    public SetCityNameDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(null);
    }

    /**
     * Sets the edit target and preselects the choice its text holds.
     */
    public void setChangeFlag(boolean change, SkinUnitAdapter unitAdapter) {
        isChange = change;
        mUnitAdapter = unitAdapter;
        // The text is null without an adapter or a text-area unit, and the Chinese choice is then
        // selected.
        String text = getTextArea() == null ? null : getTextArea().getText();
        // "{city_name}" does not contain "{city_name1}", so only the English placeholder selects
        // English.
        if (null != text && text.contains("{city_name1}")) {
            mCityNameEn.setSelected(true);
        } else {
            mCityNameZh.setSelected(true);
        }
    }

    /**
     * Returns null for a null adapter or a unit that is not a SkinTextArea.
     */
    private SkinTextArea getTextArea() {
        AbSkinUnit unit = null == mUnitAdapter ? null : mUnitAdapter.getSkinUnit();
        return unit instanceof SkinTextArea ? (SkinTextArea) unit : null;
    }

    private JRadioButton createRadioButton(String text, ButtonGroup group) {
        JRadioButton button = new JRadioButton(text);
        button.setBackground(Colors.BACKGROUND);
        button.setForeground(Colors.WHITE);
        button.setIcon(new ImageIcon(getClass().getResource(
                "/sina/mobile/tianqitong/resources/radio-button.png")));
        button.setSelectedIcon(new ImageIcon(getClass().getResource(
                "/sina/mobile/tianqitong/resources/radio-button_select.png")));
        // The button group keeps the two choices mutually exclusive.
        group.add(button);
        return button;
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("设置城市名称");
        setResizable(false);

        JPanel panel = new JPanel();
        panel.setBackground(Colors.BACKGROUND);
        ButtonGroup group = new ButtonGroup();
        mCityNameZh = createRadioButton("城市名称(中文)", group);
        mCityNameEn = createRadioButton("城市名称(英文)", group);
        // Chinese is the default until setChangeFlag picks otherwise.
        mCityNameZh.setSelected(true);

        JButton okButton = new JButton("确定");
        okButton.setBackground(Colors.BACKGROUND);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed();
            }
        });
        JButton cancleButton = new JButton("取消");
        cancleButton.setBackground(Colors.BACKGROUND);
        cancleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        // OK and Cancel are kept at least 55 px apart, and the gap can grow with the dialog width.
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mCityNameZh).addComponent(mCityNameEn)
                        .addGroup(layout.createSequentialGroup().addComponent(okButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 55,
                                        Short.MAX_VALUE)
                                .addComponent(cancleButton)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addGap(10)
                .addComponent(mCityNameZh)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(mCityNameEn).addGap(14)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(okButton).addComponent(cancleButton))
                .addContainerGap());

        getContentPane().add(panel);
        pack();
    }

    private void okButtonActionPerformed() {
        // The id carries no braces: addDynamicText takes it bare, and the replacement wraps it as
        // "{city_name1}".
        String id = mCityNameEn.isSelected() ? "city_name1" : "city_name";
        if (!isChange) {
            // In add mode the adapter is not used.
            SkinUnitOperator.addDynamicText(id);
        } else if (null != getTextArea() && null != getTextArea().getText()) {
            // Only the placeholder changes; any text around it stays.
            SkinTextArea textArea = getTextArea();
            // The pattern matches both placeholders everywhere, so "Now {city_name} sunny" with
            // English chosen becomes "Now {city_name1} sunny".
            textArea.setText(textArea.getText().replaceAll("\\{city_name1?\\}", "{" + id + "}"));
            // The list name follows the text, so it is rebuilt from the new placeholder.
            mUnitAdapter.setName(null);
            AppData.getInstance().getSkinAdapter().setSkinUnitAdapterName(mUnitAdapter);
        }
        // The dialog closes in every case; in change mode without a text area, nothing is changed.
        dispose();
    }
}
