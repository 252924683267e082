/*
 * Provides a modal dialog that lets the user pick a weather-icon category, choose exactly 17 PNG
 * or JPG files, assign each file to a weather, and then register the result as a dynamic icon.
 * Pressing the select button closes this dialog, opens a custom file chooser that re-prompts
 * recursively until the selection has 17 readable images or the user cancels, then maps the chosen
 * list index to a prefix, function id and time offset. Those values feed SetWeatherImageDialog,
 * and SkinUnitOperator.addDynamicIcon runs only when that dialog reports 0. The state shared
 * between these steps lives in the fields mPrefix, mFunctionId, mOffsetTime and mResultMod.
 */
package sina.mobile.tianqitong;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import sina.mobile.tianqitong.constants.AppPreferences;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.constants.Constants;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.module.CustomFileChooser;
import sina.mobile.tianqitong.module.ImagePreviewer;
import sina.mobile.tianqitong.moduleui.CustomFileChooserUI;
import sina.mobile.tianqitong.moduleui.CustomScrollBarUI;
import sina.mobile.tianqitong.util.ImageUtil;

/**
 * 该界面是，选中天气图标中的哪种类型，并且点击选择按钮后弹出自定义文件选择框来选择图片。
 */

@SuppressWarnings("serial")
public class AddWeatherImageDialog extends javax.swing.JDialog {

	/**
	 * The parent frame is kept so that messages and the follow-up naming dialog can be centred on
	 * it even after this dialog has been disposed.
	 */
	public AddWeatherImageDialog(Frame parent, boolean modal) {
		super(parent, modal);
		mParentFrame = parent;
		initComponents();
		mPicTypes.setModel(new CustomListModel(Arrays
				.asList(Constants.WEATHER_ICON_TYPES)));
		// Selecting the first entry up front means the select button's null check passes unless
		// the user clears the selection.
		mPicTypes.setSelectedIndex(0);
		mPicTypeDes
				.setText("需要17张图片，命名如：xx_01.png~xx_17.png分别表示:"
						+ "1=白天晴,2=白天少云,3=白天多云,4=阴,5=雾,6=霾,7=阵雨,8=小雨,9=大雨,"
						+ "10=雷阵雨,11=小雪，12=大雪,13=雨夹雪,14=雨加冰,15=夜间晴,16=夜间多云,17=未知等17种天气。");
	}

	/** 选择图片文件，对话框从上一次打开的路径开始 */
	private File[] showOpenFileDialog(File[] selectFiles) {
		// The chooser starts in the directory stored under "lastPath" in AppPreferences and shows
		// an image preview beside the file list.
		CustomFileChooser fileChooser = new CustomFileChooser(new File(
				AppPreferences.getLastOpenPath("lastPath")));
		ImagePreviewer accessory = new ImagePreviewer(fileChooser);
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
				"PNG or JPG Images", "png", "jpg");
		fileChooser.setAccessory(accessory);
		// Turning off the accept-all filter leaves the png/jpg filter as the only choice.
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.setFileFilter(filter);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		// On a retry this pre-selects the files from the rejected attempt, so the user only has to
		// adjust the selection; the first call passes null.
		fileChooser.setSelectedFiles(selectFiles);
		fileChooser.setUI(CustomFileChooserUI.createUI(fileChooser));
		int state = fileChooser.showOpenDialog(this);
		File files[] = null;
		// Any outcome other than approval, such as cancel or close, skips every check and returns
		// null.
		if (state == JFileChooser.APPROVE_OPTION) {
			// The parent directory of the selected file is saved before validation, so the next
			// chooser opens there even if this selection is rejected.
			AppPreferences.putOpenPath("lastPath", fileChooser.getSelectedFile()
					.getParent());
			files = fileChooser.getSelectedFiles();
			// A count other than 17 shows a warning and reopens the chooser. The recursion ends
			// only on a valid selection or a cancel, and its return value becomes this call's
			// result.
			if (!isSelectedEnoughIcons(files)) {
				JOptionPane.showMessageDialog(mParentFrame, "您选择的图片数不符合要求，请重新选择"
						+ mPictureNum + "张！", "警告", JOptionPane.WARNING_MESSAGE);
				return showOpenFileDialog(files);
			}
			if (null != files) {
				for (File file : files) {
					// Each file must pass ImageUtil.isImage; the first failure names that file and
					// reopens the chooser with the same selection.
					if (!ImageUtil.isImage(file)) {
						JOptionPane.showMessageDialog(
										this,
										"抱歉，文件："
												+ file.getName()
												+ "可能是无效图片或找不到该文件\n请检查该文件，然后重试。",
										"提示", JOptionPane.INFORMATION_MESSAGE);
						return showOpenFileDialog(files);
					}
				}
			}
		}
		// Reaches here with either null from a cancel or an array of exactly 17 files that all
		// passed the image check.
		return files;
	}

	/** 必须恰好选中17张图片 */
	private boolean isSelectedEnoughIcons(File[] icons) {
		// Also rejects null, so a cancelled or empty selection counts as not enough.
		return null != icons && icons.length == 17;
	}

	/** 根据选中的图片类型设置前缀、功能ID和时间偏移 */
	private void changeParamState() {
		// The index follows the order of Constants.WEATHER_ICON_TYPES. Only cases 3 to 5 assign
		// mOffsetTime; cases 0 to 2 and unknown indexes leave it at its current value.
		switch (mPicTypes.getSelectedIndex()) {
		case 0:
			mPrefix = "live_weather";
			mFunctionId = "c_weather_icon";
			break;
		case 1:
			mPrefix = "day_weather";
			mFunctionId = "day_weather_icon";
			break;
		case 2:
			mPrefix = "night_weather";
			mFunctionId = "night_weather_icon";
			break;
		case 3:
			mPrefix = "forcast_weather";
			mFunctionId = "f_weather_icon";
			mOffsetTime = "";
			break;
		case 4:
			// The three forecast entries share one function id and are told apart by prefix and by
			// the offset passed to addDynamicIcon.
			mPrefix = "forcast_weather1";
			mFunctionId = "f_weather_icon";
			mOffsetTime = "+1d";
			break;
		case 5:
			mPrefix = "forcast_weather2";
			mFunctionId = "f_weather_icon";
			mOffsetTime = "+2d";
			break;
		default:
			break;
		}

	}

	/**
	 * Opens the weather-matching dialog sized frameW by frameH, passes it the layout arguments,
	 * count, files and weather names, and returns its result code, where the caller treats 0 as
	 * success.
	 */
	private int showSetNameDialog(int frameW, int frameH, int length,
			int width, int num, File[] files, String[] names, String prefix) {
		SetWeatherImageDialog svd = new SetWeatherImageDialog(mParentFrame,
				true);
		// Hiding rather than disposing keeps the dialog object usable after it closes, which
		// getResultVaule relies on below.
		svd.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		svd.setLocationRelativeTo(null);
		svd.setSize(frameW, frameH);
		svd.setTitle("请为每个图片匹配对应的天气");
		List<File> fileList = Arrays.asList(files);
		JPanel panel = svd.setPanel(num, fileList, names);
		svd.setLayout(length, width, panel);
		svd.setPrefix(prefix);
		// The dialog is modal, so this call blocks until it is hidden, and the result is read only
		// after the user has finished.
		svd.setVisible(true);
		int result = svd.getResultVaule(); // 返回是否成功
		svd.dispose();
		return result;
	}

	/**
	 * Lays out the category list and the description text side by side in titled panels linked to
	 * the same width, with the two buttons below linked to the same size.
	 */
	private void initComponents() {

		jPanel1 = new javax.swing.JPanel();
		mSelectTypePanel = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		mPicTypes = new javax.swing.JList();
		mItemDesPanel = new javax.swing.JPanel();
		jScrollPane2 = new javax.swing.JScrollPane();
		mPicTypeDes = new javax.swing.JTextArea();
		mOkButton = new javax.swing.JButton();
		mCancelButton = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("添加动态天气图片");
		setResizable(false);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowOpened(java.awt.event.WindowEvent evt) {
				formWindowOpened(evt);
			}
		});

		jPanel1.setBackground(Colors.BACKGROUND);

		mSelectTypePanel.setBackground(Colors.BACKGROUND);
		mSelectTypePanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "选择添加天气图片类型", 0, 0,
				null, Color.white));

		mPicTypes.setBackground(Colors.LIGHT_AREA);
		mPicTypes.setForeground(new java.awt.Color(255, 255, 255));
		// Single selection guarantees that changeParamState works from exactly one index.
		mPicTypes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(mPicTypes);

		GroupLayout mSelectTypePanelLayout = new GroupLayout(mSelectTypePanel);
		mSelectTypePanel.setLayout(mSelectTypePanelLayout);
		mSelectTypePanelLayout.setHorizontalGroup(mSelectTypePanelLayout
				.createParallelGroup(Alignment.LEADING).addComponent(
						jScrollPane1, Alignment.TRAILING,
						GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE));
		mSelectTypePanelLayout.setVerticalGroup(mSelectTypePanelLayout
				.createParallelGroup(Alignment.LEADING).addComponent(
						jScrollPane1, Alignment.TRAILING));

		mItemDesPanel.setBackground(Colors.BACKGROUND);
		mItemDesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), "选择添加天气图片类型", 0, 0, null,
				java.awt.Color.white));
		mItemDesPanel.setToolTipText("");

		// Read-only, because it shows only the naming rules for the 17 images.
		mPicTypeDes.setEditable(false);
		mPicTypeDes.setBackground(Colors.LIGHT_AREA);
		mPicTypeDes.setFont(new java.awt.Font("宋体", 0, 12));
		mPicTypeDes.setForeground(new java.awt.Color(255, 255, 255));
		mPicTypeDes.setLineWrap(true);
		mPicTypeDes.setRows(10);
		mPicTypeDes.setWrapStyleWord(true);
		jScrollPane2.setViewportView(mPicTypeDes);

		GroupLayout mItemDesPanelLayout = new GroupLayout(mItemDesPanel);
		mItemDesPanel.setLayout(mItemDesPanelLayout);
		mItemDesPanelLayout.setHorizontalGroup(mItemDesPanelLayout
				.createParallelGroup(Alignment.LEADING)
				.addComponent(jScrollPane2));
		mItemDesPanelLayout.setVerticalGroup(mItemDesPanelLayout
				.createParallelGroup(Alignment.LEADING)
				.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 219,
						Short.MAX_VALUE));

		mOkButton.setBackground(Colors.BACKGROUND);
		mOkButton.setText("选择");
		mOkButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mOkButtonActionPerformed(evt);
			}
		});

		mCancelButton.setBackground(Colors.BACKGROUND);
		mCancelButton.setText("取消");
		mCancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mCancelButtonActionPerformed(evt);
			}
		});

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				mSelectTypePanel,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.UNRELATED)
																		.addComponent(
																				mItemDesPanel,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addContainerGap(
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE))
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addGap(50,
																				50,
																				50)
																		.addComponent(
																				mOkButton,
																				GroupLayout.PREFERRED_SIZE,
																				75,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				mCancelButton)
																		.addGap(62,
																				62,
																				62)))));
		jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				mItemDesPanel, mSelectTypePanel });
		jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				mCancelButton, mOkButton });
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.LEADING,
																false)
														.addComponent(
																mSelectTypePanel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																mItemDesPanel,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																mCancelButton)
														.addComponent(mOkButton))
										.addContainerGap(11, Short.MAX_VALUE)));
		jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {
				mCancelButton, mOkButton });

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		pack();
	}

	/** 选择按钮：选择图片并为其匹配天气，成功后添加动态天气图标 */
	private void mOkButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// With no category selected the click is ignored and the dialog stays open.
		if (null == mPicTypes.getSelectedValue()) {
			return;
		}
		// This dialog is closed before the file chooser opens, so a cancel anywhere later just
		// ends the flow; nothing reopens this dialog.
		dispose();
		File files[] = showOpenFileDialog(null);
		if (null == files) {
			return;
		}
		// Runs only after a valid selection, and before the naming dialog, because mPrefix must be
		// set when it is passed there.
		changeParamState();
		mResultMod = showSetNameDialog(662, 500, 4, 5, 17, files,
				Constants.WEATHER_NAMES, mPrefix);
		// Only a result of 0 from the naming dialog registers the icon; any other code discards
		// the chosen files.
		if (0 == mResultMod) {
			SkinUnitOperator.addDynamicIcon(mFunctionId, mPrefix, mOffsetTime);
		}
	}

	private void mCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		dispose();
	}

	/**
	 * Every scrollbar of both scroll panes gets the custom UI when the window first opens.
	 */
	private void formWindowOpened(java.awt.event.WindowEvent evt) {
		jScrollPane1.getHorizontalScrollBar().setUI(
				CustomScrollBarUI.createUI());
		jScrollPane1.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane2.getHorizontalScrollBar().setUI(
				CustomScrollBarUI.createUI());
		jScrollPane2.getVerticalScrollBar()
				.setUI(CustomScrollBarUI.createUI());
	}

	/**
	 * Starts at 1 so that, until a naming dialog has returned 0, no successful result is recorded.
	 */
	private int mResultMod = 1;
	private Frame mParentFrame;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JButton mCancelButton;
	private javax.swing.JPanel mItemDesPanel;
	private javax.swing.JButton mOkButton;
	private javax.swing.JTextArea mPicTypeDes;
	private javax.swing.JList mPicTypes;
	/**
	 * These three defaults match case 0 of changeParamState, the category that is selected when
	 * the dialog opens.
	 */
	private String mFunctionId = "c_weather_icon";
	private String mPrefix = "live_weather";
	private String mOffsetTime = "";
	/**
	 * Used only in the wrong-count warning; isSelectedEnoughIcons compares against its own literal
	 * 17, so both have to change together.
	 */
	private int mPictureNum = 17;
	private javax.swing.JPanel mSelectTypePanel;
}
