/*
 * What the four Set*ImageDialogs (second steps of the Add*ImageDialogs) share: one cell per chosen
 * file (thumbnail, file name and a box of the names), OK and cancel. OK refuses a wrong file count
 * or a name given to two files (one picture would be missing); otherwise it writes each file as
 * PNG to cache path + unit id + filePrefix() + fileName(index of its box's name) + ".png" and
 * closes with result 0.
 */
package sina.mobile.tianqitong;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.moduleui.CustomScrollBarUI;

abstract class SetImagesDialog extends JDialog {

    /** Number of files the chosen type needs. */
    private int mCount = 0;
    /** File name prefix given by the caller; each dialog tells its form. */
    private String mPrefix = "";
    private List<File> mFiles = new ArrayList<File>();
    /** The names the boxes offer. */
    private String[] mNames = new String[0];
    /** One name box per file, in file order. */
    private ArrayList<JComboBox> mNameBoxes = new ArrayList<JComboBox>();
    /** 0 only after OK has written every file; 1 for cancel or close. */
    private int mResult = 1;
    /** What a box names ("名称"), and the same after "每" in the warning ("每个名称"). */
    private final String mWhat;
    private final String mEach;

    private JScrollPane mScrollPane;
    private JButton mOkButton;
    private JButton mCancelButton;

    SetImagesDialog(Frame parent, boolean modal, String what, String each) {
        super(parent, modal);
        mWhat = what;
        mEach = each;
        initComponents();
    }

    /**
     * Builds the cells for the files; each box starts on the name the file already has (see
     * matches), else on the name at the file's position.
     */
    protected JPanel buildPanel(int count, List<File> files, String[] names) {
        mCount = count;
        mFiles = files;
        mNames = names;
        mNameBoxes.clear();
        JPanel panel = new JPanel();
        panel.setBackground(Colors.BACKGROUND);
        for (int i = 0; i < files.size(); i++) {
            JComboBox box = new JComboBox(names);
            String base = files.get(i).getName().replaceFirst("\\.[^.]*$", "");
            int selected = Math.min(i, names.length - 1);
            for (int j = 0; j < names.length; j++) {
                if (matches(base, j)) {
                    selected = j;
                }
            }
            box.setSelectedIndex(selected);
            mNameBoxes.add(box);
            panel.add(createCell(files.get(i), box));
        }
        return panel;
    }

    /** Whether a file's name without extension already ends with the j-th name ("x_7" → "7"). */
    protected boolean matches(String base, int j) {
        return base.equals(mNames[j]) || base.endsWith("_" + mNames[j]);
    }

    /** The part of the file name written for the j-th name, after the prefix. */
    protected String fileName(int j) {
        return mNames[j];
    }

    /** What comes between the unit id and the name in the written files. */
    protected String filePrefix() {
        return mPrefix;
    }

    /** Called after each file is written under its name; nothing by default. */
    protected void written(String name, BufferedImage image) {
    }

    /** Lays the cells out rows x cols and shows them in the scroll pane. */
    public void setLayout(int rows, int cols, JPanel panel) {
        panel.setLayout(new GridLayout(rows, cols, 6, 6));
        mScrollPane.setViewportView(panel);
        // The caller sizes the dialog after placing it: centre it at its final size.
        setLocationRelativeTo(null);
    }

    public void setPrefix(String prefix) {
        mPrefix = prefix;
    }

    public int getResultVaule() {
        return mResult;
    }

    /** A cell: the thumbnail (at most 80 px) with the file name below it, then the name box. */
    private static JPanel createCell(File file, JComboBox box) {
        Image image = new ImageIcon(file.getPath()).getImage();
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        if (w > 80 || h > 80) {
            double scale = 80.0 / Math.max(w, h);
            image = image.getScaledInstance(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)),
                    Image.SCALE_SMOOTH);
        }
        JLabel label = new JLabel(file.getName(), new ImageIcon(image), SwingConstants.CENTER);
        label.setVerticalTextPosition(SwingConstants.BOTTOM);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setForeground(Colors.WHITE);
        label.setToolTipText(file.getPath());
        JPanel cell = new JPanel(new BorderLayout(0, 4));
        cell.setBackground(Colors.LIGHT_AREA);
        cell.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        cell.add(label, BorderLayout.CENTER);
        cell.add(box, BorderLayout.SOUTH);
        // A fixed width (long names end in "...") lets the caller's grid fit its dialog.
        cell.setPreferredSize(new Dimension(110, cell.getPreferredSize().height));
        return cell;
    }

    private void initComponents() {
        mScrollPane = new JScrollPane();
        mOkButton = new JButton();
        mCancelButton = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("请为每个图片匹配对应的" + mWhat);
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                mScrollPane.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
                mScrollPane.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            }
        });

        mScrollPane.getViewport().setBackground(Colors.BACKGROUND);
        mScrollPane.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        mScrollPane.getVerticalScrollBar().setUnitIncrement(20);

        mOkButton.setBackground(Colors.BACKGROUND);
        mOkButton.setText("确定");
        mOkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mOkButtonActionPerformed(evt);
            }
        });
        mCancelButton.setBackground(Colors.BACKGROUND);
        mCancelButton.setText("取消");
        mCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 60, 8));
        buttons.setBackground(Colors.BACKGROUND);
        buttons.add(mOkButton);
        buttons.add(mCancelButton);
        getContentPane().setBackground(Colors.BACKGROUND);
        getContentPane().add(mScrollPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    private void mOkButtonActionPerformed(ActionEvent evt) {
        if (mFiles.size() != mCount) {
            JOptionPane.showMessageDialog(this, "您选择的图片数不符合要求，请重新选择" + mCount + "张！", "警告",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        HashSet<String> used = new HashSet<String>();
        for (JComboBox box : mNameBoxes) {
            if (!used.add(fileName(box.getSelectedIndex()))) {
                JOptionPane.showMessageDialog(this, mWhat + "“" + box.getSelectedItem() + "”被重复使用，" + mEach
                        + "只能对应一张图片！", "警告", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        String path = SkinUnitOperator.getCachePath() + SkinAdapter.getGlobalSkinPortUnitID() + filePrefix();
        try {
            for (int i = 0; i < mFiles.size(); i++) {
                BufferedImage image = ImageIO.read(mFiles.get(i));
                if (image == null) {
                    throw new IOException("无法读取图片 " + mFiles.get(i).getName());
                }
                String name = fileName(mNameBoxes.get(i).getSelectedIndex());
                ImageIO.write(image, "png", new File(path + name + ".png"));
                written(name, image);
            }
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "保存图片失败：" + e.getMessage(), "错误", JOptionPane.ERROR_MESSAGE);
            return;
        }
        mResult = 0;
        dispose();
    }
}
