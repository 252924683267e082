/*
 * Builds one empty name field with OK and Cancel buttons. OK, or Enter in the field, refuses a
 * blank entry and otherwise stores the trimmed text and disposes; Cancel or closing the window
 * leaves the result null.
 */
package sina.mobile.tianqitong;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import sina.mobile.tianqitong.constants.Colors;

/**
 * Asks for a new name for the selected skin element. getNewName is null unless OK closed the
 * dialog with a non-blank name.
 */
public class RenameDialog extends JDialog {

    /**
     * Set only by okButtonActionPerformed.
     */
    private String mNewName = null;
    private JTextField mNameField;

    public RenameDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(null);
    }

    public String getNewName() {
        return mNewName;
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("重命名");
        setResizable(false);

        JPanel panel = new JPanel();
        panel.setBackground(Colors.BACKGROUND);
        JLabel label = new JLabel("新名称：");
        label.setForeground(Colors.WHITE);
        // The field starts empty; the element's current name is not filled in.
        mNameField = new JTextField(20);
        mNameField.setBackground(Colors.LIGHT_AREA);
        mNameField.setForeground(Colors.WHITE);
        mNameField.setCaretColor(Colors.WHITE);
        JButton okButton = new JButton("确定");
        okButton.setBackground(Colors.BACKGROUND);
        JButton cancelButton = new JButton("取消");
        cancelButton.setBackground(Colors.BACKGROUND);

        // One listener serves both the button and the field, so both paths run the same check.
        ActionListener ok = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed();
            }
        };
        okButton.addActionListener(ok);
        // Enter in the field acts as OK.
        mNameField.addActionListener(ok);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        // Trailing alignment puts the buttons at the right edge, below the field.
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup().addComponent(label)
                                .addComponent(mNameField))
                        .addGroup(layout.createSequentialGroup().addComponent(okButton).addGap(18)
                                .addComponent(cancelButton)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(label).addComponent(mNameField))
                .addGap(18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(okButton).addComponent(cancelButton))
                .addContainerGap());
        // OK and Cancel get the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { okButton, cancelButton });

        getContentPane().add(panel);
        pack();
    }

    private void okButtonActionPerformed() {
        String name = mNameField.getText();
        // A whitespace-only entry is refused and the dialog stays open; "  abc " is stored as
        // "abc".
        if (name.trim().equals("")) {
            JOptionPane.showMessageDialog(this, "请输入新的名称.", "提示",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        mNewName = name.trim();
        dispose();
    }
}
