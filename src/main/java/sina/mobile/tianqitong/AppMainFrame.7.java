package sina.mobile.tianqitong;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.filechooser.FileFilter;
import sina.mobile.skin.Skin;
import sina.mobile.skin.SkinHelper;
import sina.mobile.skin.weather.WeatherHelper;
import sina.mobile.skin.weather.WeatherInfo;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.io.ExportTQTSkinZipPkg;
import sina.mobile.tianqitong.io.ImportTQTSkinZipPkg;
import sina.mobile.tianqitong.listener.MaterialPkgDragListener;
import sina.mobile.tianqitong.listener.PhoneWallpaperListener;
import sina.mobile.tianqitong.listener.SkinAdapterListener;
import sina.mobile.tianqitong.listener.SkinButtonListener;
import sina.mobile.tianqitong.listener.SkinButtonMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinUnitPreviewListener;
import sina.mobile.tianqitong.material.MaterialButtonMouseAdapter;
import sina.mobile.tianqitong.module.ImagePreviewPane;
import sina.mobile.tianqitong.module.JInfiniteProgressPanel;
import sina.mobile.tianqitong.module.SkinPreviewPane;
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.SkinCfg;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.skin.SkinUnitListModel;
import sina.mobile.tianqitong.skin.skinframework.AbSkinFramework;
import sina.mobile.tianqitong.skin.skinframework.SkinFrameworkFactory;
import sina.mobile.tianqitong.util.Log;

public class AppMainFrame extends JFrame implements
		SkinButtonMultipleSelectedListener,
		SkinLayoutModelMultipleSelectedListener, SkinLayoutModelListener,
		SkinButtonListener, SkinUnitPreviewListener,
		MaterialPkgDragListener, SkinAdapterListener, PhoneWallpaperListener,
		Observer, MaterialButtonMouseAdapter.IAddNewOnClickListener {
	
	public JInfiniteProgressPanel gGrassPane = new JInfiniteProgressPanel();
	public SkinPreviewPane mSkinPreviewPane;
	public SkinEditPane gSkinEditPane;

	/***************************** 全局变量区 ******************************/

	private JButton addDynamicImageBtn;
	private JButton addDynamicWordBtn;
	private JButton addShortcutBtn;
	private JButton addStaticImageBtn;
	private JButton addStaticWordBtn;
	private JList buttonElementList;
	private JCheckBox createAloneFileCheckBox;
	private JButton exportProjectButton;
	private JToggleButton hCenterToggleButton;
	private JToggleButton hLeftToggleButton;
	private JToggleButton hRightToggleButton;
	private JList imageElementList;
	private JSpinner imageHeightSpinner;
	private JSpinner imageWidthSpinner;
	private JCheckBox keepAspectRatioCheckBox;
	private JSplitPane mainSplitPane;
	private JButton moveBottomButton;
	private JButton moveDownButton;
	private JToggleButton moveToggleButton;
	private JButton moveTopButton;
	private JButton moveUpButton;
	private JButton newProjectButton;
	private JPopupMenu newProjectPopupMenu;
	private JRadioButton percentageRadioButton;
	private JRadioButton pixelsRadioButton;
	private JButton removeButton;
	private JButton renameButton;
	private JComboBox resolutionComboBox;
	private JButton saveProjectButton;
	private ImagePreviewPane skinUnitPreviewPane;
	private JButton textColorButton;
	private JList textElementList;
	private JCheckBox textShadowCheckBox;
	private JSpinner textSizeSpinner;
	private JButton transformSkinButton;
	private JToggleButton vBottomToggleButton;
	private JToggleButton vCenterToggleButton;
	private JToggleButton vTopToggleButton;
	private JComboBox xReferenceObjectComboBox;
	private JSpinner xSpinner;
	private JComboBox yReferenceObjectComboBox;
	private JSpinner ySpinner;

	private SkinUnitListModel mImageListModel = new SkinUnitListModel();
	private SkinUnitListModel mButtonListModel = new SkinUnitListModel();
	private SkinUnitListModel mTextListModel = new SkinUnitListModel();

	public boolean mIsNewProject = false; // 是否是新建一个项目
	public boolean mIsOpenMojiOrGo = false; // 是否属于--打开go或者moji
	public boolean mIsExportProject = false; // 是否--保存皮肤后立即导出
	private Executor mExecutor = Executors.newCachedThreadPool();
	private final static Cursor mWaitCursor = new Cursor(Cursor.WAIT_CURSOR);
	private final static Cursor mNormalCursor = new Cursor(
			Cursor.DEFAULT_CURSOR);

	private static String VERSION = "天气通2013全球插件大赛专用编辑器";

	private void newProjectButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_newProjectButtonActionPerformed
	{// GEN-HEADEREND:event_newProjectButtonActionPerformed
		// Drops the popup menu just below the button.
		newProjectPopupMenu.show(newProjectButton, 0, newProjectButton
				.getHeight());
	}// GEN-LAST:event_newProjectButtonActionPerformed

	/**
	 * 墨迹天气皮肤包过滤器：只显示目录和 .mja 文件
	 */
	public static final class MojiMjaPkgFilter extends FileFilter {
		@Override
		public boolean accept(File f) {
			return f.isDirectory()
					|| (f.isFile() && f.getName().toLowerCase().endsWith(".mja"));
		}

		@Override
		public String getDescription() {
			return "墨迹天气皮肤包 (*.mja)";
		}
	}

	/**
	 * Go天气皮肤包过滤器：只显示目录和 .apk 文件
	 */
	public static final class GoSkinPkgFilter extends FileFilter {
		@Override
		public boolean accept(File f) {
			return f.isDirectory()
					|| (f.isFile() && f.getName().toLowerCase().endsWith(".apk"));
		}

		@Override
		public String getDescription() {
			return "Go天气皮肤包 (*.apk)";
		}
	}

	/**
	 * 天气通皮肤包过滤器：只显示目录和 .zip 文件
	 */
	public static final class TQTSkinZipPkgFilter extends FileFilter {
		@Override
		public boolean accept(File f) {
			return f.isDirectory()
					|| (f.isFile() && f.getName().toLowerCase().endsWith(".zip"));
		}

		@Override
		public String getDescription() {
			return "天气通皮肤包 (*.zip)";
		}
	}

	private void openProjectButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_openProjectButtonActionPerformed
	{// GEN-HEADEREND:event_openProjectButtonActionPerformed

		Log.info("点击打开皮肤按钮");
		if (mainSplitPane.isVisible()) {
			int option = JOptionPane.showConfirmDialog(this, "您确认要打开一个新的皮肤吗？",
					"提示", JOptionPane.OK_CANCEL_OPTION);
			if (option != JOptionPane.OK_OPTION) {
				return;
			}
		}
		openSkinZip(null);
	}// GEN-LAST:event_openProjectButtonActionPerformed

	private void saveProjectButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_saveProjectButtonActionPerformed
		Log.info("点击保存皮肤按钮");

		// After an export has happened, a plain save is enough; new projects and imported Moji/Go
		// skins must go through export first to pick a resolution.
		if (mIsExportProject) {
			saveProject(false);
		} else {
			if (mIsNewProject || mIsOpenMojiOrGo) {
				exportProject();
			} else {

				saveProject(false);
			}
		}
	}// GEN-LAST:event_saveProjectButtonActionPerformed

	private void saveProject(final boolean save) {
		Log.info("保存皮肤包");
		// Read once up front; name and author come from this config even if the package changes
		// before the worker runs.
		final SkinCfg skinCfg = AppData.getInstance().getSkinPkg().getSkinCfg();

		// Runs on a pooled worker thread, not the Swing event thread, so the blocking wait() does
		// not freeze the UI; the Swing calls inside are still made from this worker thread.
		Runnable r = new Runnable() {
			public void run() {
				setCursor(mWaitCursor);
				gGrassPane.start();
				gGrassPane.setText("正在保存...");
				gGrassPane.setRate(0);
				// The exporter is handed this Runnable as a monitor; the wait() below blocks this
				// worker thread until the exporter calls notify on it, so progress only resumes
				// after the zip is written. If the notify comes before wait() is entered, this
				// thread never resumes.
				new ExportTQTSkinZipPkg().exportSkinZip(AppData.getInstance().getSkinPkg().getSkinFile().getPath(), skinCfg.Name, skinCfg.Name, skinCfg.Author,
												mSkinPreviewPane.getPreviewIcon(), mSkinPreviewPane.getPreviewIcon2(), this);
				gGrassPane.setRate(30);
				// 等待导出完成
				synchronized (this) {
					try {
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// save=true reapplies the current resolution and reloads the package from disk;
				// save=false skips the reload and instead opens the upload dialog.
				if (save == true) {
					resolutionComboBoxItemStateChanged();
					configChanged();
				}
				gGrassPane.setText("保存成功");
				gGrassPane.setRate(100);
				gGrassPane.stop();
				setCursor(mNormalCursor);

				if (!save) {
					UploadDialog uploadDialog = new UploadDialog(AppMainFrame.this, save);
					uploadDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
					uploadDialog.setLocationRelativeTo(null);// 显示在屏幕中央
					uploadDialog.setVisible(true);
				}
			}
		};
		mExecutor.execute(r);
	}

	private void exportProject() {
		Log.info("导出皮肤包");

		/*******************************************
		 * 这里需要弹出一个对话框，在Result的case里初始化SkinHelper中的值
		 *******************************************/
		SkinPreviewDialog skinPreviewDialog = new SkinPreviewDialog(
				AppMainFrame.this, true);
		// The dialog is modal, so setVisible blocks until the user closes it, and the result read
		// below is final.
		skinPreviewDialog.setVisible(true);
		skinPreviewDialog.setCanLoad(false);
		skinPreviewDialog.clearSkinPkgMemory();

		// Cache directory is the skin file name minus its last four characters, e.g. "rain.zip"
		// gives "rain". This assumes the name ends in ".zip"; a shorter name throws
		// StringIndexOutOfBoundsException.
		File dir = new File(
				AppData.getInstance().getDefaultSkinCacheDir(),
				AppData.getInstance().getSkinPkg().getSkinFile().getName()
						.substring(
								0,
								AppData.getInstance().getSkinPkg()
										.getSkinFile().getName().length()
										- ".zip".length()));
		dir.mkdirs();
		SkinHelper.setCacheDir(dir);

		// Result 0 keeps the default SkinHelper setup and opens the export dialog; 1 to 8 set
		// density and dpi and select a combo entry. Results 4 and 5 map to combo indices 4 and 3,
		// not in order.
		switch (skinPreviewDialog.getResultValue()) {
		case 0:
			SkinHelper.init();
			ExportDialog dialog = new ExportDialog(AppMainFrame.this, true);
			dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			dialog.setLocationRelativeTo(null);// 显示在屏幕中央
			dialog.setVisible(true);
			break;
		case 1:
			SkinHelper.init(1.5f, 240);
			resolutionComboBox.setSelectedIndex(0);
			break;
		case 2:
			SkinHelper.init(1.5f, 240);
			resolutionComboBox.setSelectedIndex(1);
			break;
		case 3:
			SkinHelper.init(1.5f, 240);
			resolutionComboBox.setSelectedIndex(2);
			break;
		case 4:
			SkinHelper.init(1.5f, 240);
			resolutionComboBox.setSelectedIndex(4);
			break;
		case 5:
			SkinHelper.init(1.5f, 240);
			resolutionComboBox.setSelectedIndex(3);
			break;
		case 6:
			SkinHelper.init(1.0f, 160);
			resolutionComboBox.setSelectedIndex(5);
			break;
		case 7:
			SkinHelper.init(2.0f, 320);
			resolutionComboBox.setSelectedIndex(6);
			break;
		case 8:
			SkinHelper.init(2.0f, 320);
			resolutionComboBox.setSelectedIndex(7);
			break;
		default:
			SkinHelper.init();
			break;
		}
	}

	private void exportProjectButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_exportProjectButtonActionPerformed
		Log.info("点击导出皮肤按钮");
		exportProject();

	}// GEN-LAST:event_exportProjectButtonActionPerformed
	
	private void enableChanged() {
		
			// Nothing is re-enabled while move mode is on or while separate-file editing is off;
			// disableChanged uses the opposite condition, so exactly one of the two methods acts.
			if (moveToggleButton.isSelected()
					|| !createAloneFileCheckBox.isSelected()) {
				return;
			}
			imageElementList.setEnabled(true);
			textElementList.setEnabled(true);
			buttonElementList.setEnabled(true);
			addStaticImageBtn.setEnabled(true);
			addDynamicImageBtn.setEnabled(true);
			addStaticWordBtn.setEnabled(true);
			addDynamicWordBtn.setEnabled(true);
			addShortcutBtn.setEnabled(true);
	
	}

	private void disableChanged() {
		// Only locks the controls when move mode is on or separate-file editing is off. The shadow
		// box is also cleared, not just disabled.
		if (!moveToggleButton.isSelected()
				&& createAloneFileCheckBox.isSelected()) {
			return;
		}
		imageElementList.setEnabled(false);
		textElementList.setEnabled(false);
		buttonElementList.setEnabled(false);			
		textSizeSpinner.setEnabled(false);
		textColorButton.setEnabled(false);
		textShadowCheckBox.setEnabled(false);
		textShadowCheckBox.setSelected(false);
		

		pixelsRadioButton.setEnabled(false);
		percentageRadioButton.setEnabled(false);
		imageWidthSpinner.setEnabled(false);
		imageHeightSpinner.setEnabled(false);
		keepAspectRatioCheckBox.setEnabled(false);		
		
		xSpinner.setEnabled(false);
		ySpinner.setEnabled(false);
		hLeftToggleButton.setEnabled(false);
		hCenterToggleButton.setEnabled(false);
		hRightToggleButton.setEnabled(false);
		vTopToggleButton.setEnabled(false);
		vCenterToggleButton.setEnabled(false);
		vBottomToggleButton.setEnabled(false);
		addStaticImageBtn.setEnabled(false);
		addDynamicImageBtn.setEnabled(false);
		addStaticWordBtn.setEnabled(false);
		addDynamicWordBtn.setEnabled(false);
		addShortcutBtn.setEnabled(false);
		moveUpButton.setEnabled(false);
		moveDownButton.setEnabled(false);
		moveTopButton.setEnabled(false);
		moveBottomButton.setEnabled(false);
		renameButton.setEnabled(false);
		removeButton.setEnabled(false);
		xReferenceObjectComboBox.setEnabled(false);
		yReferenceObjectComboBox.setEnabled(false);
	}

	private void editableChanged() {

		if (createAloneFileCheckBox.isSelected()) {
			gSkinEditPane.setCanEdit(true);
			enableChanged();
			createOrCancel(true);
		}else {
			gSkinEditPane.setCanEdit(false);
			disableChanged();
			createOrCancel(false);
		}
	}

	private void createOrCancel(boolean b) {
		String resolution = AppData.getInstance().mConfig.getResolution();
		// For RESOLUTION[6] the depend flag is always true, whatever b is, because that entry
		// needs no choice.
		if (Config.RESOLUTION[6].equals(resolution)) {
			//去掉Others，不需要选择
			SkinPkg.putIsDepend(Config.RESOLUTION[6],	true);
		} else {
			SkinPkg.putIsDepend(resolution, b);
		}
	}

	private void configChanged() {
		final SkinPkg pkg = AppData.getInstance().getSkinPkg();

		if (null == pkg) {
			return;
		}

		// Each combo index adds one bit, from 1 << index: index 0 gives 1 and index 7 gives 128.
		// Indices above 7 add nothing.
		switch (resolutionComboBox.getSelectedIndex()) {
		case 0:
			pkg.addCheck(1);
			break;
		case 1:
			pkg.addCheck(2);
			break;
		case 2:
			pkg.addCheck(4);
			break;
		case 3:
			pkg.addCheck(8);
			break;
		case 4:
			pkg.addCheck(16);
			break;
		case 5:
			pkg.addCheck(32);
			break;
		case 6:
			pkg.addCheck(64);
			break;
		case 7:
			pkg.addCheck(128);
			break;

		default:
			break;
		}
		setCursor(mWaitCursor);
		gGrassPane.start();
		gGrassPane.setText("正在努力的加载中...");
		// If the package cannot be read, the user is sent straight back to the open-file flow.
		if (!dealZip(pkg)) {
			openSkinZip(null);
		}
		setCursor(mNormalCursor);
	}

	private boolean dealZip(SkinPkg pkg) {
		Log.info("dealZip");

		gGrassPane.setRate(30);

		// 先关闭项目
		closeProject();

		mainSplitPane.setVisible(true);
		saveProjectButton.setEnabled(true);
		exportProjectButton.setEnabled(true);
		transformSkinButton.setEnabled(true);

		// 读取配置文件
		SkinCfg skinCfg = ImportTQTSkinZipPkg.readSkinCfg(pkg);
		gGrassPane.setRate(35);

		// A missing or unreadable config aborts loading and hides the editor through
		// fail2ReadSkinPkg.
		if (null == skinCfg) {
			this.fail2ReadSkinPkg();
			return false;
		}

		pkg.setSkinCfg(skinCfg);

		dealZipWithoutCfg(pkg);

		return true;
	}

	private boolean dealZipWithoutCfg(SkinPkg pkg) {
		Log.info("dealZipWithoutCfg");

		// 创建皮肤框架
		AbSkinFramework skinFramework = SkinFrameworkFactory.getInstance()
				.createSkinFramework(pkg.getSkinCfg().SkinType,
						AppData.getInstance().mConfig.getOrientation(),
						pkg.getSkinCfg().ButtonFrame);

		gGrassPane.setRate(40);

		if (null == skinFramework) {
			this.fail2ReadSkinPkg();
			return false;
		}

		pkg.setSkinFramework(skinFramework);

		WeatherInfo info = WeatherHelper.getDefaultWeatherInfo();

		gGrassPane.setRate(45);

		String aspe = AppData.getInstance().mConfig.getAspectRatioString();
		String dens = AppData.getInstance().mConfig.getDensityString();
		String size = AppData.getInstance().mConfig.getSizeString();

		// 解压缩皮肤包
		try {
			ImportTQTSkinZipPkg.expandSkinPkg(pkg, AppData.getInstance()
					.getDefaultSkinCacheDir(), size, aspe, dens);

			gGrassPane.setRate(80);
		} catch (IOException e1) {
			this.fail2ReadSkinPkg();
			return false;
		}

		// 拼凑完整尺寸皮肤
		Skin skins[] = ImportTQTSkinZipPkg.spliceSkin(pkg.getSkinCfg().SkinType, pkg.getSkinFile(), info);
		gGrassPane.setRate(80);

		SkinAdapter portSkinAdapter = new SkinAdapter();
		SkinAdapter landSkinAdapter = new SkinAdapter();
		pkg.setPortSkinAdapter(portSkinAdapter);
		pkg.setLandSkinAdapter(landSkinAdapter);

		// Listeners are attached before setSkin, so any callbacks raised while the skin is set
		// reach this frame.
		portSkinAdapter.setSkinAdapterListener(this);
		landSkinAdapter.setSkinAdapterListener(this);
		portSkinAdapter.setSkin(skins[0]);
		landSkinAdapter.setSkin(skins[1]);
		gGrassPane.setRate(90);

		gSkinEditPane.setSkinPkg(pkg);

		setTitle(VERSION + " - " + pkg.getSkinFile().getName());
		// 初始化素材面板
		initAllMaterialAccordionPanels();

		// 设置预览图
		fireSkinPreviewPaneRepaint();

		gGrassPane.setText("皮肤加载成功");
		gGrassPane.setRate(100);
		gGrassPane.stop();

		return true;
	}

	private void fail2ReadSkinPkg() {
		JOptionPane.showMessageDialog(AppMainFrame.this, "该皮肤包已损坏，请重新选择！",
				"警告", JOptionPane.WARNING_MESSAGE);
		gGrassPane.setText("皮肤加载失败");
		gGrassPane.stop();
		setTitle(VERSION);
		mainSplitPane.setVisible(false);
		saveProjectButton.setEnabled(false);
		exportProjectButton.setEnabled(false);
		transformSkinButton.setEnabled(false);
	}

	private void closeProject() {
		Log.info("关闭皮肤包");

		gSkinEditPane.setSkinPkg(null);
		gSkinEditPane.getUndoRedoHandler().discardAllEdits();
		gSkinEditPane.clearSkinBufferImage();

		skinUnitPreviewPane.clear();

		xReferenceObjectComboBox.removeAllItems();
		yReferenceObjectComboBox.removeAllItems();

		mImageListModel.clearSkinUnitAdapters();
		mTextListModel.clearSkinUnitAdapters();
		mButtonListModel.clearSkinUnitAdapters();

		imageElementList.clearSelection();
		buttonElementList.clearSelection();
		textElementList.clearSelection();

		saveProjectButton.setEnabled(false);
		exportProjectButton.setEnabled(false);
		transformSkinButton.setEnabled(false);

		// Asks the JVM to reclaim the images of the closed skin before the next one loads.
		System.gc();
	}
	
	private void resolutionComboBoxItemStateChanged() {
		Log.info("分辨率切换");
		AppData.getInstance().mConfig.setConfigurationByResolution(resolutionComboBox
				.getSelectedItem().toString());

		// 初始化分辨率处理类
		SkinHelper.init();
		
		// Index 6 forces separate-file editing on and hides the checkbox; every other resolution
		// shows it, enables it and also resets it to checked.
		if (resolutionComboBox.getSelectedIndex() == 6) {
			createAloneFileCheckBox.setEnabled(false);
			createAloneFileCheckBox.setSelected(true);
			createAloneFileCheckBox.setVisible(false);
		}else {
			createAloneFileCheckBox.setEnabled(true);
			createAloneFileCheckBox.setSelected(true);
			createAloneFileCheckBox.setVisible(true);
		}
		
		editableChanged();
	}
	
	private boolean hasLayoutXml() {
		SkinCfg cfg = AppData.getInstance().getSkinPkg().getSkinCfg();
		// The path is the zip path for this skin name with the layout XML name appended directly,
		// with no separator added between them.
		File file = new File(new ExportTQTSkinZipPkg().getSkinZipPath(cfg.Name) + new ExportTQTSkinZipPkg().createSkinLayoutXmlName());
		return file.exists();
	}
}
