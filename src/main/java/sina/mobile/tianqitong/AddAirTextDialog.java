/*
 * Lets the user pick an air-pollution text type in the left list and a text format in the right
 * list, then adds the chosen item to the skin. Selecting a type replaces the format list with that
 * type's row of Constants.WEATHER_AIR_POLLUTION_FONTS and selects its first entry. The OK button
 * looks up the chosen format string through ConstantHelper, splits the result on "#", and passes
 * the part after it to SkinUnitOperator as a dynamic text or a dynamic text area. Custom scroll
 * bar UIs are installed only after the window opens.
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

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.constants.ConstantHelper;
import sina.mobile.tianqitong.constants.Constants;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.moduleui.CustomScrollBarUI;

public class AddAirTextDialog extends JDialog {

	/**
	 * 新增空气污染类型对话框构造器
	 * 
	 * @param parent
	 * @param modal
	 */
	public AddAirTextDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// Selecting row 0 fires mWordTypesListValueChanged, which installs the first type's format
		// list and selects its first entry, so both lists start with a choice and OK works without
		// any clicks.
		mWordTypesList.setSelectedIndex(0);
		// Selects the first format again; by now the font list already holds the model set by the
		// selection listener.
		mWordFontList.setSelectedIndex(0);
	}

	/**
	 * 初始化ui
	 */
	private void initComponents() {

		jPanel3 = new JPanel();
		mCancelButton = new JButton();
		jPanel1 = new JPanel();
		jScrollPane1 = new JScrollPane();
		mWordTypesList = new JList();
		jPanel2 = new JPanel();
		jScrollPane2 = new JScrollPane();
		mWordFontList = new JList();
		mOkButton = new JButton();

		// Closing from the title bar disposes the dialog just as Cancel does, and nothing is
		// added.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("添加空气污染动态文字");
		setBackground(Colors.BACKGROUND);
		setResizable(false);
		// Scroll bar UI replacement waits for the window-opened event; see formWindowOpened.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent evt) {
				formWindowOpened(evt);
			}
		});

		jPanel3.setBackground(Colors.BACKGROUND);

		mCancelButton.setBackground(Colors.BACKGROUND);
		mCancelButton.setText("取消");
		mCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mCancelButtonActionPerformed(evt);
			}
		});

		jPanel1.setBackground(Colors.BACKGROUND);
		jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), "空气污染文字类型",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null,
				Color.white));

		mWordTypesList.setBackground(Colors.LIGHT_AREA);
		mWordTypesList.setForeground(new Color(255, 255, 255));
		mWordTypesList.setModel(new AbstractListModel() {
			// The type list never changes while the dialog is open; its row order must match the
			// index constants PM2_5 to DATA_SRC, because mWordTypesListValueChanged switches on
			// the selected index.
			String[] strings = Constants.WEATHER_AIR_POLLUTION_TYPES;

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		// Single selection means getSelectedIndex and getSelectedValue always refer to one type,
		// which the switch and the OK handler rely on.
		mWordTypesList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		mWordTypesList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				mWordTypesListValueChanged(evt);
			}
		});
		jScrollPane1.setViewportView(mWordTypesList);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jScrollPane1,
				GroupLayout.DEFAULT_SIZE, 167,
				Short.MAX_VALUE));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jScrollPane1,
				GroupLayout.DEFAULT_SIZE, 213,
				Short.MAX_VALUE));

		jPanel2.setBackground(Colors.BACKGROUND);
		jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), "文字格式", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, null, new java.awt.Color(255, 255, 255)));

		mWordFontList.setBackground(Colors.LIGHT_AREA);
		mWordFontList.setForeground(new Color(255, 255, 255));
		mWordFontList.setModel(new AbstractListModel() {
			// Starts with the PM2_5 row ([0][0]); the constructor replaces this model as soon as
			// it selects the first type.
			String[] strings = Constants.WEATHER_AIR_POLLUTION_FONTS[0][0];

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		mWordFontList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		jScrollPane2.setViewportView(mWordFontList);

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jScrollPane2,
				GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 167,
				Short.MAX_VALUE));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jScrollPane2,
				GroupLayout.DEFAULT_SIZE, 213,
				Short.MAX_VALUE));

		mOkButton.setBackground(Colors.BACKGROUND);
		mOkButton.setText("确定");
		mOkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mOkButtonActionPerformed(evt);
			}
		});

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jPanel1,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
						12, Short.MAX_VALUE).addComponent(jPanel2, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()).addGroup(
				jPanel3Layout.createSequentialGroup().addGap(52, 52, 52).addComponent(mOkButton,
						GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE).addComponent(mCancelButton,
								GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
						.addGap(64, 64, 64)));

		// Linking the sizes here and vertically below makes both list panels take the larger
		// panel's width and height.
		jPanel3Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL,
				new Component[] { jPanel1, jPanel2 });

		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(
						jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
								jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addComponent(jPanel2, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
						jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(mCancelButton)
								.addComponent(mOkButton)).addContainerGap(GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)));

		jPanel3Layout.linkSize(javax.swing.SwingConstants.VERTICAL,
				new Component[] { jPanel1, jPanel2 });

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jPanel3,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
				jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		// pack sizes the dialog from the preferred sizes set above; because the dialog is not
		// resizable, this stays its size.
		pack();
	}

	/**
	 * 当用户点击确认按钮时的行为方法
	 * 
	 * @param evt
	 */
	private void mOkButtonActionPerformed(ActionEvent evt) {
		Object type = mWordTypesList.getSelectedValue();
		Object font = mWordFontList.getSelectedValue();
		// If no type or format is selected, or the entry is empty, the handler returns without
		// closing, so the user can still make a choice.
		if (null == type || type.toString().equals("")) {
			return;
		}
		if (null == font || font.toString().equals("")) {
			return;
		}
		String text = font.toString();
		// The displayed format text is the lookup key; the value is expected as "prefix#payload",
		// and the prefix picks which kind of skin element is added.
		String id = ConstantHelper.getValue(text);
		if (null != id && !"".equals(id)) {
			String[] values = id.split("#");
			// A prefix of "id" adds a dynamic text from the payload, "text" adds a dynamic text
			// area, and any other prefix adds nothing.
			if ("id".equals(values[0])) {
				SkinUnitOperator.addDynamicText(values[1]);
			} else if ("text".equals(values[0])) {
				SkinUnitOperator.addDynamicTextArea(values[1]);
			}
		}
		// Runs whenever both selections exist, so the dialog closes even when the lookup returned
		// nothing and no element was added.
		dispose();
	}

	/**
	 * 当用户取消按钮被点击时的行为
	 * 
	 * @param evt
	 */
	private void mCancelButtonActionPerformed(ActionEvent evt) {
		// Closes without changing the skin.
		dispose();
	}

	/**
	 * 当选择文字类型时触发的行为，根据类型切换文字格式内容
	 * 
	 * @param evt
	 */
	private void mWordTypesListValueChanged(ListSelectionEvent evt) {
		int position = mWordTypesList.getSelectedIndex();

		// The index is -1 when the selection is cleared; returning keeps the current format list
		// and its selection.
		if (position < 0) {
			return;
		}

		// A type index p reads row p / 3, column p % 3 of the font table, reusing the constants 0,
		// 1 and 2 as indices. For example, AIR_INDEX (4) reads [1][1], SO2 (3) reads [1][0] and
		// DATA_SRC (7) reads [2][1].
		switch (position) {
		case PM2_5: // PM2.5
			mWordFontList.setModel(new CustomListModel(Arrays
					.asList(Constants.WEATHER_AIR_POLLUTION_FONTS[PM2_5][PM2_5])));
			break;
		case PM10: // PM10
			mWordFontList.setModel(new CustomListModel(Arrays
					.asList(Constants.WEATHER_AIR_POLLUTION_FONTS[PM2_5][PM10])));
			break;
		case NO2: // NO2
			mWordFontList.setModel(new CustomListModel(Arrays
					.asList(Constants.WEATHER_AIR_POLLUTION_FONTS[PM2_5][NO2])));
			break;
		case SO2: // SO2
			mWordFontList.setModel(new CustomListModel(Arrays
					.asList(Constants.WEATHER_AIR_POLLUTION_FONTS[PM10][PM2_5])));
			break;
		case AIR_INDEX: // 空气指数
			mWordFontList.setModel(new CustomListModel(Arrays
					.asList(Constants.WEATHER_AIR_POLLUTION_FONTS[PM10][PM10])));
			break;
		case AIR_QUALITY: // 空气质量
			mWordFontList.setModel(new CustomListModel(Arrays
					.asList(Constants.WEATHER_AIR_POLLUTION_FONTS[PM10][NO2])));
			break;
		case PUB_TIME: // 发布时间
			mWordFontList.setModel(new CustomListModel(Arrays
					.asList(Constants.WEATHER_AIR_POLLUTION_FONTS[NO2][PM2_5])));
			break;
		case DATA_SRC: // 数据来源
			mWordFontList.setModel(new CustomListModel(Arrays
					.asList(Constants.WEATHER_AIR_POLLUTION_FONTS[NO2][PM10])));
			break;
		// An index past DATA_SRC keeps the previous model, and its first entry is still selected
		// below.
		default:
			break;
		}
		// 选择默认值
		mWordFontList.setSelectedIndex(0);
	}

	private void formWindowOpened(WindowEvent evt) {
		// Each of the four scroll bars gets its own createUI() result; this runs only once the
		// dialog has opened, after initComponents has built the scroll panes.
		jScrollPane1.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane1.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane2.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane2.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
	}

	// Variables declaration - do not modify
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JButton mCancelButton;
	private javax.swing.JButton mOkButton;
	/**
	 * Holds the format choices for the selected type; its model is replaced on every type change,
	 * so no code should keep a reference to an earlier model.
	 */
	private javax.swing.JList mWordFontList;
	/**
	 * The type list whose selection drives both the format list contents and the OK handler's
	 * first check.
	 */
	private javax.swing.JList mWordTypesList;

	// End of variables declaration

	// 文字类型下标常量配置
	private static final int PM2_5 = 0;
	/**
	 * These constants follow the type list's row order and are also used as row and column numbers
	 * into the font table in mWordTypesListValueChanged, so changing a value changes both
	 * mappings.
	 */
	private static final int PM10 = 1;
	private static final int NO2 = 2;
	private static final int SO2 = 3;
	private static final int AIR_INDEX = 4;
	private static final int AIR_QUALITY = 5;
	private static final int PUB_TIME = 6;
	private static final int DATA_SRC = 7;
}
