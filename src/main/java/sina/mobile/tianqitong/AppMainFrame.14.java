package sina.mobile.tianqitong;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.constants.AppPreferences;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.listener.MaterialPkgDragListener;
import sina.mobile.tianqitong.listener.PhoneWallpaperListener;
import sina.mobile.tianqitong.listener.SkinAdapterListener;
import sina.mobile.tianqitong.listener.SkinButtonListener;
import sina.mobile.tianqitong.listener.SkinButtonMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinUnitPreviewListener;
import sina.mobile.tianqitong.material.JAccordionPanel;
import sina.mobile.tianqitong.material.MaterialButtonMouseAdapter;
import sina.mobile.tianqitong.module.CustomFileChooser;
import sina.mobile.tianqitong.module.ImagePreviewPane;
import sina.mobile.tianqitong.module.ImagePreviewer;
import sina.mobile.tianqitong.module.JInfiniteProgressPanel;
import sina.mobile.tianqitong.moduleui.CustomButtonUI;
import sina.mobile.tianqitong.moduleui.CustomComboBoxUI;
import sina.mobile.tianqitong.moduleui.CustomFileChooserUI;
import sina.mobile.tianqitong.moduleui.CustomScrollBarUI;
import sina.mobile.tianqitong.moduleui.CustomSpinnerUI;
import sina.mobile.tianqitong.moduleui.CustomSplitPaneUI;
import sina.mobile.tianqitong.moduleui.CustomTabbedPaneUI;
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.SkinCfg;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.skin.skinframework.AbSkinFramework;
import sina.mobile.tianqitong.skin.skinframework.SkinFrameworkFactory;
import sina.mobile.tianqitong.util.FileUtil;
import sina.mobile.tianqitong.util.ImageUtil;
import sina.mobile.tianqitong.util.Log;

public class AppMainFrame extends JFrame implements
		SkinButtonMultipleSelectedListener, SkinLayoutModelMultipleSelectedListener,
		SkinLayoutModelListener, SkinButtonListener, SkinUnitPreviewListener,
		MaterialPkgDragListener, SkinAdapterListener, PhoneWallpaperListener, Observer,
		MaterialButtonMouseAdapter.IAddNewOnClickListener {

	private JButton addDynamicImageBtn;
	private JPopupMenu addDynamicImageMenu;
	private JButton addDynamicWordBtn;
	private JPopupMenu addDynamicWordMenu;
	private JButton addShortcutBtn;
	private JButton addStaticImageBtn;
	private JButton addStaticWordBtn;
	private JButton cutoverButton;
	private JTabbedPane elementTabbedPane;
	private JButton exportProjectButton;
	public SkinEditPane gSkinEditPane;
	private JList imageElementList;
	private JSpinner imageHeightSpinner;
	private JSpinner imageWidthSpinner;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane3;
	private JScrollPane jScrollPane4;
	private JScrollPane jScrollPane5;
	private JScrollPane jScrollPane6;
	private JScrollPane jScrollPane7;
	private JScrollPane jScrollPane8;
	private JScrollPane jScrollPane9;
	private JSplitPane jSplitPane4;
	private JTabbedPane jTabbedPane1;
	private JSplitPane leftSplitPane;
	private JSplitPane mainSplitPane;
	private JAccordionPanel materialAccordionPanel;
	private JButton moveBottomButton;
	private JButton moveDownButton;
	private JButton moveTopButton;
	private JButton moveUpButton;
	private JAccordionPanel propertiesAccordionPanel;
	private JButton removeButton;
	private JButton renameButton;
	private JComboBox resolutionComboBox;
	private JSplitPane rightSplitPane;
	private JButton saveProjectButton;
	private ImagePreviewPane skinUnitPreviewPane;
	private JList textElementList;
	private JSpinner textSizeSpinner;
	private JButton transformSkinButton;
	private JComboBox xReferenceObjectComboBox;
	private JSpinner xShadowSpinner;
	private JSpinner xSpacingSpinner;
	private JSpinner xSpinner;
	private JComboBox yReferenceObjectComboBox;
	private JSpinner yShadowSpinner;
	private JSpinner ySpacingSpinner;
	private JSpinner ySpinner;

	public JInfiniteProgressPanel gGrassPane = new JInfiniteProgressPanel();
	public boolean mIsNewProject = false;//标志是否新建工程，新建工程后置为true
	public boolean mIsOpenMojiOrGo = false;//标志是否打开磨间或者Go包，打开后置为true
	public boolean mIsExportProject = false;//标志是否已导出或保存工程，导出和保存后置为true 。
	private static final File mNew5x1File = new File("resource" + File.separator + "default-5x1.zip");
	private static final File mDefault5x1File = new File("SkinZip" + File.separator + "default-5x1.zip");
	private Executor mExecutor = Executors.newCachedThreadPool();
	private static final Cursor mWaitCursor = new Cursor(Cursor.WAIT_CURSOR);
	private static final Cursor mNormalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	private static String VERSION = "天气通2013全球插件大赛专用编辑器";

	private void new5x1Project() {
		Log.info("新建5x1工程");
		justSetSelectedIndex();
		// Loading runs on the cached thread pool so the window stays responsive; cursor and
		// progress changes are therefore made from a worker thread.
		Runnable task = new Runnable() {
			@Override
			public void run() {
				// The project flags are reset inside the background task, so they change only once
				// the task runs, not when the menu choice is made.
				mIsNewProject = true;
				mIsOpenMojiOrGo = false;
				mIsExportProject = false;
				setCursor(mWaitCursor);
				gGrassPane.start();
				// The progress rates 0, 15 and 25 mark how far the copy has got; later stages are
				// left to dealZip.
				gGrassPane.setRate(0);
				gGrassPane.setText("正在努力的加载中...");
				AppMainFrame.this.setTitle(VERSION);
				Config config = AppData.getInstance().mConfig;
				SkinPkg pkg = new SkinPkg();
				pkg.setSkinFile(mDefault5x1File);
				// The cache folder name joins four config lookups with underscores, so each of the
				// orientation, aspect ratio, density and size indexes has to be in range for its
				// Config string array.
				String path = "SkinCache/"
						+ Config.ORIENTATION_STRING[config.getOrientation()] + "_"
						+ Config.ASPECT_RATIO_STRING[config.getAspectRatio()] + "_"
						+ Config.DENSITY_STRING[config.getDensity()] + "_"
						+ Config.SIZE_STRING[config.getSize()] + "/"
						+ "default-5x1";
				// Re-creating the 5x1 project first drops the previous working copy, its extracted
				// folder and the cache folder for the current orientation, aspect ratio, density
				// and size, so no stale files from an earlier project get mixed into the fresh
				// one.
				if (mDefault5x1File.exists()) {
					mDefault5x1File.delete();
					FileUtil.deleteAllFile("SkinZip/5x1插件");
					FileUtil.deleteAllFile(path);
				}
				gGrassPane.setRate(15);
				try {
					// The bundled template is copied over the working zip; a failed copy is only
					// printed, and loading goes on with whatever file is present, so dealZip is
					// what decides whether the package is usable.
					FileUtil.copyFile(mNew5x1File, mDefault5x1File);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				gGrassPane.setRate(25);
				AppData.getInstance().setSkinPkg(pkg);
				// If the package can't be processed, the user is sent to the open-skin flow
				// instead of being left with an empty editor.
				if (!dealZip(pkg)) {
					openSkinZip(null);
				}
				setCursor(mNormalCursor);
			}
		};
		mExecutor.execute(task);
	}
	
	private void addStaticImageBtnActionPerformed(ActionEvent evt) {
		Log.info("点击添加静态图片按钮");
		showOpenFileDialog(null);
	}
	
	private void showOpenFileDialog(File[] selectFiles) {
		CustomFileChooser chooser = new CustomFileChooser(new File(AppPreferences.getLastOpenPath("lastPath")));
		ImagePreviewer imagePreviewer = new ImagePreviewer(chooser);
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
		        "PNG or JPG Images", "png", "jpg");
		chooser.setAccessory(imagePreviewer);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileFilter(filter);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setSelectedFiles(selectFiles);
		chooser.setUI(CustomFileChooserUI.createUI(chooser));
		File[] files = null;
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			// Remembers the folder of the chosen file so the next chooser opens there.
			AppPreferences.putOpenPath("lastPath", chooser.getSelectedFile().getParent());
			files = chooser.getSelectedFiles();
			// check the validity.
			for (File file: files) {
				if (!ImageUtil.isImage(file)) {
					JOptionPane.showMessageDialog(this, "抱歉，文件：" + file.getName() 
							+ "可能是无效图片或找不到该文件\n请检查该文件，然后重试。", "提示", JOptionPane.INFORMATION_MESSAGE);
					// One invalid file reopens the chooser with the same selection so the user can
					// fix it; the method then returns, and nothing from this round is added.
					showOpenFileDialog(files);
					return;
				}
			}
		}
		// Cancelling leaves files null, so nothing is cleared or added.
		if (null != files && files.length > 0) {
			cleanSkinEditPaneAndElementLists();
			SkinUnitOperator.addStaticImage(files);
			imageElementList.repaint();
			skinUnitPreviewPane.repaint();
			// Switches to the image tab, index 0, so the new elements are in view.
			if (elementTabbedPane.getSelectedIndex() != 0) {
				elementTabbedPane.setSelectedIndex(0);
			}
		}
	}
	
	private void addDynamicImageBtnActionPerformed(ActionEvent evt) {
		addDynamicImageMenu.show(addDynamicImageBtn, 0, addDynamicImageBtn.getHeight());
	}

	private void addStaticWordBtnActionPerformed(ActionEvent evt) {
		Log.info("点击静态文字按钮");
		AddStaticTextDialog dialog = new AddStaticTextDialog(this, true);
		dialog.setLocationRelativeTo(null);
		dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		dialog.setVisible(true);
		String temp = dialog.getText();
		// An empty string from the dialog means nothing was entered, so no element is added.
		if (!"".equals(temp)) {
			cleanSkinEditPaneAndElementLists();
			SkinUnitOperator.addStaticWord(temp);
			textElementList.repaint();
			// Text elements live on tab index 1.
			if (elementTabbedPane.getSelectedIndex() != 1) {
				elementTabbedPane.setSelectedIndex(1);
			}
			fireSkinPreviewPaneRepaint();
		}
	}

	private void addDynamicWordBtnActionPerformed(ActionEvent evt) {
		addDynamicWordMenu.show(addDynamicWordBtn, 0, addDynamicWordBtn.getHeight());
	}

	private void addShortcutBtnActionPerformed(ActionEvent evt) {
		// -1 with null values appears to open the shortcut editor for a new shortcut rather than
		// an existing one.
		setShortcutBtn(-1, null, null);
	}

	private void cutoverButtonActionPerformed(ActionEvent evt) {
		showTouchableChanged();
	}
	
	private void formWindowOpened(WindowEvent evt) {
		NewProjectDialog newProjectDialog = new NewProjectDialog(this, true);
		newProjectDialog.setVisible(true);
		// Types 0 to 3 start a new 4x1, 4x2, 5x1 or 5x2 project and turn on the save, export and
		// transform buttons; 4 opens an existing skin zip; any other value leaves the frame as it
		// is.
		int type = newProjectDialog.getSeletedType();
		switch (type) {
		case 0:
			// 4x1
			mainSplitPane.setVisible(true);
			saveProjectButton.setEnabled(true);
			exportProjectButton.setEnabled(true);
			transformSkinButton.setEnabled(true);
			new4x1Project();
			break;
		case 1:
			// 4x2
			mainSplitPane.setVisible(true);
			saveProjectButton.setEnabled(true);
			exportProjectButton.setEnabled(true);
			transformSkinButton.setEnabled(true);
			new4x2Project();
			break;
		case 2:
			// 5x1
			mainSplitPane.setVisible(true);
			saveProjectButton.setEnabled(true);
			exportProjectButton.setEnabled(true);
			transformSkinButton.setEnabled(true);
			new5x1Project();
			break;
		case 3:
			// 5x2
			mainSplitPane.setVisible(true);
			saveProjectButton.setEnabled(true);
			exportProjectButton.setEnabled(true);
			transformSkinButton.setEnabled(true);
			new5x2Project();
			break;
		case 4:
			// open
			openSkinZip(null);
			break;
		default:
			break;
		}

		// The default split-pane borders are removed so the custom split-pane UIs below draw
		// without them.
		UIDefaults defaults = UIManager.getDefaults();
		defaults.remove("SplitPane.border");
		defaults.remove("SplitPaneDivider.border");
		// 初始化界面
		mainSplitPane.setUI(CustomSplitPaneUI.createUI());
		leftSplitPane.setUI(CustomSplitPaneUI.createUI());
		// Leaves 140 pixels at the bottom of the left split pane; with a height of 600 the divider
		// goes to 460.
		leftSplitPane.setDividerLocation(leftSplitPane.getHeight() - 140);
		rightSplitPane.setUI(CustomSplitPaneUI.createUI());
		jSplitPane4.setUI(CustomSplitPaneUI.createUI());

		initAllUnitPropertiesAccordionPanels();

		resolutionComboBox.setUI(CustomComboBoxUI.createUI(resolutionComboBox));
		xReferenceObjectComboBox.setUI(CustomComboBoxUI
				.createUI(xReferenceObjectComboBox));
		yReferenceObjectComboBox.setUI(CustomComboBoxUI
				.createUI(yReferenceObjectComboBox));

		jTabbedPane1.setUI(CustomTabbedPaneUI.createUI());
		elementTabbedPane.setUI(CustomTabbedPaneUI.createUI());

		addStaticImageBtn.setUI(CustomButtonUI.createUI(addStaticImageBtn));
		addDynamicImageBtn.setUI(CustomButtonUI.createUI(addDynamicImageBtn));
		addStaticWordBtn.setUI(CustomButtonUI.createUI(addStaticWordBtn));
		addDynamicWordBtn.setUI(CustomButtonUI.createUI(addDynamicWordBtn));
		addShortcutBtn.setUI(CustomButtonUI.createUI(addShortcutBtn));
		moveUpButton.setUI(CustomButtonUI.createUI(moveUpButton));
		moveDownButton.setUI(CustomButtonUI.createUI(moveDownButton));
		moveTopButton.setUI(CustomButtonUI.createUI(moveTopButton));
		moveBottomButton.setUI(CustomButtonUI.createUI(moveBottomButton));
		renameButton.setUI(CustomButtonUI.createUI(renameButton));
		removeButton.setUI(CustomButtonUI.createUI(removeButton));

		jScrollPane1.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane1.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane2.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane2.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane3.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane3.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane4.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane4.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane5.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane5.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane6.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane6.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane7.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane7.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane8.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane8.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane9.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
		jScrollPane9.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

		imageWidthSpinner.setUI(CustomSpinnerUI.createUI());
		imageHeightSpinner.setUI(CustomSpinnerUI.createUI());
		textSizeSpinner.setUI(CustomSpinnerUI.createUI());
		xShadowSpinner.setUI(CustomSpinnerUI.createUI());
		yShadowSpinner.setUI(CustomSpinnerUI.createUI());
		xSpinner.setUI(CustomSpinnerUI.createUI());
		ySpinner.setUI(CustomSpinnerUI.createUI());
		xSpacingSpinner.setUI(CustomSpinnerUI.createUI());
		ySpacingSpinner.setUI(CustomSpinnerUI.createUI());
	}

	private void jScrollPane9ComponentResized(ComponentEvent evt) {
		materialAccordionPanel.initComponent();
	}

	private void cutoverButtonMousePressed(MouseEvent evt) {
		// The pressed icon follows the current touch-area display mode, so the press looks right
		// for either state.
		if (gSkinEditPane.isShowTouchable()) {
			cutoverButton.setPressedIcon(new ImageIcon(
					getClass().getResource(
							"/sina/mobile/tianqitong/resources/button_edit_2_pressed.png")));
		} else {
			cutoverButton.setPressedIcon(new ImageIcon(
					getClass().getResource(
							"/sina/mobile/tianqitong/resources/button_edit_pressed.png")));
		}
	}

	private void changeFrameworkButtonActionPerformed(ActionEvent evt) {
		Log.info("点击切换热区框架按钮");
		SkinPkg pkg = AppData.getInstance().getSkinPkg();
		SkinCfg cfg = pkg.getSkinCfg();
		int type = cfg.SkinType;
		int buttonFrame = cfg.ButtonFrame;
		int orientation = AppData.getInstance().mConfig.getOrientation();
		// cycle to the next button frame available for this skin type and orientation
		switch (type) {
		case 0:
			if (orientation == 0) {
				if (buttonFrame < 3) {
					buttonFrame++;
				} else {
					buttonFrame = 0;
				}
			} else {
				if (buttonFrame < 1) {
					buttonFrame++;
				} else {
					buttonFrame = 0;
				}
			}
			break;
		case 1:
			if (orientation == 0) {
				if (buttonFrame < 1) {
					buttonFrame++;
				} else {
					buttonFrame = 0;
				}
			} else {
				if (buttonFrame < 1) {
					buttonFrame++;
				} else {
					buttonFrame = 0;
				}
			}
			break;
		default:
			break;
		}
		// The new frame is written to the config before the framework is built, so the config
		// keeps it even when the factory has no framework for it.
		cfg.ButtonFrame = buttonFrame;
		AbSkinFramework skinFramework = SkinFrameworkFactory
				.getInstance().createSkinFramework(type,
						orientation, buttonFrame);
		// A null framework is reported, but it is still set on the package.
		if (null == skinFramework) {
			JOptionPane.showMessageDialog(this, "不支持的按钮框架" + buttonFrame,
					"警告", JOptionPane.WARNING_MESSAGE);
		}
		pkg.setSkinFramework(skinFramework);
		fireSkinPreviewPaneRepaint();
	}

	private void jScrollPane1ComponentResized(ComponentEvent evt) {
		propertiesAccordionPanel.initComponent();
	}

	private void transformSkinButtonActionPerformed(ActionEvent evt) {
		Log.info("点击转换皮肤规格按钮");
		TransformSkinDialog transformSkinDialog = new TransformSkinDialog(this,
				true);
		transformSkinDialog.setVisible(true);
		int type = transformSkinDialog.getTransformSkinType();
		// -1 means the dialog was closed without choosing a target type.
		if (type != -1) {
			SkinPkg pkg = AppData.getInstance().getSkinPkg();
			SkinCfg cfg = pkg.getSkinCfg();
			switch (transformSkinDialog.getTransformSkinType()) {
			// Each target sets its matching type string and default button frame: 4x2 starts on
			// frame 1 and the others on frame 0.
			case 0:
				cfg.SkinType = 0;
				cfg.Type = "4x2";
				cfg.ButtonFrame = 1;
				break;
			case 1:
				cfg.SkinType = 1;
				cfg.Type = "4x1";
				cfg.ButtonFrame = 0;
				break;
			case 2:
				cfg.SkinType = 2;
				cfg.Type = "5x2";
				cfg.ButtonFrame = 0;
				break;
			case 3:
				cfg.SkinType = 3;
				cfg.Type = "5x1";
				cfg.ButtonFrame = 0;
				break;
			default:
				break;
			}
			AbSkinFramework skinFramework =
					SkinFrameworkFactory.getInstance()
					.createSkinFramework(cfg.SkinType,
					AppData.getInstance().mConfig.getOrientation(),
					cfg.ButtonFrame);
			// When no framework exists for the new type and orientation, the read-failure handling
			// is used, and the null framework is still stored.
			if (null == skinFramework) {
				fail2ReadSkinPkg();
			}
			pkg.setSkinFramework(skinFramework);
			// The material panels are rebuilt because the set of available materials depends on
			// the skin type.
			initAllMaterialAccordionPanels();
			fireSkinPreviewPaneRepaint();
		}
	}

}
