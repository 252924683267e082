/*
 * A modal Swing dialog that adds clock images to a skin. The user picks a clock image type from a
 * list, and its description appears beside the list. Choosing OK closes the dialog and opens an
 * image file chooser. The chooser enforces the file count for that type and checks that each file
 * is an image, then hands the files to SetClockImageDialog so each one can be matched to a name.
 * When that dialog reports 0, the code registers the result through SkinUnitOperator. Two fields
 * are shared along this path: checkSelectedFileCount writes mResultMod and showSetNameDialog
 * writes mBgImage, and both are read only after showOpenFileDialog returns.
 */
package sina.mobile.tianqitong;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.constants.AppPreferences;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.constants.Constants;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.module.CustomFileChooser;
import sina.mobile.tianqitong.module.ImagePreviewer;
import sina.mobile.tianqitong.moduleui.CustomFileChooserUI;
import sina.mobile.tianqitong.moduleui.CustomScrollBarUI;
import sina.mobile.tianqitong.util.ImageUtil;

public class AddClockImageDialog extends JDialog {
    /**
     * 图片类型列表
     */
    private List<String> mPictureTypes = Arrays.asList(Constants.CLOCK_ICON_TYPE);
    /**
     * 类项描述
     */
    private List<String> mPictureTypeDes = Arrays.asList(Constants.CLOCK_ICONS_DES);
    /**
     * 最终结果：对应所选图片类型的序号，-1为未选择
     */
    private int mResultMod = -1;

    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JButton mCancelButton;
    private JList mClockTypeList;
    private JTextArea mClockTypeDes;
    private JButton mOkButton;
    private JPanel mItemDesPanel;
    private JPanel mSelectTypePanel;
    private JPanel jPanel1;
    /**
     * Kept so the naming dialog can use the same owner frame even after this dialog has been
     * disposed.
     */
    private Frame mParentFrame;
    /**
     * Image returned by the naming dialog; only the disc clock case reads it, to find the centre
     * point.
     */
    private BufferedImage mBgImage = null;

    /**
     * 创建添加动态时钟图片对话框
     */
    public AddClockImageDialog(Frame parent, boolean modal) {
        // Stores the owner before building components, because showSetNameDialog later needs it as
        // the parent of SetClockImageDialog.
        super(parent, modal);
        mParentFrame = parent;
        initComponents();

        // Replaces the placeholder model set inside initComponents with a CustomListModel built
        // over the same type list.
        mClockTypeList.setModel(new CustomListModel(mPictureTypes));
        // The selection listener is already registered here, so selecting row 0 starts the list
        // and the description pane in agreement.
        mClockTypeList.setSelectedIndex(0);
        mClockTypeDes.setText(mPictureTypeDes.get(0));
    }

    private void initComponents() {
        //<editor-fold defaultstate="collapsed" desc="Generated Code">
        jPanel1 = new JPanel();
        mSelectTypePanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        mClockTypeList = new JList();
        mCancelButton = new JButton();
        mOkButton = new JButton();
        mItemDesPanel = new JPanel();
        jScrollPane2 = new JScrollPane();
        mClockTypeDes = new JTextArea();

        // Closing with the window frame disposes the dialog without setting mResultMod or opening
        // a chooser, which matches Cancel.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("添加动态时钟图片");
        setResizable(false);
        // The custom scroll bar UIs are applied once the window opens, in formWindowOpened, not
        // while components are being built.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jPanel1.setBackground(Colors.BACKGROUND);

        mSelectTypePanel.setBackground(Colors.BACKGROUND);
        mSelectTypePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "选择图片类型", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, Color.white));

        mClockTypeList.setBackground(Colors.LIGHT_AREA);
        mClockTypeList.setForeground(new Color(255, 255, 255));
        // Temporary model over the same constant array; the constructor swaps it out right after
        // initComponents returns.
        mClockTypeList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = Constants.CLOCK_ICON_TYPE;

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        // Single selection matters because every later step reads exactly one getSelectedIndex
        // value as the type code.
        mClockTypeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mClockTypeList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                mClockTypeListValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(mClockTypeList);

        GroupLayout mSelectTypePanelLayout = new GroupLayout(mSelectTypePanel);
        mSelectTypePanel.setLayout(mSelectTypePanelLayout);
        mSelectTypePanelLayout.setHorizontalGroup(
            mSelectTypePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, -1, 170, Short.MAX_VALUE)
        );
        mSelectTypePanelLayout.setVerticalGroup(
            mSelectTypePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING)
        );

        mCancelButton.setBackground(Colors.BACKGROUND);
        mCancelButton.setText("取消");
        mCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mCancelButtonActionPerformed(evt);
            }
        });

        mOkButton.setBackground(Colors.BACKGROUND);
        mOkButton.setText("选择");
        mOkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mOkButtonActionPerformed(evt);
            }
        });

        mItemDesPanel.setBackground(Colors.BACKGROUND);
        mItemDesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "描述", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, Color.white));
        mItemDesPanel.setToolTipText("");

        mClockTypeDes.setEditable(false);
        mClockTypeDes.setBackground(Colors.LIGHT_AREA);
        mClockTypeDes.setColumns(5);
        mClockTypeDes.setFont(new Font("宋体", 0, 12));
        mClockTypeDes.setForeground(new Color(255, 255, 255));
        mClockTypeDes.setLineWrap(true);
        mClockTypeDes.setRows(5);
        mClockTypeDes.setWrapStyleWord(true);
        jScrollPane2.setViewportView(mClockTypeDes);

        GroupLayout mItemDesPanelLayout = new GroupLayout(mItemDesPanel);
        mItemDesPanel.setLayout(mItemDesPanelLayout);
        mItemDesPanelLayout.setHorizontalGroup(
            mItemDesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane2)
        );
        mItemDesPanelLayout.setVerticalGroup(
            mItemDesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane2, -1, 219, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(mSelectTypePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(mItemDesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(jPanel1Layout.createSequentialGroup().addGap(51, 51, 51).addComponent(mOkButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(mCancelButton).addGap(65, 65, 65))))
        );

        // Gives the two buttons the same width; the vertical link further down also gives them the
        // same height.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{mCancelButton, mOkButton});

        // Keeps the type panel and the description panel the same width, side by side.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{mItemDesPanel, mSelectTypePanel});

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(mSelectTypePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(mItemDesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(mCancelButton).addComponent(mOkButton)).addContainerGap(11, Short.MAX_VALUE))
        );

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{mCancelButton, mOkButton});

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the window to its preferred layout; because setResizable(false) was called, that
        // size stays fixed.
        pack();
    }// </editor-fold>

    /**
     * Disposes the dialog first so it is gone before the file chooser appears. The object's fields
     * and list selection are still readable afterwards, and the chooser flow depends on them.
     */
    private void mOkButtonActionPerformed(ActionEvent evt) {
        this.dispose();

        // A return of 0 can only come from the naming dialog's result, either directly or through
        // a re-opened chooser. Cancelling, or an index with no case, leaves
        // JFileChooser.CANCEL_OPTION (1), so nothing is added.
        if (0 == showOpenFileDialog(null)) {
            // mResultMod holds the list index that passed the count check in
            // checkSelectedFileCount; while it is still -1, no case matches.
            switch (mResultMod) {
                case 0:
                    BufferedImage i = mBgImage;
                    // The dial centre is half of the image size, rounded down by integer division.
                    // For example, a 201 by 100 image gives (100, 50). The clock is then placed at
                    // origin (0, 0) on the global skin port unit.
                    Point point = new Point(i.getWidth() / 2, i.getHeight() / 2);
                    SkinUnitOperator.addDiscClock("",SkinAdapter.getGlobalSkinPortUnitID(),new Point(0, 0), point);
                    break;
                case 1:
                    // Cases 1 to 7 each register a dynamic icon under the file prefix given to the
                    // naming dialog, minus its trailing underscore. For example, "clock_h" pairs
                    // with "clock_h_".
                    SkinUnitOperator.addDynamicIcon(
                            "clock_ampm",
                            "clock_ampm", null);
                    break;
                case 2:
                    SkinUnitOperator.addDynamicIcon(
                            "clock_h",
                            "clock_h", null);
                    break;
                case 3:
                    SkinUnitOperator.addDynamicIcon(
                            "clock_m",
                            "clock_m", null);
                    break;
                case 4:
                    SkinUnitOperator.addDynamicIcon(
                            "clock_hd", "clock_hd",
                            null);
                    break;
                case 5:
                    SkinUnitOperator.addDynamicIcon(
                            "clock_hu", "clock_hu",
                    null);
                    break;
                case 6:
                    SkinUnitOperator.addDynamicIcon(
                            "clock_md", "clock_md",
                    null);
                    break;
                case 7:
                    SkinUnitOperator.addDynamicIcon(
                            "clock_mu", "clock_mu",
                    null);
                    break;
            }
        }
    }

    /**
     * Closes the dialog without opening the chooser or changing any result.
     */
    private void mCancelButtonActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    private void mClockTypeListValueChanged(ListSelectionEvent evt) {
        int position = mClockTypeList.getSelectedIndex();
        // getSelectedIndex returns -1 while nothing is selected, and passing that to get would
        // throw, so the text is left as it was.
        if (position < 0) {
            return;
        }

        mClockTypeDes.setText(mPictureTypeDes.get(position));
    }

    private void formWindowOpened(WindowEvent evt) {
        // All four scroll bars, across both panes, get their own CustomScrollBarUI instance.
        jScrollPane1.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
        jScrollPane1.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
        jScrollPane2.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
        jScrollPane2.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
    }

    /**
     * selectFiles pre-selects files when the chooser is re-opened after a failed check; the first
     * call passes null. The method calls itself until the user either cancels or gets through the
     * naming dialog, and it returns that final result.
     */
    private int showOpenFileDialog(File[] selectFiles) {
        CustomFileChooser fileChooser = new CustomFileChooser(new File(AppPreferences.getLastOpenPath("lastPath")));
        ImagePreviewer imagePreviewer = new ImagePreviewer(fileChooser);
        FileNameExtensionFilter filter = new FileNameExtensionFilter("PNG or JPG Images", "png", "jpg");
        fileChooser.setAccessory(imagePreviewer);
        fileChooser.setAcceptAllFileFilterUsed(false);
        // Multi-selection is on because every type needs several images at once, from 2 up to 60.
        fileChooser.setMultiSelectionEnabled(true);
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setSelectedFiles(selectFiles);
        fileChooser.setUI(CustomFileChooserUI.createUI(fileChooser));

        // CANCEL_OPTION (1) is the default, so a dismissed chooser or an unmatched index never
        // reads as the success value 0.
        int result = JFileChooser.CANCEL_OPTION;
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            AppPreferences.putOpenPath("lastPath", fileChooser.getSelectedFile().getParent());
            // Returns null when the file count is wrong, after a warning has been shown. In that
            // case the else branch re-opens the chooser with the previous pre-selection rather
            // than the rejected files.
            File[] files = checkSelectedFileCount(fileChooser.getSelectedFiles());
            int fileCount = 0;
            int position = 0;
            if (null != files) {
                for (File f : files) {
                    // One unreadable file rejects the whole batch. The chooser re-opens with the
                    // same files still selected so the user can swap out the bad one, and that
                    // call's result is returned straight away.
                    if (!ImageUtil.isImage(f)) {
                        JOptionPane.showMessageDialog(this, "抱歉，文件：" + f.getName() + "可能是无效图片或找不到该文件\n" + "请检查该文件，然后重试。", "提示", JOptionPane.INFORMATION_MESSAGE);
                        return showOpenFileDialog(files);
                    }
                }

                // Reads the same selection that checkSelectedFileCount used, so each fileCount
                // below equals the count already enforced there.
                position = mClockTypeList.getSelectedIndex();
                switch (position) {
                    case 0:
                        fileCount = 3;
                        // The arguments are dialog width and height, rows and columns for
                        // setLayout, file count, name table, file prefix and type code. The type
                        // code always equals the list index.
                        result = showSetNameDialog(395, 235, 1, 3, fileCount, files, Constants.ClockIconType.POINT_CLOCK_NAMES, "clock_point_", 0);
                        break;
                    case 1:
                        fileCount = 2;
                        result = showSetNameDialog(265, 235, 1, 2, fileCount, files, Constants.ClockIconType.AM_PM_NAMES, "clock_ampm_", 1);
                        break;
                    case 2:
                        fileCount = 24;
                        // For the 24 hour images, 5 rows by 5 columns gives 25 positions; the
                        // minute case uses 12 by 5, exactly 60.
                        result = showSetNameDialog(662, 500, 5, 5, fileCount, files, Constants.ClockIconType.HOURS_NAMES, "clock_h_", 2);
                        break;
                    case 3:
                        fileCount = 60;
                        result = showSetNameDialog(662, 500, 12, 5, fileCount, files, Constants.ClockIconType.MINUTE_NAMES, "clock_m_", 3);
                        break;
                    case 4:
                        fileCount = 3;
                        result = showSetNameDialog(395, 235, 1, 3, fileCount, files, Constants.ClockIconType.HOURS_TEN_NAMES, "clock_hd_", 4);
                        break;
                    case 5:
                        fileCount = 10;
                        result = showSetNameDialog(662, 410, 2, 5, fileCount, files, Constants.ClockIconType.NUM_NAMES, "clock_hu_", 5);
                        break;
                    case 6:
                        fileCount = 6;
                        result = showSetNameDialog(395, 410, 2, 3, fileCount, files, Constants.ClockIconType.MINUTE_TEN_NAMES, "clock_md_", 6);
                        break;
                    case 7:
                        fileCount = 10;
                        result = showSetNameDialog(662, 410, 2, 5, fileCount, files, Constants.ClockIconType.NUM_NAMES, "clock_mu_", 7);
                        break;
                }
            } else {
                result = showOpenFileDialog(selectFiles);
            }
        }

        return result;
    }

    /**
     * Builds the modal naming dialog, blocks until the user closes it, then collects its results
     * before disposing it.
     */
    private int showSetNameDialog(int width, int height, int rows, int cols, int count, File[] files, String[] names, String prefix, int code) {
        SetClockImageDialog setClockImageDialog = new SetClockImageDialog(mParentFrame, true);
        // HIDE_ON_CLOSE keeps the dialog object intact after the user closes it, so
        // getBackgroudImage and getResultVaule can still be read below.
        setClockImageDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setClockImageDialog.setLocationRelativeTo(null);
        setClockImageDialog.setSize(width, height);
        setClockImageDialog.setTitle("请为每个图片匹配对应的名称");

        List<File> fileList = Arrays.asList(files);
        // The panel is built first from the file list and name table, because setLayout takes it
        // as an argument. The prefix is set before the dialog becomes visible.
        JPanel panel = setClockImageDialog.setPanel(code, count, fileList, names);

        setClockImageDialog.setLayout(rows, cols, panel);
        setClockImageDialog.setPrefix(prefix);
        // The dialog is modal, so this call does not return until it is hidden. Only then are the
        // image and the result read.
        setClockImageDialog.setVisible(true);
        // Always overwrites mBgImage, even when the user cancels; only case 0 of the OK handler
        // uses it.
        mBgImage = setClockImageDialog.getBackgroudImage();
        int result = setClockImageDialog.getResultVaule();
        setClockImageDialog.dispose();

        return result;
    }

    /**
     * Required counts by index are 3, 2, 24, 60, 3, 10, 6 and 10. On a match, the index is stored
     * in mResultMod and the same array is returned. For example, minutes (index 3) with 59 files
     * shows a warning for 60 and returns null. An index outside 0 to 7 returns the array unchanged
     * and leaves mResultMod as it was.
     */
    private File[] checkSelectedFileCount(File[] file) {
        int position = mClockTypeList.getSelectedIndex();
        switch (position) {
            case 0:
                if (3 != file.length) {
                    showTipDialog(3);
                    return null;
                }
                mResultMod = 0;
                break;
            case 1:
                if (2 != file.length) {
                    showTipDialog(2);
                    return null;
                }
                mResultMod = 1;
                break;
            case 2:
                if (24 != file.length) {
                    showTipDialog(24);
                    return null;
                }
                mResultMod = 2;
                break;
            case 3:
                if (60 != file.length) {
                    showTipDialog(60);
                    return null;
                }
                mResultMod = 3;
                break;
            case 4:
                if (3 != file.length) {
                    showTipDialog(3);
                    return null;
                }
                mResultMod = 4;
                break;
            case 5:
                if (10 != file.length) {
                    showTipDialog(10);
                    return null;
                }
                mResultMod = 5;
                break;
            case 6:
                if (6 != file.length) {
                    showTipDialog(6);
                    return null;
                }
                mResultMod = 6;
                break;
            case 7:
                if (10 != file.length) {
                    showTipDialog(10);
                    return null;
                }
                mResultMod = 7;
                break;
        }

        return file;
    }

    /**
     * Warns the user with the required number of images; the caller decides whether to re-open the
     * chooser.
     */
    private void showTipDialog(int num) {
        JOptionPane.showMessageDialog(this, "您选择的图片数不符合要求，请重新选择" + num + "张！", "警告", JOptionPane.WARNING_MESSAGE);
    }
}
