/*
 * Collects a skin name, author and target folder, checks them, then runs the zip export on a
 * background thread and reports back on the event thread. initComponents fills the name and author
 * from the current SkinPkg config and the folder from the saved preference, falling back to the
 * user's home folder. exportButtonActionPerformed validates the input, asks before overwriting,
 * captures the preview icons and config name, disables the controls and starts a thread that calls
 * ExportTQTSkinZipPkg.exportSkinZip and waits on its own monitor. exportFinished then re-enables
 * the controls on failure, or on success sets mFrame.mIsExportProject, stores the folder and
 * closes.
 */
package sina.mobile.tianqitong;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import sina.mobile.tianqitong.constants.AppPreferences;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.io.ExportTQTSkinZipPkg;
import sina.mobile.tianqitong.module.CustomFileChooser;
import sina.mobile.tianqitong.moduleui.CustomFileChooserUI;
import sina.mobile.tianqitong.skin.SkinCfg;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.util.Log;

/**
 * Exports the open skin package as &lt;folder&gt;/&lt;name&gt;.zip with the given skin name and author,
 * through ExportTQTSkinZipPkg, and marks the frame's project as exported. Resolutions the user has
 * not yet looked at are listed as a reminder.
 */
public class ExportDialog extends JDialog {

    /**
     * Preference key for the folder of the last successful export; initComponents reads it and
     * exportFinished writes it.
     */
    private static final String SAVE_PATH_KEY = "lastSavePath";

    /**
     * The parent must be an AppMainFrame, or the cast in the constructor throws
     * ClassCastException; the export reads its preview pane and sets its export flag.
     */
    private final AppMainFrame mFrame;
    private JTextField mNameField;
    private JTextField mAuthorField;
    private JTextField mPathField;
    private JLabel mStateLabel;
    private JButton mExportButton;
    private JButton mCancelButton;
    private JButton mBrowseButton;

    public ExportDialog(Frame parent, boolean modal) {
        super(parent, modal);
        mFrame = (AppMainFrame) parent;
        initComponents();
        // initComponents has already called pack, so the dialog is centred on the screen at its
        // final size.
        setLocationRelativeTo(null);
    }

    /**
     * Shared styling for the three text fields; 24 columns sets their preferred width.
     */
    private JTextField createField(String text) {
        JTextField field = new JTextField(text, 24);
        field.setBackground(Colors.LIGHT_AREA);
        field.setForeground(Colors.WHITE);
        field.setCaretColor(Colors.WHITE);
        return field;
    }

    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        label.setForeground(Colors.WHITE);
        return label;
    }

    private JButton createButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.setBackground(Colors.BACKGROUND);
        button.addActionListener(listener);
        return button;
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("导出皮肤");
        setResizable(false);

        SkinPkg pkg = AppData.getInstance().getSkinPkg();
        SkinCfg cfg = pkg.getSkinCfg();
        // The stored value may be null or name a folder that no longer exists; the next check
        // covers both.
        String savePath = AppPreferences.getLastSavePath(SAVE_PATH_KEY);
        // Not SkinZip/: the program empties that work folder at each start.
        if (null == savePath || !new File(savePath).isDirectory()) {
            savePath = System.getProperty("user.home");
        }

        JPanel panel = new JPanel();
        panel.setBackground(Colors.BACKGROUND);
        JLabel nameLabel = createLabel("皮肤名称：");
        JLabel authorLabel = createLabel("作者：");
        JLabel pathLabel = createLabel("保存位置：");
        // The name field starts on the config name; the export still unpacks from the config name
        // even if this field is edited.
        mNameField = createField(cfg.Name);
        mAuthorField = createField(cfg.Author);
        mPathField = createField(savePath);
        mBrowseButton = createButton("浏览...", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseButtonActionPerformed();
            }
        });
        mExportButton = createButton("导出", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exportButtonActionPerformed();
            }
        });
        mCancelButton = createButton("取消", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Cancel is disabled by setControlsEnabled while an export runs.
                dispose();
            }
        });
        // Lists the resolutions whose layout the user has not opened yet (SkinPkg.addCheck).
        ArrayList<String> notChecked = pkg.getNotCheck();
        StringBuilder tip = new StringBuilder();
        // The tip is built only when some resolution is unchecked; otherwise the label gets an
        // empty string.
        if (!pkg.isAllChecked()) {
            tip.append("<html>提示：以下分辨率尚未检查，导出后可能显示不正常：<br>");
            for (int i = 0; i < notChecked.size(); i++) {
                // The separator goes before every item except the first, so "A" and "B" give
                // "A、B".
                tip.append(i == 0 ? "" : "、").append(notChecked.get(i));
            }
            tip.append("</html>");
        }
        // HTML text lets the tip wrap inside the 400 px maximum width that the horizontal layout
        // gives it.
        JLabel tipLabel = createLabel(tip.toString());
        // A single space keeps the status row at text height, so the layout does not jump when
        // "正在导出..." appears.
        mStateLabel = createLabel(" ");

        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        // Labels sit right-aligned in one column and the fields in the next, with Browse after the
        // path field; the tip and status rows span the full width; the buttons sit at the right.
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(nameLabel).addComponent(authorLabel)
                                        .addComponent(pathLabel))
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(mNameField).addComponent(mAuthorField)
                                        .addGroup(layout.createSequentialGroup().addComponent(mPathField)
                                                .addComponent(mBrowseButton))))
                        .addComponent(tipLabel, 0, GroupLayout.DEFAULT_SIZE, 400)
                        .addComponent(mStateLabel)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(mExportButton).addGap(18).addComponent(mCancelButton)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(nameLabel).addComponent(mNameField))
                .addGap(8)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(authorLabel).addComponent(mAuthorField))
                .addGap(8)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(pathLabel).addComponent(mPathField).addComponent(mBrowseButton))
                .addGap(12).addComponent(tipLabel).addGap(6).addComponent(mStateLabel).addGap(12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(mExportButton).addComponent(mCancelButton))
                .addContainerGap());
        // Export and Cancel get the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { mExportButton, mCancelButton });

        getContentPane().add(panel);
        pack();
    }

    private void browseButtonActionPerformed() {
        // The chooser opens at whatever path is currently typed in the field.
        CustomFileChooser chooser = new CustomFileChooser(mPathField.getText());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setDialogTitle("选择保存位置");
        chooser.setUI(CustomFileChooserUI.createUI(chooser));
        // Only an approved choice with a selected folder replaces the field; cancelling leaves it
        // as it was.
        if (chooser.showDialog(this, "确定") == JFileChooser.APPROVE_OPTION
                && null != chooser.getSelectedFile()) {
            mPathField.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Checks the name, then the author, then the folder; only the first problem is shown, and
     * nothing is exported.
     */
    private void exportButtonActionPerformed() {
        final String name = mNameField.getText().trim();
        final String author = mAuthorField.getText().trim();
        final File dir = new File(mPathField.getText().trim());
        String notice = null;
        if (name.equals("")) {
            notice = "请输入皮肤名称.";
        } else if (author.equals("")) {
            notice = "请输入作者.";
        } else if (!dir.isDirectory() && !dir.mkdirs()) {
            notice = "保存位置无效，请重新选择.";
        }
        if (null != notice) {
            JOptionPane.showMessageDialog(this, notice, "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The zip is named after the trimmed name, so "Blue" in "/home/u" gives
        // "/home/u/Blue.zip".
        final File zip = new File(dir, name + ".zip");
        // Any answer other than OK, including closing the confirm box, aborts the export.
        if (zip.exists() && JOptionPane.showConfirmDialog(this, zip.getName() + " 已存在，要覆盖它吗？",
                "提示", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }

        // The icons come from the frame's preview pane, read here on the event thread.
        final BufferedImage icon = mFrame.mSkinPreviewPane.getPreviewIcon();
        final BufferedImage icon2 = mFrame.mSkinPreviewPane.getPreviewIcon2();
        // The unpacked package lives in SkinZip/<config name>/, whatever name the zip gets.
        final String rootPathName = AppData.getInstance().getSkinPkg().getSkinCfg().Name;
        // The controls are disabled before the thread starts so a second export cannot begin; only
        // a failed export re-enables them.
        setControlsEnabled(false);
        mStateLabel.setText("正在导出...");
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // The export runs off the event thread so the dialog keeps repainting; the thread is named
        // "ExportSkin".
        new Thread(new Runnable() {
            public void run() {
                boolean ok = true;
                // The monitor is held from the start of the export until wait() releases it, so
                // the exporter's notify cannot come before this thread waits.
                synchronized (this) {
                    try {
                        ExportTQTSkinZipPkg export = new ExportTQTSkinZipPkg();
                        // The anonymous Runnable itself (this) is the lock object handed to the
                        // exporter.
                        export.exportSkinZip(zip.getPath(), rootPathName, name, author, icon, icon2, this);
                        // wait releases the monitor and returns once the exporter notifies;
                        // isZipped then gives the outcome.
                        wait();
                        ok = export.isZipped();
                    } catch (Exception e) {
                        Log.error(e);
                        ok = false;
                    }
                }
                // The result is copied into a final variable so the inner Runnable can read it.
                final boolean success = ok;
                // exportFinished updates Swing components, so it is queued onto the event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        exportFinished(success, zip);
                    }
                });
            }
        }, "ExportSkin").start();
    }

    private void exportFinished(boolean success, File zip) {
        setCursor(Cursor.getDefaultCursor());
        // Failure means the exporter reported failure or no regular file exists at the zip path;
        // the controls come back so the user can retry with the same input.
        if (!success || !zip.isFile()) {
            mStateLabel.setText("导出失败");
            setControlsEnabled(true);
            JOptionPane.showMessageDialog(this, "导出失败，请重试.", "提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        mFrame.mIsExportProject = true;
        // The parent folder becomes the default location the next time this dialog opens.
        AppPreferences.putSavePath(SAVE_PATH_KEY, zip.getParentFile().getAbsolutePath());
        mStateLabel.setText("导出成功");
        JOptionPane.showMessageDialog(this, "皮肤已导出到：\n" + zip.getAbsolutePath(), "提示",
                JOptionPane.INFORMATION_MESSAGE);
        // The dialog closes only after the user dismisses the success message.
        dispose();
    }

    /**
     * All six inputs are switched together, both during an export and after a failure.
     */
    private void setControlsEnabled(boolean enabled) {
        mNameField.setEnabled(enabled);
        mAuthorField.setEnabled(enabled);
        mPathField.setEnabled(enabled);
        mBrowseButton.setEnabled(enabled);
        mExportButton.setEnabled(enabled);
        mCancelButton.setEnabled(enabled);
    }
}
