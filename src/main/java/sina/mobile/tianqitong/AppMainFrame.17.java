package sina.mobile.tianqitong;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinButton;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinText;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.action.DealMaterialPkgActionFactory;
import sina.mobile.tianqitong.action.IAction;
import sina.mobile.tianqitong.adapter.SkinButtonAdapter;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.constants.ConstantHelper;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.listener.MaterialPkgDragListener;
import sina.mobile.tianqitong.listener.PhoneWallpaperListener;
import sina.mobile.tianqitong.listener.SkinAdapterListener;
import sina.mobile.tianqitong.listener.SkinButtonListener;
import sina.mobile.tianqitong.listener.SkinButtonMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinUnitPreviewListener;
import sina.mobile.tianqitong.material.AccordionPanel;
import sina.mobile.tianqitong.material.MaterialButtonMouseAdapter;
import sina.mobile.tianqitong.material.MaterialConstants;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.module.JInfiniteProgressPanel;
import sina.mobile.tianqitong.observer.Event;
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.SkinUnitListModel;
import sina.mobile.tianqitong.uodoredo.SkinButtonEdit;
import sina.mobile.tianqitong.uodoredo.SkinEdit;
import sina.mobile.tianqitong.uodoredo.SkinLayoutModelEdit;
import sina.mobile.tianqitong.util.Log;

public class AppMainFrame extends JFrame implements
		SkinButtonMultipleSelectedListener,
		SkinLayoutModelMultipleSelectedListener, SkinLayoutModelListener,
		SkinButtonListener, SkinUnitPreviewListener, MaterialPkgDragListener,
		SkinAdapterListener, PhoneWallpaperListener, Observer,
		MaterialButtonMouseAdapter.IAddNewOnClickListener {
	private JList buttonElementList;
	private JButton changeFrameworkButton;
	private JButton cutoverButton;
	private JTabbedPane elementTabbedPane;
	public SkinEditPane gSkinEditPane;
	private JList imageElementList;
	private JList textElementList;

	@Override
	public void skinButtonAdaptersAdded(ArrayList<SkinButtonAdapter> units) {
		// Every adapter is added before a single repaint and endSkinEdit(), so a batch gives one
		// repaint and one undo step.
		for (int i = 0, length = units.size(); i < length; ++i) {
			addSkinUnitAdapter((SkinUnitAdapter) units.get(i));
		}
		fireSkinPreviewPaneRepaint();
		endSkinEdit();
	}

	/**
	 * The edit is opened here and closed by endSkinEdit() in skinLayoutModelAdaptersAdded, so the
	 * whole batch undoes as one step named "添加多个图文元素".
	 */
	@Override
	public void skinLayoutModelAdaptersWillAdd(
			ArrayList<SkinLayoutModelAdapter> units) {
		createSkinEdit();
		mSkinEdit.setPresentationName("添加多个图文元素");
	}

	@Override
	public void skinLayoutModelAdaptersAdded(
			ArrayList<SkinLayoutModelAdapter> units) {
		for (int i = 0, length = units.size(); i < length; ++i) {
			addSkinUnitAdapter((SkinUnitAdapter) units.get(i));
		}
		fireSkinPreviewPaneRepaint();
		endSkinEdit();
	}

	private void addSkinUnitAdapter(SkinUnitAdapter skinUnitAdapter) {
	
		// Units are only listed when their skin's orientation matches the current one:
		// isPortrait() must be true exactly when getOrientation() is 0. Units of the other
		// orientation are skipped without a message.
		if (skinUnitAdapter.getSkinAdapter().getSkin().isPortrait() == (AppData.getInstance().mConfig
				.getOrientation() == 0)) {
	
			AbSkinUnit unit = skinUnitAdapter.getSkinUnit();
			if (unit instanceof SkinButton) {
	
				// The button named "万能按钮" is never put in the button list, and a button with a
				// null name is left out too. Adding a button switches the pane to touchable mode,
				// and adding an image or text switches it back, so the mode follows the type of
				// the last unit added.
				if (skinUnitAdapter.getName() != null
						&& !skinUnitAdapter.getName().equals("万能按钮")) {
					mButtonListModel.addSkinUnitAdapter(skinUnitAdapter);
	
					if (!gSkinEditPane.isShowTouchable()) {
						gSkinEditPane.setShowTouchable(true);
						changeFrameworkButton.setVisible(true);
						cutoverButton
								.setIcon(new ImageIcon(
										getClass()
												.getResource(
														"/sina/mobile/tianqitong/resources/button_edit_2.png")));
					}
				}
	
			} else if (unit instanceof SkinImage) {
	
				if (skinUnitAdapter.getName() != null) {
					mImageListModel.addSkinUnitAdapter(skinUnitAdapter);
					if (gSkinEditPane.isShowTouchable()) {
						gSkinEditPane.setShowTouchable(false);
						changeFrameworkButton.setVisible(false);
						cutoverButton.setIcon(new ImageIcon(getClass()
								.getResource(
										"/sina/mobile/tianqitong/resources/button_edit.png")));
					}
				}
	
			} else if (unit instanceof SkinText) {
	
				if (skinUnitAdapter.getName() != null) {
					mTextListModel.addSkinUnitAdapter(skinUnitAdapter);
					if (gSkinEditPane.isShowTouchable()) {
						gSkinEditPane.setShowTouchable(false);
						changeFrameworkButton.setVisible(false);
						cutoverButton.setIcon(new ImageIcon(getClass()
								.getResource(
										"/sina/mobile/tianqitong/resources/button_edit.png")));
					}
				}
	
			} else if (unit instanceof SkinTextArea) {
	
				if (skinUnitAdapter.getName() != null) {
					// Text areas share the text list model with plain text units.
					mTextListModel.addSkinUnitAdapter(skinUnitAdapter);
					if (gSkinEditPane.isShowTouchable()) {
						gSkinEditPane.setShowTouchable(false);
						changeFrameworkButton.setVisible(false);
						cutoverButton.setIcon(new ImageIcon(getClass()
								.getResource(
										"/sina/mobile/tianqitong/resources/button_edit.png")));
					}
				}
			}
	
		}
	}
	
	@Override
	public void skinUnitAdapterAdded(SkinUnitAdapter skinUnitAdapter) {
		addSkinUnitAdapter(skinUnitAdapter);
		fireSkinPreviewPaneRepaint();
		endSkinEdit();
	}
	
	private void removeSkinUnitAdapter(SkinUnitAdapter skinUnitAdapter) {
		if (skinUnitAdapter.getSkinAdapter().getSkin().isPortrait() == (AppData
				.getInstance().mConfig.getOrientation() == 0)) {
	
			AbSkinUnit unit = skinUnitAdapter.getSkinUnit();
			if (unit instanceof SkinButton) {
	
				// Removal uses the same orientation and name filters as addSkinUnitAdapter, so
				// only adapters that were listed are removed from the models.
				if (skinUnitAdapter.getName() != null
						&& !skinUnitAdapter.getName().equals("万能按钮")) {
					mButtonListModel.removeSkinUnitAdapter(skinUnitAdapter);
				}
	
			} else if (unit instanceof SkinImage) {
	
				if (skinUnitAdapter.getName() != null) {
					mImageListModel.removeSkinUnitAdapter(skinUnitAdapter);
				}
	
			} else if (unit instanceof SkinText) {
	
				if (skinUnitAdapter.getName() != null) {
					mTextListModel.removeSkinUnitAdapter(skinUnitAdapter);
				}
	
			} else if (unit instanceof SkinTextArea) {
	
				if (skinUnitAdapter.getName() != null) {
					mTextListModel.removeSkinUnitAdapter(skinUnitAdapter);
				}
	
			}
	
		}
	}
	
	@Override
	public void skinUnitAdapterRemoved(SkinUnitAdapter skinUnitAdapter) {
		removeSkinUnitAdapter(skinUnitAdapter);
		fireSkinPreviewPaneRepaint();
		endSkinEdit();
	}

	@Override
	public void materialPkgDraged(MaterialPkg pkg, Point location) {
		// A package with no config file is only logged. A drop is refused while the pane can't be
		// edited or a skin is being moved. The pane and element lists are cleared only if the
		// factory returns an action, so an unknown package leaves the selection as it is.
		if (pkg.getMaterialCfg() != null) {
			if (!gSkinEditPane.isCanEdit()) {
				JOptionPane.showMessageDialog(this,
						"\u4eb2\uff0c\u4f60\u672a\u52fe\u9009\u4e3a\u5f53\u524d\u5206\u8fa8\u7387\u5355\u72ec\u751f\u6210\u914d\u7f6e\u6587\u4ef6\uff0c\u4e0d\u80fd\u8fdb\u884c\u6dfb\u52a0\u64cd\u4f5c\u54e6\uff01",
						"\u8b66\u544a", JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (gSkinEditPane.isMoving()) {
				JOptionPane.showMessageDialog(this,
						"\u4eb2\uff0c\u4f60\u6b63\u5728\u79fb\u52a8\u76ae\u80a4\uff0c\u4e0d\u80fd\u8fdb\u884c\u6dfb\u52a0\u64cd\u4f5c\u54e6\uff01",
						"\u8b66\u544a", JOptionPane.WARNING_MESSAGE);
				return;
			}
			IAction action = DealMaterialPkgActionFactory
					.createDealMaterialPkgAction(this, pkg, location);
			if (action != null) {
				cleanSkinEditPaneAndElementLists();
				action.execute();
			}
		} else {
			Log.info("\u627e\u4e0d\u5230\u7d20\u6750\u5305\u914d\u7f6e\u6587\u4ef6");
		}
	}
	
	private ItemListener itemListener = new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent evt) {
			// Changing a combo box selection fires a DESELECTED event for the old item and a
			// SELECTED event for the new one. Only SELECTED saves, so each change of resolution
			// saves the project once.
			if (evt.getStateChange() == ItemEvent.SELECTED) {
				Log.info("切换分辨率");
				saveProject(true);
			}
	
		}
	};
	public JInfiniteProgressPanel gGrassPane = new JInfiniteProgressPanel();
	private SkinEdit mSkinEdit;
	/**
	 * These are tab indexes in elementTabbedPane and must match the order the tabs are added.
	 */
	private static final int BUTTON_LIST = 2;
	private static final int TEXT_LIST = 1;
	private static final int IMAGE_LIST = 0;
	private SkinUnitListModel mImageListModel = new SkinUnitListModel();
	private SkinUnitListModel mButtonListModel = new SkinUnitListModel();
	private SkinUnitListModel mTextListModel = new SkinUnitListModel();
	private SkinLayoutModelEdit mLayoutModelEdit;
	private SkinButtonEdit mButtonEdit;
	public boolean mIsCtrlOrShiftDown = false;
	public boolean mIsNewProject = false;
	public boolean mIsOpenMojiOrGo = false;
	public boolean mIsExportProject = false;
	private boolean mIsTextShadowEidt = false;
	private boolean mTextSizeSpinnerCommitEdit = false;
	private boolean mFireXReferenceObjectComboBoxChanged = false;
	private boolean mFireYReferenceObjectComboBoxChanged = false;
	private boolean mXSpinnerCommitEdit = false;
	private boolean mYSpinnerCommitEdit = false;
	private boolean mXShadowSpinnerEdit = false;
	private boolean mYShadowSpinnerEdit = false;
	private boolean mImageWidthSpinnerEdit = false;
	private boolean mImageHeightSpinnerEdit = false;
	private boolean mXSpacingSpinnerCommitEdit = false;
	private boolean mYSpacingSpinnerCommitEdit = false;
	private AccordionPanel mWeatherAccordionPanel = null;
	private AccordionPanel mBgAccordionPanel = null;
	private AccordionPanel mDiscClockAccordionPanel = null;
	private AccordionPanel mDigitalClockAccordionPanel = null;
	private AccordionPanel mAMPMAccordionPanel = null;
	private AccordionPanel mGregorianDatesAccordionPanel = null;
	private AccordionPanel mLunarDatesAccordionPanel = null;
	private AccordionPanel mZodiacAccordionPanel = null;
	private AccordionPanel mWeekAccordionPanel = null;
	private AccordionPanel mTemperatureAccordionPanel = null;
	private AccordionPanel mHumidityAccordionPanel = null;
	private AccordionPanel mWarnAccordionPanel = null;
	private AccordionPanel mButtonAccordionPanel = null;
	private AccordionPanel mChangeImageSizePanel = null;
	private AccordionPanel mChangeTextSizePanel = null;
	private AccordionPanel mChangeOffsetTimePanel = null;
	private AccordionPanel mChangeUnitAlignmentPanel = null;
	private AccordionPanel mChangeUnitAbsolutePositionPanel = null;
	private AccordionPanel mChangeUnitRelativePositionPanel = null;
	private static final File mNew4x1File = new File("resource" + File.separator + "default-4x1.zip");
	private static final File mNew4x2File = new File("resource" + File.separator + "default-4x2.zip");
	private static final File mDefault4x1File = new File("SkinZip" + File.separator + "default-4x1.zip");
	private static final File mDefault4x2File = new File("SkinZip" + File.separator + "default-4x2.zip");
	// 5x1,5x2
	private static final File mNew5x1File = new File("resource" + File.separator + "default-5x1.zip");
	private static final File mNew5x2File = new File("resource" + File.separator + "default-5x2.zip");
	private static final File mDefault5x1File = new File("SkinZip" + File.separator + "default-5x1.zip");
	private static final File mDefault5x2File = new File("SkinZip" + File.separator + "default-5x2.zip");
	/**
	 * Starts at index 6; what it indexes is not shown here.
	 */
	private int mLastSelectedIndex = 6;
	private Executor mExecutor = Executors.newCachedThreadPool();
	private static final Cursor mWaitCursor = new Cursor(Cursor.WAIT_CURSOR);
	private static final Cursor mNormalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	private static String VERSION = "天气通2013全球插件大赛专用编辑器";
	private static final int TODAY = 0;
	private static final int TODAY_ADD_1 = 1;
	private static final int TODAY_ADD_2 = 2;
	private static final int TODAY_ADD_3 = 3;
	private static final int TODAY_ADD_4 = 4;

	static {
		UIManager.put("TabbedPaneUI", "sina.mobile.tianqitong.moduleui.CustomTabbedPaneUI");
		UIManager.put("ScrollBarUI", "sina.mobile.tianqitong.moduleui.CustomScrollBarUI");
		UIManager.put("SplitPaneUI", "sina.mobile.tianqitong.moduleui.CustomSplitPaneUI");
		UIManager.put("ComboBoxUI", "sina.mobile.tianqitong.moduleui.CustomComboBoxUI");
	}
	
	/*
	 * 变更event处理函数
	 */
	@Override
	public void handleEvent(Event event) {
		// For "double_click_skin_unit", parameter 0 must be a SkinUnitAdapter. For
		// "double_click_empty_skin_button", it must be an Integer position. Any other command is
		// ignored.
		if ("double_click_skin_unit".equals(event.getCommand())) {
			SkinUnitAdapter unitAdapter = (SkinUnitAdapter) event.getParameters()[0];
			Log.info("名称：" + unitAdapter.getName());
			AbSkinUnit skinUnit = unitAdapter.getSkinUnit();
			if (skinUnit instanceof SkinTextArea) {
				SkinTextArea textArea = (SkinTextArea) skinUnit;
				changeDynamicTextAreaProperty(textArea, unitAdapter);
			} else if (skinUnit instanceof SkinImage) {
				changeWeatherIconProperty(skinUnit);
			} else if (skinUnit instanceof SkinButton) {
				changeSkinButtonProperty(skinUnit, unitAdapter);
			}
		} else if ("double_click_empty_skin_button".equals(event.getCommand())) {
			Log.info("位置：" + event.getParameters()[0]);
			setShortcutBtn((Integer) event.getParameters()[0], null, null);
		}
	}
	
	/**
	 * 修改动态文字属性值
	 */
	private void changeDynamicTextAreaProperty(SkinTextArea textArea,
			SkinUnitAdapter unitAdapter) {
		String text = textArea.getText();
		Log.info("text ："+text);
		// Texts containing "city_name" open the city dialog. Texts with no "{" and no "}" are
		// edited as static text. Anything else is treated as dynamic text and gets the font
		// chooser. An empty text skips all dialogs, but the list and preview are still repainted.
		if (text.contains("city_name")) {
			SetCityNameDialog	dialog = new SetCityNameDialog(this, true);
			dialog.setLocationRelativeTo(null);
			dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			dialog.setChangeFlag(true, unitAdapter);
			dialog.setVisible(true);
		} else if (!text.contains("{") && !text.contains("}")) {
	
			// 修改静态文字
			AddStaticTextDialog dialog = new AddStaticTextDialog(this, true);
			dialog.setLocationRelativeTo(null);
			dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			dialog.setText(text);
			dialog.setTitle("修改静态文字");
			dialog.setVisible(true);
			String temp = dialog.getText();
			// An empty result from the dialog leaves the text and name as they were.
			if (!"".equals(temp)) {
				textArea.setText(temp);
				textArea.setName(temp);
			}
		} else {
			if (!text.equals("")) {
				// The offset is removed before the lookup because the font keys are built from the
				// text without it, and getText() is read again since clearing it changes the text.
				// The saved value is put back after the dialog closes.
				String offsettime = textArea.getOffsetTime();
				if (null != offsettime) { // 如果textarea有偏移值时将其移除
					textArea.setOffsetTime(null);
					text = textArea.getText();
				}
				String key = "text#" + text;
				String[] fonts = ConstantHelper.getFonts(key);
				if (null == fonts) { // 按文本找不到时改用花括号内的 id 查找
					// Only reached when the text has a brace but no "text#" font entry; if "{"
					// comes after the last "}" or one of them is missing, substring throws.
					key = "id#"
							+ text.substring(text.indexOf("{") + 1,
									text.lastIndexOf("}"));
					fonts = ConstantHelper.getFonts(key);
				}
				Log.info("Key : " + key);
				if (fonts != null) {
					for (String f : fonts) {
						Log.info(f);
					}
				}
				ChangeDynamicTextFontDialog dialog = new ChangeDynamicTextFontDialog(
						this, true);
				dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
				dialog.setLocationRelativeTo(null);
				dialog.setSkinUnit(unitAdapter);
				dialog.setListValue(fonts);
				dialog.setSelectValue(ConstantHelper.getKey(key));
				dialog.setVisible(true);
				textArea.setOffsetTime(offsettime);
				// Clearing the name and asking the skin adapter to set it again makes the list
				// show the name for the new font or function instead of the old one.
				unitAdapter.setName(null);
				AppData.getInstance().getSkinAdapter()
						.setSkinUnitAdapterName(unitAdapter);
			}
		}
		textElementList.repaint();
		fireSkinPreviewPaneRepaint();
	}
	
	/**
	 * 修改天气图标
	 */
	private void changeWeatherIconProperty(AbSkinUnit skinUnit) {
		
		
		
		SkinImage image = (SkinImage) skinUnit;
		String functionId = image.getFunctionId();
		// Only the four weather icon function ids open the dialog. Double-clicking any other image
		// does nothing.
		if ("c_weather_icon".equals(functionId)
				|| "day_weather_icon".equals(functionId)
				|| "night_weather_icon".equals(functionId)
				|| "f_weather_icon".equals(functionId)) {
			DragWeatherDialog dialog = new DragWeatherDialog(this, true);
			dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			dialog.setTitle("修改天气图标属性");
			dialog.setChangeFlag(true, (SkinImage) skinUnit);
			dialog.setVisible(true);
			imageElementList.repaint();
			fireSkinPreviewPaneRepaint();
		}
	}
	
	/**
	 * 修改按钮属性
	 */
	private void changeSkinButtonProperty(AbSkinUnit skinUnit,
			SkinUnitAdapter unitAdapter) {
		// The selection is copied before cleanSkinEditPaneAndElementLists() runs, because that
		// call clears the pane's selection, and the list it returns would be empty after it.
		ArrayList<SkinButtonAdapter> skinButtonAdapters = (ArrayList<SkinButtonAdapter>) gSkinEditPane
				.getMultipleSelectedSkinButtonAdapters().clone();
		cleanSkinEditPaneAndElementLists();
		SkinButton selectButton = (SkinButton) skinUnit;
		AddShortcutBtnDialog dialog = new AddShortcutBtnDialog(this, true);
		dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		dialog.setLocationRelativeTo(null);
		dialog.setTitle("修改透明按钮热区");
		dialog.setSelectValue(ConstantHelper.getKey(selectButton
				.getFunctionId()));
		dialog.setVisible(true);
		String type = dialog.getText();
		// With more than one button selected, the function chosen in the dialog is applied to
		// every selected button, not only the one that was double-clicked. An empty result means
		// the dialog was cancelled, so nothing changes.
		if (skinButtonAdapters.size() > 1) {// 多选
			if (!"".equals(type)) {
				for (SkinButtonAdapter buttonAdapter : skinButtonAdapters) {
					SkinButton skinButton = (SkinButton) buttonAdapter
							.getSkinUnit();
					SkinUnitOperator.setButtonFunction(skinButton, type);
					buttonAdapter.setName(null);
					AppData.getInstance().getSkinAdapter()
							.setSkinUnitAdapterName(buttonAdapter);
				}
			}
		} else {
			if (!"".equals(type)) {
				SkinUnitOperator.setButtonFunction(selectButton, type);
				unitAdapter.setName(null);
				AppData.getInstance().getSkinAdapter()
						.setSkinUnitAdapterName(unitAdapter);
			}
		}
		buttonElementList.repaint();
		// The button tab is selected so the edited button is visible in its list.
		if (elementTabbedPane.getSelectedIndex() != BUTTON_LIST) {
			elementTabbedPane.setSelectedIndex(BUTTON_LIST);
		}
		fireSkinPreviewPaneRepaint();
	}

	@Override
	public void onClickListener(String dirName) {

		// get() returns null for a directory name not in TYPE_MAP, and the intValue() call then
		// throws a NullPointerException. Types 11 to 15 open a file dialog, and any other number
		// is ignored.
		int type = MaterialConstants.TYPE_MAP.get(dirName).intValue();
		switch (type) {
		case 0:
			weatherImageMenuItemActionPerformed(null);
			break;
		case 1:
		case 2:
		case 3:
			clockImageMenuItemActionPerformed(null);
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			dateImageMenuItemActionPerformed(null);
			break;
		case 8:
		case 9:
		case 10:
			indexImageMenuItemActionPerformed(null);
			break;
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
			showOpenFileDialog(null);
			break;
		default:
			break;
		}
	}

}
