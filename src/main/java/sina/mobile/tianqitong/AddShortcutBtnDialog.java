/*
 * Shows Constants.BUTTON_FUNCTIONS in a single-selection list, with the first entry selected at
 * start. OK or a double click goes through okButtonActionPerformed, which copies the selected
 * label into mText and disposes the dialog. Cancel or closing the window disposes it with mText
 * unchanged. Callers construct it, may call setSelectValue, show it, then read getText once it has
 * closed. The custom scroll bar look is put on when the window opens.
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

import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.constants.Constants;
import sina.mobile.tianqitong.moduleui.CustomScrollBarUI;

/**
 * Lets the user pick the function of a transparent button hot area from
 * Constants.BUTTON_FUNCTIONS. getText gives the chosen label after OK, "" after a cancel.
 */
public class AddShortcutBtnDialog extends JDialog {

    /**
     * Starts empty and is only set on OK, so a dialog closed any other way reports "".
     */
    private String mText = "";
    private JList mFunctionList;
    private JScrollPane mScrollPane;

    public AddShortcutBtnDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Starting with a selection lets OK work without the user touching the list.
        mFunctionList.setSelectedIndex(0);
    }

    /**
     * Preselects the given function label; null or an unknown label keeps the first entry.
     */
    public void setSelectValue(String value) {
        // The membership check keeps the constructor's first-entry selection for null or unknown
        // labels; a match is also scrolled into view.
        if (null != value && Arrays.asList(Constants.BUTTON_FUNCTIONS).contains(value)) {
            mFunctionList.setSelectedValue(value, true);
        }
    }

    public String getText() {
        return mText;
    }

    private void initComponents() {
        // Closing from the title bar disposes the dialog and leaves mText as it was, the same as
        // Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("添加透明按钮热区");
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                // Both scroll bars get their UI once the window is open, after pack has built
                // them.
                mScrollPane.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
                mScrollPane.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
            }
        });

        JPanel panel = new JPanel();
        panel.setBackground(Colors.BACKGROUND);
        JPanel listPanel = new JPanel();
        listPanel.setBackground(Colors.BACKGROUND);
        listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                "按钮功能", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null,
                Color.white));
        mFunctionList = new JList(Constants.BUTTON_FUNCTIONS);
        mFunctionList.setBackground(Colors.LIGHT_AREA);
        mFunctionList.setForeground(Colors.WHITE);
        // Single selection means getSelectedValue holds the one chosen function.
        mFunctionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A double click chooses the entry at once.
        mFunctionList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // A single click only selects; the second click of a double click confirms through
                // the same path as OK.
                if (evt.getClickCount() == 2) {
                    okButtonActionPerformed();
                }
            }
        });
        mScrollPane = new JScrollPane(mFunctionList);
        GroupLayout listLayout = new GroupLayout(listPanel);
        listPanel.setLayout(listLayout);
        // The list area asks for 220 px wide by 200 px high and may grow without limit.
        listLayout.setHorizontalGroup(listLayout.createParallelGroup().addComponent(mScrollPane,
                GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE));
        listLayout.setVerticalGroup(listLayout.createParallelGroup().addComponent(mScrollPane,
                GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));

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
                // Leaves mText untouched, so the caller sees "" or its earlier value.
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
        // Both buttons get the width of the wider one.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { okButton, cancelButton });

        getContentPane().add(panel);
        // Sizes the dialog to its preferred layout, and setResizable(false) keeps that size.
        pack();
    }

    private void okButtonActionPerformed() {
        Object value = mFunctionList.getSelectedValue();
        // With no selection the dialog stays open and mText keeps its value.
        if (null == value) {
            return;
        }
        // The list entries are the label strings, so toString gives the label itself.
        mText = value.toString();
        dispose();
    }
}
