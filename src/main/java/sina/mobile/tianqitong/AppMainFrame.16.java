package sina.mobile.tianqitong;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinButton;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinText;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinButtonAdapter;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.constants.AppPreferences;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.constants.SingleApplication;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.listener.MaterialPkgDragListener;
import sina.mobile.tianqitong.listener.PhoneWallpaperListener;
import sina.mobile.tianqitong.listener.SkinAdapterListener;
import sina.mobile.tianqitong.listener.SkinButtonListener;
import sina.mobile.tianqitong.listener.SkinButtonMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinUnitPreviewListener;
import sina.mobile.tianqitong.material.MaterialButtonMouseAdapter;
import sina.mobile.tianqitong.module.CustomFileChooser;
import sina.mobile.tianqitong.module.JInfiniteProgressPanel;
import sina.mobile.tianqitong.moduleui.CustomFileChooserUI;
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.skin.SkinUnitListModel;
import sina.mobile.tianqitong.skin.go.GoWidget2TQT;
import sina.mobile.tianqitong.skin.moji.MojiToTQT;
import sina.mobile.tianqitong.uodoredo.SkinEdit;
import sina.mobile.tianqitong.util.FileUtil;
import sina.mobile.tianqitong.util.Log;
import sina.mobile.tianqitong.util.ZipUtil;

public class AppMainFrame extends javax.swing.JFrame implements SkinButtonMultipleSelectedListener, SkinLayoutModelMultipleSelectedListener, 
		SkinLayoutModelListener, SkinButtonListener, SkinUnitPreviewListener, MaterialPkgDragListener, SkinAdapterListener, PhoneWallpaperListener, Observer, MaterialButtonMouseAdapter.IAddNewOnClickListener {
	private JButton saveProjectButton;
	private JButton exportProjectButton;
	private JButton transformSkinButton;
	private JComboBox resolutionComboBox;
	private JList textElementList;
	private JList imageElementList;
	private JTabbedPane elementTabbedPane;
	private JList buttonElementList;	//按钮元素列表

	/**
	 * Directories are accepted so the chooser can browse into them. Files pass only with a ".zip"
	 * ending, in any case.
	 */
	public static final class TQTSkinZipPkgFilter extends FileFilter{
		public boolean accept(File f) {
			if(f.isDirectory() || (f.isFile() && f.getName().toLowerCase().endsWith(".zip"))){
				return true;
			}
			return false;
		}

		public String getDescription() {
			return "天气通皮肤包 (*.zip)";
		}
		
	}
	
	public SkinEditPane gSkinEditPane; //皮肤预览editPanel
	
	/**
	 * 分辨率COMBOBOX操作侦听
	 */
	private ItemListener itemListener = new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if(evt.getStateChange() == ItemEvent.SELECTED){
					Log.info("切换分辨率");
					saveProject(true);
				}
			}
	};    
	
	private SkinEdit mSkinEdit;
	private SkinUnitListModel mImageListModel = new SkinUnitListModel(); //皮肤中的图片元素模型
	private SkinUnitListModel mButtonListModel = new SkinUnitListModel(); //皮肤中的按钮元素模型
	private SkinUnitListModel mTextListModel = new SkinUnitListModel(); //皮肤中的文本元素模型
	public boolean mIsNewProject = false;  //标识是否为新建工程
	public boolean mIsOpenMojiOrGo = false;
	public JInfiniteProgressPanel gGrassPane = new JInfiniteProgressPanel();		//进度条
	/**
	 * A cached pool starts new threads when needed, so several opens can run at the same time.
	 */
	private Executor mExecutor = Executors.newCachedThreadPool();	//用于多线程加载皮肤
	private static final Cursor  mWaitCursor = new Cursor(Cursor.WAIT_CURSOR );
	private static final Cursor  mNormalCursor = new Cursor(Cursor.DEFAULT_CURSOR );

	public static void main(String[] args) {
		
	       //设置界面控件(主要是Swing)的样式
		UIManager.put("Panel.background",Colors.BACKGROUND);
		UIManager.put("Label.background", Colors.BACKGROUND);
		UIManager.put("Label.foreground", Colors.WHITE);
		UIManager.put("Button.background", Colors.BACKGROUND);
		UIManager.put("TextField.background", Colors.BACKGROUND);
		UIManager.put("TextField.foreground", Colors.WHITE);
		UIManager.put("ColorChooser.background", Colors.BACKGROUND);
		UIManager.put("ColorChooser.foreground", Colors.WHITE);
		UIManager.put("RadioButton.background", Colors.BACKGROUND);
		UIManager.put("RadioButton.foreground", Colors.WHITE);
		UIManager.put("Slider.background", Colors.BACKGROUND);
		UIManager.put("Slider.foreground", Colors.WHITE);
		UIManager.put("ScrollBar.width", new Integer(10));
		UIManager.put("ScrollBar.thumb", Colors.LIGHT_AREA);
		UIManager.put("ScrollBar.track", Colors.DARK_AREA);
		UIManager.put("ToggleButton.background", Colors.BACKGROUND);
		UIManager.put("ToggleButton.foreground", Colors.WHITE);
		UIManager.put("Spinner.background", Colors.BACKGROUND);
		UIManager.put("Spinner.foreground", Colors.WHITE);
		UIManager.put("ScrollPane.background", Colors.BACKGROUND);
		UIManager.put("ScrollPane.foreground", Colors.LIGHT_AREA);
		UIManager.put("List.background", Colors.BACKGROUND);
		UIManager.put("List.foreground", Colors.WHITE);
		UIManager.put("List.selectionBackground", Colors.DARK_AREA);
		UIManager.put("SplitPaneDivider.draggingColor", Colors.WHITE);
		UIManager.put("ComboBox.background", Colors.BACKGROUND);
		UIManager.put("ComboBox.selectionBackground", Colors.DARK_AREA);
		UIManager.put("ComboBox.foreground", Colors.WHITE);
		UIManager.put("ToolBar.background",Colors.BACKGROUND);
		UIManager.put("ToolBar.foreground",Colors.WHITE);
		UIManager.put("TitledBorder.titleColor", Colors.WHITE);
		UIManager.put("FileChooser.listViewBackground", Colors.BACKGROUND);
		//下面的几项控制信息对话框
		UIManager.put("OptionPane.background", Colors.BACKGROUND);
		UIManager.put("OptionPane.errorDialog.titlePane.background", Colors.BACKGROUND);
		UIManager.put("OptionPane.errorDialog.border.background", Colors.BACKGROUND);
		UIManager.put("OptionPane.warningDialog.titlePane.background", Colors.BACKGROUND);
		UIManager.put("OptionPane.warningDialog.border.background", Colors.BACKGROUND);
		UIManager.put("OptionPane.questionDialog.titlePane.background", Colors.BACKGROUND);
		UIManager.put("OptionPane.questionDialog.border.background", Colors.BACKGROUND);
		UIManager.put("OptionPane.foreground", Color.WHITE);
		UIManager.put("OptionPane.warningDialog.titlePane.foreground", Colors.WHITE);
		UIManager.put("OptionPane.errorDialog.titlePane.foreground", Colors.WHITE);
		UIManager.put("OptionPane.questionDialog.titlePane.foreground", Colors.WHITE);
		UIManager.put("OptionPane.messageForeground", Colors.WHITE);
		//下面几项控制标签页
		UIManager.put("TabbedPane.background", Colors.BACKGROUND);
		UIManager.put("TabbedPane.foreground", Colors.WHITE);
		UIManager.put("TabbedPane.tabAreaBackground", Colors.BACKGROUND);
		
		//菜单
		UIManager.put("PopupMenu.border", BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		UIManager.put("PopupMenu.background",Colors.BACKGROUND);
		UIManager.put("Menu.border", BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		UIManager.put("Menu.background",Colors.BACKGROUND);
		UIManager.put("MenuItem.background",Colors.BACKGROUND);

		
		// When another instance already holds the name, a notice is shown and the process exits.
		// If showing the notice fails, the stack trace is printed and startup continues.
		if(SingleApplication.makeSingle("TQTSkinEditor")){
			try{
				Log.info("应用程序的一个实例正在运行···");
				SingleAppTipDialog tipDialog = new SingleAppTipDialog(null, true);
				// The notice dialog is built before the system look and feel is set, so its
				// component tree is refreshed to take on the new style.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				SwingUtilities.updateComponentTreeUI(tipDialog); 
				tipDialog.setLocationRelativeTo(null);
				tipDialog.setVisible(true);
				System.exit(0);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		//设置系统属性
		System.setProperty("java.awt.im.style", "on-the-spot");
		System.setProperty("sun.awt.noerasebackground", "true");

		//启动应用程序
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				AppMainFrame frame = new AppMainFrame();
				//设置为系统界面风格
				frame.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				frame.setVisible(true);
			}
		});
	}

	/**
	 * 初始化分辨率combobox，但不记录操作
	 */
	private void justSetSelectedIndex(){
		//初始化分辨率combobox
		resolutionComboBox.removeItemListener(itemListener);
		resolutionComboBox.setSelectedIndex(6);
		
		// The handler is called directly because the listener that would normally react is
		// detached at this point.
		resolutionComboBoxItemStateChanged();
		resolutionComboBox.addItemListener(itemListener);
		
	}
		/**
	 * 打开皮肤包
	 * @throws HeadlessException
	 */
	private void openSkinZip(File selectFile) throws HeadlessException {
		CustomFileChooser jf = new CustomFileChooser(new File(AppPreferences.getLastOpenSkinPath("lastSkinPath")));
		jf.setAcceptAllFileFilterUsed(false);
		jf.setFileFilter(new TQTSkinZipPkgFilter());
		jf.setSelectedFile(selectFile);
		jf.setUI(CustomFileChooserUI.createUI(jf));
		
		if(jf.showOpenDialog(this) == 0){
			// The folder of the chosen file is stored so the next chooser opens in it.
			AppPreferences.putOpenPath("lastSkinPath", jf.getSelectedFile().getParent());
			final File file = jf.getSelectedFile();
			if(file != null){
				
				if(!file.exists()){
					JOptionPane.showMessageDialog(AppMainFrame.this, "抱歉，文件：" 
							+ file.getName() + "可能已经损坏或找不到该文件\n请检查该文件，然后重试。", "提示", JOptionPane.INFORMATION_MESSAGE);
					// A missing file reopens the chooser with the same file preselected. The
					// method returns right after, so this call does not continue past the check.
					openSkinZip(file);
					return;
				}

				// 初始化分辨率combobox
				justSetSelectedIndex();

				// Loading runs on the executor, so the chooser closes and the progress panel can
				// animate while packages are converted and read. Cursor and progress updates in
				// this task are made from that worker thread.
				final Runnable task = new Runnable(){
					public void run(){
						// Opening any package marks the project as not new. mIsOpenMojiOrGo is
						// then set by the branch that matches the file extension.
						mIsNewProject = false;
						setCursor(mWaitCursor);
						gGrassPane.start();
						// Progress steps are 0 at start, 15 after conversion and 25 once the skin
						// file is set. A plain zip goes straight to 25.
						gGrassPane.setRate(0);

						SkinPkg pkg = new SkinPkg();
						// The extension test uses the name as entered, with no lowercasing. The
						// zip filter, by contrast, lowercases the name before testing.
						if (jf.getSelectedFile().getName().endsWith(".mja")) {
							// 读取moji
							mIsOpenMojiOrGo = true;
							gGrassPane.setText("正在解析皮肤包，请稍后...");
							gGrassPane.setText("正在转换皮肤包，请稍后...");
							MojiToTQT to = new MojiToTQT();
							try {
								to.transformMojiToTQT(file);
								gGrassPane.setRate(15);
							} catch (IOException ex) {
								saveProjectButton.setEnabled(false);
								transformSkinButton.setEnabled(false);
								exportProjectButton.setEnabled(false);
								fail2ReadSkinPkg();
								setCursor(mNormalCursor);
								return;
							}

							// For a package named "a", the converted folders temp\a-TQT\a-4x1 and
							// temp\a-TQT\a-4x2 are packed into temp\a-4x1.zip and temp\a-4x2.zip.
							// Files matching *.db and *.bak are left out.
							String name = FileUtil.getNameWithoutExten(file);
							String dir_4x1 = name + "-4x1";
							String dir_4x2 = name + "-4x2";
							String zip_4x1 = name + "-4x1.zip";
							String zip_4x2 = name + "-4x2.zip";

							// The relative "temp" folder must exist before the zip files are
							// written into it.
							if (!new File("temp").exists()) {
								new File("temp").mkdirs();
							}
							// 压缩为zip包
							ZipUtil.compress("temp\\" + name + "-TQT" + "\\"
									+ dir_4x1, "temp\\" + zip_4x1, "**/*.db",
									"**/*.bak");
							ZipUtil.compress("temp\\" + name + "-TQT" + "\\"
									+ dir_4x2, "temp\\" + zip_4x2, "**/*.db",
									"**/*.bak");
							gGrassPane.setRate(25);

							Object[] options = { "打开4x2皮肤包", "打开4x1皮肤包" };
							int result = JOptionPane.showOptionDialog(
									AppMainFrame.this, "请选择4x1或4x2皮肤包样式打开",
									"选项", JOptionPane.DEFAULT_OPTION,
									JOptionPane.QUESTION_MESSAGE, null,
									options, options[0]);
							// Only the first choice, 4x2, returns YES_OPTION. The second choice
							// and closing the dialog both open the 4x1 package.
							if (result == JOptionPane.YES_OPTION) {
								pkg.setSkinFile(new File("temp\\" + zip_4x2));
							} else {
								pkg.setSkinFile(new File("temp\\" + zip_4x1));
							}
							gGrassPane.setText("正在加载皮肤包，请稍后...");
						} else if (jf.getSelectedFile().getName().endsWith(".apk")) {
							// 读取go
							mIsOpenMojiOrGo = true;
							GoWidget2TQT goWidget2TQT = new GoWidget2TQT();
							gGrassPane.setText("正在解析皮肤包，请稍后...");
							String tempDir = goWidget2TQT
									.decompileGoWidjetApk(jf.getSelectedFile());
							gGrassPane.setRate(15);
							gGrassPane.setText("正在转换皮肤包，请稍后...");
							// Packages of this type are always converted in the 4x2 style. No size
							// is offered to choose from.
							pkg.setSkinFile(goWidget2TQT.transformSkin(FileUtil.getNameWithoutExten(jf.getSelectedFile()), "4x2", tempDir));
							gGrassPane.setRate(25);
							gGrassPane.setText("正在加载皮肤包，请稍后...");
						} else {
							// 读取天气通皮肤zip
							pkg.setSkinFile(file);
							mIsOpenMojiOrGo = false;
							gGrassPane.setRate(25);
							gGrassPane.setText("正在努力的加载中...");
						}
	
						// 将指定文件设为AppData的pkg
						AppData.getInstance().setSkinPkg(pkg);
						// If the package cannot be handled, the chooser opens again with no
						// preselected file, so the user can choose another package.
						if (!dealZip(pkg)) {
							openSkinZip(null);
						}
						setCursor(mNormalCursor);
					}
				};
				mExecutor.execute(task);
			}
		}
	}
	
	/**
	 * 清除皮肤编辑区和元素列表状态
	 */
	private void cleanSkinEditPaneAndElementLists(){
		imageElementList.clearSelection();
		textElementList.clearSelection();
		buttonElementList.clearSelection();
		gSkinEditPane.cleanAllSelectedOrFocusedState(); //清除所有选中或焦点状态
	}
	
	/**
	 * 设置快捷按钮参数
	 * @param idx 按钮的索引，-1表示新增，其他值表示修改
	 * @param title 对话框标题，为空时使用默认标题
	 * @param selectValue 对话框中默认选中的值
	 */
	private void setShortcutBtn( int idx ,String title, String selectValue ){
		Log.info("添加快捷按钮");
		AddShortcutBtnDialog dialog = new AddShortcutBtnDialog(this, true);
		dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		dialog.setLocationRelativeTo(null);
		// A null or empty title falls back to the default dialog title.
		dialog.setTitle( ( null == title || "".equals( title ) )?"添加透明按钮热区" : title);
		// The dialog shows this value as its default selection.
		if(null != selectValue || !"".equals(selectValue)){
			dialog.setSelectValue(selectValue);
		}
		dialog.setVisible(true);

		//添加按钮
		String tempStr = dialog.getText();
		// An empty text from the dialog means nothing is added.
		if(!"".equals(tempStr)){//快捷按钮输入内容不为空
			//清除状态
			cleanSkinEditPaneAndElementLists();
			
			SkinButton skinButton = SkinUnitOperator.setButtonIconWithNickName(tempStr,null);
			SkinAdapter adapter = AppData.getInstance().getSkinAdapter();
			int i = adapter.getMinAvailableButtonIdx();
			// getMinAvailableButtonIdx must return an index below the edit pane's button count.
			// Any higher value means every slot is taken, and the button is not added.
			if( i > gSkinEditPane.getSkinButtonCount() - 1 ){
				JOptionPane.showMessageDialog(AppMainFrame.this, "已不能添加更多的按钮!", 
						"提示", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// With idx -1 the button takes the lowest free index. Any other value keeps the given
			// index.
			skinButton.setIdx( idx == -1 ? i : idx);
			SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
			skinAdapter.addSkinUnit(skinButton);
			buttonElementList.repaint();
			
			// After a button is added, tab index 2 is brought to the front if it is not already
			// showing.
			if(elementTabbedPane.getSelectedIndex() != 2){
				elementTabbedPane.setSelectedIndex(2);
			}
		}
	}

	private void deleteTips(){
		JOptionPane.showMessageDialog(AppMainFrame.this, "请选择要删除的元素", "提示", JOptionPane.INFORMATION_MESSAGE);
	}
	
	/** 实现SkinAdapterListener接口*/
	public void skinUnitAdapterWillAdd(SkinUnitAdapter unit) {
		createSkinEdit();
		mSkinEdit.setPresentationName("添加皮肤元素");
	}
	
	public void skinUnitAdapterWillRemove(SkinUnitAdapter unit) {
		createSkinEdit();
		mSkinEdit.setPresentationName("删除皮肤元素");
	}
	
	/**
	 * 皮肤元素变化后由 SkinAdapter 通知侦听器，刷新各元素列表
	 */
	public void skinAdapterChanged(){
		mButtonListModel.clearSkinUnitAdapters();
		mImageListModel.clearSkinUnitAdapters();
		mTextListModel.clearSkinUnitAdapters();
		SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
		for(int i = 0 ; i < skinAdapter.skinUnitAdapterCount(); i++) {
			SkinUnitAdapter skinUnitAdapter = skinAdapter.getSkinUnitAdapter(i);
			AbSkinUnit unit = skinUnitAdapter.getSkinUnit();
			if( unit instanceof SkinButton ) {
				// Buttons without a name, and the one named "万能按钮", are left out of the button
				// list.
				if( skinUnitAdapter.getName() != null && !skinUnitAdapter.getName().equals("万能按钮")){
					mButtonListModel.addSkinUnitAdapter(skinUnitAdapter);
				}
			}else if(unit instanceof SkinImage) {
				if( skinUnitAdapter.getName() != null) {
					mImageListModel.addSkinUnitAdapter(skinUnitAdapter);
				}
			}else if(unit instanceof SkinText) {
				if( skinUnitAdapter.getName() != null) {
					mTextListModel.addSkinUnitAdapter(skinUnitAdapter);
				}
			}else if(unit instanceof SkinTextArea) {
				if( skinUnitAdapter.getName() != null) {
					mTextListModel.addSkinUnitAdapter(skinUnitAdapter);
				}
			}
		}
		fireSkinPreviewPaneRepaint();
	}
	
	/** 实现SkinLayoutModelMultipleSelectedListener接口*/

	public void skinLayoutModelAdaptersWillRemove(ArrayList<SkinLayoutModelAdapter> units) {
		createSkinEdit();
		mSkinEdit.setPresentationName("删除多个图文元素");
	}
	/**
	 * Every unit is removed first, then the preview is repainted once and the edit is closed. The
	 * edit opened by the matching will-remove call stays open until this point.
	 */
	public void skinLayoutModelAdaptersRemoved(ArrayList<SkinLayoutModelAdapter> units) {
		for(int i=0;i<units.size();i++){
			removeSkinUnitAdapter(units.get(i));
		}
		fireSkinPreviewPaneRepaint();
		endSkinEdit();
	}
	
	/** 实现SkinButtonMultipleSelectedListener接口*/
	public void skinButtonAdaptersWillRemove(ArrayList<SkinButtonAdapter> units) {
		createSkinEdit();
		mSkinEdit.setPresentationName("删除多个按钮元素");
	}
	/**
	 * Same order as for layout models: remove all, repaint once, then end the edit.
	 */
	public void skinButtonAdaptersRemoved(ArrayList<SkinButtonAdapter> units) {
		for(int i=0;i<units.size();i++){
			removeSkinUnitAdapter(units.get(i));
		}
		fireSkinPreviewPaneRepaint();
		endSkinEdit();
	}
	public void skinButtonAdaptersWillAdd(ArrayList<SkinButtonAdapter> units) {
		createSkinEdit();
		mSkinEdit.setPresentationName("添加多个按钮元素");
	}
	
}
