/*
 * Callers set the dialog up before showing it: setSkinUnit names the unit to change, setListValue
 * fills the formats and selects the first, and setSelectValue then moves the selection to the
 * current format, so it must come after setListValue. The OK button and a double click on the list
 * both run okButtonActionPerformed. That method changes the text only when the adapter holds a
 * SkinTextArea and the lookup yields a known prefix. It always closes the dialog, and cancel
 * closes it without changing anything.
 */
package sina.mobile.tianqitong;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.constants.ConstantHelper;
import sina.mobile.tianqitong.moduleui.CustomScrollBarUI;

/**
 * Switches a dynamic text area to another format of its group. The caller hands in the group's
 * format names and the current one; OK looks the chosen name up through ConstantHelper and sets
 * the text area's text: "id#x" gives "{x}", "text#t" gives t.
 */
public class ChangeDynamicTextFontDialog extends JDialog {

    /**
     * Adapter of the unit to edit; while it is null, OK only closes.
     */
    private SkinUnitAdapter mSkinUnit;
    private JList mFontList;
    private JScrollPane mScrollPane;

    public ChangeDynamicTextFontDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public void setSkinUnit(SkinUnitAdapter skinUnit) {
        mSkinUnit = skinUnit;
    }

    /**
     * Fills the format list; null leaves it empty, so OK then only closes.
     */
    public void setListValue(String[] fonts) {
        // Each call builds a new model, so a second call replaces the formats rather than adding
        // to them.
        mFontList.setModel(new CustomListModel(null == fonts ? Collections.<String> emptyList()
                : Arrays.asList(fonts)));
        // Preselecting the first entry gives OK a value even when setSelectValue is never called.
        if (null != fonts && fonts.length > 0) {
            mFontList.setSelectedIndex(0);
        }
    }

    /**
     * It selects among the current entries and scrolls to the match; a null name is skipped, so
     * the current selection stays.
     */
    public void setSelectValue(String font) {
        if (null != font) {
            mFontList.setSelectedValue(font, true);
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("修改动态文字格式");
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                mScrollPane.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
                mScrollPane.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
            }
        });

        JPanel panel = new JPanel();
        panel.setBackground(Colors.BACKGROUND);
        JPanel listPanel = new JPanel();
        listPanel.setBackground(Colors.BACKGROUND);
        listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                "文字格式", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null,
                Color.white));
        mFontList = new JList();
        mFontList.setBackground(Colors.LIGHT_AREA);
        mFontList.setForeground(Colors.WHITE);
        mFontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mFontList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Only a double click applies the choice; a single click just moves the selection.
                if (evt.getClickCount() == 2) {
                    okButtonActionPerformed();
                }
            }
        });
        // The scroll bars get the custom UI in windowOpened, not here.
        mScrollPane = new JScrollPane(mFontList);
        GroupLayout listLayout = new GroupLayout(listPanel);
        listPanel.setLayout(listLayout);
        // The list area prefers 240 by 213 and may grow.
        listLayout.setHorizontalGroup(listLayout.createParallelGroup().addComponent(mScrollPane,
                GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE));
        listLayout.setVerticalGroup(listLayout.createParallelGroup().addComponent(mScrollPane,
                GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE));

        JButton okButton = new JButton("确定");
        okButton.setBackground(Colors.BACKGROUND);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed();
            }
        });
        JButton cancelButton = new JButton("取消");
        cancelButton.setBackground(Colors.BACKGROUND);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(listPanel)
                        .addGroup(layout.createSequentialGroup().addComponent(okButton).addGap(30)
                                .addComponent(cancelButton)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
                .addComponent(listPanel).addGap(12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(okButton).addComponent(cancelButton))
                .addContainerGap());
        // OK and cancel share the wider of their two widths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { okButton, cancelButton });

        getContentPane().add(panel);
        pack();
    }

    /**
     * Trace: if the chosen name maps to "id#abc", kind is "id" and the text becomes "{abc}";
     * "text#abc" sets "abc" as it is. A null selection, no adapter, a unit that is not a
     * SkinTextArea, a null lookup, or a value without '#' or starting with it leaves the text
     * alone.
     */
    private void okButtonActionPerformed() {
        Object font = mFontList.getSelectedValue();
        AbSkinUnit unit = null == mSkinUnit ? null : mSkinUnit.getSkinUnit();
        if (null != font && unit instanceof SkinTextArea) {
            String id = ConstantHelper.getValue(font.toString());
            int sep = null == id ? -1 : id.indexOf('#');
            if (sep > 0) {
                String kind = id.substring(0, sep);
                String value = id.substring(sep + 1);
                if ("id".equals(kind)) {
                    ((SkinTextArea) unit).setText("{" + value + "}");
                } else if ("text".equals(kind)) {
                    ((SkinTextArea) unit).setText(value);
                }
            }
        }
        // Closes on every path, including when nothing was changed.
        dispose();
    }
}
