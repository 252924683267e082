/*
 * Lets the user pick a text type in the left list and a text format in the right list, then adds
 * the chosen item to the skin, as AddAirTextDialog does for air pollution: the format name is
 * looked up through ConstantHelper and "id#x" adds the dynamic text {x}, "text#t" the text area t.
 * This class covers the weather word groups; AddIndexTextDialog and AddDateTextDialog hand their
 * own types and format groups to the protected constructor.
 */
package sina.mobile.tianqitong;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.constants.ConstantHelper;
import sina.mobile.tianqitong.constants.Constants;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.moduleui.CustomScrollBarUI;

/**
 * Subclasses pass types and fonts of equal length, paired by index: the type at position i shows
 * fonts[i] in the right list, and a type index with no row leaves the right list as it was.
 */
public class AddWeatherTextDialog extends JDialog {

    /**
     * These are the left-list labels for the public constructor: eleven of them, one per row of
     * WEATHER_FONTS in the same order.
     */
    private static final String[] WEATHER_TYPES = { "风力风向", "白天天气", "夜间天气", "预报天气", "预警信息",
            "实况天气", "实况温度", "实况湿度", "最高最低温度", "最高温度", "最低温度" };
    /**
     * Each row lists the format names offered for the type at the same index; OK passes the chosen
     * name to ConstantHelper.getValue, so a name that maps to no "id#" or "text#" value closes the
     * dialog without adding anything.
     */
    private static final String[][] WEATHER_FONTS = { Constants.WEATHER_WORD_WIND_FONTS,
            Constants.WEATHER_WORD_DAYWEATHER_FONTS, Constants.WEATHER_WORD_NIGHTWEATHER_FONTS,
            Constants.WEATHER_WORD_FORCASTWEATHER_FONTS, Constants.WEATHER_WORD_WARN_FONTS,
            Constants.WEATHER_WORD_LIVE_FONTS, Constants.WEATHER_WORD_TEMPERATURE_FONTS,
            Constants.WEATHER_WORD_HUMIDITY_FONTS, Constants.WEATHER_WORD_HIGHLOWTMP_FONTS,
            Constants.WEATHER_WORD_HIGH_TEMPERATURE_FONTS, Constants.WEATHER_WORD_LOW_TEMPERATURE_FONTS };

    /** Format groups, parallel to the type list. */
    private final String[][] mFonts;
    /**
     * Left list of types; its selection decides what the format list holds.
     */
    private JList mWordTypesList;
    /**
     * Right list; its model is replaced on each type selection, and its selected value is what OK
     * adds.
     */
    private JList mWordFontList;
    /**
     * The scroll panes are kept as fields so that windowOpened can give their bars the custom UI.
     */
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;

    public AddWeatherTextDialog(Frame parent, boolean modal) {
        this(parent, modal, "添加天气动态文字", "天气文字类型", WEATHER_TYPES, WEATHER_FONTS);
    }

    /**
     * mFonts is assigned before any selection because the selection listener reads it, and the
     * final setSelectedIndex runs that listener only once both lists exist. With an empty types
     * array nothing gets selected, so OK returns without adding or closing.
     */
    protected AddWeatherTextDialog(Frame parent, boolean modal, String title, String typeTitle,
            String[] types, String[][] fonts) {
        super(parent, modal);
        mFonts = fonts;
        initComponents(title, typeTitle, types);
        // Selecting the first type fills the format list and selects its first entry, so OK
        // works without any clicks.
        mWordTypesList.setSelectedIndex(0);
    }

    /**
     * Wraps the list in scrollPane inside a panel with a white-titled etched border; the scroll
     * pane prefers 167 by 213 and may grow without bound. Single selection keeps getSelectedIndex
     * and getSelectedValue to one item.
     */
    private JPanel createListPanel(String title, JScrollPane scrollPane, JList list) {
        JPanel panel = new JPanel();
        panel.setBackground(Colors.BACKGROUND);
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title,
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, Color.white));
        list.setBackground(Colors.LIGHT_AREA);
        list.setForeground(Colors.WHITE);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane.setViewportView(list);
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup().addComponent(scrollPane,
                GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup().addComponent(scrollPane,
                GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE));
        return panel;
    }

    private void initComponents(String title, String typeTitle, String[] types) {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(title);
        setBackground(Colors.BACKGROUND);
        setResizable(false);
        // The listener is added before the scroll panes are created, but it only runs when the
        // window opens, and by then both fields are set.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                jScrollPane1.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
                jScrollPane1.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
                jScrollPane2.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
                jScrollPane2.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            }
        });

        jScrollPane1 = new JScrollPane();
        jScrollPane2 = new JScrollPane();
        // The type list takes the array directly; only the format list's model is swapped later.
        mWordTypesList = new JList(types);
        mWordFontList = new JList();
        JPanel jPanel1 = createListPanel(typeTitle, jScrollPane1, mWordTypesList);
        JPanel jPanel2 = createListPanel("文字格式", jScrollPane2, mWordFontList);
        mWordTypesList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                int position = mWordTypesList.getSelectedIndex();
                // -1 when the selection is cleared; the format list then stays as it is.
                if (position < 0 || position >= mFonts.length) {
                    return;
                }
                // Each time this builds a fresh model over a fixed-size view of the row. Selecting
                // index 0 on an empty row selects nothing, so OK then stays open.
                mWordFontList.setModel(new CustomListModel(Arrays.asList(mFonts[position])));
                mWordFontList.setSelectedIndex(0);
            }
        });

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

        JPanel jPanel3 = new JPanel();
        jPanel3.setBackground(Colors.BACKGROUND);
        GroupLayout layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(layout);
        // Horizontally, the two list panels sit side by side with a 12-pixel gap, and below them
        // the buttons are fixed at 75 wide, 60 apart and centred.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jPanel1)
                        .addGap(12).addComponent(jPanel2).addContainerGap())
                .addGroup(layout.createSequentialGroup().addComponent(okButton, 75, 75, 75)
                        .addGap(60).addComponent(cancelButton, 75, 75, 75)));
        // Vertically, the panels come first, then an 8-pixel gap, then both buttons on one
        // baseline, all framed by container gaps.
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup().addComponent(jPanel1).addComponent(jPanel2))
                .addGap(8)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(okButton).addComponent(cancelButton))
                .addContainerGap());
        // Both list panels take the larger panel's size.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { jPanel1, jPanel2 });
        layout.linkSize(SwingConstants.VERTICAL, new Component[] { jPanel1, jPanel2 });

        getContentPane().add(jPanel3);
        pack();
    }

    /**
     * Trace: if the chosen name maps to "id#abc", sep is 2, the prefix "id" matches and
     * addDynamicText gets "abc"; "text#t" sends "t" to addDynamicTextArea.
     */
    private void okButtonActionPerformed() {
        Object font = mWordFontList.getSelectedValue();
        // Without a chosen format the dialog stays open.
        if (null == font || font.toString().equals("")) {
            return;
        }
        String id = ConstantHelper.getValue(font.toString());
        // A null lookup is treated like a value without '#'.
        int sep = null == id ? -1 : id.indexOf('#');
        // sep must be above 0, so a value starting with '#', one without '#', or one with an
        // unknown prefix adds nothing and still closes the dialog.
        if (sep > 0) {
            if ("id".equals(id.substring(0, sep))) {
                SkinUnitOperator.addDynamicText(id.substring(sep + 1));
            } else if ("text".equals(id.substring(0, sep))) {
                SkinUnitOperator.addDynamicTextArea(id.substring(sep + 1));
            }
        }
        // Reached on every path past the empty check.
        dispose();
    }
}
