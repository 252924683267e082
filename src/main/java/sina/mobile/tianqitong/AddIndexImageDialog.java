/*
 * Lets the user pick one of five dynamic index image types, choose exactly the number of PNG or
 * JPG files that type needs, and pass them to a naming dialog before the icon set is registered.
 * The constructor fills the type list from Constants.WEATHER_INDEX_ICONS and shows the description
 * at the same index, and picking another type updates that description. The select button disposes
 * this dialog and runs the file chooser. The chooser step checks the file count for the chosen
 * type, which sets mResultMod, then checks each file with ImageUtil.isImage, and reopens itself if
 * either check fails. When the naming dialog returns 0, SkinUnitOperator.addDynamicIcon is called
 * with the names that belong to mResultMod.
 */
package sina.mobile.tianqitong;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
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
import javax.swing.border.TitledBorder;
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

public class AddIndexImageDialog extends javax.swing.JDialog {

	/**
	 * The list model has to be set before setSelectedIndex(0), because the list has no items until
	 * then. The description at index 0 is shown so the text area is never empty on first display.
	 */
	public AddIndexImageDialog(Frame parFrame, boolean modal) {
		super(parFrame, modal);
		mParentFrame=parFrame;
		initComponents();
		mPicTypes.setModel(new CustomListModel(mPictureTypes));
		mPicTypes.setSelectedIndex(0);
		mPicTypeDes.setText(mPictureTypeDes.get(0));
	}

	/**
	 * Returns -1 until checkSelectedFileCount accepts a file set; after that it returns the list
	 * index, 0 to 4, of the accepted type.
	 */
	public int getResultType() {
		return mResultMod;
	}
	
	public boolean isSuccess() {
		return mIsSuccess;
	}

	/**
	 * Builds two titled panels side by side, the type list on the left and a read-only wrapping
	 * description on the right, with the select and cancel buttons below them. Ends with pack(),
	 * so the dialog takes its size from the preferred sizes set here.
	 */
	private void initComponents() {

		jPanel1 = new JPanel();
		mItemDesPanel = new JPanel();
		jScrollPane2 = new JScrollPane();
		mPicTypeDes = new JTextArea();
		mOkButton = new JButton();
		mCancelButton = new JButton();
		mSelectTypePanel = new JPanel();
		jScrollPane1 = new JScrollPane();
		mPicTypes = new JList<String>();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("添加动态指数图片"); 
		setResizable(false);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowOpened(java.awt.event.WindowEvent evt) {
				formWindowOpened(evt);
			}
		});

		jPanel1.setBackground(Colors.BACKGROUND);

		mItemDesPanel.setBackground(Colors.BACKGROUND);
		mItemDesPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "选择图片类型",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, null, Color.white));
		mItemDesPanel.setToolTipText("");

		mPicTypeDes.setEditable(false);
		mPicTypeDes.setBackground(Colors.LIGHT_AREA);
		mPicTypeDes.setFont(new Font("宋体", 0, 12)); 
		mPicTypeDes.setForeground(new Color(255, 255, 255));
		mPicTypeDes.setLineWrap(true);
		mPicTypeDes.setRows(10);
		mPicTypeDes.setWrapStyleWord(true);
		jScrollPane2.setViewportView(mPicTypeDes);

		GroupLayout mItemDesPanelLayout = new GroupLayout(mItemDesPanel);
		mItemDesPanel.setLayout(mItemDesPanelLayout);
		mItemDesPanelLayout
				.setHorizontalGroup(mItemDesPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane2));
		mItemDesPanelLayout
				.setVerticalGroup(mItemDesPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE,
								219, Short.MAX_VALUE));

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

		mSelectTypePanel.setBackground(Colors.BACKGROUND);
		mSelectTypePanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "选择图片类型",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, null, Color.white));

		mPicTypes.setBackground(Colors.LIGHT_AREA);
		mPicTypes.setForeground(new Color(255, 255, 255));
		mPicTypes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mPicTypes
				.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
					public void valueChanged(
							javax.swing.event.ListSelectionEvent evt) {
						mPicTypesValueChanged(evt);
					}
				});
		jScrollPane1.setViewportView(mPicTypes);

		GroupLayout mSelectTypePanelLayout = new GroupLayout(mSelectTypePanel);
		mSelectTypePanel.setLayout(mSelectTypePanelLayout);
		mSelectTypePanelLayout
				.setHorizontalGroup(mSelectTypePanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING,
								GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE));
		mSelectTypePanelLayout.setVerticalGroup(mSelectTypePanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
						jScrollPane1, GroupLayout.Alignment.TRAILING));

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				mSelectTypePanel,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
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
																		.addGap(51,
																				51,
																				51)
																		.addComponent(
																				mOkButton,
																				GroupLayout.PREFERRED_SIZE,
																				75,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED,
                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                     Short.MAX_VALUE)
																		.addComponent(
                                        mCancelButton).addGap(62,
                                                              62,
                                                              62))))
		);
		// Gives both buttons the same width, and the line below gives the two panels the same
		// width, so the columns stay even whatever the labels measure.
		jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL,
                               new java.awt.Component[]{mCancelButton,
                                       mOkButton});

		jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL,
                               new java.awt.Component[]{mItemDesPanel,
                                       mSelectTypePanel});

		jPanel1Layout.setVerticalGroup(jPanel1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										jPanel1Layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING,
														false)
												.addComponent(mSelectTypePanel,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(mItemDesPanel,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										jPanel1Layout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(mOkButton)
												.addComponent(mCancelButton))
								.addContainerGap(11, Short.MAX_VALUE)));
		// Also gives the two buttons the same height, so they line up on one baseline row.
		jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL,
                               new java.awt.Component[]{mCancelButton,
                                       mOkButton});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jPanel1,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jPanel1,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));

		pack();
	}

	/**
	 * The dialog is disposed first, but this handler keeps running, so the chooser and naming
	 * dialogs still open. Only a result of 0 from the naming step registers icons. Any other value
	 * leaves the skin unchanged, including 1, which the chooser returns when it is cancelled.
	 */
	private void mOkButtonActionPerformed(java.awt.event.ActionEvent evt) {
		this.dispose();
		int result = showOpenFileDialog(null);
		if (0 == result) {
			// Reads mResultMod, not the list selection. It was set by checkSelectedFileCount
			// during the same chooser run, so the names always match the count that was validated.
			switch (mResultMod) {
			case 0:
				SkinUnitOperator.addDynamicIcon(
						"temperature",
						"centigrade",
						null);
				break;
			case 1:
				SkinUnitOperator.addDynamicIcon(
						"humidity",
						"humidity",
						null);
				break;
			case 2:
				SkinUnitOperator
						.addDynamicIcon(
								"htemperature",
								"htem",
								null);
				break;
			case 3:
				SkinUnitOperator
						.addDynamicIcon(
								"ltemperature",
								"ltem",
								null);
				break;
			case 4:
				SkinUnitOperator
						.addDynamicIcon(
								"warn",
								"warn",
								null);
				break;
			}
		}
	}

	private void mCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		this.dispose();
	}

	/**
	 * The index is used directly in mPictureTypeDes, so the descriptions array must be in the same
	 * order as the types array and at least as long.
	 */
	private void mPicTypesValueChanged(javax.swing.event.ListSelectionEvent evt) {
		int position = mPicTypes.getSelectedIndex();
		// Selection can be cleared (e.g. ctrl-click), leaving no index
		if (position >= 0) {
			mPicTypeDes.setText(mPictureTypeDes.get(position));
		}
	}

	/**
	 * Swaps the UI of both scroll bars in both scroll panes for CustomScrollBarUI. This happens
	 * when the window first opens, not while the components are built.
	 */
	private void formWindowOpened(java.awt.event.WindowEvent evt) {
		jScrollPane1.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane1.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
		
		jScrollPane2.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane2.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
	}

	/**
	 * Returns 1 unless the naming dialog produces another value. The retries are recursive, and
	 * each one returns its own result straight up, so only the result of the last chooser run
	 * counts.
	 */
	private int showOpenFileDialog(File[] files) {
		CustomFileChooser chooser = new CustomFileChooser(
				new File(AppPreferences.getLastOpenPath("lastPath")));

		ImagePreviewer imagePreviewer = new ImagePreviewer(chooser);

		FileNameExtensionFilter filter = new FileNameExtensionFilter(
				"PNG or JPG Images", "png", "jpg"); 

		chooser.setAccessory(imagePreviewer);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileFilter(filter);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		// The first call passes null, so nothing is preselected. A retry after a bad image passes
		// the checked files, so the user's last choice is shown again.
		chooser.setSelectedFiles(files);
		chooser.setUI(CustomFileChooserUI.createUI(chooser));
		int result =1;
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			// Stores the folder of the first selected file under the same "lastPath" key that the
			// constructor call above reads. The next chooser then opens in that folder.
			AppPreferences.putOpenPath("lastPath", chooser.getSelectedFile()
					.getParent());
		
			File[] selectFiles = chooser.getSelectedFiles();
			File[] checkedFiles = checkSelectedFileCount(selectFiles);
			// null means the count was wrong and a warning was already shown. The chooser then
			// reopens with the caller's original preselection, not with this wrong set.
			if (null != checkedFiles) {
				for (File tmpFile : checkedFiles) {
					// The first file that fails ends the loop with a message, and the chooser
					// reopens with the whole checked set preselected.
					if (!ImageUtil.isImage(tmpFile)) {
						JOptionPane
								.showMessageDialog(
										this,
										"抱歉，文件：" + tmpFile.getName() + "可能是无效图片或找不到该文件\n请检查该文件，然后重试。",//$NON-NLS-1$
										"提示", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$
						return showOpenFileDialog(checkedFiles);
					}
				}
				// The size values pair a grid with a slot count. For example, case 0 uses 3 rows
				// by 4 columns with 12 slots, which fits the 12 files that checkSelectedFileCount
				// requires. Case 1 keeps the 3 by 4 grid but has 11 slots. Case 4 uses 1 row by 4
				// columns with 4 slots in a 235-pixel-high window.
				int position = mPicTypes.getSelectedIndex();
				switch (position) {
				case 0:
					result = showSetNameDialog(
							530,
							500,
							3,
							4,
							12,
							checkedFiles,
							Constants.IndexIconType.INDEX_TEMP_NAMES,
							"centigrade_",
							0);
					break;
				case 1:
					result = showSetNameDialog(
							530,
							500,
							3,
							4,
							11,
							checkedFiles,
							Constants.IndexIconType.INDEX_HUMIDITY_NAMES,
							"humidity_",
							1);
					break;
				case 2:
					result = showSetNameDialog(
							530,
							500,
							3,
							4,
							12,
							checkedFiles,
							Constants.IndexIconType.INDEX_TEMP_NAMES,
							"htem_",
							2);
					break;
				case 3:
					result = showSetNameDialog(
							530,
							500,
							3,
							4,
							12,
							checkedFiles,
							Constants.IndexIconType.INDEX_TEMP_NAMES,
							"ltem_",
							3);
					break;
				case 4:
					result = showSetNameDialog(
							530,
							235,
							1,
							4,
							4,
							checkedFiles, Constants.IndexIconType.WARN_NAMES,
							"warn_",
							4);
					break;
				}
			} else {
				return showOpenFileDialog(files);
			}
		}
		return result;
	}

	/**
	 * The naming dialog is modal, so setVisible(true) blocks until it is hidden, and only then is
	 * its result read. HIDE_ON_CLOSE keeps the object alive after closing, so getResultVaule can
	 * still be called on it.
	 */
	private int showSetNameDialog(int width, int height, int rows, int cols, int nums,
			File[] selectFiles, String[] componentNames, String strPrefix, int resultType) {
		SetIndexImageDialog dialog = new SetIndexImageDialog(mParentFrame, true);
		dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		dialog.setLocationRelativeTo(null);
		dialog.setSize(width, height);
		dialog.setTitle("请为每个图片匹配对应的名称");//$NON-NLS-1$
		List<File> imageFiles=Arrays.asList(selectFiles);
		// The panel built here for resultType, nums and componentNames is then placed into the
		// rows-by-cols layout. The file prefix is set after that, before the dialog is shown.
		JPanel panel = dialog.setPanel(resultType, nums,
				imageFiles, componentNames);
		dialog.setLayout(rows, cols, panel);
		dialog.setPrefix(strPrefix);
		dialog.setVisible(true);
		int result = dialog.getResultVaule();
		dialog.dispose();
		return result;
	}

	/**
	 * Required counts are 12 for types 0, 2 and 3, 11 for type 1 and 4 for type 4. For example,
	 * choosing 10 files for type 1 shows a request for 11 and returns null, and mResultMod keeps
	 * its earlier value. When no case matches the selected index, the files are returned unchanged
	 * and mResultMod is left as it was.
	 */
	private File[] checkSelectedFileCount(File[] selectedFiles) {
		int position = mPicTypes.getSelectedIndex();
		switch (position) {
		case 0:
			if (12 != selectedFiles.length) {
				showTipDialog(12);
				return null;
			}
			mResultMod = 0;
			break;
		case 1:
			if (11 != selectedFiles.length) {
				showTipDialog(11);
				return null;
			}
			mResultMod = 1;
			break;
		case 2:
			if (12 != selectedFiles.length) {
				showTipDialog(12);
				return null;
			}
			mResultMod = 2;
			break;
		case 3:
			if (12 != selectedFiles.length) {
				showTipDialog(12);
				return null;
			}
			mResultMod = 3;
			break;
		case 4:
			if (4 != selectedFiles.length) {
				showTipDialog(4);
				return null;
			}
			mResultMod = 4;
			break;
		}
		return selectedFiles;
	}

	/**
	 * num is joined into the warning text, so the message names the exact count the user must
	 * select again.
	 */
	private void showTipDialog(int num) {
		JOptionPane.showMessageDialog(this, "您选择的图片数不符合要求，请重新选择"
				+ num + "张！", "警告", JOptionPane.WARNING_MESSAGE);
	}
	
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JButton mCancelButton;
	private JPanel mItemDesPanel;
	private JButton mOkButton;
	private JTextArea mPicTypeDes;
	private JList mPicTypes;
	private JPanel mSelectTypePanel;

	/**
	 * Indexes 0 to 4 of this list are the types the switch statements handle. Their order must
	 * match WEATHER_INDEX_ICONS_DES and the case numbers here.
	 */
	private List<String> mPictureTypes = Arrays
			.asList(Constants.WEATHER_INDEX_ICONS);
	private List<String> mPictureTypeDes = Arrays
			.asList(Constants.WEATHER_INDEX_ICONS_DES);
	private boolean mIsSuccess=false;
	/**
	 * Starts at -1 and is assigned only after a file set passes the count check. It then selects
	 * which addDynamicIcon call runs.
	 */
	private int mResultMod = -1;
	/**
	 * Parent used for the naming dialog, because this dialog has already been disposed when that
	 * dialog opens.
	 */
	private Frame mParentFrame;

}
