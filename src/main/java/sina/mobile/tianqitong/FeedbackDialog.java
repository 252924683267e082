/*
 * Builds a feedback form with a wrapping message area and a contact field. Send trims both,
 * refuses an empty message with a notice, and otherwise hands both to MessageUtil.sendFeedBack,
 * thanks the user and disposes; Cancel just disposes. The custom scroll bar UI is installed when
 * the window first opens.
 */
package sina.mobile.tianqitong;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.moduleui.CustomScrollBarUI;
import sina.mobile.tianqitong.util.MessageUtil;

/**
 * Feedback form: a message and an optional contact. Send refuses an empty message; otherwise
 * MessageUtil.sendFeedBack posts both on its own thread and the dialog closes.
 */
public class FeedbackDialog extends JDialog {

    /**
     * Read only by sendButtonActionPerformed; the contact may be left empty.
     */
    private JTextArea mMessageArea;
    private JTextField mContactField;
    private JScrollPane mScrollPane;

    public FeedbackDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(null);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("意见反馈");
        setResizable(false);
        // Both scroll bars get the custom UI once, when the window is first opened.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                mScrollPane.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
                mScrollPane.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
            }
        });

        JPanel panel = new JPanel();
        panel.setBackground(Colors.BACKGROUND);
        JLabel messageLabel = new JLabel("您的意见或建议：");
        messageLabel.setForeground(Colors.WHITE);
        JLabel contactLabel = new JLabel("联系方式（QQ、邮箱或电话，选填）：");
        contactLabel.setForeground(Colors.WHITE);

        // The area is 8 rows by 30 columns; line wrap makes it follow the viewport width, so text
        // does not scroll sideways.
        mMessageArea = new JTextArea(8, 30);
        mMessageArea.setBackground(Colors.LIGHT_AREA);
        mMessageArea.setForeground(Colors.WHITE);
        mMessageArea.setCaretColor(Colors.WHITE);
        // Font style 0 is Font.PLAIN.
        mMessageArea.setFont(new java.awt.Font("宋体", 0, 13));
        mMessageArea.setLineWrap(true);
        mScrollPane = new JScrollPane(mMessageArea);
        mContactField = new JTextField();
        mContactField.setBackground(Colors.LIGHT_AREA);
        mContactField.setForeground(Colors.WHITE);
        mContactField.setCaretColor(Colors.WHITE);

        JButton sendButton = new JButton("发送");
        sendButton.setBackground(Colors.BACKGROUND);
        sendButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendButtonActionPerformed();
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
        // Every element sits in one left-aligned column, with Send and Cancel at the right.
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(messageLabel).addComponent(mScrollPane)
                        .addComponent(contactLabel).addComponent(mContactField)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(sendButton).addGap(18).addComponent(cancelButton)))
                .addContainerGap());
        // The scroll pane is held at 150 px high, and the contact field at its preferred height.
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
                .addComponent(messageLabel).addGap(6)
                .addComponent(mScrollPane, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addGap(12).addComponent(contactLabel).addGap(6)
                .addComponent(mContactField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)
                .addGap(18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(sendButton).addComponent(cancelButton))
                .addContainerGap());
        // Send and Cancel get the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { sendButton, cancelButton });

        getContentPane().add(panel);
        pack();
    }

    private void sendButtonActionPerformed() {
        String message = mMessageArea.getText().trim();
        // A message made only of whitespace counts as empty, and the dialog stays open so the user
        // can add text.
        if (message.equals("")) {
            JOptionPane.showMessageDialog(this, "请输入您的反馈内容.", "提示",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // sendFeedBack posts on a thread of its own, so the event thread never waits on the net.
        MessageUtil.sendFeedBack(message, mContactField.getText().trim());
        // The thanks appear once sending has started; the code does not wait for or check the
        // outcome of the post.
        JOptionPane.showMessageDialog(this, "感谢您的反馈!", "提示", JOptionPane.INFORMATION_MESSAGE);
        dispose();
    }
}
