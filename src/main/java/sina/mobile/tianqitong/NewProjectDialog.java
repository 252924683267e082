/*
 * Lays out one button per TYPES entry in a single centred column under a prompt. Clicking a button
 * stores its index as the result and disposes the dialog; the caller then reads getSeletedType.
 */
package sina.mobile.tianqitong;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import sina.mobile.tianqitong.constants.Colors;

/**
 * Start dialog: new 4x1, 4x2, 5x1 or 5x2 project (types 0 to 3) or open a skin package (4). The
 * caller reads getSeletedType after the modal dialog closes; closing it by the title bar gives -1.
 */
public class NewProjectDialog extends JDialog {

    /**
     * Each button's position in this array is the type value it returns, so reordering changes
     * what callers receive.
     */
    private static final String[] TYPES = { "新建 4x1 插件", "新建 4x2 插件", "新建 5x1 插件",
            "新建 5x2 插件", "打开皮肤包" };

    /**
     * Stays -1 unless a button is clicked.
     */
    private int mSeletedType = -1;

    public NewProjectDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(null);
    }

    public int getSeletedType() {
        return mSeletedType;
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("新建或打开皮肤");
        setResizable(false);

        JPanel panel = new JPanel();
        panel.setBackground(Colors.BACKGROUND);
        JLabel label = new JLabel("请选择要新建的插件规格，或打开一个已有的皮肤包：");
        label.setForeground(Colors.WHITE);
        label.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        GroupLayout.ParallelGroup h = layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(label);
        GroupLayout.SequentialGroup v = layout.createSequentialGroup().addContainerGap()
                .addComponent(label).addGap(18);
        for (int i = 0; i < TYPES.length; i++) {
            // The loop index is copied into a final variable so each listener keeps its own value.
            final int type = i;
            JButton button = new JButton(TYPES[i]);
            button.setBackground(Colors.BACKGROUND);
            button.setForeground(Colors.WHITE);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    mSeletedType = type;
                    dispose();
                }
            });
            // Every button is fixed at 260 px wide, so the column lines up.
            h.addComponent(button, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE);
            // The open button is set apart from the four new-project buttons.
            v.addGap(i == TYPES.length - 1 ? 24 : 8).addComponent(button);
        }
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap().addGroup(h)
                .addContainerGap());
        layout.setVerticalGroup(v.addContainerGap());

        getContentPane().add(panel);
        pack();
    }
}
