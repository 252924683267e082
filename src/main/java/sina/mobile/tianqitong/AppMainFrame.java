package sina.mobile.tianqitong;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipException;
import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.PictureHelper;
import sina.mobile.skin.PictureIO;
import sina.mobile.skin.Skin;
import sina.mobile.skin.SkinButton;
import sina.mobile.skin.SkinFont;
import sina.mobile.skin.SkinHelper;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinRect;
import sina.mobile.skin.SkinText;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.skin.SkinTransform;
import sina.mobile.skin.weather.WeatherHelper;
import sina.mobile.skin.weather.WeatherInfo;
import sina.mobile.tianqitong.action.DealMaterialPkgActionFactory;
import sina.mobile.tianqitong.action.IAction;
import sina.mobile.tianqitong.adapter.FontAdapter;
import sina.mobile.tianqitong.adapter.PictureAdapter;
import sina.mobile.tianqitong.adapter.PictureHelperAdapter;
import sina.mobile.tianqitong.adapter.PictureIOAdapter;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinButtonAdapter;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.adapter.TransformAdapter;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.constants.AppPreferences;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.constants.ConstantHelper;
import sina.mobile.tianqitong.constants.Constants;
import sina.mobile.tianqitong.constants.SingleApplication;
import sina.mobile.tianqitong.io.ExportTQTSkinZipPkg;
import sina.mobile.tianqitong.io.ImportTQTSkinZipPkg;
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
import sina.mobile.tianqitong.material.JAccordionPanel;
import sina.mobile.tianqitong.material.MaterialAddButton;
import sina.mobile.tianqitong.material.MaterialButton;
import sina.mobile.tianqitong.material.MaterialButtonMouseAdapter;
import sina.mobile.tianqitong.material.MaterialConstants;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.module.CustomFileChooser;
import sina.mobile.tianqitong.module.ImagePreviewPane;
import sina.mobile.tianqitong.module.ImagePreviewer;
import sina.mobile.tianqitong.module.JInfiniteProgressPanel;
import sina.mobile.tianqitong.module.MaterialPkgPanel;
import sina.mobile.tianqitong.module.SkinPreviewPane;
import sina.mobile.tianqitong.module.TileLayout;
import sina.mobile.tianqitong.moduleui.CustomButtonUI;
import sina.mobile.tianqitong.moduleui.CustomComboBoxUI;
import sina.mobile.tianqitong.moduleui.CustomFileChooserUI;
import sina.mobile.tianqitong.moduleui.CustomScrollBarUI;
import sina.mobile.tianqitong.moduleui.CustomSpinnerUI;
import sina.mobile.tianqitong.moduleui.CustomSplitPaneUI;
import sina.mobile.tianqitong.moduleui.CustomTabbedPaneUI;
import sina.mobile.tianqitong.observer.Event;
import sina.mobile.tianqitong.observer.Notifier;
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.ImagePreview;
import sina.mobile.tianqitong.skin.SkinCfg;
import sina.mobile.tianqitong.skin.SkinImageHelper;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.skin.SkinUnitListModel;
import sina.mobile.tianqitong.skin.SkinUnitPreview;
import sina.mobile.tianqitong.skin.go.GoWidget2TQT;
import sina.mobile.tianqitong.skin.moji.MojiToTQT;
import sina.mobile.tianqitong.skin.skinframework.AbSkinFramework;
import sina.mobile.tianqitong.skin.skinframework.SkinFrameworkFactory;
import sina.mobile.tianqitong.skin.skinframework.SkinFrameworkHelper;
import sina.mobile.tianqitong.uodoredo.SkinButtonEdit;
import sina.mobile.tianqitong.uodoredo.SkinEdit;
import sina.mobile.tianqitong.uodoredo.SkinLayoutModelEdit;
import sina.mobile.tianqitong.uodoredo.SkinLayoutModelsEdit;
import sina.mobile.tianqitong.util.ButtonColorsHelper;
import sina.mobile.tianqitong.util.FileUtil;
import sina.mobile.tianqitong.util.ImageUtil;
import sina.mobile.tianqitong.util.Log;
import sina.mobile.tianqitong.util.MessageUtil;
import sina.mobile.tianqitong.util.ZipUtil;

public class AppMainFrame extends JFrame implements SkinButtonMultipleSelectedListener,
        SkinLayoutModelMultipleSelectedListener, SkinLayoutModelListener, SkinButtonListener, SkinUnitPreviewListener,
        MaterialPkgDragListener, SkinAdapterListener, PhoneWallpaperListener, Observer, MaterialButtonMouseAdapter.IAddNewOnClickListener {

    private boolean mImageWidthSpinnerEdit = false;//图片宽度编辑
    private boolean mImageHeightSpinnerEdit = false;//图片高度编辑
    public SkinEditPane gSkinEditPane;
    private JButton addDynamicImageBtn;
    private JPopupMenu addDynamicImageMenu;
    private JButton addDynamicWordBtn;
    private JPopupMenu addDynamicWordMenu;
    private JButton addShortcutBtn;//新增快捷
    private JButton addStaticImageBtn;
    private JButton addStaticWordBtn;
    private JMenuItem airPollTextMenuItem;
    private JButton amplificationButton;//块区放大
    private JList buttonElementList;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    private ButtonGroup buttonGroup4;
    private JButton changeFrameworkButton;
    private JPanel changeImageSizePanel;
    private JPanel changeOffsetTimePanel;
    private JPanel changeTextSizePanel;
    private JPanel changeUnitAbsolutePositionPanel;
    private JPanel changeUnitAlignmentPanel;
    private JPanel changeUnitRelativePositionPanel;
    private JMenuItem cityNameEn;
    private JMenuItem cityNameZh;
    private JMenu cityTextMenu;
    private JMenuItem clockImageMenuItem;
    private JCheckBox createAloneFileCheckBox;//生成单独文件
    private JButton cutoverButton;
    private JMenuItem dateImageMenuItem;
    private JMenuItem dateTextMenuItem;
    private JTabbedPane elementTabbedPane;
    private JButton exportProjectButton;//导出项目
    private JToggleButton hCenterToggleButton;
    private JToggleButton hLeftToggleButton;
    private JToggleButton hNullToggleButton;
    private JToggleButton hRightToggleButton;
    private JList imageElementList;
    private JSpinner imageHeightSpinner;//图片高度
    private JSpinner imageWidthSpinner;//图片宽度
    private JMenuItem indexImageMenuItem;
    private JMenuItem indexTextMenuItem;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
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
    private JCheckBox keepAspectRatioCheckBox;//保持长宽比
    private JSplitPane leftSplitPane;
    private ImagePreviewPane mBgPreviewPane;//背景预览图
    private JButton mFeedbackBtn;
    public SkinPreviewPane mSkinPreviewPane;
    private JSplitPane mainSplitPane;
    private JAccordionPanel materialAccordionPanel;//素材手风琴面板
    private JButton moveBottomButton;
    private JButton moveDownButton;
    private JToggleButton moveToggleButton;
    private JButton moveTopButton;
    private JButton moveUpButton;
    private JButton narrowButton;//块区缩小
    private JMenuItem new4x1ProjectMenuItem;
    private JMenuItem new4x2ProjectMenuItem;
    private JMenuItem new5x1ProjectMenuItem;
    private JMenuItem new5x2ProjectMenuItem;
    private JButton newProjectButton;//新建项目
    private JPopupMenu newProjectPopupMenu;
    private JButton openProjectButton;//打开项目
    private JRadioButton percentageRadioButton;//百分比单选
    private JRadioButton pixelsRadioButton;//像素单选
    private JAccordionPanel propertiesAccordionPanel;//属性面板
    private JButton redoButton;//重做
    private JButton removeButton;//移除
    private JButton renameButton;//重命名
    private JComboBox resolutionComboBox;//分辨率下拉
    private JSplitPane rightSplitPane;
    private JButton saveProjectButton;//保存项目
    private JTextField scaleTextField;
    private ImagePreviewPane skinUnitPreviewPane;
    private JButton textColorButton;//文本颜色
    private JList textElementList;
    private JCheckBox textShadowCheckBox;//字体阴影
    private JButton textShadowColorButton;//阴影颜色
    private JSpinner textSizeSpinner;//字体大小
    private JLabel theFirstReferenceObjectLabel;
    private JLabel theSecondReferenceObjectLabel;
    private JRadioButton todayAdd1RadioButton;
    private JRadioButton todayAdd2RadioButton;
    private JRadioButton todayAdd3RadioButton;
    private JRadioButton todayAdd4RadioButton;
    private JRadioButton todayRadioButton;
    private JButton transformSkinButton;
    private JButton undoButton;//撤销
    private JToggleButton vBottomToggleButton;
    private JToggleButton vCenterToggleButton;
    private JToggleButton vNullToggleButton;
    private JToggleButton vTopToggleButton;
    private JMenuItem weatherImageMenuItem;
    private JMenuItem weatherTextMenuItem;
    private JComboBox xReferenceObjectComboBox;//左右参照物
    private JSpinner xShadowSpinner;
    private JSpinner xSpacingSpinner;
    private JSpinner xSpinner;
    private JComboBox yReferenceObjectComboBox;//上下参照物
    private JSpinner yShadowSpinner;
    private JSpinner ySpacingSpinner;
    private JSpinner ySpinner;

    /**
     * 构造函数
     */
    public AppMainFrame() {
        // Widgets must exist before initialize() runs, so this order must stay.
        this.initComponents();
        this.initialize();
    }

    @Override
    protected void processWindowEvent(WindowEvent e) {
        // When this becomes true, the event is swallowed and the window stays open; the name reads
        // the other way round.
        boolean closed = false;
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // Only the close request gets a confirmation; every other window event passes straight
            // through.
            int result = JOptionPane.showConfirmDialog(this, "确认要关闭吗？", "关闭", JOptionPane.YES_NO_OPTION);
            // 0 is the YES choice. The cache folders are cleared before super handles the close,
            // so they go away only on a confirmed close.
            if (result == 0) {
                FileUtil.deleteAllFile("SkinCache");
                FileUtil.deleteAllFile("SkinZip");
                FileUtil.deleteAllFile("temp");
            } else {
                // Answering NO, or dismissing the dialog, keeps the frame open because super is
                // never called.
                closed = true;
            }
        }
        if (!closed)
            super.processWindowEvent(e);
    }

    /**
     * The edit pane must repaint first so that getSkinRealBufferImage returns the updated image
     * for the preview.
     */
    private void fireSkinPreviewPaneRepaint() {
        this.gSkinEditPane.repaintSkin();
        this.mSkinPreviewPane.setSkinImg(this.gSkinEditPane.getSkinRealBufferImage());
    }

    /**
     * 皮肤图文(布局模型)多选选中回调
     *
     * @param skinUnitAdapters
     */
    @Override
    public void skinLayoutModelMultipleSelected(ArrayList<SkinLayoutModelAdapter> skinUnitAdapters) {
        Log.info("皮肤图文多选选中");
        // Both lists are cleared first so that only units in this selection end up highlighted.
        this.textElementList.clearSelection();
        this.imageElementList.clearSelection();

        // This stays true for an empty or all-null list, so hasText is needed to keep text
        // controls disabled when nothing textual is chosen.
        boolean allIsText = true;
        for (int i = 0; i < skinUnitAdapters.size(); i++) {
            if (skinUnitAdapters.get(i) != null &&
                    (!(skinUnitAdapters.get(i).getSkinUnit() instanceof SkinText)
                            && !(skinUnitAdapters.get(i).getSkinUnit() instanceof SkinTextArea))) {
                allIsText = false;
                break;
            }
        }
        boolean hasText = false;
        for (int i = 0; i < skinUnitAdapters.size(); i++) {
            if (skinUnitAdapters.get(i) != null &&
                    (skinUnitAdapters.get(i).getSkinUnit() instanceof SkinText
                            || skinUnitAdapters.get(i).getSkinUnit() instanceof SkinTextArea)) {
                hasText = true;
            }
        }
        // Text styling is enabled only when every non-null selected unit is SkinText or
        // SkinTextArea and at least one exists.
        if (allIsText && hasText) {
            this.textSizeSpinner.setEnabled(true);
            this.textColorButton.setEnabled(true);
            this.textShadowCheckBox.setEnabled(true);
        } else {
            this.textSizeSpinner.setEnabled(false);
            this.textColorButton.setEnabled(false);
            this.textShadowCheckBox.setEnabled(false);
        }

        SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
        int imagecount = 0;
        int textcount = 0;
        // The adapter order is the reverse of the list order. The n-th text unit found maps to row
        // size - n - 1; with 3 rows, the first text unit is row 2.
        for (int i = 0; i < skinAdapter.skinUnitAdapterCount(); i++) {
            //list是反序的
            AbSkinUnit sua = skinAdapter.getSkinUnitAdapter(i).getSkinUnit();
            if (sua instanceof SkinText || sua instanceof SkinTextArea) {
                for (int j = 0; j < skinUnitAdapters.size(); j++) {
                    if (skinUnitAdapters.get(j) != null && skinUnitAdapters.get(j).getSkinUnit().equals(sua)) {
                        // addSelectionInterval adds to the current selection, so several rows can
                        // be highlighted at once.
                        this.textElementList.addSelectionInterval(this.textElementList.getModel().getSize() - textcount - 1,
                                this.textElementList.getModel().getSize() - textcount - 1);
                        break;
                    }
                }
                // The counter moves for every text unit, selected or not, so row positions stay
                // aligned with the list.
                textcount++;
            } else if (sua instanceof SkinImage) {
                for (int j = 0; j < skinUnitAdapters.size(); j++) {
                    if (skinUnitAdapters.get(j) != null && skinUnitAdapters.get(j).getSkinUnit().equals(sua)) {
                        this.imageElementList.addSelectionInterval(this.imageElementList.getModel().getSize() - imagecount - 1,
                                this.imageElementList.getModel().getSize() - imagecount - 1);
                        break;
                    }
                }
                // Images keep their own counter, because they live in a separate list with its own
                // reversed order.
                imagecount++;
            }
        }
        if (!skinUnitAdapters.isEmpty())
            this.removeButton.setEnabled(true);
        else
            this.removeButton.setEnabled(false);

        // A mixed selection has no shared alignment, so both directions show the empty option.
        this.hNullToggleButton.setSelected(true);//多选水平方向默认置空
        this.vNullToggleButton.setSelected(true);//多选垂直方向默认置空
        this.scaleTextField.setEnabled(true);
        this.scaleTextField.requestFocus();
        this.hLeftToggleButton.setEnabled(true);
        this.hCenterToggleButton.setEnabled(true);
        this.hRightToggleButton.setEnabled(true);
        this.vTopToggleButton.setEnabled(true);
        this.vCenterToggleButton.setEnabled(true);
        this.vBottomToggleButton.setEnabled(true);
    }

    /**
     * 皮肤图文(布局模型)多选移动回调
     *
     * @param skinLayoutModelAdapters
     */
    @Override
    public void skinLayoutModelMultipleSelectedMoved(ArrayList<SkinLayoutModelAdapter> skinLayoutModelAdapters) {
        Log.info("皮肤图文多选移动");
        this.fireSkinPreviewPaneRepaint();
    }

    /**
     * 皮肤按钮多选选中回调
     *
     * @param skinButtonAdapters
     */
    @Override
    public void skinButtonMultipleSelected(ArrayList<SkinButtonAdapter> skinButtonAdapters) {
        Log.info("皮肤按钮多选选中");
        this.buttonElementList.clearSelection();
        SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
        // Only buttons that pass the filter below advance count, so the list rows must hold
        // exactly these buttons in reverse order.
        int count = 0;
        for (int i = 0; i < skinAdapter.skinUnitAdapterCount(); i++) {
            SkinUnitAdapter sua = skinAdapter.getSkinUnitAdapter(i);
            if (sua instanceof SkinButtonAdapter) {
                // Buttons are kept if their function id is not "app", or if it is "app" and they
                // have an into-clock target.
                if (!((SkinButtonAdapter) sua).getSkinUnit().getFunctionId().equals("app")
                        || ((SkinButtonAdapter) sua).getSkinUnit().getFunctionId().equals("app")
                        && ((SkinButtonAdapter) sua).getSkinUnit().getIntoClock() != null) {//过滤掉无意义的app
                    for (int j = 0; j < skinButtonAdapters.size(); j++) {
                        // Adapters are compared directly here, while the text and image branch
                        // compares their skin units.
                        if (skinButtonAdapters.get(j) != null && skinButtonAdapters.get(j).equals(sua)) {
                            this.buttonElementList.addSelectionInterval(this.buttonElementList.getModel().getSize() - count - 1,
                                    this.buttonElementList.getModel().getSize() - count - 1);
                            break;
                        }
                    }
                    count++;
                }
            }
        }
        this.buttonElementList.updateUI();
        // Remove stays enabled even when the passed list is empty.
        this.removeButton.setEnabled(true);
    }

    /**
     * 皮肤按钮多选移动回调
     *
     * @param skinButtonAdapters
     */
    @Override
    public void skinButtonMultipleSelectedMoved(ArrayList<SkinButtonAdapter> skinButtonAdapters) {
        this.fireSkinPreviewPaneRepaint();
    }

    /**
     * 皮肤按钮选中回调
     *
     * @param newSkinUnitAdapter
     */
    //每点击一个按钮都触发一次这个：
    @Override
    public void skinButtonSelected(SkinButtonAdapter newSkinUnitAdapter) {
        Log.info("皮肤按钮单选选中");
        // Size controls start disabled and are re-enabled only when the button has a play or stop
        // image below.
        this.imageWidthSpinner.setEnabled(false);
        this.imageHeightSpinner.setEnabled(false);
        this.keepAspectRatioCheckBox.setEnabled(false);
        this.pixelsRadioButton.setEnabled(false);
        this.percentageRadioButton.setEnabled(false);

        // Previews from an earlier selection are dropped before new ones are added.
        this.skinUnitPreviewPane.clear();

        if (newSkinUnitAdapter != null) {
            //跳转到该控件吧。
            if (this.elementTabbedPane.getSelectedIndex() != 2){
                // Tab index 2 is taken here as the button element tab.
                this.elementTabbedPane.setSelectedIndex(2);
            }


            this.buttonElementList.setSelectedValue(newSkinUnitAdapter, true);
            this.renameButton.setEnabled(true);
            this.removeButton.setEnabled(true);

            //填充大小
            mImageWidthSpinnerEdit = true;
            mImageHeightSpinnerEdit = true;
            // With no cached picture, the spinners keep their previous values.
            if (newSkinUnitAdapter.getSkinUnit().getSrcCachePicture() != null) {
                if (this.pixelsRadioButton.isSelected()) {
                    this.imageWidthSpinner.setValue(newSkinUnitAdapter.getSkinUnit().getPictureRect().width());
                    this.imageHeightSpinner.setValue(newSkinUnitAdapter.getSkinUnit().getPictureRect().height());
                } else {
                    //图文宽度比
                    double wradio = newSkinUnitAdapter.getSkinUnit().getPictureRect().width() * 1.0 / newSkinUnitAdapter.getWidth();
                    int w = (int) Math.round((100) * wradio);
                    //图文高度比
                    double hradio = newSkinUnitAdapter.getSkinUnit().getPictureRect().height() * 1.0 / newSkinUnitAdapter.getHeight();
                    int h = (int) Math.round((100) * hradio);
                    this.imageWidthSpinner.setValue(w);
                    this.imageHeightSpinner.setValue(h);
                }
            }
            mImageWidthSpinnerEdit = false;
            mImageHeightSpinnerEdit = false;


            //初始化预览
            ArrayList<SkinUnitPreview> previews = new ArrayList<>();
            SkinButton button = newSkinUnitAdapter.getSkinUnit();
            ArrayList<String> filenames = new ArrayList<String>();
            ArrayList<String> nicknames = new ArrayList<String>();
            // Each name added here lines up by index with its filename. These exact strings are
            // matched again in skinUnitPreviewPressed.
            if (button.getSrc() != null) {
                filenames.add(button.getSrc());
                nicknames.add("播放语音");
                this.imageWidthSpinner.setEnabled(true);
                this.imageHeightSpinner.setEnabled(true);
                this.keepAspectRatioCheckBox.setEnabled(true);
                this.pixelsRadioButton.setEnabled(true);
                this.percentageRadioButton.setEnabled(true);
            }
            if (button.getStopPlayingSrc() != null) {
                filenames.add(button.getStopPlayingSrc());
                nicknames.add("停止播放语音");
                this.imageWidthSpinner.setEnabled(true);
                this.imageHeightSpinner.setEnabled(true);
                this.keepAspectRatioCheckBox.setEnabled(true);
                this.pixelsRadioButton.setEnabled(true);
                this.percentageRadioButton.setEnabled(true);
            }


            Config config = AppData.getInstance().mConfig;
            SkinPkg pkg = AppData.getInstance().getSkinPkg();
            String path = SkinUnitOperator.getCachePath();
            for (int i = 0; i < filenames.size(); i++) {
                String fn = filenames.get(i);
                // Orientation 0 is treated as portrait when looking up the picture.
                boolean isport = config.getOrientation() == 0;//是否竖向
                try {
                    // A missing picture is only logged and skipped, so the pane may get fewer
                    // previews than filenames.
                    if (SkinHelper.getPictureByFilename(pkg.getSkinFile(), fn, isport) != null) {
                        File file = new File(path + fn);
                        SkinUnitPreview preview = new SkinUnitPreview();
                        preview.setSourceImageFile(file);
                        preview.setTag(fn);
                        preview.setName(nicknames.get(i));

                        // Each preview gets its own new adapter that wraps the same button, not
                        // the adapter that was selected.
                        SkinUnitAdapter skinUnitAdapter = new SkinButtonAdapter();
                        skinUnitAdapter.setSkinUnit(button);
                        skinUnitAdapter.setSkinAdapter(AppData.getInstance().getSkinAdapter());
                        preview.setSkinUnitAdapter(skinUnitAdapter);

                        previews.add(preview);
                    } else {
                        Log.info("找不到文件:" + path + fn);
                    }
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            this.skinUnitPreviewPane.addSkinUnitPreviews(previews);


        } else {
            // A null selection clears the list only when no multi-selection is active, so rows
            // picked by a multi-select remain highlighted.
            if (this.gSkinEditPane.getMultipleSelectedSkinButtonAdapters().isEmpty())
                this.buttonElementList.clearSelection();
            this.renameButton.setEnabled(false);
            this.removeButton.setEnabled(false);
        }
    }

    /**
     * 皮肤按钮移动回调
     *
     * @param skinUnitAdapter
     */
    @Override
    public void skinButtonMoved(SkinButtonAdapter skinUnitAdapter) {
        this.fireSkinPreviewPaneRepaint();
    }

    /**
     * 图片元素预览图选中回调
     *
     * @param skinUnitPreview
     */
    @Override
    public void skinUnitPreviewPressed(SkinUnitPreview skinUnitPreview) {
        Log.info("图片元素预览图选中回调");
        // A null preview is ignored, so it neither repaints nor changes state.
        if (skinUnitPreview == null) return;
        if (skinUnitPreview.getSkinUnitAdapter().getSkinUnit() instanceof SkinImage) {
            // Image previews switch the shown weather before the repaint, so the preview reflects
            // the chosen variant.
            SkinImageHelper.setWeatherBySkinImagePreview(skinUnitPreview);//切换天气
            this.fireSkinPreviewPaneRepaint();
        } else if (skinUnitPreview.getSkinUnitAdapter().getSkinUnit() instanceof SkinButton) {
            // Choosing the play image marks the button as not clicked and the stop image marks it
            // as clicked. This relies on the names set in skinButtonSelected and on a button still
            // being selected in the edit pane.
            if (skinUnitPreview.getName().equals("播放语音")) {
                this.gSkinEditPane.getSelectedSkinButtonAdapter().setClicked(false);
            } else if (skinUnitPreview.getName().equals("停止播放语音")) {
                this.gSkinEditPane.getSelectedSkinButtonAdapter().setClicked(true);
            }
            this.fireSkinPreviewPaneRepaint();
        }
    }

    /**
     * 图片元素预览图双击回调
     *
     * @param skinUnitPreview
     */
    @Override
    public void skinUnitPreviewDoubleClicked(SkinUnitPreview skinUnitPreview) {
        Log.info("图片元素预览图双击回调");
        // A double click opens the file dialog for replacing this preview's image, with null as
        // the second argument.
        this.showOpenFileDialog(skinUnitPreview, null);
    }

    /**
     * Rebuilds the X and Y reference lists for the given layout model. Only units that come before
     * it in the skin adapter's order can be chosen, which keeps references pointing backward.
     */
    private void fireReferenceObjectComboBoxChanged(SkinLayoutModelAdapter newSkinUnitAdapter) {
        // Flags mark that the combo box items are being rebuilt
        mFireXReferenceObjectComboBoxChanged = true;
        mFireYReferenceObjectComboBoxChanged = true;

        // Clearing the lists fires selection events while the flags are set, so listeners can tell
        // a rebuild from a user choice.
        xReferenceObjectComboBox.removeAllItems();
        yReferenceObjectComboBox.removeAllItems();

        // With no model selected, both boxes stay empty and disabled. The early return leaves both
        // flags true.
        if (newSkinUnitAdapter == null) {
            xReferenceObjectComboBox.setEnabled(false);
            yReferenceObjectComboBox.setEnabled(false);
            return;
        } else {
            xReferenceObjectComboBox.setEnabled(true);
            yReferenceObjectComboBox.setEnabled(true);
        }
        SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
        int index = skinAdapter.indexOf(newSkinUnitAdapter);
        // The first entry, "无", stands for no reference and is always at index 0 when a model is
        // selected.
        xReferenceObjectComboBox.addItem("无");
        yReferenceObjectComboBox.addItem("无");

        for (int i = 0; i < skinAdapter.skinUnitAdapterCount(); i++) {
            SkinUnitAdapter skinUnitAdapter = skinAdapter.getSkinUnitAdapter(i);
            AbSkinUnit unit = skinUnitAdapter.getSkinUnit();
            // Buttons are never reference targets. This is checked before the index test, so
            // buttons are skipped at every position.
            if (unit instanceof SkinButton) {
                continue;
            }
            // Only units with a lower index than the selected adapter are offered. If the adapter
            // is not found, indexOf presumably gives -1 and nothing but "无" is listed.
            if (index > i) {
                if (skinUnitAdapter == null || skinUnitAdapter.getSkinUnit() == null) {
                    continue;
                }
                // The cast assumes every non-button unit here is a SkinLayoutModel. Units without
                // a layout id cannot be referenced, so they are left out.
                if (((SkinLayoutModel) (skinUnitAdapter.getSkinUnit())).getLayoutId() == null) {
                    continue;
                }
                xReferenceObjectComboBox.addItem(skinUnitAdapter);
                yReferenceObjectComboBox.addItem((skinUnitAdapter));
            }
        }
        // The flags are cleared only after every item is added, so the whole rebuild counts as one
        // programmatic change.
        mFireXReferenceObjectComboBoxChanged = false;
        mFireYReferenceObjectComboBoxChanged = false;
    }

    /**
     * Lets the user pick a PNG or JPG for the given preview and writes it into the cache under the
     * preview's tag. An invalid pick reopens the dialog on that file until a valid image is chosen
     * or the dialog is cancelled.
     */
    private void showOpenFileDialog(SkinUnitPreview skinUnitPreview, File selectFile) {
        CustomFileChooser ch = new CustomFileChooser(AppPreferences.getLastOpenPath("lastPath"));
        ImagePreviewer imagePreviewer = new ImagePreviewer(ch);
        FileNameExtensionFilter filter = new FileNameExtensionFilter("PNG or JPG Images", "png", "jpg");
        ch.setAccessory(imagePreviewer);
        ch.setAcceptAllFileFilterUsed(false);
        ch.setSelectedFile(selectFile);
        ch.setUI(CustomFileChooserUI.createUI(ch));
        ch.setFileFilter(filter);
        int r = ch.showOpenDialog(this);
        if (r == JFileChooser.APPROVE_OPTION) {
            File otherFile = ch.getSelectedFile();
            if (!ImageUtil.isImage(otherFile)) {
                // The path is saved even for an invalid file, so the reopened dialog starts in the
                // same folder.
                AppPreferences.putOpenPath("lastPath", otherFile.getPath());
                JOptionPane.showMessageDialog(this, "抱歉，文件：" + otherFile.getName() + "可能是无效图片或找不到该文件\n请检查该文件，然后重试。",
                        "提示", JOptionPane.INFORMATION_MESSAGE);
                showOpenFileDialog(skinUnitPreview, otherFile);
                return;
            }
            AppPreferences.putOpenPath("lastPath", otherFile.getPath());
            try {
                String path = SkinUnitOperator.getCachePath();
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File newFile = null;
                newFile = new File(path + skinUnitPreview.getTag());
                AbSkinUnit skinUnit = skinUnitPreview.getSkinUnitAdapter().getSkinUnit();
                if (skinUnit instanceof SkinImage) {
                    SkinImage skinImage = (SkinImage) skinUnit;
                    // An image with a function id keeps its current size. The new picture is
                    // scaled to the existing source image's width and height and saved as PNG,
                    // whatever its input format was. For example, a 400x300 pick over a 200x100
                    // source is written as 200x100.
                    if (skinImage.getFunctionId() != null) {
                        BufferedImage otherImage = ImageIO.read(otherFile);
                        BufferedImage videoImage = new BufferedImage(
                                skinUnitPreview.getSourceImage().getWidth(),
                                skinUnitPreview.getSourceImage().getHeight(),
                                BufferedImage.TYPE_INT_ARGB);
                        Graphics2D g = videoImage.createGraphics();
                        g.drawImage(otherImage.getScaledInstance(skinUnitPreview.getSourceImage().getWidth()
                                , skinUnitPreview.getSourceImage().getHeight(), Image.SCALE_SMOOTH), null, null);
                        ImageIO.write(videoImage, "png", newFile);
                    } else {
                        // A plain image takes the new file as is and resizes its draw rect to the
                        // file's size. For example, with left=10 and a 50-wide image, right
                        // becomes 60.
                        FileUtil.copyFile(otherFile, newFile);
                        BufferedImage otherImage = ImageIO.read(otherFile);
                        SkinRect rect = skinImage.getDrawRect();
                        rect.right = rect.left + otherImage.getWidth();
                        rect.bottom = rect.top + otherImage.getHeight();
                        skinUnitPreview.getSkinUnitAdapter().setWidth(otherImage.getWidth());
                        skinUnitPreview.getSkinUnitAdapter().setHeight(otherImage.getHeight());
                    }
                } else if (skinUnit instanceof SkinButton) {
                    FileUtil.copyFile(otherFile, newFile);
                }
                skinUnitPreview.setSourceImageFile(newFile);
                AbSkinUnit unit = skinUnitPreview.getSkinUnitAdapter().getSkinUnit();
                if (unit instanceof SkinImage) {
                    SkinImage skinImage = (SkinImage) unit;
                    // The image cache is refreshed from the tag after the file is replaced, so the
                    // preview shows the new picture.
                    skinImage.setShowPicture(skinImage.addImageCache(skinUnitPreview.getTag()));
                }
                skinUnitPreviewPane.repaint();
                fireSkinPreviewPaneRepaint();
            } catch (IOException ex) {
                // An I/O failure is only logged. Files written before the failure stay in the
                // cache.
                ex.printStackTrace();
            }
        }
    }

    /**
     * skinLayoutModel被选中
     *
     * @param newSkinUnitAdapter
     */
    @Override
    public void skinLayoutModelSelected(SkinLayoutModelAdapter newSkinUnitAdapter) {
        Log.info("皮肤图文单选选中");
        skinUnitPreviewPane.clear();
        fireReferenceObjectComboBoxChanged(newSkinUnitAdapter);
        if (newSkinUnitAdapter != null) {
            scaleTextField.setEnabled(true);
            scaleTextField.requestFocus();
            xSpinner.setEnabled(true);
            ySpinner.setEnabled(true);
            hLeftToggleButton.setEnabled(true);
            hCenterToggleButton.setEnabled(true);
            hRightToggleButton.setEnabled(true);
            vTopToggleButton.setEnabled(true);
            vCenterToggleButton.setEnabled(true);
            vBottomToggleButton.setEnabled(true);

            xSpacingSpinner.setEnabled(true);
            ySpacingSpinner.setEnabled(true);
            moveUpButton.setEnabled(true);
            moveDownButton.setEnabled(true);
            moveTopButton.setEnabled(true);
            moveBottomButton.setEnabled(true);
            renameButton.setEnabled(true);
            removeButton.setEnabled(true);

            SkinLayoutModel unit = newSkinUnitAdapter.getSkinUnit();

            // The m...CommitEdit flags are raised around each programmatic setValue so the spinner
            // change listeners can tell this refresh from a user edit and skip writing the value
            // back into the model; lower them right after, or real user edits will be ignored.
            mXSpinnerCommitEdit = true;
            mYSpinnerCommitEdit = true;
            xSpinner.setValue(unit.getDrawRect().left);
            ySpinner.setValue(unit.getDrawRect().top);
            mXSpinnerCommitEdit = false;
            mYSpinnerCommitEdit = false;

            // Offsets are refreshed the same way as the position, with their own flags, so echoing
            // the model into the spacing spinners does not trigger another model update.
            mXSpacingSpinnerCommitEdit = true;
            mYSpacingSpinnerCommitEdit = true;
            xSpacingSpinner.setValue(unit.getOffsetX());
            ySpacingSpinner.setValue(unit.getOffsetY());
            mXSpacingSpinnerCommitEdit = false;
            mYSpacingSpinnerCommitEdit = false;

            // Values 0, 1 and 2 map to left, center and right; any other value leaves the toggle
            // buttons as they were.
            switch (newSkinUnitAdapter.getVerticalLine()) {
                case 0:
                    hLeftToggleButton.setSelected(true);
                    break;
                case 1:
                    hCenterToggleButton.setSelected(true);
                    break;
                case 2:
                    hRightToggleButton.setSelected(true);
                    break;
            }
            // Values 0, 1 and 2 map to top, center and bottom; other values change nothing.
            switch (newSkinUnitAdapter.getHorizontalLine()) {
                case 0:
                    vTopToggleButton.setSelected(true);
                    break;
                case 1:
                    vCenterToggleButton.setSelected(true);
                    break;
                case 2:
                    vBottomToggleButton.setSelected(true);
                    break;
            }

            // While this flag is true the reference combo box listener should treat the selection
            // as a refresh from the model, not a user choice of a new datum line; it must be reset
            // even when the lookup finds nothing.
            mFireXReferenceObjectComboBoxChanged = true;
            // The horizontal datum is looked up by layout ID in the owning skin adapter; when no
            // unit matches, the combo box falls back to the "无" entry, so that string must stay an
            // item of the box.
            SkinUnitAdapter hSkinUnitAdapter = newSkinUnitAdapter.getSkinAdapter().getSkinUnitAdapterByLayoutID(unit.getDatumHLineLayoutId());
            if (hSkinUnitAdapter != null) {
                xReferenceObjectComboBox.setSelectedItem(hSkinUnitAdapter);
            } else {
                xReferenceObjectComboBox.setSelectedItem("无");
            }
            mFireXReferenceObjectComboBoxChanged = false;

            // Same guard for the vertical datum, which comes from getDatumVLineLayoutId.
            mFireYReferenceObjectComboBoxChanged = true;
            SkinUnitAdapter vSkinUnitAdapter = newSkinUnitAdapter.getSkinAdapter().getSkinUnitAdapterByLayoutID(unit.getDatumVLineLayoutId());
            if (vSkinUnitAdapter != null) {
                yReferenceObjectComboBox.setSelectedItem(vSkinUnitAdapter);
            } else {
                yReferenceObjectComboBox.setSelectedItem("无");
            }
            mFireYReferenceObjectComboBoxChanged = false;

            // Exactly one of the image, text or text area branches runs; for any other unit type
            // only the shared position and alignment controls are updated.
            if (unit instanceof SkinImage) {
                SkinImage skinImage = (SkinImage) unit;
                // Tab 0 holds image elements and tab 1 text elements; the tab is switched before
                // selecting in the list so the selected row is visible.
                if (elementTabbedPane.getSelectedIndex() != 0) {
                    elementTabbedPane.setSelectedIndex(0);
                }
                imageElementList.setSelectedValue(newSkinUnitAdapter, true);

                if (skinImage.offsetTimeAvailable()) {
                    todayRadioButton.setEnabled(true);
                    todayAdd1RadioButton.setEnabled(true);
                    todayAdd2RadioButton.setEnabled(true);
                    todayAdd3RadioButton.setEnabled(true);
                    todayAdd4RadioButton.setEnabled(true);

                    // Only day offsets 0 to 4 select a radio button; another offset leaves the
                    // previous selection in place.
                    int offserDay = SkinHelper.getOffsetDay(skinImage.getOffsetTime());
                    switch (offserDay) {
                        case 0:
                            todayRadioButton.setSelected(true);
                            break;
                        case 1:
                            todayAdd1RadioButton.setSelected(true);
                            break;
                        case 2:
                            todayAdd2RadioButton.setSelected(true);
                            break;
                        case 3:
                            todayAdd3RadioButton.setSelected(true);
                            break;
                        case 4:
                            todayAdd4RadioButton.setSelected(true);
                            break;
                    }
                } else {
                    todayRadioButton.setEnabled(false);
                    todayAdd1RadioButton.setEnabled(false);
                    todayAdd2RadioButton.setEnabled(false);
                    todayAdd3RadioButton.setEnabled(false);
                    todayAdd4RadioButton.setEnabled(false);
                }

                // Text controls are disabled and the shadow box cleared so an image selection
                // never shows text settings of a previous element.
                textSizeSpinner.setEnabled(false);
                textColorButton.setEnabled(false);
                textShadowCheckBox.setEnabled(false);
                textShadowCheckBox.setSelected(false);

                pixelsRadioButton.setEnabled(true);
                percentageRadioButton.setEnabled(true);
                imageWidthSpinner.setEnabled(true);
                imageHeightSpinner.setEnabled(true);
                keepAspectRatioCheckBox.setEnabled(true);

                // Width and height spinners are guarded like the position spinners so showing the
                // size does not resize the image again.
                mImageWidthSpinnerEdit = true;
                mImageHeightSpinnerEdit = true;
                if (pixelsRadioButton.isSelected()) {
                    imageWidthSpinner.setValue(skinImage.getDrawRect().width());
                    imageHeightSpinner.setValue(skinImage.getDrawRect().height());
                } else {
                    // In percentage mode the size is shown relative to the adapter's width and
                    // height and rounded, for example a 50 pixel draw width over an adapter width
                    // of 200 gives 0.25 and shows 25. A zero adapter width would give Infinity or
                    // NaN here.
                    double wradio = newSkinUnitAdapter.getSkinUnit().getDrawRect().width()
                            * 1.0 / newSkinUnitAdapter.getWidth();
                    int w = (int) Math.round(wradio * 100);
                    double hradio = newSkinUnitAdapter.getSkinUnit().getDrawRect().height()
                            * 1.0 / newSkinUnitAdapter.getHeight();
                    int h = (int) Math.round(hradio * 100);

                    imageWidthSpinner.setValue(w);
                    imageHeightSpinner.setValue(h);
                }

                mImageWidthSpinnerEdit = false;
                mImageHeightSpinnerEdit = false;

                {
                    // 皮肤图片预览
                    ArrayList<String> filenames = SkinImageHelper.getFilenames(skinImage);
                    ArrayList<String> nicknames = SkinImageHelper.getNicknames(skinImage);
                    ArrayList<SkinUnitPreview> previews = new ArrayList<SkinUnitPreview>();
                    for (int i = 0; i < nicknames.size(); i++) {
                        String fn = filenames.get(i);
                        String na = nicknames.get(i);
                        if (skinImage.getImageCache(fn) != null) {
                            SkinUnitPreview preview = new SkinUnitPreview();
                            preview.setSourceImage(((PictureAdapter) skinImage.getImageCache(fn).getPicture()).getBufferedImage());
                            preview.setTag(fn);
                            preview.setName(na);
                            preview.setSkinUnitAdapter(newSkinUnitAdapter);
                            previews.add(preview);
                        } else {
                            Log.info("找不到文件:" + fn);
                        }
                    }
                    skinUnitPreviewPane.addSkinUnitPreviews(previews);
                }
            } else if (unit instanceof SkinText) {
                SkinText skinText = (SkinText) unit;
                if (elementTabbedPane.getSelectedIndex() != 1) {
                    elementTabbedPane.setSelectedIndex(1);
                }
                textElementList.setSelectedValue(newSkinUnitAdapter, true);

                if (skinText.offsetTimeAvailable()) {
                    todayRadioButton.setEnabled(true);
                    todayAdd1RadioButton.setEnabled(true);
                    todayAdd2RadioButton.setEnabled(true);
                    todayAdd3RadioButton.setEnabled(true);
                    todayAdd4RadioButton.setEnabled(true);

                    int offserDay = SkinHelper.getOffsetDay(skinText.getOffsetTime());
                    switch (offserDay) {
                        case 0:
                            todayRadioButton.setSelected(true);
                            break;
                        case 1:
                            todayAdd1RadioButton.setSelected(true);
                            break;
                        case 2:
                            todayAdd2RadioButton.setSelected(true);
                            break;
                        case 3:
                            todayAdd3RadioButton.setSelected(true);
                            break;
                        case 4:
                            todayAdd4RadioButton.setSelected(true);
                            break;
                    }
                } else {
                    todayRadioButton.setEnabled(false);
                    todayAdd1RadioButton.setEnabled(false);
                    todayAdd2RadioButton.setEnabled(false);
                    todayAdd3RadioButton.setEnabled(false);
                    todayAdd4RadioButton.setEnabled(false);
                }

                textSizeSpinner.setEnabled(true);
                textColorButton.setEnabled(true);
                textShadowCheckBox.setEnabled(true);

                pixelsRadioButton.setEnabled(false);
                percentageRadioButton.setEnabled(false);
                imageWidthSpinner.setEnabled(false);
                imageHeightSpinner.setEnabled(false);
                keepAspectRatioCheckBox.setEnabled(false);

                // Guarded so the size spinner's listener does not set the text size back onto the
                // unit while it is only being displayed.
                mTextSizeSpinnerCommitEdit = true;
                textSizeSpinner.setValue(skinText.getTextSize());
                mTextSizeSpinnerCommitEdit = false;
                textColorButton.setBackground(new Color(skinText.getTextColor()));
                if (skinText.isHasShadow()) {
                    textShadowCheckBox.setSelected(true);
                    textShadowColorButton.setBackground(new Color(skinText.getShadowColor()));
                    xShadowSpinner.setValue(skinText.getShadowPosX());
                    yShadowSpinner.setValue(skinText.getShadowPosY());
                } else {
                    textShadowCheckBox.setSelected(false);
                    textShadowColorButton.setBackground(Color.BLACK);
                    xShadowSpinner.setValue(3);
                    yShadowSpinner.setValue(3);
                }
            } else if (unit instanceof SkinTextArea) {
                SkinTextArea skinTextArea = (SkinTextArea) unit;
                if (elementTabbedPane.getSelectedIndex() != 1) {
                    elementTabbedPane.setSelectedIndex(1);
                }
                textElementList.setSelectedValue(newSkinUnitAdapter, true);

                if (skinTextArea.isOffsetTimeAvailable()) {
                    todayRadioButton.setEnabled(true);
                    todayAdd1RadioButton.setEnabled(true);
                    todayAdd2RadioButton.setEnabled(true);
                    todayAdd3RadioButton.setEnabled(true);
                    todayAdd4RadioButton.setEnabled(true);

                    int offserDay = SkinHelper.getOffsetDay(skinTextArea.getOffsetTime());
                    switch (offserDay) {
                        case 0:
                            todayRadioButton.setSelected(true);
                            break;
                        case 1:
                            todayAdd1RadioButton.setSelected(true);
                            break;
                        case 2:
                            todayAdd2RadioButton.setSelected(true);
                            break;
                        case 3:
                            todayAdd3RadioButton.setSelected(true);
                            break;
                        case 4:
                            todayAdd4RadioButton.setSelected(true);
                            break;
                    }
                } else {
                    todayRadioButton.setEnabled(false);
                    todayAdd1RadioButton.setEnabled(false);
                    todayAdd2RadioButton.setEnabled(false);
                    todayAdd3RadioButton.setEnabled(false);
                    todayAdd4RadioButton.setEnabled(false);
                }

                textSizeSpinner.setEnabled(true);
                textColorButton.setEnabled(true);
                textShadowCheckBox.setEnabled(true);

                pixelsRadioButton.setEnabled(false);
                percentageRadioButton.setEnabled(false);
                imageWidthSpinner.setEnabled(false);
                imageHeightSpinner.setEnabled(false);
                keepAspectRatioCheckBox.setEnabled(false);

                mTextSizeSpinnerCommitEdit = true;
                textSizeSpinner.setValue(skinTextArea.getTextSize());
                mTextSizeSpinnerCommitEdit = false;
                textColorButton.setBackground(new Color(skinTextArea.getTextColor()));
                // This branch repeats the SkinText handling for SkinTextArea, whose offset check
                // is named isOffsetTimeAvailable.
                if (((SkinTextArea) unit).isHasShadow()) {
                    textShadowCheckBox.setSelected(true);
                    textShadowColorButton.setBackground(new Color(skinTextArea.getShadowColor()));
                    xShadowSpinner.setValue(skinTextArea.getShadowPosX());
                    yShadowSpinner.setValue(skinTextArea.getShadowPosY());
                } else {
                    textShadowCheckBox.setSelected(false);
                    textShadowColorButton.setBackground(Color.BLACK);
                    xShadowSpinner.setValue(3);
                    yShadowSpinner.setValue(3);
                }
            }
        } else {
            // A null adapter means nothing is singly selected, so every single element control is
            // disabled.
            scaleTextField.setEnabled(false);
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
            moveTopButton.setEnabled(false);
            moveBottomButton.setEnabled(false);
            renameButton.setEnabled(false);
            removeButton.setEnabled(false);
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

            xSpacingSpinner.setEnabled(false);
            ySpacingSpinner.setEnabled(false);

            todayRadioButton.setEnabled(false);
            todayAdd1RadioButton.setEnabled(false);
            todayAdd2RadioButton.setEnabled(false);
            todayAdd3RadioButton.setEnabled(false);
            todayAdd4RadioButton.setEnabled(false);

            // List selections are only cleared when there is also no multiple selection, so a
            // multi select is not wiped out by this single deselect.
            if (gSkinEditPane
                    .getMultipleSelectedSkinLayoutModelAdapters().isEmpty()) {
                imageElementList.clearSelection();
                textElementList.clearSelection();
            }
        }
    }

    /**
     * skinLayoutModel移动
     *
     * @param skinUnitAdapter
     */
    @Override
    public void skinLayoutModelMoved(SkinLayoutModelAdapter skinUnitAdapter) {
        // Called while an element is dragged; only position and offsets are refreshed, under the
        // same guards as on selection, and then the preview is redrawn.
        SkinLayoutModel unit = skinUnitAdapter.getSkinUnit();
        mXSpinnerCommitEdit = true;
        mYSpinnerCommitEdit = true;
        xSpinner.setValue(unit.getDrawRect().left);
        ySpinner.setValue(unit.getDrawRect().top);
        mXSpinnerCommitEdit = false;
        mYSpinnerCommitEdit = false;

        mXSpacingSpinnerCommitEdit = true;
        mYSpacingSpinnerCommitEdit = true;
        xSpacingSpinner.setValue(unit.getOffsetX());
        ySpacingSpinner.setValue(unit.getOffsetY());
        mXSpacingSpinnerCommitEdit = false;
        mYSpacingSpinnerCommitEdit = false;

        fireSkinPreviewPaneRepaint();
    }

    /**
     * Applies a look and feel by class name and refreshes this frame's component tree; if the
     * system cannot load it the failure is only logged and the current look stays.
     */
    private void setLookAndFeel(String lookAndFeelName) {
        try {
            UIManager.setLookAndFeel(lookAndFeelName);
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception e) {
            // 该系统不支持此皮肤lookandfeel
            Log.info("该系统不支持此皮肤：" + lookAndFeelName);
        }
    }

    /**
     * Sets up the main editor window. Order matters: the glass pane, the drop target and all
     * listeners are wired to panes that must already exist, so this runs after those fields are
     * built. Configs are read before any pane can need them.
     */
    private void initialize() {
        setLocationRelativeTo(null);
        setTitle(VERSION);
        setIconImage(Toolkit.getDefaultToolkit().createImage(
                getClass().getResource("/sina/mobile/tianqitong/resources/icon.png")));

        SkinFrameworkHelper.readConfig();
        ButtonColorsHelper.readConfig();
        MessageUtil.sendMessage();

        // The frame fills the screen minus the system insets. On a 1920x1080 screen with a 40 px
        // taskbar at the bottom, bounds become x=0, y=0, 1920x1040.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle bounds = new Rectangle(screenSize);
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());

        bounds.x += insets.left;
        bounds.y += insets.top;
        bounds.width -= insets.left + insets.right;
        bounds.height -= insets.top + insets.bottom;

        setBounds(bounds);

        // The progress panel is the glass pane, so it lies over the whole frame and can block
        // input while it is shown.
        setGlassPane(gGrassPane);

        // The edit pane is both the component and its own drop listener; copy and move drops are
        // accepted.
        new DropTarget(gSkinEditPane, DnDConstants.ACTION_COPY_OR_MOVE,
                gSkinEditPane);

        initDir();
        initAdapter();
        initPhoneWall();

        // Registers for the two notifier topics by their string names. A topic spelled differently
        // elsewhere would reach no handler.
        Notifier.getInstance().addObserver(this, "double_click_skin_unit");
        Notifier.getInstance().addObserver(this, "double_click_empty_skin_button");
        gSkinEditPane.addSkinUnitListener(this);
        gSkinEditPane.addSkinButtonListener(this);
        gSkinEditPane.addSkinLayoutModelMultipleSelectedListener(this);
        gSkinEditPane.addSkinButtonMultipleSelectedListener(this);
        gSkinEditPane.addMaterialPkgDragListener(this);
        skinUnitPreviewPane.addSkinUnitPreviewListener(this);
        mBgPreviewPane.setPhoneWallpaperListener(this);

        // 记录 Ctrl 或 Shift 是否处于按下状态
        Toolkit.getDefaultToolkit().addAWTEventListener(
                new AWTEventListener() {
                    // The mask limits delivery to key events, so the cast to KeyEvent holds. The
                    // listener is global and sees keys from every window of the app.
                    public void eventDispatched(AWTEvent event) {
                        // The flag goes on when a key is pressed with Ctrl or Shift held. It goes
                        // off only when a key is released with neither held, so releasing one of
                        // the two while the other is still held keeps it set.
                        if (((KeyEvent) event).getID() == KeyEvent.KEY_PRESSED) {
                            if (((KeyEvent) event).isControlDown() || ((KeyEvent) event).isShiftDown()) {
                                mIsCtrlOrShiftDown = true;
                            }
                        } else if (((KeyEvent) event).getID() == KeyEvent.KEY_RELEASED) {
                            if (!((KeyEvent) event).isControlDown() && !((KeyEvent) event).isShiftDown()) {
                                mIsCtrlOrShiftDown = false;
                            }
                        }
                    }
                }, AWTEvent.KEY_EVENT_MASK);


        // 隐藏分辨率选择
        resolutionComboBox.setVisible(false);
        // The label beside the resolution box is hidden with it. Both stay in the layout only as
        // invisible parts.
        jLabel2.setVisible(false);

    }

    /**
     * 初始化相关文件目录
     */
    private void initDir() {
        // 删除缓存
        File f = new File("SkinZip");
        if (f.exists()) {
            FileUtil.deleteAllFile("SkinZip");
        } else {
            f.mkdirs();
        }
        // 删除缓存
        f = new File("SkinCache");
        if (f.exists()) {
            FileUtil.deleteAllFile("SkinCache");
        } else {
            f.mkdirs();
        }
        // 删除缓存
        f = new File("temp");
        if (f.exists()) {
            FileUtil.deleteAllFile("temp");
        } else {
            f.mkdirs();
        }
        f = new File("material");
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * Builds one collapsible section for a material package. The panel is laid out in 4 columns
     * with 5 px gaps and filled from the package folder.
     */
    private AccordionPanel initAccordionPanel(String name, JPanel panel) {
        TileLayout tileLayout = new TileLayout(5, 5);
        tileLayout.setColumn(4);
        panel.setLayout(tileLayout);

        // The display name maps to a folder name. Names with no mapping are used as the folder
        // name itself.
        String dir = MaterialConstants.NAME_DIR.get(name);
        if (dir == null) {
            dir = name;
        }

        refreshMaterialPkgPanel(dir, panel);

        JScrollPane scrollPanel = new JScrollPane(panel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // A step of 16 px per wheel notch, because the default of 1 px scrolls too slowly.
        scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
        scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
        scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

        Dimension d = new Dimension();
        // Each side is capped at 256 px, plus 2 for the border. A 600x100 content panel gives a
        // 258x102 viewport with a horizontal scroll bar.
        d.width = Math.min(256, panel.getPreferredSize().width) + 2;
        d.height = Math.min(256, panel.getPreferredSize().height) + 2;

        scrollPanel.setPreferredSize(d);
        scrollPanel.setSize(scrollPanel.getPreferredSize());

        AccordionPanel ap = new AccordionPanel();
        ap.setTitle(name);
        ap.setScrollPane(scrollPanel);

        return ap;
    }

    /**
     * 初始化背景图片列表
     */
    private void initPhoneWall() {
        // Makes sure every source wallpaper has a thumbnail, then lists the thumbnails. A
        // thumbnail is matched to its image by the same file name, so existing ones are never
        // rebuilt even if the source changes.
        File imageFilePath = new File(Constants.BG_IMAGE_PATH);
        File thumbnailFilePath = new File(Constants.BG_THUMBNAIL_PATH);

        // 为缩略图创建一个目录
        if (!thumbnailFilePath.exists()) {
            thumbnailFilePath.mkdirs();
        }
        if (imageFilePath.isDirectory()) {

            File[] files = imageFilePath.listFiles();
            // 为每个用来预览的原图创建预览缩略图
            if (null != files) {
                for (File file : files) {
                    // Skips folders and unreadable entries. Thumbnail creation is only tried when
                    // no file of that name exists yet.
                    if (files != null && file.exists() && file.canRead() && !file.isDirectory()) {
                        File thImage = new File(Constants.BG_THUMBNAIL_PATH + file.getName());
                        if (!thImage.exists()) {
                            ImageUtil.createThumbnail(file,
                                    Constants.BG_THUMBNAIL_PATH);
                        }

                    }
                }
            }
        }
        if (thumbnailFilePath.isDirectory()) {
            ArrayList<ImagePreview> imagePreviews = new ArrayList<ImagePreview>();
            // 显示缩略图并且不管原图
            File[] thFiles = thumbnailFilePath.listFiles();
            if (null != thFiles) {
                for (File file1 : thFiles) {
                    // Built-in wallpapers are listed first and user-added "Image_" ones after.
                    // add.png is held back so it can be appended last.
                    if (!"add.png".equals(file1.getName()) && !file1.getName().startsWith("Image_")) {
                        try {
                            // A thumbnail that fails to load is skipped silently so the rest still
                            // show.
                            addImagePreviews(imagePreviews, file1, "PhonePaper" + file1.getName());
                        } catch (IOException ex) {
                        }
                    }
                }
                for (File file1 : thFiles) {
                    if (file1.getName().startsWith("Image_")) {
                        try {
                            addImagePreviews(imagePreviews, file1, "PhonePaper" + file1.getName());
                        } catch (IOException ex) {
                        }
                    }
                }
            }
            try {
                // The "add" entry must stay last. setPhoneWallpager relies on this and drops the
                // final item before appending a new image.
                File add = new File(Constants.BG_THUMBNAIL_PATH + "add.png");
                addImagePreviews(imagePreviews, add, "PhonePaper" + "add");
                mBgPreviewPane.addImagePreviews(imagePreviews);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

    }


    /**
     * Wraps a thumbnail as a preview item. add.png is shown with the name 自定义, and the tag carries
     * the "PhonePaper" prefix used to tell entries apart.
     */
    private void addImagePreviews(ArrayList<ImagePreview> imagePreviews, File file, String tag) throws IOException {
        ImagePreview ip = new ImagePreview();
        ip.setName("add.png".equals(file.getName()) ? "自定义" : file.getName());
        ip.setSourceImageFile(file);
        ip.setTag(tag);
        imagePreviews.add(ip);
    }

    // 手机背景图片被点击时的响应
    public void phoneWallpagePreviewPressed(ImagePreview file) {
        // Only the "add" entry is matched by tag. Any other click looks up the full image by the
        // thumbnail's file name, and nothing happens if that file is gone.
        if (file.getTag().equals("PhonePaper" + "add")) {
            setPhoneWallpager(null);
            return;
        }
        File f = new File(Constants.BG_IMAGE_PATH + file.getName());
        if (f.exists()) {
            mSkinPreviewPane.setPhoneWallpaper(f);
        }
    }

    /**
     * 显示文件选择器
     */
    private void setPhoneWallpager(File seleectFile) {
        CustomFileChooser fileChooser = new CustomFileChooser(new File(
                AppPreferences.getLastOpenPath("lastPath")));

        ImagePreviewer previewer = new ImagePreviewer(fileChooser);
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                "PNG or JPG Images", "png", "jpg");

        fileChooser.setAccessory(previewer);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setSelectedFile(seleectFile);
        // 自定义文件选择器的界面
        fileChooser.setUI(CustomFileChooserUI.createUI(fileChooser));

        if (fileChooser.showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
            // The folder is remembered before validation, so the next dialog opens where the user
            // last looked even if the file was rejected.
            AppPreferences.putOpenPath("lastPath", fileChooser
                    .getSelectedFile().getParent());
            File f = fileChooser.getSelectedFile();

            if (null != f) {
                if (!ImageUtil.isImage(f)) {
                    JOptionPane.showMessageDialog(this, "抱歉，文件："
                            + f.getName()
                            + "可能是无效图片或找不到该文件\n请检查该文件，然后重试。", "提示",
                            JOptionPane.INFORMATION_MESSAGE);
                    setPhoneWallpager(f);
                    return;
                }
                mSkinPreviewPane.setPhoneWallpaper(f);
                // 从选择器中添加手机背景图片
                try {
                    // Picks a free name. For photo.jpg it tries Image_photo.png, then
                    // Image_photo1.png, Image_photo2.png and so on, so an earlier copy is never
                    // overwritten. The data is copied unchanged, so a JPG is kept under a .png
                    // name.
                    int count = 1;
                    String imageName = "Image_" + FileUtil.getNameWithoutExten(f);
                    File ft = new File(Constants.BG_IMAGE_PATH + imageName + ".png");
                    String newName = imageName;
                    while (ft.exists()) {
                        newName = imageName + (count++);
                        ft = new File(Constants.BG_IMAGE_PATH + newName + ".png");
                    }
                    FileUtil.copyFile(f, ft);

                    // 创建缩略图
                    File thImage = new File(Constants.BG_THUMBNAIL_PATH + ft.getName());
                    if (!thImage.exists()) {
                        ImageUtil.createThumbnail(ft,
                                Constants.BG_THUMBNAIL_PATH);
                    }

                    // 显示缩略图

                    if (thImage.exists()) {
                        // The last item is the "add" entry. It is removed, the new thumbnail is
                        // appended, and "add" is put back so it stays at the end. Only one refresh
                        // runs after all three changes.
                        mBgPreviewPane
                                .removeImagePreviewWithoutUpdate(mBgPreviewPane
                                        .getImagePreviewsSize() - 1);
                        mBgPreviewPane
                                .addImagePreviewWithoutUpdate(createImagePreview(
                                        thImage, "PhonePaper" + thImage.getName()));


                        File ta = new File(Constants.BG_THUMBNAIL_PATH + "add.png");
                        mBgPreviewPane.addImagePreviewWithoutUpdate(createImagePreview(ta, "PhonePaper" + "add"));
                        mBgPreviewPane.updateImagePreviews();
                    }

                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }
        }
    }


    /**
     * Same as addImagePreviews but returns the item instead of adding it to a list.
     */
    private ImagePreview createImagePreview(File file, String tag) throws IOException {

        ImagePreview ip = new ImagePreview();
        ip.setName("add.png".equals(file.getName()) ? "自定义" : file.getName());
        ip.setSourceImageFile(file);
        ip.setTag(tag);
        return ip;
    }

    /**
     * Rebuilds the property sections in a fixed order. Each section is built once on first use and
     * reused later, so the sub-panels keep their state between calls. Multiple sections can be
     * open at once.
     */
    private void initAllUnitPropertiesAccordionPanels() {
        propertiesAccordionPanel.clearAllScrollPanes();
        propertiesAccordionPanel.setSingleSelected(false);
        ArrayList<AccordionPanel> aps = new ArrayList<AccordionPanel>();

        if (mChangeImageSizePanel == null) {
            mChangeImageSizePanel = new AccordionPanel();
            mChangeImageSizePanel.setTitle("设置图片大小");

            // Reapplies the current look and feel to the sub-panel before wrapping it, so that its
            // preferred size is measured with the active UI.
            SwingUtilities.updateComponentTreeUI(changeImageSizePanel);

            JScrollPane scrollPanel = new JScrollPane(changeImageSizePanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
            scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

            Dimension d = new Dimension();
            // These sections are capped at 192 px per side plus a 2 px border, smaller than the
            // 256 px used for material packages.
            d.width = Math.min(192, changeImageSizePanel.getPreferredSize().width) + 2;
            d.height = Math.min(192, changeImageSizePanel.getPreferredSize().height) + 2;

            scrollPanel.setPreferredSize(d);
            scrollPanel.setSize(scrollPanel.getPreferredSize());

            mChangeImageSizePanel.setScrollPane(scrollPanel);
        }
        if (mChangeTextSizePanel == null) {
            mChangeTextSizePanel = new AccordionPanel();
            mChangeTextSizePanel.setTitle("修改文字属性");

            SwingUtilities.updateComponentTreeUI(changeTextSizePanel);

            JScrollPane scrollPanel = new JScrollPane(changeTextSizePanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
            scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

            Dimension d = new Dimension();
            d.width = Math.min(192, changeTextSizePanel.getPreferredSize().width) + 2;
            d.height = Math.min(192, changeTextSizePanel.getPreferredSize().height) + 2;

            scrollPanel.setPreferredSize(d);
            scrollPanel.setSize(scrollPanel.getPreferredSize());

            mChangeTextSizePanel.setScrollPane(scrollPanel);
        }
        if (mChangeOffsetTimePanel == null) {
            mChangeOffsetTimePanel = new AccordionPanel();
            mChangeOffsetTimePanel.setTitle("修改偏移时间");

            SwingUtilities.updateComponentTreeUI(changeOffsetTimePanel);

            JScrollPane scrollPanel = new JScrollPane(changeOffsetTimePanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
            scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

            Dimension d = new Dimension();
            d.width = Math.min(192, changeOffsetTimePanel.getPreferredSize().width) + 2;
            d.height = Math.min(192, changeOffsetTimePanel.getPreferredSize().height) + 2;

            scrollPanel.setPreferredSize(d);
            scrollPanel.setSize(scrollPanel.getPreferredSize());

            mChangeOffsetTimePanel.setScrollPane(scrollPanel);
        }
        if (mChangeUnitAlignmentPanel == null) {
            mChangeUnitAlignmentPanel = new AccordionPanel();
            mChangeUnitAlignmentPanel.setTitle("元素对齐方式");

            SwingUtilities.updateComponentTreeUI(changeUnitAlignmentPanel);

            JScrollPane scrollPanel = new JScrollPane(changeUnitAlignmentPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
            scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

            Dimension d = new Dimension();
            d.width = Math.min(192, changeUnitAlignmentPanel.getPreferredSize().width) + 2;
            d.height = Math.min(192, changeUnitAlignmentPanel.getPreferredSize().height) + 2;

            scrollPanel.setPreferredSize(d);
            scrollPanel.setSize(scrollPanel.getPreferredSize());

            mChangeUnitAlignmentPanel.setScrollPane(scrollPanel);
        }
        if (mChangeUnitAbsolutePositionPanel == null) {
            mChangeUnitAbsolutePositionPanel = new AccordionPanel();
            mChangeUnitAbsolutePositionPanel.setTitle("设置绝对位置");

            SwingUtilities.updateComponentTreeUI(changeUnitAbsolutePositionPanel);

            JScrollPane scrollPanel = new JScrollPane(changeUnitAbsolutePositionPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
            scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

            Dimension d = new Dimension();
            d.width = Math.min(192, changeUnitAbsolutePositionPanel.getPreferredSize().width) + 2;
            d.height = Math.min(192, changeUnitAbsolutePositionPanel.getPreferredSize().height) + 2;

            scrollPanel.setPreferredSize(d);
            scrollPanel.setSize(scrollPanel.getPreferredSize());

            mChangeUnitAbsolutePositionPanel.setScrollPane(scrollPanel);
        }
        if (mChangeUnitRelativePositionPanel == null) {
            mChangeUnitRelativePositionPanel = new AccordionPanel();
            mChangeUnitRelativePositionPanel.setTitle("设置相对位置");

            SwingUtilities.updateComponentTreeUI(changeUnitRelativePositionPanel);

            JScrollPane scrollPanel = new JScrollPane(changeUnitRelativePositionPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPanel.getVerticalScrollBar().setUnitIncrement(16);
            scrollPanel.getVerticalScrollBar().setUI(CustomScrollBarUI.createUI());
            scrollPanel.getHorizontalScrollBar().setUI(CustomScrollBarUI.createUI());

            Dimension d = new Dimension();
            d.width = Math.min(192, changeUnitRelativePositionPanel.getPreferredSize().width) + 2;
            d.height = Math.min(192, changeUnitRelativePositionPanel.getPreferredSize().height) + 2;

            scrollPanel.setPreferredSize(d);
            scrollPanel.setSize(scrollPanel.getPreferredSize());

            mChangeUnitRelativePositionPanel.setScrollPane(scrollPanel);
        }

        aps.add(mChangeImageSizePanel);
        aps.add(mChangeTextSizePanel);
        aps.add(mChangeOffsetTimePanel);
        aps.add(mChangeUnitAlignmentPanel);
        aps.add(mChangeUnitAbsolutePositionPanel);
        aps.add(mChangeUnitRelativePositionPanel);
        propertiesAccordionPanel.addAccordionPanels(aps);
        propertiesAccordionPanel.updateUI();
    }

    
    /**
     * 初始化素材折叠列表。
     * 第一级列表为素材类型；
     * 第二级列表为当前素材类型中所存在的素材资源
     */
    private void initAllMaterialAccordionPanels(){
    	// Clears the old scroll panes first so repeated calls do not add the same sections twice;
    	// the order the panels go into the list is the order shown.
    	materialAccordionPanel.clearAllScrollPanes();	
    	ArrayList<AccordionPanel> aps = new ArrayList<AccordionPanel>();

        //天气
        if(mWeatherAccordionPanel==null){
        	JPanel weatherPanel = new JPanel();
        	weatherPanel.setBackground(Colors.LIGHT_AREA);
        	mWeatherAccordionPanel = initAccordionPanel("天气", weatherPanel);
           
            Dimension dimension = new Dimension();
            // Same sizing rule as the background panel: each side is capped at 256 and padded by
            // 25, so an empty panel still gets a 25x25 scroll area.
            dimension.width = Math.min(256, weatherPanel.getPreferredSize().width) + 25;
            dimension.height = Math.min(256, weatherPanel.getPreferredSize().height) + 25;
            mWeatherAccordionPanel.getScrollPane().setPreferredSize(dimension);
            mWeatherAccordionPanel.getScrollPane().setSize(mWeatherAccordionPanel.getScrollPane().getPreferredSize());
            // The weather section is expanded only when it is first created; later calls keep
            // whatever state the user left it in.
            mWeatherAccordionPanel.setExpansion(true);
        }
        aps.add(mWeatherAccordionPanel);
        
        //圆盘钟
    	if(mDiscClockAccordionPanel==null){
    		JPanel discClockPanel = new JPanel();
    		discClockPanel.setBackground(Colors.LIGHT_AREA);
    		mDiscClockAccordionPanel = initAccordionPanel("圆盘钟", discClockPanel);
        }
        aps.add(mDiscClockAccordionPanel);
        
        //数字钟
        if(mDigitalClockAccordionPanel==null){
        	JPanel digitalClockPanel = new JPanel();
        	digitalClockPanel.setBackground(Colors.LIGHT_AREA);
        	mDigitalClockAccordionPanel = initAccordionPanel("数字钟", digitalClockPanel);
        }
        aps.add(mDigitalClockAccordionPanel);
        
        //AM、PM
        if(mAMPMAccordionPanel==null){
        	JPanel AMPMPanel = new JPanel();
        	AMPMPanel.setBackground(Colors.LIGHT_AREA);
        	mAMPMAccordionPanel = initAccordionPanel("AM/PM", AMPMPanel);
        }
        aps.add(mAMPMAccordionPanel);
        
        //公历日期
        if(mGregorianDatesAccordionPanel==null){
        	JPanel gregorianDatesPanel = new JPanel();
        	gregorianDatesPanel.setBackground(Colors.LIGHT_AREA);
        	mGregorianDatesAccordionPanel = initAccordionPanel("公历日期", gregorianDatesPanel);
        }
        aps.add(mGregorianDatesAccordionPanel);
        
        //农历日期
        if(mLunarDatesAccordionPanel==null){
        	JPanel lunarDatesPanel = new JPanel();
        	lunarDatesPanel.setBackground(Colors.LIGHT_AREA);
        	mLunarDatesAccordionPanel = initAccordionPanel("农历日期", lunarDatesPanel);
        }
        aps.add(mLunarDatesAccordionPanel);
        
        //生肖
        if(mZodiacAccordionPanel==null){
        	JPanel zodiacPanel = new JPanel();
        	zodiacPanel.setBackground(Colors.LIGHT_AREA);
        	mZodiacAccordionPanel = initAccordionPanel("生肖", zodiacPanel);
        }
        aps.add(mZodiacAccordionPanel);
        
        //星期
        if(mWeekAccordionPanel==null){
        	JPanel weekPanel = new JPanel();
        	weekPanel.setBackground(Colors.LIGHT_AREA);
        	mWeekAccordionPanel = initAccordionPanel("星期", weekPanel);
        }
        aps.add(mWeekAccordionPanel);
        
        //温度
        if(mTemperatureAccordionPanel==null){
        	JPanel temperaturePanel = new JPanel();
        	temperaturePanel.setBackground(Colors.LIGHT_AREA);
        	mTemperatureAccordionPanel = initAccordionPanel("温度", temperaturePanel);
        }
        aps.add(mTemperatureAccordionPanel);
        
        //湿度
        if(mHumidityAccordionPanel==null){
        	JPanel humidityPanel = new JPanel();
        	humidityPanel.setBackground(Colors.LIGHT_AREA);
        	mHumidityAccordionPanel = initAccordionPanel("湿度", humidityPanel);
        }
        aps.add(mHumidityAccordionPanel);
        
        //预警
        if(mWarnAccordionPanel==null){
        	JPanel warnPanel = new JPanel();
        	warnPanel.setBackground(Colors.LIGHT_AREA);
        	mWarnAccordionPanel = initAccordionPanel("预警", warnPanel);
        }
        aps.add(mWarnAccordionPanel);
        
      //按钮图标
        if(mButtonAccordionPanel==null){
        	JPanel buttonPanel = new JPanel();
        	buttonPanel.setBackground(Colors.LIGHT_AREA);
        	mButtonAccordionPanel = initAccordionPanel("按钮图标", buttonPanel);
        }
        aps.add(mButtonAccordionPanel);
                
        

        // The background panel is rebuilt on every call because its title depends on the current
        // skin's Type; the other panels are created once and reused. With no skin package or no
        // skin config, no background section is shown at all.
        SkinPkg pkg = AppData.getInstance().getSkinPkg();
        if(pkg != null && pkg.getSkinCfg() != null){
            // Carry the expanded state of the old background panel over to the new one, so that
            // reloading the list does not collapse a section the user had open.
            boolean isExpansion = false;
            if (mBgAccordionPanel != null) {
                isExpansion = mBgAccordionPanel.isExpansion();
            }
        	JPanel bgPanel = new JPanel();
        	bgPanel.setBackground(Colors.LIGHT_AREA);
            mBgAccordionPanel = initAccordionPanel(pkg.getSkinCfg().Type + "插件背景", bgPanel);
            if (isExpansion) {
                // Scroll area is the content's preferred size capped at 256, plus 25 for border
                // and scrollbar: content 300x120 gives 281x145.
                Dimension dimension = new Dimension();
                dimension.width = Math.min(256, bgPanel.getPreferredSize().width) + 25;
                dimension.height = Math.min(256, bgPanel.getPreferredSize().height) + 25;
                mBgAccordionPanel.getScrollPane().setPreferredSize(dimension);
                mBgAccordionPanel.getScrollPane().setSize(mBgAccordionPanel.getScrollPane().getPreferredSize());
                mBgAccordionPanel.setExpansion(true);
            }
            aps.add(mBgAccordionPanel);
        }
        materialAccordionPanel.addAccordionPanels(aps);
        materialAccordionPanel.updateUI();
    }
    /**
     * 初始化MaterialPkg包，既初始化所有素材包
     * 从material目录获取素材
     */
    private void refreshMaterialPkgPanel( String dirName,final JPanel panel){
    	//在程序运行目录下检测是否存在material目录，若不存在，则创建
        File materialPkgDir = new File("material");
        if (!materialPkgDir.exists()) {
            materialPkgDir.mkdirs();
        }
        
        //检测是否存在material/dir，若不存在，则创建
        File dir1 = new File(materialPkgDir,dirName);
        if(dir1.exists()){
        	// Rebuild the tiles from disk each time, so packages added or removed since the last
        	// refresh are picked up.
        	panel.removeAll();
        	// listFiles() is called again on each pass; if the directory cannot be read it returns
        	// null and this loop throws NullPointerException.
        	for(int i=0;i<dir1.listFiles().length;i++){
        		File file = dir1.listFiles()[i];
        		// Only .tsp files count as material packages; other files in the folder are
        		// skipped.
        		if(!file.getName().endsWith(".tsp")) continue;
        		MaterialPkgPanel mb = new MaterialPkgPanel();
        		MaterialPkg pkg = new MaterialPkg();
        		pkg.setFile(file);
        		// A package whose preview cannot be read is still shown; the zip or IO error is
        		// only printed.
        		if(pkg.getPreviewImage() == null){
        			try {
        				pkg.readPreviewImage();
        			} catch (ZipException ex) {
        				ex.printStackTrace();
        			} catch (IOException ex) {
        				ex.printStackTrace();
        			}
        		}
        		mb.setMaterial(pkg);

        		MaterialButton	materialButton = mb.getMaterialButton();
        		// Each button is its own drag gesture listener, so it can be dragged onto the edit
        		// area as a copy or a move.
        		DragSource dragSource = DragSource.getDefaultDragSource();
        		dragSource.createDefaultDragGestureRecognizer(materialButton,
        				DnDConstants.ACTION_COPY_OR_MOVE,
        				materialButton);	
        		MaterialButtonMouseAdapter mouseAdapter = new MaterialButtonMouseAdapter();
        		mouseAdapter.setSkinUnitPreviewPane(skinUnitPreviewPane);
        		materialButton.addMouseListener(mouseAdapter);
        		materialButton.setToolTipText("拖动该素材包到编辑区域进行添加");

        		panel.add(mb);
        	}
        	// The last tile adds a new material of this folder's kind (onClickListener).
        	MaterialAddButton addButton = new MaterialAddButton();
        	addButton.setPreferredSize(new Dimension(56, 56));
        	MaterialButtonMouseAdapter addAdapter = new MaterialButtonMouseAdapter();
        	addAdapter.setListener(this);
        	addAdapter.setDirName(dirName);
        	addButton.addMouseListener(addAdapter);
        	panel.add(addButton);
        	// Only runs when material/<dirName> already existed; sizing from the TileLayout
        	// assumes the caller gave the panel a TileLayout, otherwise the cast throws
        	// ClassCastException.
        	panel.setPreferredSize(((TileLayout)panel.getLayout()).
        			preferredLayoutSize(panel));
        }else{
        	// A missing folder is created and the panel is left as it was, so the first call on a
        	// new install shows nothing.
        	dir1.mkdirs();
        }
    }
    
    /**
     * Installs this application's adapters into the skin library's static hooks; this must run
     * before any skin code that reads pictures, fonts or transforms.
     */
    private void initAdapter() {
        PictureIOAdapter pia = new PictureIOAdapter();
        PictureIO.setPictureIO(pia);
         
        FontAdapter fa = new FontAdapter(); 
        SkinFont.setFont(fa);
        
        PictureHelperAdapter pha = new PictureHelperAdapter();
        PictureHelper.setPictureHelper(pha);
        
        TransformAdapter ta = new TransformAdapter();
        SkinTransform.setTransform(ta);
	}

    /**
     * Builds the whole window: popup menus, the property panels shown in the properties accordion,
     * the layer lists, the edit canvas, the previews and the top toolbar. It ends with pack(), so
     * the window's first size comes from the preferred sizes and gaps set here. Many controls
     * start disabled and show nothing useful until they are enabled elsewhere.
     */
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        newProjectPopupMenu = new javax.swing.JPopupMenu();
        new4x1ProjectMenuItem = new javax.swing.JMenuItem();
        new4x2ProjectMenuItem = new javax.swing.JMenuItem();
        new5x1ProjectMenuItem = new javax.swing.JMenuItem();
        new5x2ProjectMenuItem = new javax.swing.JMenuItem();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        addDynamicImageMenu = new javax.swing.JPopupMenu();
        weatherImageMenuItem = new javax.swing.JMenuItem();
        clockImageMenuItem = new javax.swing.JMenuItem();
        dateImageMenuItem = new javax.swing.JMenuItem();
        indexImageMenuItem = new javax.swing.JMenuItem();
        addDynamicWordMenu = new javax.swing.JPopupMenu();
        cityTextMenu = new javax.swing.JMenu();
        cityNameZh = new javax.swing.JMenuItem();
        cityNameEn = new javax.swing.JMenuItem();
        dateTextMenuItem = new javax.swing.JMenuItem();
        weatherTextMenuItem = new javax.swing.JMenuItem();
        indexTextMenuItem = new javax.swing.JMenuItem();
        airPollTextMenuItem = new javax.swing.JMenuItem();
        changeImageSizePanel = new javax.swing.JPanel();
        pixelsRadioButton = new javax.swing.JRadioButton();
        percentageRadioButton = new javax.swing.JRadioButton();
        jLabel3 = new javax.swing.JLabel();
        imageWidthSpinner = new javax.swing.JSpinner();
        jLabel4 = new javax.swing.JLabel();
        imageHeightSpinner = new javax.swing.JSpinner();
        keepAspectRatioCheckBox = new javax.swing.JCheckBox();
        changeTextSizePanel = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        textSizeSpinner = new javax.swing.JSpinner();
        jLabel6 = new javax.swing.JLabel();
        // Overridden paint fills the button with its background colour only, with no text, border
        // or pressed look. The background is the colour swatch, so the colour must be set with
        // setBackground for it to show.
        textColorButton = new javax.swing.JButton(){
            @Override
            public void paint(Graphics g) {
                g.setColor(textColorButton.getBackground());
                g.fillRect(0, 0, textColorButton.getWidth(), textColorButton.getHeight());
            }
        };
        textShadowCheckBox = new javax.swing.JCheckBox();
        jLabel13 = new javax.swing.JLabel();
        // Same swatch painting as the text colour button. It fills with its own background colour,
        // but the fill size is taken from textColorButton. The two are linked to the same size in
        // the text panel layout.
        textShadowColorButton = new javax.swing.JButton(){
            @Override
            public void paint(Graphics g) {
                g.setColor(textShadowColorButton.getBackground());
                g.fillRect(0, 0, textColorButton.getWidth(), textColorButton.getHeight());
            }
        };
        jLabel14 = new javax.swing.JLabel();
        xShadowSpinner = new javax.swing.JSpinner();
        jLabel15 = new javax.swing.JLabel();
        yShadowSpinner = new javax.swing.JSpinner();
        changeUnitAbsolutePositionPanel = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        xSpinner = new javax.swing.JSpinner();
        ySpinner = new javax.swing.JSpinner();
        changeUnitRelativePositionPanel = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        ySpacingSpinner = new javax.swing.JSpinner();
        xSpacingSpinner = new javax.swing.JSpinner();
        theFirstReferenceObjectLabel = new javax.swing.JLabel();
        theSecondReferenceObjectLabel = new javax.swing.JLabel();
        xReferenceObjectComboBox = new javax.swing.JComboBox<>();
        yReferenceObjectComboBox = new javax.swing.JComboBox<>();
        changeUnitAlignmentPanel = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        hLeftToggleButton = new javax.swing.JToggleButton();
        hCenterToggleButton = new javax.swing.JToggleButton();
        hRightToggleButton = new javax.swing.JToggleButton();
        vTopToggleButton = new javax.swing.JToggleButton();
        vCenterToggleButton = new javax.swing.JToggleButton();
        vBottomToggleButton = new javax.swing.JToggleButton();
        changeOffsetTimePanel = new javax.swing.JPanel();
        todayRadioButton = new javax.swing.JRadioButton();
        todayAdd1RadioButton = new javax.swing.JRadioButton();
        todayAdd2RadioButton = new javax.swing.JRadioButton();
        todayAdd3RadioButton = new javax.swing.JRadioButton();
        todayAdd4RadioButton = new javax.swing.JRadioButton();
        buttonGroup4 = new javax.swing.ButtonGroup();
        hNullToggleButton = new javax.swing.JToggleButton();
        vNullToggleButton = new javax.swing.JToggleButton();
        jPanel7 = new javax.swing.JPanel();
        mainSplitPane = new javax.swing.JSplitPane();
        rightSplitPane = new javax.swing.JSplitPane();
        jPanel8 = new javax.swing.JPanel();
        elementTabbedPane = new javax.swing.JTabbedPane();
        jPanel14 = new javax.swing.JPanel();
        jScrollPane5 = new javax.swing.JScrollPane();
        imageElementList = new javax.swing.JList<>();
        jPanel15 = new javax.swing.JPanel();
        jScrollPane6 = new javax.swing.JScrollPane();
        textElementList = new javax.swing.JList<>();
        jPanel16 = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        buttonElementList = new javax.swing.JList<>();
        removeButton = new javax.swing.JButton();
        moveUpButton = new javax.swing.JButton();
        moveDownButton = new javax.swing.JButton();
        moveTopButton = new javax.swing.JButton();
        moveBottomButton = new javax.swing.JButton();
        renameButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        propertiesAccordionPanel = new JAccordionPanel();
        leftSplitPane = new javax.swing.JSplitPane();
        jSplitPane4 = new javax.swing.JSplitPane();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        resolutionComboBox = new javax.swing.JComboBox<>();
        createAloneFileCheckBox = new javax.swing.JCheckBox();
        undoButton = new javax.swing.JButton();
        redoButton = new javax.swing.JButton();
        amplificationButton = new javax.swing.JButton();
        narrowButton = new javax.swing.JButton();
        moveToggleButton = new javax.swing.JToggleButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        gSkinEditPane = new SkinEditPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        addStaticImageBtn = new javax.swing.JButton();
        addDynamicImageBtn = new javax.swing.JButton();
        addStaticWordBtn = new javax.swing.JButton();
        addDynamicWordBtn = new javax.swing.JButton();
        addShortcutBtn = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        scaleTextField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        cutoverButton = new javax.swing.JButton();
        changeFrameworkButton = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jScrollPane9 = new javax.swing.JScrollPane();
        materialAccordionPanel = new sina.mobile.tianqitong.material.JAccordionPanel();
        jScrollPane8 = new javax.swing.JScrollPane();
        jPanel2 = new javax.swing.JPanel();
        mSkinPreviewPane = new SkinPreviewPane();
        jScrollPane3 = new javax.swing.JScrollPane();
        jPanel9 = new javax.swing.JPanel();
        mBgPreviewPane = new sina.mobile.tianqitong.module.ImagePreviewPane();
        jScrollPane4 = new javax.swing.JScrollPane();
        jPanel3 = new javax.swing.JPanel();
        skinUnitPreviewPane = new sina.mobile.tianqitong.module.ImagePreviewPane();
        newProjectButton = new javax.swing.JButton();
        openProjectButton = new javax.swing.JButton();
        saveProjectButton = new javax.swing.JButton();
        exportProjectButton = new javax.swing.JButton();
        transformSkinButton = new javax.swing.JButton();
        mFeedbackBtn = new javax.swing.JButton();

        // Popup menus and their items use the dark background with white text, matching the rest
        // of the window.
        newProjectPopupMenu.setBackground(Colors.BACKGROUND);
        newProjectPopupMenu.setForeground(new java.awt.Color(255, 255, 255));

        new4x1ProjectMenuItem.setBackground(Colors.BACKGROUND);
        new4x1ProjectMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        new4x1ProjectMenuItem.setText("新建4x1皮肤");
        // Removing the border keeps the dark items flush inside the dark popup.
        new4x1ProjectMenuItem.setBorder(null);
        new4x1ProjectMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        new4x1ProjectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                new4x1ProjectMenuItemActionPerformed(evt);
            }
        });
        newProjectPopupMenu.add(new4x1ProjectMenuItem);

        new4x2ProjectMenuItem.setBackground(Colors.BACKGROUND);
        new4x2ProjectMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        new4x2ProjectMenuItem.setText("新建4x2皮肤");
        new4x2ProjectMenuItem.setBorder(null);
        new4x2ProjectMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        new4x2ProjectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                new4x2ProjectMenuItemActionPerformed(evt);
            }
        });
        newProjectPopupMenu.add(new4x2ProjectMenuItem);

        new5x1ProjectMenuItem.setBackground(Colors.BACKGROUND);
        new5x1ProjectMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        new5x1ProjectMenuItem.setText("新建5x1皮肤");
        new5x1ProjectMenuItem.setBorder(null);
        new5x1ProjectMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        new5x1ProjectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                new5x1ProjectMenuItemActionPerformed(evt);
            }
        });
        newProjectPopupMenu.add(new5x1ProjectMenuItem);

        new5x2ProjectMenuItem.setBackground(Colors.BACKGROUND);
        new5x2ProjectMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        new5x2ProjectMenuItem.setText("新建5x2皮肤");
        new5x2ProjectMenuItem.setBorder(null);
        new5x2ProjectMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        new5x2ProjectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                new5x2ProjectMenuItemActionPerformed(evt);
            }
        });
        newProjectPopupMenu.add(new5x2ProjectMenuItem);

        addDynamicImageMenu.setBackground(Colors.BACKGROUND);
        addDynamicImageMenu.setForeground(new java.awt.Color(255, 255, 255));

        weatherImageMenuItem.setBackground(Colors.BACKGROUND);
        weatherImageMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        weatherImageMenuItem.setText("天气");
        weatherImageMenuItem.setBorder(null);
        weatherImageMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        weatherImageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                weatherImageMenuItemActionPerformed(evt);
            }
        });
        addDynamicImageMenu.add(weatherImageMenuItem);

        clockImageMenuItem.setBackground(Colors.BACKGROUND);
        clockImageMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        clockImageMenuItem.setText("时钟");
        clockImageMenuItem.setBorder(null);
        clockImageMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        clockImageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clockImageMenuItemActionPerformed(evt);
            }
        });
        addDynamicImageMenu.add(clockImageMenuItem);

        dateImageMenuItem.setBackground(Colors.BACKGROUND);
        dateImageMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        dateImageMenuItem.setText("日期");
        dateImageMenuItem.setBorder(null);
        dateImageMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        dateImageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dateImageMenuItemActionPerformed(evt);
            }
        });
        addDynamicImageMenu.add(dateImageMenuItem);

        indexImageMenuItem.setBackground(Colors.BACKGROUND);
        indexImageMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        indexImageMenuItem.setText("指数");
        indexImageMenuItem.setBorder(null);
        indexImageMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        indexImageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                indexImageMenuItemActionPerformed(evt);
            }
        });
        addDynamicImageMenu.add(indexImageMenuItem);

        addDynamicWordMenu.setBackground(Colors.BACKGROUND);
        addDynamicWordMenu.setForeground(new java.awt.Color(255, 255, 255));

        // cityTextMenu is a submenu, so it gets no action listener. Only its two items (Chinese
        // and English city name) act.
        cityTextMenu.setBackground(Colors.BACKGROUND);
        cityTextMenu.setBorder(null);
        cityTextMenu.setForeground(new java.awt.Color(255, 255, 255));
        cityTextMenu.setText("城市");
        cityTextMenu.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N

        cityNameZh.setBackground(Colors.BACKGROUND);
        cityNameZh.setForeground(new java.awt.Color(255, 255, 255));
        cityNameZh.setText("中文");
        cityNameZh.setBorder(null);
        cityNameZh.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        cityNameZh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cityNameZhActionPerformed(evt);
            }
        });
        cityTextMenu.add(cityNameZh);

        cityNameEn.setBackground(Colors.BACKGROUND);
        cityNameEn.setForeground(new java.awt.Color(255, 255, 255));
        cityNameEn.setText("英文");
        cityNameEn.setBorder(null);
        cityNameEn.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        cityNameEn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cityNameEnActionPerformed(evt);
            }
        });
        cityTextMenu.add(cityNameEn);

        addDynamicWordMenu.add(cityTextMenu);

        dateTextMenuItem.setBackground(Colors.BACKGROUND);
        dateTextMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        dateTextMenuItem.setText("日期");
        dateTextMenuItem.setBorder(null);
        dateTextMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        dateTextMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dateTextMenuItemActionPerformed(evt);
            }
        });
        addDynamicWordMenu.add(dateTextMenuItem);

        weatherTextMenuItem.setBackground(Colors.BACKGROUND);
        weatherTextMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        weatherTextMenuItem.setText("天气");
        weatherTextMenuItem.setBorder(null);
        weatherTextMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        weatherTextMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                weatherTextMenuItemActionPerformed(evt);
            }
        });
        addDynamicWordMenu.add(weatherTextMenuItem);

        indexTextMenuItem.setBackground(Colors.BACKGROUND);
        indexTextMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        indexTextMenuItem.setText("指数");
        indexTextMenuItem.setBorder(null);
        indexTextMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        indexTextMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                indexTextMenuItemActionPerformed(evt);
            }
        });
        addDynamicWordMenu.add(indexTextMenuItem);

        airPollTextMenuItem.setBackground(Colors.BACKGROUND);
        airPollTextMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        airPollTextMenuItem.setText("空气污染");
        airPollTextMenuItem.setBorder(null);
        airPollTextMenuItem.setFont(new java.awt.Font("微软雅黑", 0, 12)); // NOI18N
        airPollTextMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                airPollTextMenuItemActionPerformed(evt);
            }
        });
        addDynamicWordMenu.add(airPollTextMenuItem);

        // Maximum sizes on these property panels cap how far they stretch inside the accordion.
        changeImageSizePanel.setBackground(Colors.LIGHT_AREA);
        changeImageSizePanel.setMaximumSize(new java.awt.Dimension(258, 111));

        // Both radio buttons share buttonGroup1, so choosing one deselects the other. Pixels is
        // the starting choice.
        pixelsRadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup1.add(pixelsRadioButton);
        pixelsRadioButton.setForeground(new java.awt.Color(255, 255, 255));
        pixelsRadioButton.setSelected(true);
        pixelsRadioButton.setText("按像素调整");
        // The whole image-size panel starts disabled.
        pixelsRadioButton.setEnabled(false);
        pixelsRadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        pixelsRadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        pixelsRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pixelsRadioButtonActionPerformed(evt);
            }
        });

        percentageRadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup1.add(percentageRadioButton);
        percentageRadioButton.setForeground(new java.awt.Color(255, 255, 255));
        percentageRadioButton.setText("按百分比调整");
        percentageRadioButton.setEnabled(false);
        percentageRadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        percentageRadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        percentageRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                percentageRadioButtonActionPerformed(evt);
            }
        });

        jLabel3.setBackground(new java.awt.Color(255, 255, 255));
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setText("宽度");

        // The focus listener is on the spinner's editor text field, not on the spinner, because
        // the text field is what takes keyboard focus.
        imageWidthSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                imageWidthSpinnerFocusGained(e);
            }
            public void focusLost(FocusEvent e) {
                imageWidthSpinnerFocusLost(e);
            }
        });
        // Width and height start at 1, with a minimum of 1 and no maximum, so they can never be
        // set to 0 or a negative size.
        imageWidthSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, null, 1));
        imageWidthSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        imageWidthSpinner.setEnabled(false);
        // Editor colours are set after setModel. setModel swaps in a new default editor, and that
        // new editor is the one that needs the dark styling.
        imageWidthSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        imageWidthSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        imageWidthSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                imageWidthSpinnerStateChanged(evt);
            }
        });

        jLabel4.setBackground(new java.awt.Color(255, 255, 255));
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setText("高度");

        imageHeightSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                imageHeightSpinnerFocusGained(e);
            }
            public void focusLost(FocusEvent e) {
                imageHeightSpinnerFocusLost(e);
            }
        });
        imageHeightSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, null, 1));
        imageHeightSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        imageHeightSpinner.setEnabled(false);
        imageHeightSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        imageHeightSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        imageHeightSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                imageHeightSpinnerStateChanged(evt);
            }
        });

        keepAspectRatioCheckBox.setBackground(Colors.LIGHT_AREA);
        keepAspectRatioCheckBox.setForeground(new java.awt.Color(255, 255, 255));
        // Keep-aspect-ratio starts ticked.
        keepAspectRatioCheckBox.setSelected(true);
        keepAspectRatioCheckBox.setText("保持原图宽高比");
        keepAspectRatioCheckBox.setEnabled(false);
        keepAspectRatioCheckBox.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_choose.png"))); // NOI18N
        keepAspectRatioCheckBox.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_choose_selected.png"))); // NOI18N

        javax.swing.GroupLayout changeImageSizePanelLayout = new javax.swing.GroupLayout(changeImageSizePanel);
        changeImageSizePanel.setLayout(changeImageSizePanelLayout);
        changeImageSizePanelLayout.setHorizontalGroup(
                changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeImageSizePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(changeImageSizePanelLayout.createSequentialGroup()
                                                .addGroup(changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                        .addGroup(changeImageSizePanelLayout.createSequentialGroup()
                                                                .addComponent(jLabel3)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(imageWidthSpinner, javax.swing.GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE))
                                                        .addComponent(pixelsRadioButton))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                                                .addGroup(changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, changeImageSizePanelLayout.createSequentialGroup()
                                                                .addComponent(jLabel4)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(imageHeightSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(percentageRadioButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addContainerGap())
                                        .addComponent(keepAspectRatioCheckBox))
        ));
        // Linking the horizontal sizes makes width and height spinners equally wide, whatever
        // width each group asks for.
        changeImageSizePanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {imageHeightSpinner, imageWidthSpinner});
        changeImageSizePanelLayout.setVerticalGroup(
                changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeImageSizePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(pixelsRadioButton)
                                        .addComponent(percentageRadioButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(changeImageSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel3)
                                        .addComponent(imageWidthSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4)
                                        .addComponent(imageHeightSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(keepAspectRatioCheckBox)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical link gives the two spinners the same height as well.
        changeImageSizePanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {imageHeightSpinner, imageWidthSpinner});

        changeTextSizePanel.setBackground(Colors.LIGHT_AREA);
        changeTextSizePanel.setMaximumSize(new java.awt.Dimension(258, 119));

        jLabel5.setBackground(new java.awt.Color(255, 255, 255));
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setText("文字大小");

        textSizeSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                textSizeSpinnerFocusGained(e);
            }
            public void focusLost(FocusEvent e) {
                textSizeSpinnerFocusLost(e);
            }
        });
        // Text size starts at 16, minimum 1, no maximum.
        textSizeSpinner.setModel(new javax.swing.SpinnerNumberModel(16, 1, null, 1));
        textSizeSpinner.setToolTipText("修改文字大小");
        textSizeSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        textSizeSpinner.setEnabled(false);
        textSizeSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        textSizeSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        textSizeSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                textSizeSpinnerStateChanged(evt);
            }
        });

        jLabel6.setBackground(new java.awt.Color(255, 255, 255));
        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setText("文字颜色");

        textColorButton.setBackground(Color.BLACK);
        textColorButton.setToolTipText("修改文字颜色");
        textColorButton.setEnabled(false);
        textColorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                textColorButtonActionPerformed(evt);
            }
        });

        textShadowCheckBox.setBackground(Colors.LIGHT_AREA);
        textShadowCheckBox.setForeground(new java.awt.Color(255, 255, 255));
        textShadowCheckBox.setText("文字阴影");
        textShadowCheckBox.setEnabled(false);
        textShadowCheckBox.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_choose.png"))); // NOI18N
        textShadowCheckBox.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_choose_selected.png"))); // NOI18N
        // The shadow checkbox has both a change listener and an action listener. The change
        // listener also fires on programmatic setSelected and on rollover or press changes; the
        // action listener fires only on a user click.
        textShadowCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                textShadowCheckBoxStateChanged(evt);
            }
        });
        textShadowCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                textShadowCheckBoxActionPerformed(evt);
            }
        });

        jLabel13.setBackground(new java.awt.Color(255, 255, 255));
        jLabel13.setForeground(new java.awt.Color(255, 255, 255));
        jLabel13.setText("阴影颜色");

        textShadowColorButton.setBackground(Color.BLACK);
        textShadowColorButton.setToolTipText("修改文字颜色");
        textShadowColorButton.setEnabled(false);
        textShadowColorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                textShadowColorButtonActionPerformed(evt);
            }
        });

        jLabel14.setBackground(new java.awt.Color(255, 255, 255));
        jLabel14.setForeground(new java.awt.Color(255, 255, 255));
        jLabel14.setText("X轴偏移");

        xShadowSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                xShadowSpinnerFocusGained(e);
            }
            public void focusLost(FocusEvent e) {
                xShadowSpinnerFocusLost(e);
            }
        });
        // Shadow offsets have no lower or upper bound, so negative offsets are allowed. Both start
        // at 3.
        xShadowSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(3), null, null, Integer.valueOf(1)));
        // The tooltip on the shadow spinners reuses the text-size wording.
        xShadowSpinner.setToolTipText("修改文字大小");
        xShadowSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        xShadowSpinner.setEnabled(false);
        xShadowSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        xShadowSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        xShadowSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                xShadowSpinnerStateChanged(evt);
            }
        });
        // Besides the editor field, the spinner itself also gets focus handlers that call the same
        // methods. If both receive focus events, a handler can run twice for one focus change.
        xShadowSpinner.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                xShadowSpinnerFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                xShadowSpinnerFocusLost(evt);
            }
        });

        jLabel15.setBackground(new java.awt.Color(255, 255, 255));
        jLabel15.setForeground(new java.awt.Color(255, 255, 255));
        jLabel15.setText("Y轴偏移");

        yShadowSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                yShadowSpinnerFocusGained(e);
            }
            public void focusLost(FocusEvent e) {
                yShadowSpinnerFocusLost(e);
            }
        });
        yShadowSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(3), null, null, Integer.valueOf(1)));
        yShadowSpinner.setToolTipText("修改文字大小");
        yShadowSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        yShadowSpinner.setEnabled(false);
        yShadowSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        yShadowSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        yShadowSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                yShadowSpinnerStateChanged(evt);
            }
        });
        yShadowSpinner.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yShadowSpinnerFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                yShadowSpinnerFocusLost(evt);
            }
        });

        javax.swing.GroupLayout changeTextSizePanelLayout = new javax.swing.GroupLayout(changeTextSizePanel);
        changeTextSizePanel.setLayout(changeTextSizePanelLayout);
        changeTextSizePanelLayout.setHorizontalGroup(
                changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeTextSizePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(changeTextSizePanelLayout.createSequentialGroup()
                                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel5)
                                                        .addComponent(jLabel14))
                                                .addGap(18, 18, 18)
                                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(xShadowSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(textSizeSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(textShadowCheckBox))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel13)
                                        .addComponent(jLabel6)
                                        .addComponent(jLabel15))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(yShadowSpinner, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(textColorButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(textShadowColorButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        // All five value controls in the text panel share one width and one height, so the two
        // columns line up.
        changeTextSizePanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {textColorButton, textShadowColorButton, textSizeSpinner, xShadowSpinner, yShadowSpinner});
        changeTextSizePanelLayout.setVerticalGroup(
                changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeTextSizePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel5)
                                        .addComponent(textSizeSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6)
                                        .addComponent(textColorButton, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(textShadowCheckBox)
                                        .addComponent(jLabel13)
                                        .addComponent(textShadowColorButton, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(changeTextSizePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel15)
                                        .addComponent(jLabel14)
                                        .addComponent(xShadowSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(yShadowSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        changeTextSizePanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {textColorButton, textShadowColorButton, textSizeSpinner, xShadowSpinner, yShadowSpinner});

        changeUnitAbsolutePositionPanel.setBackground(Colors.LIGHT_AREA);
        changeUnitAbsolutePositionPanel.setMaximumSize(new java.awt.Dimension(258, 61));

        jLabel7.setBackground(new java.awt.Color(255, 255, 255));
        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setText("X坐标");

        jLabel8.setBackground(new java.awt.Color(255, 255, 255));
        jLabel8.setForeground(new java.awt.Color(255, 255, 255));
        jLabel8.setText("Y坐标");

        // Absolute X/Y spinners react only to focus loss and value changes; focus gain is ignored.
        // No model is set, so JSpinner's default integer model is used, with no bounds.
        xSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {}
            public void focusLost(FocusEvent e) {
                xSpinnerFocusLost(e);
            }
        });
        xSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        xSpinner.setEnabled(false);
        xSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        xSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        xSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                xSpinnerStateChanged(evt);
            }
        });

        ySpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {}
            public void focusLost(FocusEvent e) {
                ySpinnerFocusLost(e);
            }
        });
        ySpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        ySpinner.setEnabled(false);
        ySpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        ySpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        ySpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ySpinnerStateChanged(evt);
            }
        });

        javax.swing.GroupLayout changeUnitAbsolutePositionPanelLayout = new javax.swing.GroupLayout(changeUnitAbsolutePositionPanel);
        changeUnitAbsolutePositionPanel.setLayout(changeUnitAbsolutePositionPanelLayout);
        changeUnitAbsolutePositionPanelLayout.setHorizontalGroup(
                changeUnitAbsolutePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, changeUnitAbsolutePositionPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel7)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(xSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 58, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
                                .addComponent(jLabel8)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(ySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        // X and Y spinners are linked to equal width even though the layout asks 58 for one and 64
        // for the other.
        changeUnitAbsolutePositionPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {xSpinner, ySpinner});
        changeUnitAbsolutePositionPanelLayout.setVerticalGroup(
                changeUnitAbsolutePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeUnitAbsolutePositionPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeUnitAbsolutePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(ySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel8)
                                        .addComponent(xSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel7))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        changeUnitAbsolutePositionPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {xSpinner, ySpinner});

        changeUnitRelativePositionPanel.setBackground(Colors.LIGHT_AREA);
        changeUnitRelativePositionPanel.setMaximumSize(new java.awt.Dimension(258, 122));

        jLabel9.setBackground(new java.awt.Color(255, 255, 255));
        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setText("Y间距");

        jLabel10.setBackground(new java.awt.Color(255, 255, 255));
        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setText("X间距");

        // Spacing spinners also keep JSpinner's default unbounded integer model, so spacing can go
        // negative.
        ySpacingSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {}
            public void focusLost(FocusEvent e) {
                ySpacingSpinnerFocusLost(e);
            }
        });
        ySpacingSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        ySpacingSpinner.setEnabled(false);
        ySpacingSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        ySpacingSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        ySpacingSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ySpacingSpinnerStateChanged(evt);
            }
        });

        xSpacingSpinner.getEditor().getComponents()[0].addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {}
            public void focusLost(FocusEvent e) {
                xSpacingSpinnerFocusLost(e);
            }
        });
        xSpacingSpinner.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        xSpacingSpinner.setEnabled(false);
        xSpacingSpinner.getEditor().getComponents()[0].setBackground(Colors.DARK_AREA);
        xSpacingSpinner.getEditor().getComponents()[0].setForeground(Color.WHITE);
        xSpacingSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                xSpacingSpinnerStateChanged(evt);
            }
        });

        theFirstReferenceObjectLabel.setBackground(new java.awt.Color(255, 255, 255));
        theFirstReferenceObjectLabel.setForeground(new java.awt.Color(255, 255, 255));
        theFirstReferenceObjectLabel.setText("X轴参照物");

        theSecondReferenceObjectLabel.setBackground(new java.awt.Color(255, 255, 255));
        theSecondReferenceObjectLabel.setForeground(new java.awt.Color(255, 255, 255));
        theSecondReferenceObjectLabel.setText("Y轴参照物");

        xReferenceObjectComboBox.setBackground(Colors.BACKGROUND);
        xReferenceObjectComboBox.setForeground(new java.awt.Color(255, 255, 255));
        xReferenceObjectComboBox.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        xReferenceObjectComboBox.setEnabled(false);
        // Fixed 158x21 preferred and maximum size stops long reference names from widening the
        // panel. The layout lets it shrink to 0.
        xReferenceObjectComboBox.setMaximumSize(new java.awt.Dimension(158, 21));
        xReferenceObjectComboBox.setPreferredSize(new java.awt.Dimension(158, 21));
        // Item listeners fire twice per user change, once for the deselected item and once for the
        // selected one. The handler gets both events.
        xReferenceObjectComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                xReferenceObjectComboBoxItemStateChanged(evt);
            }
        });

        yReferenceObjectComboBox.setBackground(Colors.BACKGROUND);
        yReferenceObjectComboBox.setForeground(new java.awt.Color(255, 255, 255));
        yReferenceObjectComboBox.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        yReferenceObjectComboBox.setEnabled(false);
        yReferenceObjectComboBox.setMaximumSize(new java.awt.Dimension(158, 21));
        yReferenceObjectComboBox.setPreferredSize(new java.awt.Dimension(158, 21));
        yReferenceObjectComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                yReferenceObjectComboBoxItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout changeUnitRelativePositionPanelLayout = new javax.swing.GroupLayout(changeUnitRelativePositionPanel);
        changeUnitRelativePositionPanel.setLayout(changeUnitRelativePositionPanelLayout);
        changeUnitRelativePositionPanelLayout.setHorizontalGroup(
                changeUnitRelativePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeUnitRelativePositionPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeUnitRelativePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(changeUnitRelativePositionPanelLayout.createSequentialGroup()
                                                .addComponent(theSecondReferenceObjectLabel)
                                                .addGap(18, 18, 18)
                                                .addComponent(yReferenceObjectComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(changeUnitRelativePositionPanelLayout.createSequentialGroup()
                                                .addComponent(theFirstReferenceObjectLabel)
                                                .addGap(18, 18, 18)
                                                .addComponent(xReferenceObjectComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(changeUnitRelativePositionPanelLayout.createSequentialGroup()
                                                .addComponent(jLabel10)
                                                .addGap(10, 10, 10)
                                                .addComponent(xSpacingSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jLabel9)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(ySpacingSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        changeUnitRelativePositionPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {xSpacingSpinner, ySpacingSpinner});
        changeUnitRelativePositionPanelLayout.setVerticalGroup(
                changeUnitRelativePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeUnitRelativePositionPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeUnitRelativePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel10)
                                        .addComponent(xSpacingSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel9)
                                        .addComponent(ySpacingSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(9, 9, 9)
                                .addGroup(changeUnitRelativePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(theFirstReferenceObjectLabel)
                                        .addComponent(xReferenceObjectComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(changeUnitRelativePositionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(theSecondReferenceObjectLabel)
                                        .addComponent(yReferenceObjectComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(18, Short.MAX_VALUE))
        );
        changeUnitRelativePositionPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {xSpacingSpinner, ySpacingSpinner});

        changeUnitAlignmentPanel.setBackground(Colors.LIGHT_AREA);
        changeUnitAlignmentPanel.setMaximumSize(new java.awt.Dimension(258, 101));

        jLabel11.setBackground(new java.awt.Color(255, 255, 255));
        jLabel11.setForeground(new java.awt.Color(255, 255, 255));
        jLabel11.setText("水平方向");

        jLabel12.setBackground(new java.awt.Color(255, 255, 255));
        jLabel12.setForeground(new java.awt.Color(255, 255, 255));
        jLabel12.setText("垂直方向");

        // Horizontal alignment buttons share buttonGroup2, so at most one is selected. Left is the
        // starting choice.
        buttonGroup2.add(hLeftToggleButton);
        hLeftToggleButton.setForeground(new java.awt.Color(255, 255, 255));
        hLeftToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right.png"))); // NOI18N
        hLeftToggleButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right_down.png"))); // NOI18N
        hLeftToggleButton.setSelected(true);
        hLeftToggleButton.setText("左");
        hLeftToggleButton.setEnabled(false);
        hLeftToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        hLeftToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hLeftToggleButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(hCenterToggleButton);
        hCenterToggleButton.setForeground(new java.awt.Color(255, 255, 255));
        hCenterToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right.png"))); // NOI18N
        hCenterToggleButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right_down.png"))); // NOI18N
        hCenterToggleButton.setText("中");
        hCenterToggleButton.setEnabled(false);
        hCenterToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        hCenterToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hCenterToggleButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(hRightToggleButton);
        hRightToggleButton.setForeground(new java.awt.Color(255, 255, 255));
        hRightToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right.png"))); // NOI18N
        hRightToggleButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right_down.png"))); // NOI18N
        hRightToggleButton.setText("右");
        hRightToggleButton.setEnabled(false);
        hRightToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        hRightToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hRightToggleButtonActionPerformed(evt);
            }
        });

        // Vertical alignment buttons share buttonGroup3. Top is the starting choice.
        buttonGroup3.add(vTopToggleButton);
        vTopToggleButton.setForeground(new java.awt.Color(255, 255, 255));
        vTopToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right.png"))); // NOI18N
        vTopToggleButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right_down.png"))); // NOI18N
        vTopToggleButton.setSelected(true);
        vTopToggleButton.setText("上");
        vTopToggleButton.setEnabled(false);
        vTopToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vTopToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vTopToggleButtonActionPerformed(evt);
            }
        });

        buttonGroup3.add(vCenterToggleButton);
        vCenterToggleButton.setForeground(new java.awt.Color(255, 255, 255));
        vCenterToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right.png"))); // NOI18N
        vCenterToggleButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right_down.png"))); // NOI18N
        vCenterToggleButton.setText("中");
        vCenterToggleButton.setEnabled(false);
        vCenterToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vCenterToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vCenterToggleButtonActionPerformed(evt);
            }
        });

        buttonGroup3.add(vBottomToggleButton);
        vBottomToggleButton.setForeground(new java.awt.Color(255, 255, 255));
        vBottomToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right.png"))); // NOI18N
        vBottomToggleButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_right_down.png"))); // NOI18N
        vBottomToggleButton.setText("下");
        vBottomToggleButton.setEnabled(false);
        vBottomToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vBottomToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vBottomToggleButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout changeUnitAlignmentPanelLayout = new javax.swing.GroupLayout(changeUnitAlignmentPanel);
        changeUnitAlignmentPanel.setLayout(changeUnitAlignmentPanelLayout);
        changeUnitAlignmentPanelLayout.setHorizontalGroup(
                changeUnitAlignmentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeUnitAlignmentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeUnitAlignmentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(changeUnitAlignmentPanelLayout.createSequentialGroup()
                                                .addComponent(jLabel12)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(vTopToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(vCenterToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(vBottomToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(changeUnitAlignmentPanelLayout.createSequentialGroup()
                                                .addComponent(jLabel11)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(hLeftToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(hCenterToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(hRightToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(14, Short.MAX_VALUE))
        );
        // All six alignment buttons are linked to one width.
        changeUnitAlignmentPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {hCenterToggleButton, hLeftToggleButton, hRightToggleButton, vBottomToggleButton, vCenterToggleButton, vTopToggleButton});
        changeUnitAlignmentPanelLayout.setVerticalGroup(
                changeUnitAlignmentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeUnitAlignmentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeUnitAlignmentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(hLeftToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(hCenterToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(hRightToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel11))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(changeUnitAlignmentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel12)
                                        .addComponent(vTopToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(vCenterToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(vBottomToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeOffsetTimePanel.setBackground(Colors.LIGHT_AREA);

        // The five day-offset radio buttons share buttonGroup4. Today is selected at start, and
        // +1d to +4d are the following days.
        todayRadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup4.add(todayRadioButton);
        todayRadioButton.setSelected(true);
        todayRadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        todayRadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        todayRadioButton.setText("当天");
        todayRadioButton.setToolTipText("今天");
        todayRadioButton.setEnabled(false);
        todayRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                todayRadioButtonActionPerformed(evt);
            }
        });

        todayAdd1RadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup4.add(todayAdd1RadioButton);
        todayAdd1RadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        todayAdd1RadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        todayAdd1RadioButton.setText("+1d");
        todayAdd1RadioButton.setToolTipText("明天");
        todayAdd1RadioButton.setEnabled(false);
        todayAdd1RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                todayAdd1RadioButtonActionPerformed(evt);
            }
        });

        todayAdd2RadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup4.add(todayAdd2RadioButton);
        todayAdd2RadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        todayAdd2RadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        todayAdd2RadioButton.setText("+2d");
        todayAdd2RadioButton.setToolTipText("后天");
        todayAdd2RadioButton.setEnabled(false);
        todayAdd2RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                todayAdd2RadioButtonActionPerformed(evt);
            }
        });

        todayAdd3RadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup4.add(todayAdd3RadioButton);
        todayAdd3RadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        todayAdd3RadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        todayAdd3RadioButton.setText("+3d");
        todayAdd3RadioButton.setToolTipText("大后天");
        todayAdd3RadioButton.setEnabled(false);
        todayAdd3RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                todayAdd3RadioButtonActionPerformed(evt);
            }
        });

        todayAdd4RadioButton.setBackground(Colors.LIGHT_AREA);
        buttonGroup4.add(todayAdd4RadioButton);
        todayAdd4RadioButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button.png"))); // NOI18N
        todayAdd4RadioButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/radio-button_select.png"))); // NOI18N
        todayAdd4RadioButton.setText("+4d");
        todayAdd4RadioButton.setToolTipText("大大后天");
        todayAdd4RadioButton.setEnabled(false);
        todayAdd4RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                todayAdd4RadioButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout changeOffsetTimePanelLayout = new javax.swing.GroupLayout(changeOffsetTimePanel);
        changeOffsetTimePanel.setLayout(changeOffsetTimePanelLayout);
        changeOffsetTimePanelLayout.setHorizontalGroup(
                changeOffsetTimePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeOffsetTimePanelLayout.createSequentialGroup()
                                .addComponent(todayRadioButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(todayAdd1RadioButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(todayAdd2RadioButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(todayAdd3RadioButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(todayAdd4RadioButton)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        changeOffsetTimePanelLayout.setVerticalGroup(
                changeOffsetTimePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(changeOffsetTimePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(changeOffsetTimePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(todayRadioButton)
                                        .addComponent(todayAdd1RadioButton)
                                        .addComponent(todayAdd2RadioButton)
                                        .addComponent(todayAdd3RadioButton)
                                        .addComponent(todayAdd4RadioButton))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // hNullToggleButton joins the horizontal group but is never added to any layout, so it is
        // never visible. Selecting it through the group deselects left, centre and right together,
        // which a ButtonGroup otherwise allows only through clearSelection.
        buttonGroup2.add(hNullToggleButton);
        hNullToggleButton.setText("jToggleButton1");

        // Same hidden member for the vertical group. Selecting it leaves top, centre and bottom
        // all unselected.
        buttonGroup3.add(vNullToggleButton);
        vNullToggleButton.setText("jToggleButton2");

        // Closing the main window ends the whole JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setBackground(new java.awt.Color(58, 58, 58));
        setForeground(new java.awt.Color(58, 58, 58));
        // Work that needs the window shown runs in formWindowOpened, after initComponents and pack
        // have finished.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jPanel7.setBackground(Colors.BACKGROUND);

        mainSplitPane.setBackground(Colors.BACKGROUND);
        mainSplitPane.setBorder(null);
        mainSplitPane.setDividerSize(4);
        // Resize weight 1.0 gives all extra width from window resizing to the left side. The
        // right-hand layer and property column keeps its width.
        mainSplitPane.setResizeWeight(1.0);
        // Setting the UI back to its own current UI reinstalls the split pane's look.
        mainSplitPane.setUI(mainSplitPane.getUI());
        // The main work area starts hidden. Only the top toolbar shows until it is made visible
        // elsewhere.
        mainSplitPane.setVisible(false);

        rightSplitPane.setBackground(Colors.BACKGROUND);
        rightSplitPane.setBorder(null);
        rightSplitPane.setDividerSize(4);
        rightSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // The layer panel on top gets a quarter of extra height and the properties area three
        // quarters.
        rightSplitPane.setResizeWeight(0.25);
        rightSplitPane.setUI(rightSplitPane.getUI());

        jPanel8.setBackground(Colors.BACKGROUND);
        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(),"图层管理"));

        elementTabbedPane.setBackground(Colors.BACKGROUND);
        elementTabbedPane.setForeground(new java.awt.Color(255, 255, 255));
        elementTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                elementTabbedPaneStateChanged(evt);
            }
        });

        imageElementList.setBackground(Colors.LIGHT_AREA);
        imageElementList.setForeground(new java.awt.Color(255, 255, 255));
        // The three layer lists are backed by mImageListModel, mTextListModel and
        // mButtonListModel. Those fields must be created before initComponents runs, or the lists
        // get a null model.
        imageElementList.setModel(mImageListModel);
        imageElementList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                imageElementListValueChanged(evt);
            }
        });
        jScrollPane5.setViewportView(imageElementList);

        javax.swing.GroupLayout jPanel14Layout = new javax.swing.GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
                jPanel14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
        );
        jPanel14Layout.setVerticalGroup(
                jPanel14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
        );

        // Tab order sets the indexes: 0 image layers, 1 text layers, 2 button layers. Code that
        // reads the selected tab index depends on this order.
        elementTabbedPane.addTab("图片图层", jPanel14);
        textElementList.setBackground(Colors.LIGHT_AREA);
        textElementList.setForeground(new java.awt.Color(255, 255, 255));
        textElementList.setModel(mTextListModel);
        textElementList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                textElementListValueChanged(evt);
            }
        });
        jScrollPane6.setViewportView(textElementList);

        javax.swing.GroupLayout jPanel15Layout = new javax.swing.GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
                jPanel15Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
        );
        jPanel15Layout.setVerticalGroup(
                jPanel15Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
        );

        elementTabbedPane.addTab("文字图层", jPanel15);

        buttonElementList.setBackground(Colors.LIGHT_AREA);
        buttonElementList.setForeground(new java.awt.Color(255, 255, 255));
        buttonElementList.setModel(mButtonListModel);
        buttonElementList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                buttonElementListValueChanged(evt);
            }
        });
        jScrollPane7.setViewportView(buttonElementList);

        javax.swing.GroupLayout jPanel16Layout = new javax.swing.GroupLayout(jPanel16);
        jPanel16.setLayout(jPanel16Layout);
        jPanel16Layout.setHorizontalGroup(
                jPanel16Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane7, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
        );
        jPanel16Layout.setVerticalGroup(
                jPanel16Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane7, javax.swing.GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
        );

        elementTabbedPane.addTab("按钮图层", jPanel16);

        removeButton.setBackground(Colors.BACKGROUND);
        removeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/remove.png"))); // NOI18N
        removeButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/remove_down.png"))); // NOI18N
        removeButton.setToolTipText("删除元素");
        removeButton.setEnabled(false);
        // Non-focusable layer buttons leave keyboard focus where it was, so the list or canvas
        // keeps receiving keys.
        removeButton.setFocusable(false);
        removeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        removeButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        // Delete removes the element from anywhere in the window, because WHEN_IN_FOCUSED_WINDOW
        // fires without the button having focus. It calls the handler directly, so it runs even
        // while the button is disabled, and the handler must cope with nothing selected.
        removeButton.registerKeyboardAction(new ActionListener() {
                                                public void actionPerformed(ActionEvent e) {
                                                    removeButtonActionPerformed(e);
                                                }
                                            },
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0) ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Meta+Backspace is a second delete shortcut, the usual delete key combination on a Mac
        // keyboard. META_MASK is the older modifier constant for the same key.
        removeButton.registerKeyboardAction(new ActionListener() {
                                                public void actionPerformed(ActionEvent e) {
                                                    removeButtonActionPerformed(e);
                                                }
                                            },
                KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,KeyEvent.META_MASK) ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        moveUpButton.setBackground(Colors.BACKGROUND);
        moveUpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/moveup.png"))); // NOI18N
        moveUpButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/moveup_down.png"))); // NOI18N
        moveUpButton.setToolTipText("上移一层");
        moveUpButton.setEnabled(false);
        moveUpButton.setFocusable(false);
        moveUpButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        moveUpButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        moveUpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveUpButtonActionPerformed(evt);
            }
        });

        moveDownButton.setBackground(Colors.BACKGROUND);
        moveDownButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/movedown.png"))); // NOI18N
        moveDownButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/movedown_down.png"))); // NOI18N
        moveDownButton.setToolTipText("下移一层");
        moveDownButton.setEnabled(false);
        moveDownButton.setFocusable(false);
        moveDownButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        moveDownButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        moveDownButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveDownButtonActionPerformed(evt);
            }
        });

        moveTopButton.setBackground(Colors.BACKGROUND);
        moveTopButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/movetop.png"))); // NOI18N
        moveTopButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/movetop_down.png"))); // NOI18N
        moveTopButton.setToolTipText("上移到顶层");
        moveTopButton.setEnabled(false);
        moveTopButton.setFocusable(false);
        moveTopButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        moveTopButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        moveTopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveTopButtonActionPerformed(evt);
            }
        });

        moveBottomButton.setBackground(Colors.BACKGROUND);
        moveBottomButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/movebottom.png"))); // NOI18N
        moveBottomButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/movebottom_down.png"))); // NOI18N
        moveBottomButton.setToolTipText("下移到底层");
        moveBottomButton.setEnabled(false);
        moveBottomButton.setFocusable(false);
        moveBottomButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        moveBottomButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        moveBottomButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveBottomButtonActionPerformed(evt);
            }
        });

        renameButton.setBackground(Colors.BACKGROUND);
        renameButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/rename.png"))); // NOI18N
        renameButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/rename_down.png"))); // NOI18N
        renameButton.setToolTipText("重命名");
        renameButton.setEnabled(false);
        renameButton.setFocusable(false);
        renameButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        renameButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        renameButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                renameButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel8Layout = new javax.swing.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(elementTabbedPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addGroup(jPanel8Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(moveUpButton, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(moveDownButton, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(moveTopButton, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(moveBottomButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(renameButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(removeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        // The six layer buttons are linked to one width even though the layout asks 32 to 35 for
        // them.
        jPanel8Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {moveBottomButton, moveDownButton, moveTopButton, moveUpButton, removeButton, renameButton});

        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
                                .addComponent(elementTabbedPane)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(moveUpButton)
                                                .addComponent(moveDownButton)
                                                .addComponent(moveTopButton)
                                                .addComponent(moveBottomButton))
                                        .addComponent(renameButton)
                                        .addComponent(removeButton))
                                .addContainerGap())
        );
        jPanel8Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {moveBottomButton, moveDownButton, moveTopButton, moveUpButton, removeButton, renameButton});

        // In a vertical split, setLeftComponent places the layer panel on top.
        rightSplitPane.setLeftComponent(jPanel8);

        jScrollPane1.setBackground(Colors.BACKGROUND);
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "编辑属性", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, new java.awt.Color(255, 255, 255)));
        jScrollPane1.setForeground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setToolTipText("");
        // Resizing the properties scroll pane calls a handler, so the accordion inside can be
        // refitted to the new width.
        jScrollPane1.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane1ComponentResized(evt);
            }
        });
        jScrollPane1.setViewportView(propertiesAccordionPanel);

        rightSplitPane.setRightComponent(jScrollPane1);

        mainSplitPane.setRightComponent(rightSplitPane);

        leftSplitPane.setBackground(Colors.BACKGROUND);
        leftSplitPane.setBorder(null);
        leftSplitPane.setDividerSize(4);
        leftSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // Top of the left column (resource tabs and edit canvas) takes 60% of extra height; the
        // unit preview strip below takes 40%.
        leftSplitPane.setResizeWeight(0.6);
        leftSplitPane.setUI(leftSplitPane.getUI());

        jSplitPane4.setBackground(Colors.BACKGROUND);
        jSplitPane4.setBorder(null);
        // The starting divider position of 332 px sets the width of the resource and preview tabs
        // beside the edit canvas.
        jSplitPane4.setDividerLocation(332);
        jSplitPane4.setDividerSize(4);
        jSplitPane4.setResizeWeight(0.4);
        jSplitPane4.setUI(jSplitPane4.getUI());

        jPanel5.setBackground(Colors.BACKGROUND);

        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setText("分辨率选择");

        resolutionComboBox.setBackground(Colors.BACKGROUND);
        resolutionComboBox.setForeground(new java.awt.Color(255, 255, 255));
        // Resolution choices come from Config.RESOLUTION in that array's order. The item listener
        // is the itemListener field, so it must exist before initComponents runs.
        resolutionComboBox.setModel(new DefaultComboBoxModel(Config.RESOLUTION));
        resolutionComboBox.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        resolutionComboBox.setOpaque(false);
        resolutionComboBox.addItemListener(itemListener);

        createAloneFileCheckBox.setBackground(Colors.BACKGROUND);
        createAloneFileCheckBox.setForeground(new java.awt.Color(255, 255, 255));
        createAloneFileCheckBox.setSelected(true);
        createAloneFileCheckBox.setText("为当前分辨率单独生成配置文件");
        // The per-resolution file checkbox starts ticked but hidden and disabled.
        createAloneFileCheckBox.setVisible(false);
        createAloneFileCheckBox.setEnabled(false);
        createAloneFileCheckBox.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_choose.png"))); // NOI18N
        createAloneFileCheckBox.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_choose_selected.png"))); // NOI18N
        createAloneFileCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createAloneFileCheckBoxActionPerformed(evt);
            }
        });

        undoButton.setBackground(Colors.LIGHT_AREA);
        undoButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_cancel_pressed.png"))); // NOI18N
        undoButton.setText("返回");
        undoButton.setToolTipText("撤销操作");
        undoButton.setFocusable(false);
        undoButton.setMaximumSize(new java.awt.Dimension(75, 39));
        undoButton.setMinimumSize(new java.awt.Dimension(75, 39));
        undoButton.setPreferredSize(new java.awt.Dimension(75, 39));
        // Ctrl+Z undoes from anywhere in the window, not only when this button has focus. The key
        // path calls the handler directly, so it runs even when the button is disabled.
        undoButton.registerKeyboardAction(new ActionListener() {
                                              public void actionPerformed(ActionEvent e) {
                                                  undoButtonActionPerformed(e);
                                              }
                                          },
                KeyStroke.getKeyStroke(KeyEvent.VK_Z,KeyEvent.CTRL_DOWN_MASK) ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        undoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                undoButtonActionPerformed(evt);
            }
        });

        redoButton.setBackground(Colors.LIGHT_AREA);
        redoButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_redo_pressed.png"))); // NOI18N
        redoButton.setText("前进");
        redoButton.setToolTipText("恢复操作");
        redoButton.setFocusable(false);
        redoButton.setMaximumSize(new java.awt.Dimension(86, 30));
        redoButton.setMinimumSize(new java.awt.Dimension(86, 30));
        redoButton.setPreferredSize(new java.awt.Dimension(86, 30));
        // Ctrl+Y redoes from anywhere in the window, with the same direct call as undo.
        redoButton.registerKeyboardAction(new ActionListener() {
                                              public void actionPerformed(ActionEvent e) {
                                                  redoButtonActionPerformed(e);
                                              }
                                          },
                KeyStroke.getKeyStroke(KeyEvent.VK_Y,KeyEvent.CTRL_DOWN_MASK) ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        redoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                redoButtonActionPerformed(evt);
            }
        });

        amplificationButton.setBackground(Colors.LIGHT_AREA);
        amplificationButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_zoom-in.png"))); // NOI18N
        amplificationButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_zoom-in_pressed.png"))); // NOI18N
        amplificationButton.setToolTipText("放大显示皮肤");
        amplificationButton.setFocusable(false);
        // Ctrl+Up zooms in and Ctrl+Down zooms out, both window-wide.
        amplificationButton.registerKeyboardAction(new ActionListener() {
                                                       public void actionPerformed(ActionEvent e) {
                                                           amplificationButtonActionPerformed(e);
                                                       }
                                                   },
                KeyStroke.getKeyStroke(KeyEvent.VK_UP,KeyEvent.CTRL_DOWN_MASK) ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        amplificationButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                amplificationButtonActionPerformed(evt);
            }
        });

        narrowButton.setBackground(Colors.LIGHT_AREA);
        narrowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_zoom-out.png"))); // NOI18N
        narrowButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_zoom-out_pressed.png"))); // NOI18N
        narrowButton.setToolTipText("缩小显示皮肤");
        narrowButton.setFocusable(false);
        narrowButton.registerKeyboardAction(new ActionListener() {
                                                public void actionPerformed(ActionEvent e) {
                                                    narrowButtonActionPerformed(e);
                                                }
                                            },
                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,KeyEvent.CTRL_DOWN_MASK) ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        narrowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                narrowButtonActionPerformed(evt);
            }
        });

        moveToggleButton.setBackground(Colors.LIGHT_AREA);
        moveToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_move.png"))); // NOI18N
        moveToggleButton.setToolTipText("移动编辑面板");
        moveToggleButton.setFocusable(false);
        // A key binding does not toggle the button by itself, so the handler flips the selection
        // first. That way moveToggleButtonActionPerformed sees the same state a mouse click would
        // leave.
        moveToggleButton.registerKeyboardAction(new ActionListener() {
                                                    public void actionPerformed(ActionEvent e) {
                                                        moveToggleButton.setSelected(!moveToggleButton.isSelected());
                                                        moveToggleButtonActionPerformed(e);
                                                    }
                                                },
                KeyStroke.getKeyStroke(' ') ,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        moveToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveToggleButtonActionPerformed(evt);
            }
        });

        jScrollPane2.setBackground(Colors.BACKGROUND);
        jScrollPane2.setBorder(null);

        gSkinEditPane.setBackground(Colors.LIGHT_AREA);
        // Mouse wheel over the edit canvas calls gSkinEditPaneMouseWheelMoved, and the scroll pane
        // around it does not scroll by itself.
        gSkinEditPane.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                gSkinEditPaneMouseWheelMoved(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "添加元素", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, java.awt.Color.white));

        addStaticImageBtn.setBackground(Colors.BACKGROUND);
        addStaticImageBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_pic.png"))); // NOI18N
        addStaticImageBtn.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_pic_down.png"))); // NOI18N
        addStaticImageBtn.setToolTipText("添加静态图片");
        addStaticImageBtn.setFocusable(false);
        addStaticImageBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addStaticImageBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addStaticImageBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addStaticImageBtnActionPerformed(evt);
            }
        });

        addDynamicImageBtn.setBackground(Colors.BACKGROUND);
        addDynamicImageBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_addweather.png"))); // NOI18N
        addDynamicImageBtn.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_addweather_pressed.png"))); // NOI18N
        addDynamicImageBtn.setToolTipText("添加动态图片");
        addDynamicImageBtn.setFocusable(false);
        addDynamicImageBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addDynamicImageBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addDynamicImageBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDynamicImageBtnActionPerformed(evt);
            }
        });

        addStaticWordBtn.setBackground(Colors.BACKGROUND);
        addStaticWordBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_text.png"))); // NOI18N
        addStaticWordBtn.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_text_down.png"))); // NOI18N
        addStaticWordBtn.setToolTipText("添加静态文字");
        addStaticWordBtn.setFocusable(false);
        addStaticWordBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addStaticWordBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addStaticWordBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addStaticWordBtnActionPerformed(evt);
            }
        });

        addDynamicWordBtn.setBackground(Colors.BACKGROUND);
        addDynamicWordBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_dtext.png"))); // NOI18N
        addDynamicWordBtn.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_dtext_down.png"))); // NOI18N
        addDynamicWordBtn.setToolTipText("添加动态文字");
        addDynamicWordBtn.setFocusable(false);
        addDynamicWordBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addDynamicWordBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addDynamicWordBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDynamicWordBtnActionPerformed(evt);
            }
        });

        addShortcutBtn.setBackground(Colors.BACKGROUND);
        addShortcutBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_addbutton.png"))); // NOI18N
        addShortcutBtn.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/icon_addbutton_pressed.png"))); // NOI18N
        addShortcutBtn.setToolTipText("添加按钮热区");
        addShortcutBtn.setFocusable(false);
        addShortcutBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addShortcutBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addShortcutBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addShortcutBtnActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(addStaticImageBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addDynamicImageBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addStaticWordBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addDynamicWordBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addShortcutBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addStaticImageBtn)
                        .addComponent(addDynamicImageBtn)
                        .addComponent(addStaticWordBtn)
                        .addComponent(addDynamicWordBtn)
                        .addComponent(addShortcutBtn)
        );

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "控制", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, java.awt.Color.white));

        // Scale starts at 100, matching the % label. It is applied on Enter (action event) and
        // starts disabled.
        scaleTextField.setText("100");
        scaleTextField.setCaretColor(new java.awt.Color(255, 255, 255));
        scaleTextField.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
        scaleTextField.setEnabled(false);
        scaleTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scaleTextFieldActionPerformed(evt);
            }
        });

        jLabel1.setText("缩放比例");

        jLabel16.setText("%");

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(scaleTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel16)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(scaleTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel16))
                                .addGap(0, 0, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout gSkinEditPaneLayout = new javax.swing.GroupLayout(gSkinEditPane);
        gSkinEditPane.setLayout(gSkinEditPaneLayout);
        // The control panel is pinned to the top-right of the canvas by a growing 299 px left gap
        // and a growing 573 px bottom gap.
        gSkinEditPaneLayout.setHorizontalGroup(
                gSkinEditPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, gSkinEditPaneLayout.createSequentialGroup()
                                .addContainerGap(299, Short.MAX_VALUE)
                                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        gSkinEditPaneLayout.setVerticalGroup(
                gSkinEditPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(gSkinEditPaneLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(573, Short.MAX_VALUE))
        );

        jScrollPane2.setViewportView(gSkinEditPane);

        cutoverButton.setBackground(Colors.LIGHT_AREA);
        cutoverButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_edit.png"))); // NOI18N
        cutoverButton.setToolTipText("切换热区与图文");
        cutoverButton.setFocusable(false);
        // The cutover button has both a mouse-press handler and an action handler. The press
        // handler runs as soon as the button goes down, before release and the action event.
        cutoverButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                cutoverButtonMousePressed(evt);
            }
        });
        cutoverButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cutoverButtonActionPerformed(evt);
            }
        });

        changeFrameworkButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_changeframe.png"))); // NOI18N
        changeFrameworkButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_changeframe_pressed.png"))); // NOI18N
        changeFrameworkButton.setToolTipText("切换按钮框架样式");
        // Hidden from the start, but it keeps its place in the layout, so the toolbar leaves room
        // for it.
        changeFrameworkButton.setVisible(false);
        changeFrameworkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeFrameworkButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
                                        .addGroup(jPanel5Layout.createSequentialGroup()
                                                .addComponent(jLabel2)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(resolutionComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(createAloneFileCheckBox))
                                        .addGroup(jPanel5Layout.createSequentialGroup()
                                                .addComponent(undoButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(redoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(amplificationButton, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(narrowButton, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(moveToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(cutoverButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(changeFrameworkButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Undo and redo are linked to one width, overriding the different fixed sizes set on each.
        jPanel5Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {redoButton, undoButton});
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(resolutionComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(createAloneFileCheckBox))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(undoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(redoButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addComponent(changeFrameworkButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cutoverButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(moveToggleButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(amplificationButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(narrowButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        // All toolbar buttons under the canvas share one height.
        jPanel5Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {amplificationButton, changeFrameworkButton, cutoverButton, moveToggleButton, narrowButton, redoButton, undoButton});

        jSplitPane4.setRightComponent(jPanel5);

        jTabbedPane1.setBackground(Colors.BACKGROUND);
        jTabbedPane1.setForeground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        jScrollPane9.setBackground(Colors.LIGHT_AREA);
        jScrollPane9.setBorder(null);
        // Resizing the component library scroll pane calls a handler, so the accordion can refit
        // its width.
        jScrollPane9.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane9ComponentResized(evt);
            }
        });

        materialAccordionPanel.setBackground(Colors.BACKGROUND);
        jScrollPane9.setViewportView(materialAccordionPanel);

        jTabbedPane1.addTab("组件库", jScrollPane9);

        jScrollPane8.setBackground(Colors.LIGHT_AREA);
        jScrollPane8.setBorder(null);

        jPanel2.setBackground(Colors.LIGHT_AREA);

        mSkinPreviewPane.setBackground(Colors.LIGHT_AREA);

        javax.swing.GroupLayout mSkinPreviewPaneLayout = new javax.swing.GroupLayout(mSkinPreviewPane);
        mSkinPreviewPane.setLayout(mSkinPreviewPaneLayout);
        mSkinPreviewPaneLayout.setHorizontalGroup(
                mSkinPreviewPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );
        mSkinPreviewPaneLayout.setVerticalGroup(
                mSkinPreviewPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 452, Short.MAX_VALUE)
        );

        jScrollPane3.setBackground(Colors.LIGHT_AREA);
        jScrollPane3.setBorder(null);

        mBgPreviewPane.setBackground(Colors.LIGHT_AREA);
        mBgPreviewPane.setForeground(Colors.LIGHT_AREA);

        javax.swing.GroupLayout mBgPreviewPaneLayout = new javax.swing.GroupLayout(mBgPreviewPane);
        mBgPreviewPane.setLayout(mBgPreviewPaneLayout);
        mBgPreviewPaneLayout.setHorizontalGroup(
                mBgPreviewPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 304, Short.MAX_VALUE)
        );
        mBgPreviewPaneLayout.setVerticalGroup(
                mBgPreviewPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 161, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel9Layout = new javax.swing.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
                jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mBgPreviewPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
                jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mBgPreviewPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jScrollPane3.setViewportView(jPanel9);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mSkinPreviewPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(mSkinPreviewPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 86, Short.MAX_VALUE)
                                .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 161, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jScrollPane8.setViewportView(jPanel2);

        jTabbedPane1.addTab("真机预览", jScrollPane8);
        // Select the real-device preview tab. This must come after both addTab calls; index 1 does
        // not exist earlier.
        jTabbedPane1.setSelectedIndex(1);

        jSplitPane4.setLeftComponent(jTabbedPane1);

        // In a vertical split the top component is the tabs plus edit canvas, and
        // setRightComponent below places the unit preview at the bottom.
        leftSplitPane.setTopComponent(jSplitPane4);

        jScrollPane4.setBorder(null);

        skinUnitPreviewPane.setBackground(Colors.LIGHT_AREA);

        javax.swing.GroupLayout skinUnitPreviewPaneLayout = new javax.swing.GroupLayout(skinUnitPreviewPane);
        skinUnitPreviewPane.setLayout(skinUnitPreviewPaneLayout);
        skinUnitPreviewPaneLayout.setHorizontalGroup(
                skinUnitPreviewPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 821, Short.MAX_VALUE)
        );
        skinUnitPreviewPaneLayout.setVerticalGroup(
                skinUnitPreviewPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 121, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(skinUnitPreviewPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(skinUnitPreviewPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jScrollPane4.setViewportView(jPanel3);

        leftSplitPane.setRightComponent(jScrollPane4);

        mainSplitPane.setLeftComponent(leftSplitPane);

        newProjectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_new.png"))); // NOI18N
        newProjectButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_new_pressed.png"))); // NOI18N
        newProjectButton.setFocusable(false);
        newProjectButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        newProjectButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        newProjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newProjectButtonActionPerformed(evt);
            }
        });

        openProjectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_open.png"))); // NOI18N
        openProjectButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_open_pressed.png"))); // NOI18N
        openProjectButton.setFocusable(false);
        openProjectButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        openProjectButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        openProjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openProjectButtonActionPerformed(evt);
            }
        });

        saveProjectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_save.png"))); // NOI18N
        saveProjectButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_save_pressed.png"))); // NOI18N
        // Save, export and transform start disabled. New, open and feedback are the only usable
        // toolbar actions at start.
        saveProjectButton.setEnabled(false);
        saveProjectButton.setFocusable(false);
        saveProjectButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        saveProjectButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        saveProjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveProjectButtonActionPerformed(evt);
            }
        });

        exportProjectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_export.png"))); // NOI18N
        exportProjectButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/button_export_pressed.png"))); // NOI18N
        exportProjectButton.setBorderPainted(false);
        exportProjectButton.setEnabled(false);
        exportProjectButton.setFocusable(false);
        exportProjectButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        exportProjectButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        exportProjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportProjectButtonActionPerformed(evt);
            }
        });

        transformSkinButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/edit_icon_change.png"))); // NOI18N
        transformSkinButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/edit_icon_change_pressed.png"))); // NOI18N
        transformSkinButton.setEnabled(false);
        transformSkinButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transformSkinButtonActionPerformed(evt);
            }
        });

        mFeedbackBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/edit_icon_feedback.png"))); // NOI18N
        mFeedbackBtn.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/sina/mobile/tianqitong/resources/edit_icon_feedback_pressed.png"))); // NOI18N
        mFeedbackBtn.setFocusable(false);
        mFeedbackBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        mFeedbackBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        mFeedbackBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mFeedbackBtnActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel7Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(newProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(openProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(transformSkinButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(saveProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(exportProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(mFeedbackBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
                        .addComponent(mainSplitPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 1097, Short.MAX_VALUE)
        );
        // All six top toolbar buttons are linked to one width and, below, one height.
        jPanel7Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {exportProjectButton, mFeedbackBtn, newProjectButton, openProjectButton, saveProjectButton, transformSkinButton});

        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel7Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(openProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(newProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(saveProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(exportProjectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(transformSkinButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(mFeedbackBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(mainSplitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 853, Short.MAX_VALUE))
        );
        jPanel7Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {exportProjectButton, mFeedbackBtn, newProjectButton, openProjectButton, saveProjectButton, transformSkinButton});

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel7, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel7, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack() sizes the window from the preferred sizes above. It must stay last so every
        // component is in place first.
        pack();
    }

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
				// after the zip is written. The monitor is held from the export's start until
				// wait() releases it, so the notify cannot come first.
				// 等待导出完成
				ExportTQTSkinZipPkg export = new ExportTQTSkinZipPkg();
				synchronized (this) {
					export.exportSkinZip(AppData.getInstance().getSkinPkg().getSkinFile().getPath(), skinCfg.Name, skinCfg.Name, skinCfg.Author,
													mSkinPreviewPane.getPreviewIcon(), mSkinPreviewPane.getPreviewIcon2(), this);
					gGrassPane.setRate(30);
					try {
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// A failed export leaves the package file as it was, and nothing is reloaded.
				if (!export.isZipped()) {
					gGrassPane.stop();
					setCursor(mNormalCursor);
					JOptionPane.showMessageDialog(AppMainFrame.this, "保存失败，请重试.", "提示", JOptionPane.WARNING_MESSAGE);
					return;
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
    
    /**
     * Recolours text. A multiple selection gets one undo entry per text element, each posted on
     * its own. With no multiple selection, only the single selected element changes. With no
     * selection at all, nothing happens.
     */
    private void textColorButtonActionPerformed(ActionEvent evt) {
        Log.info("点击文字颜色按钮");
        ArrayList<SkinLayoutModelAdapter> modelAdapters=gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();        
        if(!modelAdapters.isEmpty()){
            Color color = JColorChooser.showDialog(this, "文字颜色", Color.black);
            if(color!=null){
                SkinLayoutModelAdapter copyUnit;
                for(SkinLayoutModelAdapter unit: modelAdapters){
                    if (unit == null)
                        continue;
                    // The "before" snapshot has to be taken ahead of setTextColor. If it were
                    // taken later, both halves of the edit would hold the new colour and undo
                    // would restore nothing.
                    this.mLayoutModelEdit = new SkinLayoutModelEdit(unit, (SkinLayoutModelAdapter) this.getSkinUnitCopy(unit), null);
                    this.mLayoutModelEdit.setPresentationName("修改文字颜色");
                    this.textColorButton.setBackground(color);

                    // An element that is neither SkinText nor SkinTextArea gets an edit built for
                    // it but never posted. mLayoutModelEdit then keeps that unposted edit until
                    // the next action replaces it.
                    SkinLayoutModel m = unit.getSkinUnit();
                    if (m instanceof SkinText) {
                        ((SkinText) m).setTextColor(color.getRGB());
                        this.fireSkinPreviewPaneRepaint();
                        copyUnit = (SkinLayoutModelAdapter) this.getSkinUnitCopy(unit);
                        this.mLayoutModelEdit.end(copyUnit);
                        this.gSkinEditPane.getUndoRedoSupport().postEdit(this.mLayoutModelEdit);
                        this.mLayoutModelEdit = null;
                    } else if (m instanceof SkinTextArea) {
                        ((SkinTextArea) m).setTextColor(color.getRGB());
                        this.fireSkinPreviewPaneRepaint();
                        copyUnit = (SkinLayoutModelAdapter) this.getSkinUnitCopy(unit);
                        this.mLayoutModelEdit.end(copyUnit);
                        this.gSkinEditPane.getUndoRedoSupport().postEdit(this.mLayoutModelEdit);
                        this.mLayoutModelEdit = null;
                    }
                }
            }
            // When a multiple selection exists it takes priority, so the single-selection path
            // below never runs and the colour dialog is shown only once.
            return;
        }
        SkinLayoutModelAdapter layoutModelAdapter = this.gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (layoutModelAdapter == null) {
            return;
        }
        // This is the same reference, not a copy. The real snapshot comes from getSkinUnitCopy on
        // the next line.
        SkinLayoutModelAdapter layoutModelAdapterCopy = layoutModelAdapter;
        // Unlike the multi-select branch, the "before" snapshot is taken before the dialog opens.
        // If the dialog is cancelled, the edit is dropped and never posted.
        this.mLayoutModelEdit = new SkinLayoutModelEdit(layoutModelAdapter, (SkinLayoutModelAdapter) this.getSkinUnitCopy(layoutModelAdapterCopy), null);
        this.mLayoutModelEdit.setPresentationName("修改文字颜色");
        Color color = JColorChooser.showDialog(this, "文字颜色", Color.black);
        if (color != null) {
            this.textColorButton.setBackground(color);
            SkinLayoutModel m = layoutModelAdapter.getSkinUnit();
            if (m instanceof SkinText) {
                ((SkinText) m).setTextColor(color.getRGB());
                this.fireSkinPreviewPaneRepaint();

                layoutModelAdapterCopy = (SkinLayoutModelAdapter) this.getSkinUnitCopy(layoutModelAdapter);
                this.mLayoutModelEdit.end(layoutModelAdapterCopy);
                this.gSkinEditPane.getUndoRedoSupport().postEdit(this.mLayoutModelEdit);
                this.mLayoutModelEdit = null;
            } else if (m instanceof SkinTextArea) {
                ((SkinTextArea) m).setTextColor(color.getRGB());
                this.fireSkinPreviewPaneRepaint();

                layoutModelAdapterCopy = (SkinLayoutModelAdapter) this.getSkinUnitCopy(layoutModelAdapter);
                this.mLayoutModelEdit.end(layoutModelAdapterCopy);
                this.gSkinEditPane.getUndoRedoSupport().postEdit(this.mLayoutModelEdit);
                this.mLayoutModelEdit = null;
            }
        }
    }

    /**
     * Undoes the last posted edit, then resets the selection and preview and repaints every
     * element list along with the skin preview.
     */
    private void undoButtonActionPerformed(ActionEvent evt) {
        Log.info("点击撤销按钮");
        this.gSkinEditPane.getUndoRedoHandler().undo();
        // After undo the edited objects may have been swapped for their snapshots. Any selection
        // still held in the edit pane or element lists could then point at stale objects, so it is
        // cleared before repainting.
        this.cleanSkinEditPaneAndElementLists();
        this.skinUnitPreviewPane.clear();
        this.imageElementList.repaint();
        this.textElementList.repaint();
        this.buttonElementList.repaint();
        this.fireSkinPreviewPaneRepaint();
    }

    /**
     * Mirror of undo. The same reset is needed because redo also swaps element state.
     */
    private void redoButtonActionPerformed(ActionEvent evt) {
        Log.info("点击重做按钮");
        this.gSkinEditPane.getUndoRedoHandler().redo();
        this.cleanSkinEditPaneAndElementLists();
        this.skinUnitPreviewPane.clear();
        this.imageElementList.repaint();
        this.textElementList.repaint();
        this.buttonElementList.repaint();
        this.fireSkinPreviewPaneRepaint();
    }

    private void amplificationButtonActionPerformed(ActionEvent evt) {
        Log.info("点击放大按钮");
        this.gSkinEditPane.zoomIn();
        // updateUI runs after zooming so the edit pane lays itself out again at the new scale
        // before the preview repaints.
        this.gSkinEditPane.updateUI();
        this.fireSkinPreviewPaneRepaint();
    }

    private void narrowButtonActionPerformed(ActionEvent evt) {
        Log.info("点击缩小按钮");
        this.gSkinEditPane.zoomOut();
        this.gSkinEditPane.updateUI();
        this.fireSkinPreviewPaneRepaint();
    }

    private void moveToggleButtonActionPerformed(ActionEvent evt) {
        Log.info("点击移动按钮");
        // The toggle is already flipped by the time this runs, so "not selected" means move mode
        // has just been switched off. Editing controls are switched back on only when move mode
        // ends.
        if (!this.moveToggleButton.isSelected()) {
            this.moveToggleButton.setIcon(new ImageIcon(getClass().getResource(
            		"/sina/mobile/tianqitong/resources/button_move.png")));
            this.gSkinEditPane.setMoving(false);
            this.enableChanged();
        } else {
            this.moveToggleButton.setIcon(new ImageIcon(getClass().getResource(
            		"/sina/mobile/tianqitong/resources/button_move_pressed.png")));
            this.gSkinEditPane.setMoving(true);
            this.disableChanged();
        }
    }

    private void moveUpButtonActionPerformed(ActionEvent evt) {
        Log.info("点击上移按钮");
        if (this.gSkinEditPane.getSelectedSkinLayoutModelAdapter() == null) {
            JOptionPane.showMessageDialog(AppMainFrame.this, "请先选中一个皮肤元素！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int index, adaptersCount;
        SkinAdapter adapter;
        // Tab 0 is the image list and tab 1 is the text list. Both list their elements from the
        // same SkinAdapter, so indexes are positions in that shared list. Buttons on tab 2 are not
        // reordered here.
        if (this.elementTabbedPane.getSelectedIndex() == 0) {
            adapter = AppData.getInstance().getSkinAdapter();
            index = adapter.indexOf((SkinUnitAdapter) this.imageElementList.getSelectedValue());
            adaptersCount = adapter.getSkinLayoutModelAdaptersCount();
            // A higher index is nearer the top, so the last index (count - 1) cannot move up. If
            // indexOf cannot find the value and returns a negative number, this test still passes,
            // so it does not guard against that.
            if (index < adaptersCount - 1) {
                // createSkinEdit and endSkinEdit bracket the swap so the whole reorder becomes a
                // single undoable step.
                this.createSkinEdit();
                this.mSkinEdit.setPresentationName("图片元素上移");
                adapter.swapSkinUnitAdapterUp(index);
                this.endSkinEdit();
                // Reads the list selection before it is moved to index + 1, so the combo box
                // refresh sees the element that was just moved.
                this.fireReferenceObjectComboBoxChanged((SkinLayoutModelAdapter) this.imageElementList.getSelectedValue());
                // After swapping up, the element sits at index + 1. It is reselected there so the
                // list highlight follows it. For example, moving index 2 in a 5-element list
                // reselects index 3.
                this.imageElementList.setSelectedValue(adapter.getSkinUnitAdapter(index + 1), true);
                this.fireSkinPreviewPaneRepaint();
            }
        } else if (this.elementTabbedPane.getSelectedIndex() == 1) {
            adapter = AppData.getInstance().getSkinAdapter();
            index = adapter.indexOf((SkinUnitAdapter) this.textElementList.getSelectedValue());
            adaptersCount = adapter.getSkinLayoutModelAdaptersCount();
            if (index < adaptersCount - 1) {
                this.createSkinEdit();
                this.mSkinEdit.setPresentationName("文字元素上移");
                adapter.swapSkinUnitAdapterUp(index);
                this.endSkinEdit();
                this.fireReferenceObjectComboBoxChanged((SkinLayoutModelAdapter) this.textElementList.getSelectedValue());
                this.textElementList.setSelectedValue(adapter.getSkinUnitAdapter(index + 1), true);
                this.fireSkinPreviewPaneRepaint();
            }
        }
    }

    private void moveDownButtonActionPerformed(ActionEvent evt) {
        Log.info("点击下移按钮");
        if (this.gSkinEditPane.getSelectedSkinLayoutModelAdapter() == null) {
            JOptionPane.showMessageDialog(AppMainFrame.this, "请先选中一个皮肤元素！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int index;
        SkinAdapter model;
        if (this.elementTabbedPane.getSelectedIndex() == 0) {
            model = AppData.getInstance().getSkinAdapter();
            index = model.indexOf((SkinUnitAdapter) this.imageElementList.getSelectedValue());
            // Index 0 is the bottom, so only indexes above 0 can move down. After the swap the
            // element is reselected at index - 1.
            if (index > 0) {
                this.createSkinEdit();
                this.mSkinEdit.setPresentationName("图片元素下移");
                model.swapSkinUnitAdapterDown(index);
                this.endSkinEdit();
                this.fireReferenceObjectComboBoxChanged((SkinLayoutModelAdapter) this.imageElementList.getSelectedValue());
                this.imageElementList.setSelectedValue(model.getSkinUnitAdapter(index - 1), true);
                this.fireSkinPreviewPaneRepaint();
            }
        } else if (this.elementTabbedPane.getSelectedIndex() == 1) {
            model = AppData.getInstance().getSkinAdapter();
            index = model.indexOf((SkinUnitAdapter) this.textElementList.getSelectedValue());
            if (index > 0) {
                this.createSkinEdit();
                this.mSkinEdit.setPresentationName("文字元素下移");
                model.swapSkinUnitAdapterDown(index);
                this.endSkinEdit();
                this.fireReferenceObjectComboBoxChanged((SkinLayoutModelAdapter) this.textElementList.getSelectedValue());
                this.textElementList.setSelectedValue(model.getSkinUnitAdapter(index - 1), true);
                this.fireSkinPreviewPaneRepaint();
            }
        }
    }

    private void moveTopButtonActionPerformed(ActionEvent evt) {
        Log.info("点击置顶按钮");
        if (this.gSkinEditPane.getSelectedSkinLayoutModelAdapter() == null) {
            JOptionPane.showMessageDialog(AppMainFrame.this, "请先选中一个皮肤元素！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int index, adaptersCount;
        SkinAdapter model;
        if (this.elementTabbedPane.getSelectedIndex() == 0) {
            model = AppData.getInstance().getSkinAdapter();
            index = model.indexOf((SkinUnitAdapter) this.imageElementList.getSelectedValue());
            adaptersCount = model.getSkinLayoutModelAdaptersCount();
            // An element already at the top (count - 1) is left alone. Otherwise it ends up at
            // count - 1 whatever its old index was, and that is where it is reselected. For
            // example, index 1 in a 4-element list goes to 3.
            if (index < adaptersCount - 1) {
                this.createSkinEdit();
                this.mSkinEdit.setPresentationName("图片元素置顶");
                model.swapSkinUnitAdapterTop(index);
                this.endSkinEdit();
                this.fireReferenceObjectComboBoxChanged((SkinLayoutModelAdapter) this.imageElementList.getSelectedValue());
                this.imageElementList.setSelectedValue(model.getSkinUnitAdapter(adaptersCount - 1), true);
                this.fireSkinPreviewPaneRepaint();
            }
        } else if (this.elementTabbedPane.getSelectedIndex() == 1) {
            model = AppData.getInstance().getSkinAdapter();
            index = model.indexOf((SkinUnitAdapter) this.textElementList.getSelectedValue());
            adaptersCount = model.getSkinLayoutModelAdaptersCount();
            if (index < adaptersCount - 1) {
                this.createSkinEdit();
                this.mSkinEdit.setPresentationName("文字元素置顶");
                model.swapSkinUnitAdapterTop(index);
                this.endSkinEdit();
                this.fireReferenceObjectComboBoxChanged((SkinLayoutModelAdapter) this.textElementList.getSelectedValue());
                this.textElementList.setSelectedValue(model.getSkinUnitAdapter(adaptersCount - 1), true);
                this.fireSkinPreviewPaneRepaint();
            }
        }
    }

    private void moveBottomButtonActionPerformed(ActionEvent evt) {
        Log.info("点击置底按钮");
        if (this.gSkinEditPane.getSelectedSkinLayoutModelAdapter() == null) {
            JOptionPane.showMessageDialog(AppMainFrame.this, "请先选中一个皮肤元素！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int index;
        SkinAdapter model;
        if (this.elementTabbedPane.getSelectedIndex() == 0) {
            model = AppData.getInstance().getSkinAdapter();
            index = model.indexOf((SkinUnitAdapter) this.imageElementList.getSelectedValue());
            // Moving to the bottom puts the element at index 0, so it is reselected there. An
            // element already at index 0 is skipped.
            if (index > 0) {
                this.createSkinEdit();
                this.mSkinEdit.setPresentationName("图片元素置底");
                model.swapSkinUnitAdapterBottom(index);
                this.endSkinEdit();
                this.fireReferenceObjectComboBoxChanged((SkinLayoutModelAdapter) this.imageElementList.getSelectedValue());
                this.imageElementList.setSelectedValue(model.getSkinUnitAdapter(0), true);
                this.fireSkinPreviewPaneRepaint();
            }
        } else if (this.elementTabbedPane.getSelectedIndex() == 1) {
            model = AppData.getInstance().getSkinAdapter();
            index = model.indexOf((SkinUnitAdapter) this.textElementList.getSelectedValue());
            if (index > 0) {
                this.createSkinEdit();
                this.mSkinEdit.setPresentationName("文字元素置底");
                model.swapSkinUnitAdapterBottom(index);
                this.endSkinEdit();
                this.fireReferenceObjectComboBoxChanged((SkinLayoutModelAdapter) this.textElementList.getSelectedValue());
                this.textElementList.setSelectedValue(model.getSkinUnitAdapter(0), true);
                this.fireSkinPreviewPaneRepaint();
            }
        }
    }

    private void renameButtonActionPerformed(ActionEvent evt) {
        Log.info("点击重命名按钮");
        // Rename accepts either a button or a layout element, so it checks both. The tab index,
        // not the edit-pane selection, decides which list's value gets renamed.
        if (this.gSkinEditPane.getSelectedSkinButtonAdapter()==null && this.gSkinEditPane.getSelectedSkinLayoutModelAdapter() == null) {
            JOptionPane.showMessageDialog(AppMainFrame.this, "请先选中一个皮肤元素！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        RenameDialog rd = new RenameDialog(this, true);
        rd.setVisible(true);
        // A null name means the dialog was dismissed without a name, so nothing changes and no
        // edit is posted. RenameDialog is modal (true), so setVisible blocks until it closes.
        if (rd.getNewName() != null) {
        	SkinLayoutModelAdapter layoutAdapter = null;
        	SkinButtonAdapter buttonAdapter = null;
            if (this.elementTabbedPane.getSelectedIndex() == 0) {
            	// This uses the list selection, not the edit-pane selection checked above. If the
            	// list has no selection, layoutAdapter is null and setName fails.
            	layoutAdapter = (SkinLayoutModelAdapter) this.imageElementList.getSelectedValue();
                this.mLayoutModelEdit = new SkinLayoutModelEdit(layoutAdapter, (SkinLayoutModelAdapter) this.getSkinUnitCopy(layoutAdapter), null);
                this.mLayoutModelEdit.setPresentationName("重命名图片元素");
                layoutAdapter.setName(rd.getNewName());
                // Repainted right after setName so the list shows the new name before the "after"
                // snapshot is recorded.
                this.imageElementList.repaint();

                SkinLayoutModelAdapter copyUnit;
                copyUnit = (SkinLayoutModelAdapter) this.getSkinUnitCopy(layoutAdapter);
                this.mLayoutModelEdit.end(copyUnit);
                this.gSkinEditPane.getUndoRedoSupport().postEdit(this.mLayoutModelEdit);
                this.mLayoutModelEdit = null;
            } else if (this.elementTabbedPane.getSelectedIndex() == 1) {
            	layoutAdapter = (SkinLayoutModelAdapter) this.textElementList.getSelectedValue();
                this.mLayoutModelEdit = new SkinLayoutModelEdit(layoutAdapter, (SkinLayoutModelAdapter) this.getSkinUnitCopy(layoutAdapter), null);
                this.mLayoutModelEdit.setPresentationName("重命名文字元素");
                layoutAdapter.setName(rd.getNewName());
                this.textElementList.repaint();

                SkinLayoutModelAdapter copyUnit;
                copyUnit = (SkinLayoutModelAdapter) this.getSkinUnitCopy(layoutAdapter);
                this.mLayoutModelEdit.end(copyUnit);
                this.gSkinEditPane.getUndoRedoSupport().postEdit(this.mLayoutModelEdit);
                this.mLayoutModelEdit = null;
            } else if (this.elementTabbedPane.getSelectedIndex() == 2) {
            	// Button elements use SkinButtonEdit, not SkinLayoutModelEdit. Each edit type
            	// stores its own adapter kind, so mixing them up would break the casts on undo.
            	buttonAdapter = (SkinButtonAdapter) this.buttonElementList.getSelectedValue();
                this.mButtonEdit = new SkinButtonEdit(buttonAdapter, (SkinButtonAdapter) this.getSkinUnitCopy(buttonAdapter), null);
                this.mButtonEdit.setPresentationName("重命名按钮元素");
                buttonAdapter.setName(rd.getNewName());
                this.buttonElementList.repaint();

                SkinButtonAdapter copyUnit;
                copyUnit = (SkinButtonAdapter) this.getSkinUnitCopy(buttonAdapter);
                this.mButtonEdit.end(copyUnit);
                this.gSkinEditPane.getUndoRedoSupport().postEdit(this.mButtonEdit);
                // Each edit field is set back to null once its edit is posted, so a later action
                // cannot end or post the same edit twice.
                this.mButtonEdit = null;
            }
        }
    }

    private void removeButtonActionPerformed(ActionEvent evt) {
        Log.info("点击删除按钮");
        int resultMod = 2;
        ArrayList<SkinLayoutModelAdapter> selectLayoutModels = gSkinEditPane
                .getMultipleSelectedSkinLayoutModelAdapters();
        ArrayList<SkinButtonAdapter> selectButtonAdapters = gSkinEditPane
                .getMultipleSelectedSkinButtonAdapters();
        // Multi-selection takes priority over the single selection: if either multi-selected list
        // is non-empty, only the multi-selected elements are deleted, even when a single element
        // is also selected.
        if (null != selectLayoutModels && selectLayoutModels.size() > 0
                || null != selectButtonAdapters
                && selectButtonAdapters.size() > 0) {

            // resultMod starts at 2, which equals JOptionPane.CANCEL_OPTION, so a path that never
            // shows a dialog counts as a cancel rather than a delete.
            resultMod = JOptionPane.showConfirmDialog(this, "确定删除选中的所有元素？",
                    "提示", JOptionPane.OK_CANCEL_OPTION);
            // 取消或关闭对话框时不删除
            if (resultMod != JOptionPane.OK_OPTION) {
                return;
            }
            // Layout models and buttons can both be multi-selected at once, so the two lists are
            // checked separately and both may be removed in one confirmation.
            if (null != selectLayoutModels && selectLayoutModels.size() > 0) {
                removeSkinLayoutModelAdapters(selectLayoutModels);
                cleanSkinEditPaneAndElementLists();
            }
            if (null != selectButtonAdapters && selectButtonAdapters.size() > 0) {
                removeSkinButtonAdapters(selectButtonAdapters);
                cleanSkinEditPaneAndElementLists();
            }
            updateSkinEditPane();
        } else {
            SkinLayoutModelAdapter selectLayoutModel = gSkinEditPane
                    .getSelectedSkinLayoutModelAdapter();
            SkinButtonAdapter selectButtonAdapter = gSkinEditPane
                    .getSelectedSkinButtonAdapter();

            if (null == selectLayoutModel && null == selectButtonAdapter) {
                deleteTips();
                return;
            }

            // The single-selection path deletes according to the active tab rather than whichever
            // element is selected: tabs 0 and 1 remove the selected layout model, tab 2 removes
            // the selected button. If the active tab's element is null, removeUnit receives null.
            switch (elementTabbedPane.getSelectedIndex()) {
                case 0:
                    resultMod = JOptionPane.showConfirmDialog(this,
                            "确定删除此图片元素？", "提示", JOptionPane.OK_CANCEL_OPTION);
                    // Tabs 0 to 2 compare against the literal 0, which is JOptionPane.OK_OPTION;
                    // any other result, including closing the dialog, deletes nothing.
                    if (0 == resultMod) {
                        removeUnit(selectLayoutModel);
                        cleanSkinEditPaneAndElementLists();
                        updateSkinEditPane();
                    }
                    break;
                case 1:
                    resultMod = JOptionPane.showConfirmDialog(this,
                            "确定删除此文字元素？", "提示", JOptionPane.OK_CANCEL_OPTION);
                    if (0 == resultMod) {
                        removeUnit(selectLayoutModel);
                        cleanSkinEditPaneAndElementLists();
                        updateSkinEditPane();
                    }
                    break;
                case 2:
                    resultMod = JOptionPane.showConfirmDialog(this,
                            "确定删除选中的按钮元素？", "提示", JOptionPane.OK_CANCEL_OPTION);
                    if (0 == resultMod) {
                        removeUnit(selectButtonAdapter);
                        cleanSkinEditPaneAndElementLists();
                        updateSkinEditPane();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns null when cloning fails, so callers may receive a null snapshot.
     */
    private SkinAdapter getSkinCopy(SkinAdapter unit) {
        try {
            return unit.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes a snapshot of the skin before an edit; endSkinEdit later pairs it with an
     * after-snapshot to form one undoable step.
     */
    private void createSkinEdit() {
        final SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
        SkinAdapter beforeAdapter = getSkinCopy(skinAdapter);
        mSkinEdit = new SkinEdit(skinAdapter, beforeAdapter);
    }

    /**
     * The edit is posted to undo support only when it has a presentation name and the skin still
     * exists. mSkinEdit is cleared in either case, so an unnamed edit is discarded and never
     * posted.
     */
    private void endSkinEdit() {
        if (mSkinEdit != null && mSkinEdit.getPresentationName() != null) {
            final SkinAdapter skinAdapter = AppData.getInstance()
                    .getSkinAdapter();
            if (skinAdapter != null && skinAdapter.getSkin() != null) {
                SkinAdapter endAdapter = getSkinCopy(skinAdapter);
                mSkinEdit.end(endAdapter);
                gSkinEditPane.getUndoRedoSupport().postEdit(mSkinEdit);
            }
            mSkinEdit = null;
        }
    }

    /**
     * A removed unit must also leave both reference-object combo boxes, or it would still be
     * offered as an x or y reference after it is gone from the skin.
     */
    private void removeUnit(SkinUnitAdapter unitAdapter) {
        AppData.getInstance().getSkinAdapter()
                .removeSkinUnitAdapter(unitAdapter);
        xReferenceObjectComboBox.removeItem(unitAdapter);
        yReferenceObjectComboBox.removeItem(unitAdapter);
    }

    private void removeSkinLayoutModelAdapters(
            ArrayList<SkinLayoutModelAdapter> unitAdapters) {
        AppData.getInstance().getSkinAdapter()
                .removeSkinLayoutModelAdapters(unitAdapters);
        for (int i = 0; i < unitAdapters.size(); i++) {
            SkinUnitAdapter unitAdapter = unitAdapters.get(i);
            xReferenceObjectComboBox.removeItem(unitAdapter);
            yReferenceObjectComboBox.removeItem(unitAdapter);
        }
    }

    private void removeSkinButtonAdapters(
            ArrayList<SkinButtonAdapter> unitAdapters) {
        AppData.getInstance().getSkinAdapter()
                .removeSkinButtonAdapters(unitAdapters);
        for (int i = 0; i < unitAdapters.size(); i++) {
            SkinUnitAdapter unitAdapter = unitAdapters.get(i);
            xReferenceObjectComboBox.removeItem(unitAdapter);
            yReferenceObjectComboBox.removeItem(unitAdapter);
        }
    }

    /**
     * Clears every list selection and the edit pane's single selections, so no panel keeps
     * pointing at an element that may have just been removed.
     */
    private void updateSkinEditPane() {

        imageElementList.clearSelection();
        textElementList.clearSelection();
        buttonElementList.clearSelection();

        imageElementList.updateUI();
        textElementList.updateUI();
        buttonElementList.updateUI();

        gSkinEditPane.setSelectedSkinLayoutModel(null);
        gSkinEditPane.setSelectedSkinButton(null);
        gSkinEditPane.repaint();
    }

    private void indexTextMenuItemActionPerformed(
            ActionEvent evt) {
        Log.info("点击动态指数文字菜单");
        AddIndexTextDialog dialog = new AddIndexTextDialog(this, true);

        // Passing null to setLocationRelativeTo centres the modal dialog on the screen. setVisible
        // blocks until the dialog closes, so the refresh below runs after the element has been
        // added.
        dialog.setLocationRelativeTo(null);
        dialog.setDefaultCloseOperation(HIDE_ON_CLOSE);
        dialog.setVisible(true);
        updateAllActivity(1);
    }

    private void weatherTextMenuItemActionPerformed(
            ActionEvent evt) {
        Log.info("点击动态天气文字菜单");
        AddWeatherTextDialog dialog = new AddWeatherTextDialog(this, true);

        dialog.setLocationRelativeTo(null);
        dialog.setDefaultCloseOperation(HIDE_ON_CLOSE);
        dialog.setVisible(true);

        updateAllActivity(1);
    }

    private void dateTextMenuItemActionPerformed(ActionEvent evt) {
        Log.info("点击动态日期指数菜单");
        AddDateTextDialog dialog = new AddDateTextDialog(this, true);

        dialog.setLocationRelativeTo(null);
        dialog.setDefaultCloseOperation(HIDE_ON_CLOSE);
        dialog.setVisible(true);
        updateAllActivity(1);

    }

    private void weatherImageMenuItemActionPerformed(
            ActionEvent evt) {
        Log.info("点击动态天气图片菜单");
        AddWeatherImageDialog dialog = new AddWeatherImageDialog(this, true);

        dialog.setLocationRelativeTo(null);
        dialog.setDefaultCloseOperation(HIDE_ON_CLOSE);
        dialog.setVisible(true);
        updateAllActivity(0);
    }

    private void clockImageMenuItemActionPerformed(
            ActionEvent evt) {
        Log.info("点击动态时钟图片菜单");
        AddClockImageDialog dialog = new AddClockImageDialog(this, true);

        dialog.setLocationRelativeTo(null);
        dialog.setDefaultCloseOperation(HIDE_ON_CLOSE);
        dialog.setVisible(true);
        updateAllActivity(0);
    }

    /**
     * listIndex picks the tab to show afterwards: 0 is images, 1 is text, 2 is buttons. The tab is
     * only switched when it differs from the current one.
     */
    private void updateAllActivity(int listIndex) {

        cleanSkinEditPaneAndElementLists();
        imageElementList.repaint();
        textElementList.repaint();
        buttonElementList.repaint();
        skinUnitPreviewPane.repaint();
        fireSkinPreviewPaneRepaint();
        gSkinEditPane.setSelectedSkinLayoutModel(null);
        gSkinEditPane.setSelectedSkinButton(null);
        gSkinEditPane.repaint();
        if (elementTabbedPane.getSelectedIndex() != listIndex) {
            elementTabbedPane.setSelectedIndex(listIndex);
        }

    }

    /**
     * Only adjusting events are handled, so each mouse gesture is processed once while it is in
     * progress; the final non-adjusting event is ignored.
     */
    private void buttonElementListValueChanged(
            ListSelectionEvent evt) {
        if (evt.getValueIsAdjusting()) {
            if (buttonElementList.getSelectedValue() == null) {
                return;
            }
            // With Ctrl or Shift held, the selection is added to the multi-selection. Otherwise
            // the multi-selection is cleared and one button becomes the single selection, so the
            // two modes never coexist.
            if (mIsCtrlOrShiftDown) {
                fireButtonElementListValueChanged();
            } else {
                gSkinEditPane
                        .getMultipleSelectedSkinButtonAdapters()
                        .clear();
                gSkinEditPane
                        .setSelectedSkinButton((SkinButtonAdapter) buttonElementList
                                .getSelectedValue());
                imageElementList.clearSelection();
                textElementList.clearSelection();
            }
            // The buttons tab shows touch areas and the framework button, and uses the
            // button_edit_2 icon; the image and text lists switch these back off.
            gSkinEditPane.setShowTouchable(true);
            changeFrameworkButton.setVisible(true);
            cutoverButton.setIcon(new ImageIcon(
                    getClass()
                            .getResource("/sina/mobile/tianqitong/resources/button_edit_2.png")));
        }
    }

    /**
     * The "WithoutFeedback" setters are used here. Move and rename are disabled because they act
     * on only one element at a time.
     */
    private void fireButtonElementListValueChanged() {
        ArrayList<SkinButtonAdapter> adapters = new ArrayList<>();
        for (Object adapter : buttonElementList.getSelectedValues()) {
            adapters.add((SkinButtonAdapter) adapter);
        }
        gSkinEditPane.setSelectedSkinButtonWithoutFeedback(null);
        gSkinEditPane
                .setMultipleSelectedSkinButtonAdaptersWithoutFeedback(
                        adapters);
        moveUpButton.setEnabled(false);
        moveBottomButton.setEnabled(false);
        moveDownButton.setEnabled(false);
        moveTopButton.setEnabled(false);
        renameButton.setEnabled(false);
    }

    private void textElementListValueChanged(
            ListSelectionEvent evt) {
        if (evt.getValueIsAdjusting()) {
            if (textElementList.getSelectedValue() == null) {
                return;
            }
            if (mIsCtrlOrShiftDown) {
                fireTextOrImageElementListValueChanged();
            } else {
                gSkinEditPane
                        .getMultipleSelectedSkinLayoutModelAdapters()
                        .clear();
                gSkinEditPane
                        .setSelectedSkinLayoutModel((SkinLayoutModelAdapter) textElementList
                                .getSelectedValue());
                // Selecting a text clears the image list; the button list is left as it is.
                imageElementList.clearSelection();
            }
            gSkinEditPane.setShowTouchable(false);
            changeFrameworkButton.setVisible(false);
            cutoverButton.setIcon(new ImageIcon(
                    getClass()
                            .getResource("/sina/mobile/tianqitong/resources/button_edit.png")));
        }
    }

    /**
     * The images and texts share one layout-model multi-selection, so both lists are merged and
     * duplicates are skipped with contains. For example, two images and one text selected give
     * three adapters.
     */
    private void fireTextOrImageElementListValueChanged() {
        ArrayList<SkinLayoutModelAdapter> adapters = new ArrayList<>();
        for (Object adapter : imageElementList.getSelectedValues()) {
            if (!adapters.contains((SkinLayoutModelAdapter) adapter)) {
                adapters.add((SkinLayoutModelAdapter) adapter);
            }
        }
        for (Object adapter : textElementList.getSelectedValues()) {
            if (!adapters.contains((SkinLayoutModelAdapter) adapter)) {
                adapters.add((SkinLayoutModelAdapter) adapter);
            }
        }
        gSkinEditPane.setSelectedSkinLayoutModelWithoutFeedback(null);
        gSkinEditPane
                .setMultipleSelectedSkinLayoutModelAdaptersWithoutFeedback(
                        adapters);
        moveUpButton.setEnabled(false);
        moveBottomButton.setEnabled(false);
        moveDownButton.setEnabled(false);
        moveTopButton.setEnabled(false);
        renameButton.setEnabled(false);
    }

    private void imageElementListValueChanged(
            ListSelectionEvent evt) {
        if (evt.getValueIsAdjusting()) {
            if (imageElementList.getSelectedValue() == null) {
                return;
            }
            if (mIsCtrlOrShiftDown) {
                fireTextOrImageElementListValueChanged();
            } else {
                gSkinEditPane
                        .getMultipleSelectedSkinLayoutModelAdapters()
                        .clear();
                gSkinEditPane
                        .setSelectedSkinLayoutModel((SkinLayoutModelAdapter) imageElementList
                                .getSelectedValue());
                textElementList.clearSelection();
            }
            gSkinEditPane.setShowTouchable(false);
            changeFrameworkButton.setVisible(false);
            cutoverButton.setIcon(new ImageIcon(
                    getClass()
                            .getResource("/sina/mobile/tianqitong/resources/button_edit.png")));
        }
    }

    /**
     * Tab changes are ignored until a project is open, which is when the split pane becomes
     * visible.
     */
    private void elementTabbedPaneStateChanged(ChangeEvent evt) {
        if (!mainSplitPane.isVisible()) {
            return;
        }
        // Tab 2 is the buttons tab. Text, size and position controls apply only to layout models,
        // so they are all disabled, and the text shadow box is also unticked.
        if (elementTabbedPane.getSelectedIndex() == 2) {
            gSkinEditPane.setShowTouchable(true);
            changeFrameworkButton.setVisible(true);
            cutoverButton
                    .setIcon(new ImageIcon(
                            getClass()
                                    .getResource("/sina/mobile/tianqitong/resources/button_edit_2.png")));
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
            moveTopButton.setEnabled(false);
            moveBottomButton.setEnabled(false);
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
            xSpacingSpinner.setEnabled(false);
            ySpacingSpinner.setEnabled(false);
            xReferenceObjectComboBox.setEnabled(false);
            yReferenceObjectComboBox.setEnabled(false);
            imageElementList.clearSelection();
            textElementList.clearSelection();
        } else {
            gSkinEditPane.setShowTouchable(false);
            changeFrameworkButton.setVisible(false);
            cutoverButton.setIcon(new ImageIcon(
                    getClass()
                            .getResource("/sina/mobile/tianqitong/resources/button_edit.png")));
        }
    }

    /**
     * Shows the actual pixel size of the selected image's draw rect, or of a button's picture rect
     * when the button has a cached picture. Otherwise the spinners keep their current values.
     */
    private void pixelsRadioButtonActionPerformed(
            ActionEvent evt) {
        Log.info("点击按像素调整Radio");
        SkinLayoutModelAdapter adapter = gSkinEditPane
                .getSelectedSkinLayoutModelAdapter();
        if (null != adapter && adapter.getSkinUnit() instanceof SkinImage) {
            imageWidthSpinner.setValue(adapter.getSkinUnit().getDrawRect()
                    .width());
            imageHeightSpinner.setValue(adapter.getSkinUnit().getDrawRect()
                    .height());
        } else {
            SkinButtonAdapter buttonAdapter = gSkinEditPane
                    .getSelectedSkinButtonAdapter();
            if (null != buttonAdapter
                    && buttonAdapter.getSkinUnit() instanceof SkinButton) {
                SkinButton button = buttonAdapter.getSkinUnit();
                if (button.getSrcCachePicture() != null) {
                    imageWidthSpinner.setValue(button.getPictureRect().width());
                    imageHeightSpinner
                            .setValue(button.getPictureRect().height());
                }
            }
        }
    }

    /**
     * The displayed size is a percentage of the adapter size, rounded to the nearest whole number.
     * For example, a draw width of 50 in an adapter 200 wide gives round(25.0), so 25. An adapter
     * width or height of 0 gives an infinite ratio, and the int cast turns that into
     * Integer.MAX_VALUE.
     */
    private void percentageRadioButtonActionPerformed(
            ActionEvent evt) {
        Log.info("点击按百分比调整Radio");
        SkinLayoutModelAdapter adapter = gSkinEditPane
                .getSelectedSkinLayoutModelAdapter();
        if (null != adapter && adapter.getSkinUnit() instanceof SkinImage) {
            double wradio = adapter.getSkinUnit().getDrawRect().width() * 1.0
                    / adapter.getWidth();
            int w = (int) Math.round(100 * wradio);
            double hradio = adapter.getSkinUnit().getDrawRect().height() * 1.0
                    / adapter.getHeight();
            int h = (int) Math.round(100 * hradio);
            imageWidthSpinner.setValue(w);
            imageHeightSpinner.setValue(h);

        } else {
            SkinButtonAdapter buttonAdapter = gSkinEditPane
                    .getSelectedSkinButtonAdapter();
            if (null != buttonAdapter
                    && buttonAdapter.getSkinUnit() instanceof SkinButton) {
                SkinButton button = buttonAdapter.getSkinUnit();
                if (button.getSrcCachePicture() != null) {
                    double wradio = button.getPictureRect().width() * 1.0
                            / buttonAdapter.getWidth();
                    int w = (int) Math.round(100 * wradio);
                    double hradio = button.getPictureRect().height() * 1.0
                            / buttonAdapter.getHeight();
                    int h = (int) Math.round(100 * hradio);
                    imageWidthSpinner.setValue(w);
                    imageHeightSpinner.setValue(h);
                }
            }
        }
    }

    /**
     * The first new project only reveals the editor and enables save, export and transform. When a
     * project is already open, the user must confirm first. YES_OPTION and OK_OPTION share the
     * same value, so OK confirms.
     */
    private void new4x1ProjectMenuItemActionPerformed(
            ActionEvent evt) {
        Log.info("点击新建4x1皮肤包菜单");
        if (!mainSplitPane.isVisible()) {

            mainSplitPane.setVisible(true);
            saveProjectButton.setEnabled(true);
            exportProjectButton.setEnabled(true);
            transformSkinButton.setEnabled(true);
            new4x1Project();
        } else {
            int option = JOptionPane.showConfirmDialog(this, "您确认要新建一个新的4x1皮肤吗？",
                    "提示", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.YES_OPTION) {
                new4x1Project();
            }
        }
    }
	
	private void new4x2ProjectMenuItemActionPerformed(ActionEvent evt) {
		Log.info("点击新建4x2皮肤包菜单");
		// The first creation only reveals the editor and enables its buttons; once the editor is
		// visible, the user must confirm that the current skin will be replaced.
		if (!mainSplitPane.isVisible()) {
			mainSplitPane.setVisible(true);
			this.saveProjectButton.setEnabled(true);
			exportProjectButton.setEnabled(true);
			transformSkinButton.setEnabled(true);
			new4x2Project();
		} else {
			int option = JOptionPane.showConfirmDialog(this, "您确认要新建一个新的4x2皮肤吗？", "提示", JOptionPane.OK_CANCEL_OPTION);
			if (option == JOptionPane.OK_OPTION) {
				new4x2Project();
			}
		}
	}
	
	/**
	 * 图片宽度的改变触发回调
	 */
	private void imageWidthSpinnerCommitEdit() {
		// Re-entrancy guard: the height handler sets the width spinner while syncing the aspect
		// ratio, which fires this handler again; the flag stops that nested call from recording a
		// second edit or recomputing the rect.
		if (mImageWidthSpinnerEdit) {
			return;
		}
		Log.info("图片宽度修改");
		mImageWidthSpinnerEdit = true;
		SkinRect rect = null;
		SkinLayoutModelAdapter layoutAdapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		SkinButtonAdapter buttonAdapter = gSkinEditPane.getSelectedSkinButtonAdapter();
		SkinUnitAdapter adapter = null;
		if (null != layoutAdapter) {
			adapter = layoutAdapter;
			rect = layoutAdapter.getSkinUnit().getDrawRect();
		} else if (null != buttonAdapter) {
			adapter = buttonAdapter;
			rect = buttonAdapter.getSkinUnit().getPictureRect();
		}
		if (null != layoutAdapter) {
			// The "before" snapshot is taken before the rect is mutated below; the matching
			// "after" snapshot is taken once the resize has been applied.
			mLayoutModelEdit = new SkinLayoutModelEdit(layoutAdapter, (SkinLayoutModelAdapter) getSkinUnitCopy(layoutAdapter), null);
			mLayoutModelEdit.setPresentationName("修改图片大小");
		} else if (null != buttonAdapter) {
			mButtonEdit = new SkinButtonEdit(buttonAdapter, (SkinButtonAdapter) getSkinUnitCopy(buttonAdapter), null);
			mButtonEdit.setPresentationName("修改按钮图片大小");
		}
		if (null != adapter) {
			if (pixelsRadioButton.isSelected()) {
				if (keepAspectRatioCheckBox.isSelected()) {
					rect.right = rect.left + Integer.parseInt(imageWidthSpinner.getValue().toString());
					// Ratio comes from the adapter's width and height, not from the current rect,
					// so repeated edits do not drift. Example: 200x100 gives 2.0, so a width of
					// 150 gives a height of round(150 / 2.0) = 75.
					double radio = adapter.getWidth() * 1.0 / adapter.getHeight();
					int h = (int) Math.round(rect.width() / radio);
					rect.bottom = rect.top + h;
					// Raise the height guard before setting the height spinner so its change
					// listener returns at once instead of starting its own resize and undo entry.
					mImageHeightSpinnerEdit = true;
					if (!imageHeightSpinner.getValue().equals(h)) {
						imageHeightSpinner.setValue(h);
					}
					mImageHeightSpinnerEdit = false;
				} else {
					rect.right = rect.left + Integer.parseInt(imageWidthSpinner.getValue().toString());
				}
			} else {
				// pixelsRadioButton没被选中，是百分比单位的修改
				if (keepAspectRatioCheckBox.isSelected()) {
					// In percent mode the spinner holds a percentage of the adapter's width, and
					// integer division truncates: 50% of 75 px gives 50 * 75 / 100 = 37.
					rect.right = rect.left + Integer.parseInt(imageWidthSpinner.getValue().toString()) * adapter.getWidth() / 100;
					mImageHeightSpinnerEdit = true;
					// With the aspect ratio kept in percent mode, both spinners show the same
					// percentage, so height simply copies width.
					imageHeightSpinner.setValue(Integer.parseInt(imageWidthSpinner.getValue().toString()));
					mImageHeightSpinnerEdit = false;
					// Read the height back from the spinner after setting it, so the rect matches
					// what the spinner shows after its model has handled the value.
					rect.bottom = rect.top + Integer.parseInt(imageHeightSpinner.getValue().toString()) * adapter.getHeight() / 100;
				} else {
					rect.right = rect.left + Integer.parseInt(imageWidthSpinner.getValue().toString()) * adapter.getWidth() / 100;
				}
			}
			fireSkinPreviewPaneRepaint();
			// Post the edit only after the rect has changed, so undo moves between the snapshot
			// taken at entry and this one. The edit field is cleared afterwards so a later commit
			// cannot post it twice.
			if (adapter instanceof SkinLayoutModelAdapter) {
				if (mLayoutModelEdit != null && mLayoutModelEdit.getPresentationName() != null) {
					SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
					mLayoutModelEdit.end(endLayer);
					gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
					mLayoutModelEdit = null;
				}
			} else if (adapter instanceof SkinButtonAdapter) {
				if (mButtonEdit != null && mButtonEdit.getPresentationName() != null) {
					SkinButtonAdapter endLayer = (SkinButtonAdapter) getSkinUnitCopy(adapter);
					mButtonEdit.end(endLayer);
					gSkinEditPane.getUndoRedoSupport().postEdit(mButtonEdit);
					mButtonEdit = null;
				}
			}
		}

		// Cleared on every path, including when nothing is selected, so the next change is not
		// blocked.
		mImageWidthSpinnerEdit = false;
	}
	
	// Focus gain, focus loss and value changes all commit. Each call posts its own undo entry
	// whenever something is selected, even if the value did not change.
	private void imageWidthSpinnerFocusGained(FocusEvent e) {
		imageWidthSpinnerCommitEdit();
	}

	private void imageWidthSpinnerFocusLost(FocusEvent e) {
		imageWidthSpinnerCommitEdit();
	}

	private void imageWidthSpinnerStateChanged(ChangeEvent evt) {
		imageWidthSpinnerCommitEdit();
	}

	/**
	 * 图片高度的改变触发回调
	 */
	private void imageHeightSpinnerCommitEdit() {
		// Mirror of the width guard: stops the nested call caused by the width handler setting
		// this spinner.
		if (mImageHeightSpinnerEdit) {
			return;
		}
		Log.info("图片高度修改");
		mImageHeightSpinnerEdit = true;
		SkinRect rect = null;
		SkinLayoutModelAdapter layoutAdapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		SkinButtonAdapter buttonAdapter = gSkinEditPane.getSelectedSkinButtonAdapter();
		SkinUnitAdapter adapter = null;
		if (null != layoutAdapter) {
			adapter = layoutAdapter;
			rect = layoutAdapter.getSkinUnit().getDrawRect();
		} else if (null != buttonAdapter) {
			adapter = buttonAdapter;
			rect = buttonAdapter.getSkinUnit().getPictureRect();
		}
		if (null != layoutAdapter) {
			mLayoutModelEdit = new SkinLayoutModelEdit(layoutAdapter, (SkinLayoutModelAdapter) getSkinUnitCopy(layoutAdapter), null);
			mLayoutModelEdit.setPresentationName("修改图片大小");
		} else if (null != buttonAdapter) {
			mButtonEdit = new SkinButtonEdit(buttonAdapter, (SkinButtonAdapter) getSkinUnitCopy(buttonAdapter), null);
			mButtonEdit.setPresentationName("修改按钮图片大小");
		}
		if (adapter != null) {
			if (pixelsRadioButton.isSelected()) {
				if (keepAspectRatioCheckBox.isSelected()) {
					rect.bottom = rect.top + Integer.parseInt(imageHeightSpinner.getValue().toString());
					// Same ratio as the width handler. Example: 200x100 gives 2.0, so a height of
					// 60 gives a width of round(60 * 2.0) = 120.
					double radio = adapter.getWidth() * 1.0 / adapter.getHeight();
					int w = (int) Math.round(rect.height() * radio);
					rect.right = rect.left + w;

					// Raise the width guard so setting the width spinner does not start the width
					// handler.
					mImageWidthSpinnerEdit = true;
					if (!imageWidthSpinner.getValue().equals(w)) {
						imageWidthSpinner.setValue(w);
					}
					mImageWidthSpinnerEdit = false;
				} else {
					rect.bottom = rect.top + Integer.parseInt(imageHeightSpinner.getValue().toString());
				}
			} else {
				// pixelsRadioButton没被选中，是百分比单位的修改
				if (keepAspectRatioCheckBox.isSelected()) {
					rect.bottom = rect.top + Integer.parseInt(imageHeightSpinner.getValue().toString()) * adapter.getHeight() / 100;
					mImageWidthSpinnerEdit = true;
					// Percent mode: width copies the height percentage, and the rect then uses the
					// width spinner's value.
					imageWidthSpinner.setValue(Integer.parseInt(imageHeightSpinner.getValue().toString()));
					mImageWidthSpinnerEdit = false;
					rect.right = rect.left + Integer.parseInt(imageWidthSpinner.getValue().toString()) * adapter.getWidth() / 100;
				} else {
					rect.bottom = rect.top + Integer.parseInt(imageHeightSpinner.getValue().toString()) * adapter.getHeight() / 100;
				}
			}
			fireSkinPreviewPaneRepaint();
			if (adapter instanceof SkinLayoutModelAdapter) {
				if (mLayoutModelEdit != null && mLayoutModelEdit.getPresentationName() != null) {
					SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
					mLayoutModelEdit.end(endLayer);
					gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
					mLayoutModelEdit = null;
				}
			} else if (adapter instanceof SkinButtonAdapter) {
				if (mButtonEdit != null && mButtonEdit.getPresentationName() != null) {
					SkinButtonAdapter endLayer = (SkinButtonAdapter) getSkinUnitCopy(adapter);
					mButtonEdit.end(endLayer);
					gSkinEditPane.getUndoRedoSupport().postEdit(mButtonEdit);
					mButtonEdit = null;
				}
			}
		}
		// Cleared on every path so later height changes are handled.
		mImageHeightSpinnerEdit = false;
	}

	private void imageHeightSpinnerFocusGained(FocusEvent e) {
		imageHeightSpinnerCommitEdit();
	}

	private void imageHeightSpinnerFocusLost(FocusEvent e) {
		imageHeightSpinnerCommitEdit();
	}

	private void imageHeightSpinnerStateChanged(ChangeEvent evt) {
		imageHeightSpinnerCommitEdit();
	}

	/**
	 * 获得一个指定SkinUnitAdapter的拷贝
	 * 
	 * @param unit
	 * @return
	 */
	private SkinUnitAdapter getSkinUnitCopy(SkinUnitAdapter unit) {
		// Returns null when cloning is not supported, so the casts and edit constructors at the
		// call sites receive null.
		SkinUnitAdapter clone = null;
		try {
			clone = unit.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}
	private void new4x1Project() {
		Log.info("新建4x1皮肤包");
		// Called on the calling thread before the task is queued.
		justSetSelectedIndex();
		Runnable task = new Runnable() {
			public void run() {
				// Flags are set on the worker thread, so code reading them on other threads may
				// briefly see old values.
				mIsNewProject = true;
				mIsOpenMojiOrGo = false;
				mIsExportProject = false;
				AppMainFrame.this.setCursor(mWaitCursor);
				gGrassPane.start();
				gGrassPane.setRate(0);
				gGrassPane.setText("正在努力的加载中...");
				AppMainFrame.this.setTitle(VERSION);
				
				Config config = AppData.getInstance().mConfig;
				SkinPkg pkg = new SkinPkg();
				pkg.setSkinFile(mDefault4x1File);
				// The cache directory key is built from the current Config indices, so each
				// orientation, aspect ratio, density and size combination has its own cache
				// folder.
				String path = "SkinCache/" + Config.ORIENTATION_STRING[config.getOrientation()] + "_"
						+ Config.ASPECT_RATIO_STRING[config.getAspectRatio()] + "_" + Config.DENSITY_STRING[config.getDensity()] + "_"
						+ Config.SIZE_STRING[config.getSize()] + "/" + "default-4x1";
				// Any earlier working copy is removed, together with its unpacked folder and
				// cache, so the new project starts only from the template.
				if (mDefault4x1File.exists()) {
					mDefault4x1File.delete();
					FileUtil.deleteAllFile("SkinZip/4x1插件");
					FileUtil.deleteAllFile(path);
				}
				gGrassPane.setRate(15);
				try {
					// If the copy fails, the stack trace is printed and loading goes on; dealZip
					// then decides whether to fall back to openSkinZip(null).
					FileUtil.copyFile(mNew4x1File, mDefault4x1File);
				} catch (IOException e) {
					e.printStackTrace();
				}
				gGrassPane.setRate(25);
				AppData.getInstance().setSkinPkg(pkg);
				// When dealZip returns false, openSkinZip(null) is called.
				if (!dealZip(pkg)) {
					openSkinZip(null);
				}
				AppMainFrame.this.setCursor(mNormalCursor);
			}
		};
		mExecutor.execute(task);
	}
	
	private void new4x2Project() {
		Log.info("新建4x2皮肤包");
		justSetSelectedIndex();
		Runnable task = new Runnable() {
			public void run() {
				mIsNewProject = true;
				mIsOpenMojiOrGo = false;
				mIsExportProject = false;
				AppMainFrame.this.setCursor(mWaitCursor);
				gGrassPane.start();
				gGrassPane.setRate(0);
				gGrassPane.setText("正在努力的加载中...");
				AppMainFrame.this.setTitle(VERSION);
				
				Config config = AppData.getInstance().mConfig;
				SkinPkg pkg = new SkinPkg();
				pkg.setSkinFile(mDefault4x2File);
				String path = "SkinCache/" + Config.ORIENTATION_STRING[config.getOrientation()] + "_"
						+ Config.ASPECT_RATIO_STRING[config.getAspectRatio()] + "_" + Config.DENSITY_STRING[config.getDensity()] + "_"
						+ Config.SIZE_STRING[config.getSize()] + "/" + "default-4x2";
				// Same reset as the 4x1 case, applied to the 4x2 files and folders.
				if (mDefault4x2File.exists()) {
					mDefault4x2File.delete();
					FileUtil.deleteAllFile("SkinZip/4x2插件");
					FileUtil.deleteAllFile(path);
				}
				gGrassPane.setRate(15);
				try {
					FileUtil.copyFile(mNew4x2File, mDefault4x2File);
				} catch (IOException e) {
					e.printStackTrace();
				}
				gGrassPane.setRate(25);
				AppData.getInstance().setSkinPkg(pkg);
				if (!dealZip(pkg)) {
					openSkinZip(null);
				}
				AppMainFrame.this.setCursor(mNormalCursor);
			}
		};
		mExecutor.execute(task);
	}

	/**
	 * 文字大小设置控件值改变事件实现
	 */
	private void textSizeSpinnerCommitEdit() {
		// This flag is a re-entry guard. Setting spinner values or repainting can fire focus or
		// change events that call back in here, and the flag stops that nested call from posting a
		// second undo edit. Every return path must clear the flag again.
		if(mTextSizeSpinnerCommitEdit) return;
		Log.info("文字大小修改");

		mTextSizeSpinnerCommitEdit = true;

		ArrayList<SkinLayoutModelAdapter> modelAdapters = gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();

		//---begin---页面已经支持多选,下面内容支持了多选情况(选中一个或多个值皆可)--
		if(!modelAdapters.isEmpty()) {
			for(SkinLayoutModelAdapter modelAdapter : modelAdapters) {
				if(null == modelAdapter) continue;
				// The undo edit holds a copy of the layer taken before the change. Its end state
				// is captured again after the change, at end(endLayer).
				mLayoutModelEdit = new SkinLayoutModelEdit(modelAdapter, (SkinLayoutModelAdapter)getSkinUnitCopy(modelAdapter), null);
				int textSize = 0;
				SkinLayoutModel model = modelAdapter.getSkinUnit();
				if(model instanceof SkinText) {
					SkinText text = (SkinText)model;
					try {
						// A value that does not parse leaves the presentation name null and keeps
						// the current size. Because of that, the check further down skips posting
						// an undo edit for it.
						textSize = Integer.parseInt(textSizeSpinner.getModel().getValue().toString());
						mLayoutModelEdit.setPresentationName("修改文字大小");
					} catch(Exception exception) {
						textSize = text.getTextSize();
					}
					//重点修改值的部分
					text.setTextSize(textSize);
					fireSkinPreviewPaneRepaint();
				} else if(model instanceof SkinTextArea) {
					SkinTextArea text = (SkinTextArea)model;
					try {
						textSize = Integer.parseInt(textSizeSpinner.getModel().getValue().toString());
						mLayoutModelEdit.setPresentationName("修改文字大小");
					} catch(Exception exception) {
						textSize = text.getTextSize();
					}
					text.setTextSize(textSize);
					fireSkinPreviewPaneRepaint();
				}

				// An edit is only posted when the spinner value parsed. Layers that are not
				// SkinText or SkinTextArea never get a name, so they post nothing.
				if(null != mLayoutModelEdit && mLayoutModelEdit.getPresentationName() != null) {
					SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter)getSkinUnitCopy(modelAdapter);
					mLayoutModelEdit.end(endLayer);
					gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
					mLayoutModelEdit = null;
				}
			}

			mTextSizeSpinnerCommitEdit = false;
			return ;
		}
		//----end----

		SkinLayoutModelAdapter modelAdapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(modelAdapter == null) {
			mTextSizeSpinnerCommitEdit = false;
			return ;
		}
		SkinLayoutModelAdapter unit = modelAdapter;
		mLayoutModelEdit = new SkinLayoutModelEdit(modelAdapter, (SkinLayoutModelAdapter)getSkinUnitCopy(unit), null);
		int textSize = 0;
		SkinLayoutModel model = modelAdapter.getSkinUnit();
		if(model instanceof SkinText) {
			SkinText text = (SkinText)model;
			try {
				textSize = Integer.parseInt(textSizeSpinner.getModel().getValue().toString());
				mLayoutModelEdit.setPresentationName("修改文字大小");
			} catch(Exception exception) {
				textSize = text.getTextSize();
			}
			//重点修改值的部分
			text.setTextSize(textSize);
			fireSkinPreviewPaneRepaint();
		} else if(model instanceof SkinTextArea) {
			SkinTextArea text = (SkinTextArea)model;
			try {
				textSize = Integer.parseInt(textSizeSpinner.getModel().getValue().toString());
				mLayoutModelEdit.setPresentationName("修改文字大小");
			} catch(Exception exception) {
				textSize = text.getTextSize();
			}
			text.setTextSize(textSize);
			fireSkinPreviewPaneRepaint();
		}

		if(null != mLayoutModelEdit && mLayoutModelEdit.getPresentationName() != null) {
			SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter)getSkinUnitCopy(modelAdapter);
			mLayoutModelEdit.end(endLayer);
			gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
			mLayoutModelEdit = null;
		}

		mTextSizeSpinnerCommitEdit = false;
	}

	private void textSizeSpinnerFocusLost(FocusEvent e) {

		textSizeSpinnerCommitEdit();

	}

	private void textSizeSpinnerFocusGained(FocusEvent e) {

		textSizeSpinnerCommitEdit();

	}

	private void textSizeSpinnerStateChanged(ChangeEvent evt) {

		textSizeSpinnerCommitEdit();

	}

	/**
	 * x坐标值设置提交实现
	 */
	private void xSpinnerCommitEdit() {
		if(mXSpinnerCommitEdit) return;
		Log.info("x坐标修改");

		mXSpinnerCommitEdit = true;

		SkinLayoutModelAdapter model = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(model == null) {
			mXSpinnerCommitEdit = false;
			return ;
		}
		SkinLayoutModelAdapter unit = model;
		mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter)getSkinUnitCopy(unit), null);
		int offsetX = 0;
		try {
			offsetX = Integer.parseInt(xSpinner.getModel().getValue().toString());
			mLayoutModelEdit.setPresentationName("修改单元x坐标");
		} catch(Exception exception) {
			// On a parse failure the target becomes the current left edge, so the delta is 0 and
			// no edit is posted.
			offsetX = model.getSkinUnit().getDrawRect().left;
		}
		//重点修改值的部分
		model.offsetX(offsetX - model.getSkinUnit().getDrawRect().left);
		fireSkinPreviewPaneRepaint();

		if(null != mLayoutModelEdit && mLayoutModelEdit.getPresentationName() != null) {
			SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter)getSkinUnitCopy(model);
			mLayoutModelEdit.end(endLayer);
			gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
			mLayoutModelEdit = null;
		}

		mXSpinnerCommitEdit = false;
	}


	private void xSpinnerFocusGained(FocusEvent e) {

		xSpinnerCommitEdit();

	}

	private void xSpinnerFocusLost(FocusEvent e) {

		xSpinnerCommitEdit();

	}

	private void xSpinnerStateChanged(ChangeEvent evt) {

		xSpinnerCommitEdit();

	}

	/**
	 * y坐标值设置提交实现
	 */
	private void ySpinnerCommitEdit() {
		if(mYSpinnerCommitEdit) return;

		Log.info("y坐标修改");

		mYSpinnerCommitEdit = true;

		SkinLayoutModelAdapter model = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(model == null) {
			mYSpinnerCommitEdit = false;
			return ;
		}
		SkinLayoutModelAdapter unit = model;
		mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter)getSkinUnitCopy(unit), null);
		int offsetY = 0;
		try {
			offsetY = Integer.parseInt(ySpinner.getModel().getValue().toString());
			mLayoutModelEdit.setPresentationName("修改单元y坐标");
		} catch(Exception exception) {
			offsetY = model.getSkinUnit().getDrawRect().top;
		}
		// This is the same delta rule as for x. For example, top 100 with spinner 80 moves the
		// layer by -20.
		model.offsetY(offsetY - model.getSkinUnit().getDrawRect().top);
		fireSkinPreviewPaneRepaint();

		if(null != mLayoutModelEdit && mLayoutModelEdit.getPresentationName() != null) {
			SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter)getSkinUnitCopy(model);
			mLayoutModelEdit.end(endLayer);
			gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
			mLayoutModelEdit = null;
		}

		mYSpinnerCommitEdit = false;
	}

	private void ySpinnerFocusGained(FocusEvent e) {

		ySpinnerCommitEdit();

	}

	private void ySpinnerFocusLost(FocusEvent e) {

		ySpinnerCommitEdit();

	}

	private void ySpinnerStateChanged(ChangeEvent evt) {

		ySpinnerCommitEdit();

	}

	/**
	 * 单独生成为该分辨率生成配置文件CheckBox事件实现
	 * @param evt
	 */
	private void createAloneFileCheckBoxActionPerformed(ActionEvent evt) {
		Log.info("点击为该分辨率单独生成配置文件CheckBox");
		if(!createAloneFileCheckBox.isSelected()) {
			// The box is forced back to checked before the dialog opens, so it stays checked when
			// the user cancels or closes the dialog. Only an OK answer unchecks it.
			createAloneFileCheckBox.setSelected(true);

			int result = JOptionPane.showConfirmDialog(this, "取消勾选将删除之前在此分辨率下的一切操作，确定要这样做么?", "提示", JOptionPane.OK_CANCEL_OPTION);

			// With OK_CANCEL_OPTION, OK returns the same value as YES_OPTION. Cancel and closing
			// the dialog both fall into this branch and keep the box checked.
			if( JOptionPane.YES_OPTION != result) {
				createAloneFileCheckBox.setSelected(true);
				return ;
			}

			createAloneFileCheckBox.setSelected(false);

			final SkinPkg defaultPkg = AppData.getInstance().getSkinPkg();
			final SkinCfg defaultCfg = defaultPkg.getSkinCfg();
			defaultPkg.getSkinFramework();
			final File defaultFile = defaultPkg.getSkinFile();
			boolean isPort = true;
			if(AppData.getInstance().mConfig.getOrientation() == 0) {
				isPort = true;
			} else {
				isPort = false;
			}
			// Export and reload run on a pooled thread so the dialog and the event thread are not
			// blocked. The cursor and the glass pane are changed from that thread as well.
			Runnable runnable = new Runnable() {
				public void run() {
					AppMainFrame.this.setCursor(mWaitCursor);
					AppMainFrame.this.gGrassPane.start();
					AppMainFrame.this.gGrassPane.setText("正在刷新...");

					ExportTQTSkinZipPkg exportTQTSkinZipPkg = new ExportTQTSkinZipPkg();

					// 等待导出完成后被唤醒
					synchronized (this) {
						exportTQTSkinZipPkg.exportSkinZip(defaultFile.getPath(),
								defaultCfg.Name, defaultCfg.Name, defaultCfg.Author,
								mSkinPreviewPane.getPreviewIcon(), mSkinPreviewPane.getPreviewIcon2(), this);
						try {
							// Blocks until the exporter wakes this Runnable, which is passed as
							// the last argument to exportSkinZip and is used as the monitor; the
							// export starts with the monitor held, so the notify cannot come first.
							this.wait();
						} catch (InterruptedException e) { e.printStackTrace(); }
					}
					SkinPkg pkg = AppData.getInstance().getSkinPkg();
					if(null != pkg) {
						// When the reloaded package cannot be processed, openSkinZip(null) is
						// called as a fallback. The cursor is reset after either path.
						if(!dealZip(pkg)) {
							AppMainFrame.this.openSkinZip(null);
						}
					}
					AppMainFrame.this.setCursor(mNormalCursor);
				}
			};

			mExecutor.execute(runnable);
		}
		// Runs whenever the box is clicked, checked or not. On the uncheck path it runs before the
		// background export finishes.
		editableChanged();
	}

	/**
	 * x方向基准起点或基准终点改变事件实现
	 * @param evt
	 */
	private void xReferenceObjectComboBoxItemStateChanged(ItemEvent evt) {
		// Deselect events are ignored, and so are changes made while the combo box is being filled
		// from code. That second case is signalled by mFireXReferenceObjectComboBoxChanged.
		if(evt.getStateChange() != ItemEvent.SELECTED || mFireXReferenceObjectComboBoxChanged) {
			return ;
		}
		Log.info("x参照物修改");

		SkinLayoutModelAdapter model = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(model == null) { return ; }

		if(null != xReferenceObjectComboBox.getSelectedItem()) {
			mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter)getSkinUnitCopy(model), null);
			mLayoutModelEdit.setPresentationName("修改单元x参照物");
			// The spacing below is measured from the reference's left edge.
			model.getSkinUnit().setDatumHLine(1);
			int offsetX = 0;
			// The value of getVerticalLine picks the anchor point on the layer: 1 adds half the
			// width, 2 adds the full width, and any other value adds 0. For example, width 30 with
			// case 1 gives 15 before the left edge is added.
			switch(model.getVerticalLine()) {
				case 1:
					offsetX = model.getSkinUnit().getDrawRect().width() / 2;
					break;
				case 2:
					offsetX = model.getSkinUnit().getDrawRect().width();
					break;
				default:break;
			}
			if(!xReferenceObjectComboBox.getSelectedItem().equals("无")) {
				SkinLayoutModelAdapter seletedAdapter = (SkinLayoutModelAdapter)xReferenceObjectComboBox.getSelectedItem();
				SkinLayoutModel unit = seletedAdapter.getSkinUnit();
				String selectedId = unit.getLayoutId();
				// The offset is made relative to the chosen reference layer's left edge. For
				// example, anchor 15, own left 100 and reference left 60 give 55.
				offsetX = offsetX + model.getSkinUnit().getDrawRect().left - unit.getDrawRect().left;
				model.getSkinUnit().setDatumHLineLayoutId(selectedId);
				model.getSkinUnit().setOffsetX(offsetX);
			} else {
				model.getSkinUnit().setDatumHLineLayoutId(null);
				// With "无" selected there is no reference layer, so the offset is measured from 0.
				// For example, anchor 15 and left 100 give 115.
				offsetX = offsetX + model.getSkinUnit().getDrawRect().left;
				model.getSkinUnit().setOffsetX(offsetX);
			}
			fireSkinPreviewPaneRepaint();
			// The flag is raised around setValue so that the spinner's change event does not run
			// xSpacingSpinnerCommitEdit and post an undo edit for this programmatic update.
			mXSpacingSpinnerCommitEdit = true;
			xSpacingSpinner.setValue(offsetX);
			mXSpacingSpinnerCommitEdit = false;
			mLayoutModelEdit.end((SkinLayoutModelAdapter)getSkinUnitCopy(model));
			gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
			mLayoutModelEdit = null;
		}
	}

	/**
	 * y方向基准起点或基准终点改变事件实现
	 * @param evt
	 */
	private void yReferenceObjectComboBoxItemStateChanged(ItemEvent evt) {
		if((evt.getStateChange() != ItemEvent.SELECTED) || mFireYReferenceObjectComboBoxChanged) {
			return ;
		}
		Log.info("y参照物修改");
		SkinLayoutModelAdapter model = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(model == null) {
			return ;
		}
		if(null != yReferenceObjectComboBox.getSelectedItem()) {
			mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter)getSkinUnitCopy(model), null);
			mLayoutModelEdit.setPresentationName("修改单元y参照物");
			// The spacing below is measured from the reference's top edge.
			model.getSkinUnit().setDatumVLine(8);
			int offsetY = 0;
			// getHorizontalLine picks the vertical anchor: 1 adds half the height, 2 adds the full
			// height. For example, height 20 with case 1 gives 10.
			switch(model.getHorizontalLine()) {
				case 1:
					offsetY += model.getSkinUnit().getDrawRect().height() / 2;
					break;
				case 2:
					offsetY += model.getSkinUnit().getDrawRect().height();
					break;
				default:break;
			}
			if(!yReferenceObjectComboBox.getSelectedItem().equals("无")) {
				SkinLayoutModelAdapter seletedAdapter = (SkinLayoutModelAdapter)yReferenceObjectComboBox.getSelectedItem();
				SkinLayoutModel unit = seletedAdapter.getSkinUnit();
				String selectedId = unit.getLayoutId();
				// The offset is relative to the reference layer's top. For example, anchor 10, own
				// top 50 and reference top 30 give 30.
				offsetY = offsetY + model.getSkinUnit().getDrawRect().top - unit.getDrawRect().top;
				model.getSkinUnit().setDatumVLineLayoutId(selectedId);
				model.getSkinUnit().setOffsetY(offsetY);
			} else  {
				model.getSkinUnit().setDatumVLineLayoutId(null);
				offsetY += model.getSkinUnit().getDrawRect().top;
				model.getSkinUnit().setOffsetY(offsetY);
			}
			fireSkinPreviewPaneRepaint();
			// The y spacing spinner update is guarded in the same way, so it does not fire a
			// commit and an undo edit.
			mYSpacingSpinnerCommitEdit = true;
			ySpacingSpinner.setValue(offsetY);
			mYSpacingSpinnerCommitEdit = false;
			mLayoutModelEdit.end((SkinLayoutModelAdapter)getSkinUnitCopy(model));
			gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
			mLayoutModelEdit = null;
		}
	}

	private void xSpacingSpinnerFocusGained(FocusEvent e) {
		xSpacingSpinnerCommitEdit();
	}

	private void xSpacingSpinnerFocusLost(FocusEvent e) {
		xSpacingSpinnerCommitEdit();
	}


	private void xSpacingSpinnerCommitEdit() {
		if(mXSpacingSpinnerCommitEdit) {
			return ;
		}
		Log.info("x间距修改");

		mXSpacingSpinnerCommitEdit = true;

		SkinLayoutModelAdapter model = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(model == null) {
			mXSpacingSpinnerCommitEdit = false;
			return ;
		}
		SkinLayoutModelAdapter unit = model;
		mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter)getSkinUnitCopy(unit), null);
		// Unlike the coordinate spinners, the name is set before parsing. An edit is therefore
		// always posted here, even when the value falls back to the current offset.
		mLayoutModelEdit.setPresentationName("修改单元x间距");
		int offsetX = 0;
		try {
			offsetX = Integer.parseInt(xSpacingSpinner.getModel().getValue().toString());
		} catch(Exception exception) {
			offsetX = model.getSkinUnit().getOffsetX();
		}
		//重点修改值的部分
		model.getSkinUnit().setOffsetX(offsetX);
		fireSkinPreviewPaneRepaint();

		SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter)getSkinUnitCopy(model);
		mLayoutModelEdit.end(endLayer);
		gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
		mLayoutModelEdit = null;

		mXSpacingSpinnerCommitEdit = false;
	}


	private void ySpacingSpinnerFocusGained(FocusEvent e) {
		ySpacingSpinnerCommitEdit();
	}

	private void ySpacingSpinnerFocusLost(FocusEvent e) {
		ySpacingSpinnerCommitEdit();
	}

	private void ySpacingSpinnerCommitEdit() {
		if(mYSpacingSpinnerCommitEdit) {
			return ;
		}
		Log.info("y间距修改");

		mYSpacingSpinnerCommitEdit = true;

		SkinLayoutModelAdapter model = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(model == null) {
			mYSpacingSpinnerCommitEdit = false;
			return ;
		}
		SkinLayoutModelAdapter unit = model;
		mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter)getSkinUnitCopy(unit), null);
		// The name is set before parsing, so an edit is always posted, as with the x spacing
		// spinner.
		mLayoutModelEdit.setPresentationName("修改单元y间距");
		int offsetY = 0;
		try {
			offsetY = Integer.parseInt(ySpacingSpinner.getModel().getValue().toString());
		} catch(Exception exception) {
			offsetY = model.getSkinUnit().getOffsetY();
		}
		//重点修改值的部分
		model.getSkinUnit().setOffsetY(offsetY);
		fireSkinPreviewPaneRepaint();

		SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter)getSkinUnitCopy(model);
		mLayoutModelEdit.end(endLayer);
		gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
		mLayoutModelEdit = null;

		mYSpacingSpinnerCommitEdit = false;
	}

	private void xSpacingSpinnerStateChanged(ChangeEvent evt) {
		xSpacingSpinnerCommitEdit();
	}

	private void ySpacingSpinnerStateChanged(ChangeEvent evt) {
		ySpacingSpinnerCommitEdit();
	}

	/**
	 * 编辑面板上滚轮移动事件实现
	 * @param evt
	 */
	private void gSkinEditPaneMouseWheelMoved(MouseWheelEvent evt) {
		if(evt.isControlDown()) {
			int count = evt.getWheelRotation();
			// With Ctrl held, a negative rotation (wheel away from the user) zooms in and a
			// positive one zooms out. A rotation of 0, or no Ctrl, does nothing.
			if(count < 0) {
				gSkinEditPane.zoomIn();
				fireSkinPreviewPaneRepaint();
			} else if(count > 0) {
				gSkinEditPane.zoomOut();
				fireSkinPreviewPaneRepaint();
			}
		}
	}

    /**
     * Left-aligns the selected unit. With one unit selected it snaps that unit to vertical line 0.
     * With several selected, it moves each unit so its left edge matches the smallest left edge in
     * the selection.
     */
    private void hLeftToggleButtonActionPerformed(ActionEvent evt) {
        Log.info("点击横向左对齐开关按钮");

        SkinLayoutModelAdapter model = this.gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (model != null) {
            // The copy is taken before anything changes, so it holds the state that undo will
            // restore.
            mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter) getSkinUnitCopy(model), null);
            mLayoutModelEdit.setPresentationName("修改单元左对齐");

            // The flags are raised before the spinners are set and lowered right after. This lets
            // the spinner values reflect the new draw rectangle while marking the update as coming
            // from this handler.
            mXSpinnerCommitEdit = true;
            mYSpinnerCommitEdit = true;
            // The draw rectangle is read only after the line is set and the preview is repainted,
            // so the spinners show the aligned position.
            model.setVerticalLine(0);
            this.fireSkinPreviewPaneRepaint();
            xSpinner.setValue(model.getSkinUnit().getDrawRect().left);
            ySpinner.setValue(model.getSkinUnit().getDrawRect().top);
            mXSpinnerCommitEdit = false;
            mYSpinnerCommitEdit = false;

            // The end snapshot must be taken after every change above, or the posted edit would
            // redo to a stale position.
            SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(model);
            mLayoutModelEdit.end(endLayer);

            this.gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
            // The field is cleared once the edit is posted, so the same edit object is never
            // reused for the next operation.
            mLayoutModelEdit = null;

        } else {
            ArrayList<SkinLayoutModelAdapter> skinLayoutList = this.gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();
            // An empty or null multi-selection leaves every unit untouched and posts no edit.
            if (null == skinLayoutList || skinLayoutList.isEmpty()) {
                return;
            }

            // Each unit is compared with its neighbour, but the running minimum still covers every
            // element. The result is the smallest left edge; for lefts 40, 15 and 30 it is 15. A
            // single-element list yields its own left.
            int minX = Integer.MAX_VALUE;
            for (int i = 0; i < skinLayoutList.size(); i++) {
                int x1 = skinLayoutList.get(i).getSkinUnit().getDrawRect().left;

                int x2 = x1;
                if (i + 1 < skinLayoutList.size()) {
                    x2 = skinLayoutList.get(i + 1).getSkinUnit().getDrawRect().left;
                }

                x1 = Math.min(x1, x2);
                minX = Math.min(minX, x1);
            }

            for (SkinLayoutModelAdapter adapter : skinLayoutList) {
                mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
                mLayoutModelEdit.setPresentationName("修改单元左对齐");

                SkinLayoutModel skinUnit = adapter.getSkinUnit();
                int x = skinUnit.getX();
                int y = skinUnit.getY();
                // Units with an absolute position are moved directly; others are shifted through their offset.
                if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE) {
                    // An absolute unit gets minX as its new x coordinate.
                    skinUnit.setX(minX);
                } else {
                    // A relative unit is pulled back by its distance from the target. For example,
                    // left 40, minX 15 and offset 5 give dx 25 and a new offset of -20.
                    int dx = skinUnit.getDrawRect().left - minX;
                    int offsetX = skinUnit.getOffsetX() - dx;
                    skinUnit.setOffsetX(offsetX);
                }

                SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                mLayoutModelEdit.end(endLayer);

                // One undo edit is posted per unit, so undoing a multi-unit alignment steps back
                // one unit at a time.
                this.gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                mLayoutModelEdit = null;
            }

            // The preview is repainted once after the whole loop rather than once per unit.
            this.fireSkinPreviewPaneRepaint();
        }
    }

    /**
     * Centres horizontally. A single unit snaps to vertical line 1. A multi-selection centres each
     * unit on the middle of the skin rectangle.
     */
    private void hCenterToggleButtonActionPerformed(ActionEvent evt) {
        Log.info("点击横向中对齐开关按钮");

        SkinLayoutModelAdapter model = this.gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (model != null) {
            mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter) getSkinUnitCopy(model), null);
            mLayoutModelEdit.setPresentationName("修改单元横向中对齐");

            model.setVerticalLine(1);
            this.fireSkinPreviewPaneRepaint();
            mXSpinnerCommitEdit = true;
            mYSpinnerCommitEdit = true;
            xSpinner.setValue(model.getSkinUnit().getDrawRect().left);
            ySpinner.setValue(model.getSkinUnit().getDrawRect().top);
            mXSpinnerCommitEdit = false;
            mYSpinnerCommitEdit = false;

            SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(model);
            mLayoutModelEdit.end(endLayer);

            this.gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
            mLayoutModelEdit = null;

        } else {
            ArrayList<SkinLayoutModelAdapter> skinLayoutList = this.gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();
            if (null == skinLayoutList || skinLayoutList.isEmpty()) {
                return;
            }

            Rectangle rect = AppData.getInstance().getSkinPkg().getSkinFramework().getSkinRect();
            // The width goes through SkinHelper.px as a string before it is halved. For example, x
            // 10 with a px width of 480 gives midX 250.
            int midX = rect.x + SkinHelper.px(rect.width + "") / 2;

            for (SkinLayoutModelAdapter adapter : skinLayoutList) {
                mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
                mLayoutModelEdit.setPresentationName("修改单元横向中对齐");

                SkinLayoutModel skinUnit = adapter.getSkinUnit();
                int x = skinUnit.getX();
                int y = skinUnit.getY();
                // Units with an absolute position are moved directly; others are shifted through their offset.
                if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE) {
                    // The unit's left edge is set so its centre lands on midX. A width of 60 with
                    // midX 250 gives x 220. Integer division drops half a pixel for odd widths.
                    skinUnit.setX(midX - skinUnit.getDrawRect().width() / 2);
                } else {
                    // dx is the unit's centre minus midX. For example, left 100 and width 60 give
                    // a centre of 130; with midX 250, dx is -120 and the offset grows by 120.
                    int dx = skinUnit.getDrawRect().left + skinUnit.getDrawRect().width() / 2 - midX;
                    int offsetX = skinUnit.getOffsetX() - dx;
                    skinUnit.setOffsetX(offsetX);
                }

                SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                mLayoutModelEdit.end(endLayer);

                this.gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                mLayoutModelEdit = null;
            }

            this.fireSkinPreviewPaneRepaint();
        }
    }

    /**
     * Right-aligns. A single unit snaps to vertical line 2. A multi-selection uses the largest
     * right edge found among the units.
     */
    private void hRightToggleButtonActionPerformed(ActionEvent evt) {
        Log.info("点击横向右对齐开关按钮");

        SkinLayoutModelAdapter model = this.gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (model != null) {
            mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter) getSkinUnitCopy(model), null);
            mLayoutModelEdit.setPresentationName("修改单元右对齐");

            model.setVerticalLine(2);
            this.fireSkinPreviewPaneRepaint();
            mXSpinnerCommitEdit = true;
            mYSpinnerCommitEdit = true;
            xSpinner.setValue(model.getSkinUnit().getDrawRect().left);
            ySpinner.setValue(model.getSkinUnit().getDrawRect().top);
            mXSpinnerCommitEdit = false;
            mYSpinnerCommitEdit = false;

            SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(model);
            mLayoutModelEdit.end(endLayer);

            this.gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
            mLayoutModelEdit = null;

        } else {
            ArrayList<SkinLayoutModelAdapter> skinLayoutList = this.gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();
            if (null == skinLayoutList || skinLayoutList.isEmpty()) {
                return;
            }

            // The running maximum covers every element even though each step also looks at the
            // next one. For rights 90, 120 and 70 it ends at 120.
            int maxX = Integer.MIN_VALUE;
            for (int i = 0; i < skinLayoutList.size(); i++) {
                int x1 = skinLayoutList.get(i).getSkinUnit().getDrawRect().right;

                int x2 = x1;
                if (i + 1 < skinLayoutList.size()) {
                    x2 = skinLayoutList.get(i + 1).getSkinUnit().getDrawRect().right;
                }

                x1 = Math.max(x1, x2);
                maxX = Math.max(maxX, x1);
            }

            for (SkinLayoutModelAdapter adapter : skinLayoutList) {
                mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
                mLayoutModelEdit.setPresentationName("修改单元右对齐");

                SkinLayoutModel skinUnit = adapter.getSkinUnit();
                int x = skinUnit.getX();
                int y = skinUnit.getY();
                // Units with an absolute position are moved directly; others are shifted through their offset.
                if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE) {
                    // An absolute unit gets maxX written as its x value.
                    skinUnit.setX(maxX);
                } else {
                    // A relative unit is shifted left by how far its right edge lies past maxX.
                    // For example, right 90 and maxX 120 give dx -30, so the offset grows by 30.
                    int dx = skinUnit.getDrawRect().right - maxX;
                    int offsetX = skinUnit.getOffsetX() - dx;
                    skinUnit.setOffsetX(offsetX);
                }

                SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                mLayoutModelEdit.end(endLayer);

                this.gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                mLayoutModelEdit = null;
            }

            this.fireSkinPreviewPaneRepaint();
        }
    }

    /**
     * Top-aligns. A single unit snaps to horizontal line 0. A multi-selection moves each unit to
     * the smallest top edge in the selection.
     */
    private void vTopToggleButtonActionPerformed(ActionEvent evt) {
        Log.info("点击竖向上对齐开关按钮");

        SkinLayoutModelAdapter model = this.gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (model != null) {
            mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter) getSkinUnitCopy(model), null);
            mLayoutModelEdit.setPresentationName("修改单元上对齐");

            model.setHorizontalLine(0);
            this.fireSkinPreviewPaneRepaint();
            mXSpinnerCommitEdit = true;
            mYSpinnerCommitEdit = true;
            xSpinner.setValue(model.getSkinUnit().getDrawRect().left);
            ySpinner.setValue(model.getSkinUnit().getDrawRect().top);
            mXSpinnerCommitEdit = false;
            mYSpinnerCommitEdit = false;

            SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(model);
            mLayoutModelEdit.end(endLayer);

            this.gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
            mLayoutModelEdit = null;

        } else {
            ArrayList<SkinLayoutModelAdapter> skinLayoutList = this.gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();
            if (null == skinLayoutList || skinLayoutList.isEmpty()) {
                return;
            }

            // This gives the smallest top edge across the whole selection, matching the left-edge
            // scan above but on the vertical axis.
            int minY = Integer.MAX_VALUE;
            for (int i = 0; i < skinLayoutList.size(); i++) {
                int y1 = skinLayoutList.get(i).getSkinUnit().getDrawRect().top;

                int y2 = y1;
                if (i + 1 < skinLayoutList.size()) {
                    y2 = skinLayoutList.get(i + 1).getSkinUnit().getDrawRect().top;
                }

                y1 = Math.min(y1, y2);
                minY = Math.min(minY, y1);
            }

            for (SkinLayoutModelAdapter adapter : skinLayoutList) {
                mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
                mLayoutModelEdit.setPresentationName("修改单元上对齐");

                SkinLayoutModel skinUnit = adapter.getSkinUnit();
                int x = skinUnit.getX();
                int y = skinUnit.getY();
                // Units with an absolute position are moved directly; others are shifted through their offset.
                if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE) {
                    skinUnit.setY(minY);
                } else {
                    // For example, top 50 and minY 20 give dy 30, so the offset drops by 30.
                    int dy = skinUnit.getDrawRect().top - minY;
                    int offsetY = skinUnit.getOffsetY() - dy;
                    skinUnit.setOffsetY(offsetY);
                }

                SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                mLayoutModelEdit.end(endLayer);

                this.gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                mLayoutModelEdit = null;
            }

            this.fireSkinPreviewPaneRepaint();
        }
    }

    /**
     * Centres vertically. A single unit snaps to horizontal line 1. A multi-selection centres each
     * unit on the middle of the skin rectangle's height.
     */
    private void vCenterToggleButtonActionPerformed(ActionEvent evt) {
        Log.info("点击竖向中对齐开关按钮");

        SkinLayoutModelAdapter model = this.gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (model != null) {
            mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter) getSkinUnitCopy(model), null);
            mLayoutModelEdit.setPresentationName("修改单元竖向中对齐");

            model.setHorizontalLine(1);
            this.fireSkinPreviewPaneRepaint();
            mXSpinnerCommitEdit = true;
            mYSpinnerCommitEdit = true;
            xSpinner.setValue(model.getSkinUnit().getDrawRect().left);
            ySpinner.setValue(model.getSkinUnit().getDrawRect().top);
            mXSpinnerCommitEdit = false;
            mYSpinnerCommitEdit = false;

            SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(model);
            mLayoutModelEdit.end(endLayer);

            this.gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
            mLayoutModelEdit = null;

        } else {
            ArrayList<SkinLayoutModelAdapter> skinLayoutList = this.gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();
            if (null == skinLayoutList || skinLayoutList.isEmpty()) {
                return;
            }

            Rectangle rect = AppData.getInstance().getSkinPkg().getSkinFramework().getSkinRect();
            // For example, y 0 with a px height of 800 gives midY 400.
            int midY = rect.y + SkinHelper.px(rect.height + "") / 2;

            for (SkinLayoutModelAdapter adapter : skinLayoutList) {
                mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
                mLayoutModelEdit.setPresentationName("修改单元竖向中对齐");

                SkinLayoutModel skinUnit = adapter.getSkinUnit();
                int x = skinUnit.getX();
                int y = skinUnit.getY();
                // Units with an absolute position are moved directly; others are shifted through their offset.
                if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE) {
                    // A unit 40 high with midY 400 gets y 380, which puts its centre on the line.
                    skinUnit.setY(midY - skinUnit.getDrawRect().height() / 2);
                } else {
                    // dy is the unit's vertical centre minus midY. For example, top 100 and height
                    // 40 give a centre of 120; with midY 400, dy is -280 and the offset grows by
                    // 280.
                    int dy = skinUnit.getDrawRect().top + skinUnit.getDrawRect().height() / 2 - midY;
                    int offsetY = skinUnit.getOffsetY() - dy;
                    skinUnit.setOffsetY(offsetY);
                }

                SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                mLayoutModelEdit.end(endLayer);

                this.gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                mLayoutModelEdit = null;
            }

            this.fireSkinPreviewPaneRepaint();
        }
    }

    /**
     * Bottom-aligns. A single unit snaps to horizontal line 2. A multi-selection uses the largest
     * bottom edge in the selection.
     */
    private void vBottomToggleButtonActionPerformed(ActionEvent evt) {
        Log.info("点击竖向下对齐开关按钮");

        SkinLayoutModelAdapter model = this.gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (model != null) {
            mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter) getSkinUnitCopy(model), null);
            mLayoutModelEdit.setPresentationName("修改单元底对齐");

            model.setHorizontalLine(2);
            this.fireSkinPreviewPaneRepaint();
            mXSpinnerCommitEdit = true;
            mYSpinnerCommitEdit = true;
            xSpinner.setValue(model.getSkinUnit().getDrawRect().left);
            ySpinner.setValue(model.getSkinUnit().getDrawRect().top);
            mXSpinnerCommitEdit = false;
            mYSpinnerCommitEdit = false;

            SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(model);
            mLayoutModelEdit.end(endLayer);

            this.gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
            mLayoutModelEdit = null;

        } else {
            ArrayList<SkinLayoutModelAdapter> skinLayoutList = this.gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();
            if (null == skinLayoutList || skinLayoutList.isEmpty()) {
                return;
            }

            // This ends at the largest bottom edge across the selection. A single unit yields its
            // own bottom.
            int maxY = Integer.MIN_VALUE;
            for (int i = 0; i < skinLayoutList.size(); i++) {
                int y1 = skinLayoutList.get(i).getSkinUnit().getDrawRect().bottom;

                int y2 = y1;
                if (i + 1 < skinLayoutList.size()) {
                    y2 = skinLayoutList.get(i + 1).getSkinUnit().getDrawRect().bottom;
                }

                y1 = Math.max(y1, y2);
                maxY = Math.max(maxY, y1);
            }

            for (SkinLayoutModelAdapter adapter : skinLayoutList) {
                mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
                mLayoutModelEdit.setPresentationName("修改单元底对齐");

                SkinLayoutModel skinUnit = adapter.getSkinUnit();
                int x = skinUnit.getX();
                int y = skinUnit.getY();
                // Units with an absolute position are moved directly; others are shifted through their offset.
                if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE) {
                    // An absolute unit gets maxY written as its y value.
                    skinUnit.setY(maxY);
                } else {
                    // For example, bottom 300 and maxY 340 give dy -40, so the offset grows by 40.
                    int dy = skinUnit.getDrawRect().bottom - maxY;
                    int offsetY = skinUnit.getOffsetY() - dy;
                    skinUnit.setOffsetY(offsetY);
                }

                SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                mLayoutModelEdit.end(endLayer);

                this.gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                mLayoutModelEdit = null;
            }

            this.fireSkinPreviewPaneRepaint();
        }
    }
    
    /** menu中的动态日期图片菜单处理 */
    private void dateImageMenuItemActionPerformed(ActionEvent evt) {                                                  
        Log.info("点击动态日期图片菜单");
        AddDateImageDialog addDateImageDialog = new AddDateImageDialog(this, true);
        addDateImageDialog.setLocationRelativeTo(null);
        addDateImageDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        addDateImageDialog.setVisible(true);  
        // Argument 0 here and for the index-image menu, 1 for the air-pollution text menu; the
        // modal dialog must close before the refresh runs.
        updateAllActivity(0);
    }                                                 

    private void airPollTextMenuItemActionPerformed(ActionEvent evt) {
        Log.info("点击动态空气污染字数文字菜单");
        AddAirTextDialog addAirTextDialog = new AddAirTextDialog(this, true);
        addAirTextDialog.setLocationRelativeTo(null);
        addAirTextDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        addAirTextDialog.setVisible(true);  
        updateAllActivity(1);
    }

    private void textShadowColorButtonActionPerformed(ActionEvent evt) {
        Log.info("点击文字阴影颜色按钮");
        ArrayList<SkinLayoutModelAdapter> SkinTextAreaAdapter = gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();
        // With a multi-selection the color dialog opens first and snapshots are taken per unit
        // after the choice, so cancelling the dialog records no edits. Unlike the single-selection
        // branch, the color is applied whether or not the unit currently has a shadow.
        if((!SkinTextAreaAdapter.isEmpty())){
            Color color = JColorChooser.showDialog(this, "文字阴影颜色", Color.BLACK);
        if (color != null)
        {
            for(SkinLayoutModelAdapter adapter:SkinTextAreaAdapter){
                if(adapter == null){
                    continue;
                }
                // Each unit's undo edit starts from a copy taken before its color is changed.
                mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
                mLayoutModelEdit.setPresentationName("修改文字阴影颜色");
            textShadowColorButton.setBackground(color);

    
            SkinLayoutModel unit = adapter.getSkinUnit();
            if (unit instanceof SkinText)
            {

                    SkinText text = (SkinText) unit;

                    text.setShadowColor(color.getRGB());
                    fireSkinPreviewPaneRepaint();
                    SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                    mLayoutModelEdit.end(model);
                    gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                    mLayoutModelEdit = null;
                    
                
            }
            else if(unit instanceof SkinTextArea){
                    SkinTextArea text = (SkinTextArea) unit;

                    text.setShadowColor(color.getRGB());
                    fireSkinPreviewPaneRepaint();
                    SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                    mLayoutModelEdit.end(model);
                    gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                    mLayoutModelEdit = null;
            }
            }
        }
            return;
        }else{
        SkinLayoutModelAdapter adapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (adapter == null)
        {
            return;
        }

        SkinLayoutModelAdapter oldAdapter = adapter;
        // In the single-selection branch the edit is created before the dialog opens; if the
        // dialog is cancelled or the unit has no shadow, the edit is never posted and is dropped
        // when the field is overwritten.
        mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(oldAdapter), null);
        mLayoutModelEdit.setPresentationName("修改文字阴影颜色");
        Color color = JColorChooser.showDialog(this, "文字阴影颜色", Color.BLACK);
        if (color != null)
        {
            // The button shows the chosen color even when the selected unit has no shadow and
            // nothing is changed.
            textShadowColorButton.setBackground(color);

    
            SkinLayoutModel unit = adapter.getSkinUnit();
            if (unit instanceof SkinText)
            {
                SkinText text = (SkinText) unit;
                if(text.isHasShadow())
                {
                    text.setShadowColor(color.getRGB());
                    fireSkinPreviewPaneRepaint();
                    SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                    mLayoutModelEdit.end(model);
                    gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                    mLayoutModelEdit = null;
                }
            }
            else if(unit instanceof SkinTextArea){
                SkinTextArea text = (SkinTextArea) unit;
                if(text.isHasShadow())
                {
                    text.setShadowColor(color.getRGB());
                    fireSkinPreviewPaneRepaint();
                    SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                    mLayoutModelEdit.end(model);
                    gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                    mLayoutModelEdit = null;
                }
            }
        }
        }
    }

    private void xShadowSpinnerStateChanged(ChangeEvent evt) {
        xShadowSpinnerCommitEdit();
    }

    private void yShadowSpinnerStateChanged(ChangeEvent evt) {
        yShadowSpinnerCommitEdit();
    }

    private void indexImageMenuItemActionPerformed(ActionEvent evt) {
        Log.info("点击动态指数图片菜单");
        AddIndexImageDialog addIndexImageDialog = new AddIndexImageDialog(this, true);
        addIndexImageDialog.setLocationRelativeTo(null);
        addIndexImageDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        addIndexImageDialog.setVisible(true);         
        updateAllActivity(0);
    }

    private void cityNameZhActionPerformed(ActionEvent evt) {
        Log.info("点击动态中文城市名菜单");
        cleanSkinEditPaneAndElementLists();
        SkinUnitOperator.addDynamicText("city_name");
        textElementList.repaint();
        // The text element tab is index 1; it is switched to so the newly added dynamic text is
        // visible.
        if(elementTabbedPane.getSelectedIndex()!=1)
        {
        elementTabbedPane.setSelectedIndex(1);
        }
    }

    private void cityNameEnActionPerformed(ActionEvent evt) {
        Log.info("点击动态英文城市名菜单");
        cleanSkinEditPaneAndElementLists();
        SkinUnitOperator.addDynamicText("city_name1");
        textElementList.repaint();
        if(elementTabbedPane.getSelectedIndex()!=1)
        {
        elementTabbedPane.setSelectedIndex(1);
        }
    }

    private void xShadowSpinnerFocusGained(FocusEvent evt) {
        xShadowSpinnerCommitEdit();
    }

    private void xShadowSpinnerFocusLost(FocusEvent evt) {
        xShadowSpinnerCommitEdit();
    }

    private void xShadowSpinnerCommitEdit() {
        // Re-entry guard: stateChanged and both focus events all call this, and posting an undo
        // edit or repainting can fire the spinner again; without the flag one user change could
        // record nested or duplicate edits.
        if (mXShadowSpinnerEdit)
        {
            return;
        }
        Log.info("文字阴影x坐标改变");
        mXShadowSpinnerEdit = true;

        int posX = 0;
        try
        {
            posX = Integer.parseInt(xShadowSpinner.getModel().getValue().toString());
        }
        catch (Exception e)
        {
            // A spinner value that does not parse as an integer falls back to an offset of 3
            // rather than aborting the edit.
            posX = 3;
        }
        // A non-empty multi-selection takes priority: each selected unit gets its own undo edit,
        // so undoing reverts one unit at a time, not the whole batch.
        ArrayList<SkinLayoutModelAdapter> adapterArray = gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();
        if(!adapterArray.isEmpty()){
        for(SkinLayoutModelAdapter adapter:adapterArray){  
            if(adapter == null){
                continue;
            }
            // The "before" snapshot is taken before any change, and the "after" snapshot below is
            // taken after it; swapping the order would record an edit whose undo does nothing.
            mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
            mLayoutModelEdit.setPresentationName("修改文字阴影x偏移");

            SkinLayoutModel unit = adapter.getSkinUnit();
            if (unit instanceof SkinText)
            {
                SkinText text = (SkinText) unit;
                if (text.isHasShadow())
                {
                    text.setShadowPosX(posX);
                    fireSkinPreviewPaneRepaint();
                }
            }   else if (unit instanceof SkinTextArea)
            {
                SkinTextArea text = (SkinTextArea) unit;
                if (text.isHasShadow())
                {
                    text.setShadowPosX(posX);
                    fireSkinPreviewPaneRepaint();
                }
            }

            // An edit is posted even when the unit has no shadow or is not a text unit, so such
            // units add undo steps that change nothing.
            SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
            mLayoutModelEdit.end(model);
            gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
            mLayoutModelEdit = null;
        }
        mXShadowSpinnerEdit = false;
            return;
        }
        else{
        SkinLayoutModelAdapter adapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (adapter == null)
        {
            // The guard flag must be cleared on every exit path, otherwise every later x-offset
            // change is silently ignored until restart.
            mXShadowSpinnerEdit = false;
            return;
        }

        SkinLayoutModelAdapter oldAdapter = adapter;
        mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(oldAdapter), null);
        mLayoutModelEdit.setPresentationName("修改文字阴影x偏移");

        SkinLayoutModel unit = adapter.getSkinUnit();
        if (unit instanceof SkinText)
        {
            SkinText text = (SkinText) unit;
            if (text.isHasShadow())
            {
                text.setShadowPosX(posX);
                fireSkinPreviewPaneRepaint();
            }
        }   else if (unit instanceof SkinTextArea)
        {
            SkinTextArea text = (SkinTextArea) unit;
            if (text.isHasShadow())
            {
                text.setShadowPosX(posX);
                fireSkinPreviewPaneRepaint();
            }
        }

        SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
        mLayoutModelEdit.end(model);
        gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
        mLayoutModelEdit = null;
        mXShadowSpinnerEdit = false;
        }

    }

    private void yShadowSpinnerFocusGained(FocusEvent evt) {
        yShadowSpinnerCommitEdit();
    }

    private void yShadowSpinnerFocusLost(FocusEvent evt) {
        yShadowSpinnerCommitEdit();
    }

    private void yShadowSpinnerCommitEdit() {
        // Same re-entry guard as the x spinner; it is cleared on every exit path, including the
        // null-selection return.
        if (mYShadowSpinnerEdit)
        {
            return;
        }
        Log.info("文字阴影y坐标改变");
        mYShadowSpinnerEdit = true;

        int posY = 0;
        try
        {
            posY = Integer.parseInt(yShadowSpinner.getModel().getValue().toString());
        }
        catch (Exception e)
        {
            // An unparseable y value falls back to 3, matching the x spinner.
            posY = 3;
        }
        // Multi-selection is handled first and each unit gets its own undo edit; the
        // single-selection branch runs only when the multi-selection list is empty.
        ArrayList<SkinLayoutModelAdapter> adapterArray = gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();
        if(!adapterArray.isEmpty()){
        for(SkinLayoutModelAdapter adapter:adapterArray){  
            if(adapter == null){
                continue;
            }
            mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
            mLayoutModelEdit.setPresentationName("修改文字阴影y偏移");

            SkinLayoutModel unit = adapter.getSkinUnit();
            if (unit instanceof SkinText)
            {
                SkinText text = (SkinText) unit;
                if (text.isHasShadow())
                {
                    text.setShadowPosY(posY);
                    fireSkinPreviewPaneRepaint();
                }
            }   else if (unit instanceof SkinTextArea)
            {
                SkinTextArea text = (SkinTextArea) unit;
                if (text.isHasShadow())
                {
                    text.setShadowPosY(posY);
                    fireSkinPreviewPaneRepaint();
                }
            }

            SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
            mLayoutModelEdit.end(model);
            gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
            mLayoutModelEdit = null;
        }
        mYShadowSpinnerEdit = false;
            return;
        }
        else
        {
        SkinLayoutModelAdapter adapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (adapter == null)
        {
            mYShadowSpinnerEdit = false;
            return;
        }

        SkinLayoutModelAdapter oldAdapter = adapter;
        mLayoutModelEdit = new SkinLayoutModelEdit(adapter, (SkinLayoutModelAdapter) getSkinUnitCopy(oldAdapter), null);
        mLayoutModelEdit.setPresentationName("修改文字阴影y偏移");

        SkinLayoutModel unit = adapter.getSkinUnit();
        if (unit instanceof SkinText)
        {
            SkinText text = (SkinText) unit;
            if (text.isHasShadow())
            {
                text.setShadowPosY(posY);
                fireSkinPreviewPaneRepaint();
            }
        }   else if (unit instanceof SkinTextArea)
        {
            SkinTextArea text = (SkinTextArea) unit;
            if (text.isHasShadow())
            {
                text.setShadowPosY(posY);
                fireSkinPreviewPaneRepaint();
            }
        }

        SkinLayoutModelAdapter model = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
        mLayoutModelEdit.end(model);
        gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
        mLayoutModelEdit = null;
        mYShadowSpinnerEdit = false;
        }
    }

    private void textShadowCheckBoxActionPerformed(ActionEvent evt) {
        Log.info("点击文字阴影ChechBox");
        if(textShadowCheckBox.isSelected()){
            textShadowColorButton.setEnabled(true);
            xShadowSpinner.setEnabled(true);
            yShadowSpinner.setEnabled(true);
            setHashasShadow(true);
            
        
    }
        else{
            textShadowColorButton.setEnabled(false);
            xShadowSpinner.setEnabled(false);
            yShadowSpinner.setEnabled(false);
            setHashasShadow(false);
            
        }
    }
    /**
     * Only enables or disables the shadow controls; unlike the action handler, it does not change
     * the model.
     */
    private void textShadowCheckBoxStateChanged(ChangeEvent evt) {
        
        if(textShadowCheckBox.isSelected()){
            textShadowColorButton.setEnabled(true);
            xShadowSpinner.setEnabled(true);
            yShadowSpinner.setEnabled(true);
        }
        else{
            textShadowColorButton.setEnabled(false);
            xShadowSpinner.setEnabled(false);
            yShadowSpinner.setEnabled(false);
        }
        
    }

    /**
     * Builds a new 5x2 project by copying the template zip over the working zip in SkinZip and
     * then loading it. The work runs on the executor so the progress panel can animate while files
     * are copied.
     */
    private void new5x2Project(){
        Log.info("新建5x2工程");
        justSetSelectedIndex();
        Runnable run = new Runnable(){
            @Override
            public void run() {
                // These flags are set before loading so that code run later in the same sequence
                // treats the package as a new project, not an opened Moji/Go skin or an export.
                mIsNewProject = true;
                mIsOpenMojiOrGo = false;
                mIsExportProject = false;
                setCursor(mWaitCursor);
                gGrassPane.start();
                // The progress rates 0, 15 and 25 mark the stages: start, old files cleared,
                // template copied.
                gGrassPane.setRate(0);            
                gGrassPane.setText("正在努力的加载中...");
                setTitle(VERSION);
                Config config = AppData.getInstance().mConfig;

                final SkinPkg pkg = new SkinPkg();
                pkg.setSkinFile(mDefault5x2File);

                // The cache directory key combines orientation, aspect ratio, density and size, in
                // that order, followed by "default-5x2". Each config value indexes its matching
                // string table, so an out-of-range setting throws here.
                String tempDir = "SkinCache/" + Config.ORIENTATION_STRING[config.getOrientation()]
                                 + "_" + Config.ASPECT_RATIO_STRING[config.getAspectRatio()]
                                 + "_" + Config.DENSITY_STRING[config.getDensity()]
                                 + "_" + Config.SIZE_STRING[config.getSize()]
                                 + "/" + "default-5x2";
                // An earlier working zip, its unpacked folder and its cache are removed so the new
                // project cannot pick up leftovers from a previous one.
                if(mDefault5x2File.exists()){
                    mDefault5x2File.delete();
                    FileUtil.deleteAllFile("SkinZip/5x2插件");
                    FileUtil.deleteAllFile(tempDir);
                }
                gGrassPane.setRate(15);
                try
                {
                    // If the copy fails, the error is only printed and loading continues with
                    // whatever file is present.
                    FileUtil.copyFile(mNew5x2File, mDefault5x2File);                    
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                gGrassPane.setRate(25);
                AppData.getInstance().setSkinPkg(pkg);
                // When dealZip reports failure, the code falls back to openSkinZip(null).
                if(!dealZip(pkg)){
                openSkinZip(null);
                
            }
                
                // Only the cursor is reset here; the progress panel started above is not stopped
                // in this method.
                setCursor(mNormalCursor);
                
            }

            };
            mExecutor.execute(run);
        
    }   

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

    /**
     * The first new project only shows the editor and enables the save, export and transform
     * buttons. Once the editor is visible, a new project replaces the current one only after the
     * user confirms.
     */
    private void new5x1ProjectMenuItemActionPerformed(ActionEvent evt) {
        Log.info("点击新建5x1皮肤包按钮");
        if (!mainSplitPane.isVisible()) {
            mainSplitPane.setVisible(true);
            saveProjectButton.setEnabled(true);
            exportProjectButton.setEnabled(true);
            transformSkinButton.setEnabled(true);
            new5x1Project();
        } else {
            int option = JOptionPane.showConfirmDialog(this,
                    "您确认要新建一个新的5x1皮肤吗？", "提示", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.OK_OPTION) {
                new5x1Project();
            }
        }
    }

    /**
     * Same flow as the 5x1 handler, but for a 5x2 skin.
     */
    private void new5x2ProjectMenuItemActionPerformed(ActionEvent evt) {
        Log.info("点击新建5x2皮肤包按钮");
        if (!mainSplitPane.isVisible()) {
            mainSplitPane.setVisible(true);
            saveProjectButton.setEnabled(true);
            exportProjectButton.setEnabled(true);
            transformSkinButton.setEnabled(true);
            new5x2Project();
        } else {
            int option = JOptionPane.showConfirmDialog(this,
                    "您确认要新建一个新的5x2皮肤吗？", "提示", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.OK_OPTION) {
                new5x2Project();
            }
        }
    }

    /**
     * Sets the selected unit's offset to the current day, with a null offset. The change is
     * recorded as one undoable edit. Does nothing when no unit is selected.
     */
    private void todayRadioButtonActionPerformed(ActionEvent evt) {
        SkinLayoutModelAdapter adapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (adapter == null) {
            return;
        }
        SkinLayoutModelAdapter startAdapter = adapter;
        // Takes the "before" snapshot from a copy made before any change. Both names point to the
        // same adapter, so a snapshot taken later would match the end state and undo would do
        // nothing.
        mLayoutModelEdit = new SkinLayoutModelEdit(adapter,
                (SkinLayoutModelAdapter) getSkinUnitCopy(startAdapter), null);
        mLayoutModelEdit.setPresentationName("修改偏移时间为当天");
        // These are separate ifs, not else-if. A unit that matches more than one type gets its
        // offset set through each matching type.
        if (adapter.getSkinUnit() instanceof SkinImage) {
            SkinImage skinImage = (SkinImage) adapter.getSkinUnit();
            skinImage.setOffsetTime(null);
        }

        if (adapter.getSkinUnit() instanceof SkinText) {
            SkinText skinText = (SkinText) adapter.getSkinUnit();
            skinText.setOffsetTime(null);
        }


        if (adapter.getSkinUnit() instanceof SkinTextArea) {
            SkinTextArea skinText = (SkinTextArea) adapter.getSkinUnit();
            skinText.setOffsetTime(null);
        }
        // Clears the name before passing the adapter back, so setSkinUnitAdapterName sets it anew
        // after the offset change.
        startAdapter.setName(null);
        AppData.getInstance().getSkinAdapter()
                .setSkinUnitAdapterName(startAdapter);

        // Both element lists are repainted so they show the new name.
        textElementList.repaint();
        imageElementList.repaint();
        fireSkinPreviewPaneRepaint();


        // The "after" copy must come after every change, including the name, so redo restores the
        // full result.
        SkinLayoutModelAdapter endAdapter = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
        mLayoutModelEdit.end(endAdapter);
        gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
        mLayoutModelEdit = null;


    }


    /**
     * Same as the today handler but with offset "+1d". The other radio handlers use "+2d", "+3d"
     * and "+4d". Offsets are strings with a leading sign and a "d" suffix, and null means the
     * current day.
     */
    private void todayAdd1RadioButtonActionPerformed(ActionEvent evt) {
        SkinLayoutModelAdapter startAdapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (startAdapter == null) {
            return;
        }
        SkinLayoutModelAdapter adapter = startAdapter;
        mLayoutModelEdit = new SkinLayoutModelEdit(startAdapter,
                (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
        mLayoutModelEdit.setPresentationName("修改偏移时间为+1");
        if (startAdapter.getSkinUnit() instanceof SkinImage) {
            SkinImage skinImage = (SkinImage) startAdapter.getSkinUnit();
            skinImage.setOffsetTime("+1d");
        }

        if (startAdapter.getSkinUnit() instanceof SkinText) {
            SkinText skinText = (SkinText) startAdapter.getSkinUnit();
            skinText.setOffsetTime("+1d");
        }


        if (startAdapter.getSkinUnit() instanceof SkinTextArea) {
            SkinTextArea skinText = (SkinTextArea) startAdapter.getSkinUnit();
            skinText.setOffsetTime("+1d");
        }
        adapter.setName(null);
        AppData.getInstance().getSkinAdapter().setSkinUnitAdapterName(adapter);
        textElementList.repaint();
        imageElementList.repaint();
        fireSkinPreviewPaneRepaint();

        SkinLayoutModelAdapter endAdapter = (SkinLayoutModelAdapter) getSkinUnitCopy(startAdapter);
        mLayoutModelEdit.end(endAdapter);
        gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
        mLayoutModelEdit = null;
    }

    /**
     * Sets the offset to "+2d". The snapshot, change and post steps match the today handler.
     */
    private void todayAdd2RadioButtonActionPerformed(ActionEvent evt) {
        SkinLayoutModelAdapter startAdapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (startAdapter == null) {
            return;
        }
        SkinLayoutModelAdapter adapter = startAdapter;
        mLayoutModelEdit = new SkinLayoutModelEdit(startAdapter,
                (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
        mLayoutModelEdit.setPresentationName("修改偏移时间为+2");
        if (startAdapter.getSkinUnit() instanceof SkinImage) {
            SkinImage skinImage = (SkinImage) startAdapter.getSkinUnit();
            skinImage.setOffsetTime("+2d");
        }

        if (startAdapter.getSkinUnit() instanceof SkinText) {
            SkinText skinText = (SkinText) startAdapter.getSkinUnit();
            skinText.setOffsetTime("+2d");
        }


        if (startAdapter.getSkinUnit() instanceof SkinTextArea) {
            SkinTextArea skinText = (SkinTextArea) startAdapter.getSkinUnit();
            skinText.setOffsetTime("+2d");
        }
        adapter.setName(null);
        AppData.getInstance().getSkinAdapter().setSkinUnitAdapterName(adapter);
        textElementList.repaint();
        imageElementList.repaint();
        fireSkinPreviewPaneRepaint();


        SkinLayoutModelAdapter endAdapter = (SkinLayoutModelAdapter) getSkinUnitCopy(startAdapter);
        mLayoutModelEdit.end(endAdapter);
        gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
        mLayoutModelEdit = null;
    }

    /**
     * Sets the offset to "+3d". The snapshot, change and post steps match the today handler.
     */
    private void todayAdd3RadioButtonActionPerformed(ActionEvent evt) {
        SkinLayoutModelAdapter startAdapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (startAdapter == null) {
            return;
        }
        SkinLayoutModelAdapter adapter = startAdapter;
        mLayoutModelEdit = new SkinLayoutModelEdit(startAdapter,
                (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
        mLayoutModelEdit.setPresentationName("修改偏移时间为+3");
        if (startAdapter.getSkinUnit() instanceof SkinImage) {
            SkinImage skinImage = (SkinImage) startAdapter.getSkinUnit();
            skinImage.setOffsetTime("+3d");
        }

        if (startAdapter.getSkinUnit() instanceof SkinText) {
            SkinText skinText = (SkinText) startAdapter.getSkinUnit();
            skinText.setOffsetTime("+3d");
        }

        if (startAdapter.getSkinUnit() instanceof SkinTextArea) {
            SkinTextArea skinText = (SkinTextArea) startAdapter.getSkinUnit();
            skinText.setOffsetTime("+3d");
        }
        adapter.setName(null);
        AppData.getInstance().getSkinAdapter().setSkinUnitAdapterName(adapter);
        textElementList.repaint();
        imageElementList.repaint();
        fireSkinPreviewPaneRepaint();


        SkinLayoutModelAdapter endAdapter = (SkinLayoutModelAdapter) getSkinUnitCopy(startAdapter);
        mLayoutModelEdit.end(endAdapter);
        gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
        mLayoutModelEdit = null;
    }

    /**
     * Sets the offset to "+4d". The snapshot, change and post steps match the today handler.
     */
    private void todayAdd4RadioButtonActionPerformed(ActionEvent evt) {
        SkinLayoutModelAdapter startAdapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
        if (startAdapter == null) {
            return;
        }
        SkinLayoutModelAdapter adapter = startAdapter;
        mLayoutModelEdit = new SkinLayoutModelEdit(startAdapter,
                (SkinLayoutModelAdapter) getSkinUnitCopy(adapter), null);
        mLayoutModelEdit.setPresentationName("修改偏移时间为+4");
        if (startAdapter.getSkinUnit() instanceof SkinImage) {
            SkinImage skinImage = (SkinImage) startAdapter.getSkinUnit();
            skinImage.setOffsetTime("+4d");
        }

        if (startAdapter.getSkinUnit() instanceof SkinText) {
            SkinText skinText = (SkinText) startAdapter.getSkinUnit();
            skinText.setOffsetTime("+4d");
        }


        if (startAdapter.getSkinUnit() instanceof SkinTextArea) {
            SkinTextArea skinText = (SkinTextArea) startAdapter.getSkinUnit();
            skinText.setOffsetTime("+4d");
        }
        adapter.setName(null);
        AppData.getInstance().getSkinAdapter().setSkinUnitAdapterName(adapter);
        textElementList.repaint();
        imageElementList.repaint();
        fireSkinPreviewPaneRepaint();


        SkinLayoutModelAdapter endAdapter = (SkinLayoutModelAdapter) getSkinUnitCopy(startAdapter);
        mLayoutModelEdit.end(endAdapter);
        gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
        mLayoutModelEdit = null;
    }


    private void mFeedbackBtnActionPerformed(ActionEvent evt) {
        FeedbackDialog feedback = new FeedbackDialog(this, true);
        feedback.setVisible(true);
    }

    /**
     * Resizes one unit by a percentage of its current size. Text units change their text size;
     * image units keep their left and top edges and move the right and bottom edges. Does nothing
     * for a null adapter.
     */
    private void scale(SkinLayoutModelAdapter adapter, int scale) {
        if (adapter == null) {
            return;
        }

        AbSkinUnit skinUnit = adapter.getSkinUnit();
        if (skinUnit instanceof SkinText) {
            SkinText skinText = (SkinText) skinUnit;
            int size = skinText.getTextSize();
            // The size is multiplied first and divided by 100 after, so integer math does not drop
            // the fraction. Example: size 13 at 150 gives 1950, then 19.5, which rounds to 20.
            size = size * scale;
            skinText.setTextSize(Math.round(size / 100f));
        } else if (skinUnit instanceof SkinTextArea) {
            SkinTextArea skinText = (SkinTextArea) skinUnit;
            int size = skinText.getTextSize();
            size = size * scale;
            skinText.setTextSize(Math.round(size / 100f));
        } else if (skinUnit instanceof SkinImage) {
            SkinImage skinImage = (SkinImage) skinUnit;
            SkinRect rect = skinImage.getDrawRect();
            int width = rect.width();
            int height = rect.height();
            // Example: a 40-pixel-wide image at 75 gives 40 * 75 / 100 = 30, so right = left + 30.
            // Width and height are read before either edge moves.
            rect.right = rect.left + Math.round(width * scale / 100f);
            rect.bottom = rect.top + Math.round(height * scale / 100f);
        }

        // The scale always applies to the current size, so the field goes back to 100, the value
        // that means no change, after each use.
        scaleTextField.setText("100");
        fireSkinPreviewPaneRepaint();
    }

    /**
     * Applies the typed percentage to every multi-selected unit as one undo edit. With no
     * multi-selection, it applies it to the single selected unit instead. Text that is not an
     * integer is caught and leaves everything unchanged.
     */
    private void scaleTextFieldActionPerformed(ActionEvent evt) {
        if (scaleTextField.isEnabled()) {
            try {
                int scale = Integer.parseInt(scaleTextField.getText());
                ArrayList<SkinLayoutModelAdapter> adapterArr = gSkinEditPane
                        .getMultipleSelectedSkinLayoutModelAdapters();
                if (!adapterArr.isEmpty()) {
                    // The "before" copies are made before the loop. Taking them after scaling
                    // would make the undo record empty.
                    SkinLayoutModelsEdit layoutModelsEdit = new SkinLayoutModelsEdit(
                            gSkinEditPane
                                    .skinLayoutModelsToSkinUnits(adapterArr),
                            gSkinEditPane
                                    .skinLayoutModelsToSkinUnits(gSkinEditPane
                                            .getSkinLayoutModelsCopy(adapterArr)),
                            null);
                    for (SkinLayoutModelAdapter adapter : adapterArr) {
                        scale(adapter, scale);
                    }
                    layoutModelsEdit.setPresentationName("多选缩放");
                    if (adapterArr != null) {
                        // Fresh copies are taken after scaling to form the "after" state of the
                        // same combined edit.
                        ArrayList<SkinLayoutModelAdapter> endAdapterArr = gSkinEditPane
                                .getSkinLayoutModelsCopy(adapterArr);
                        layoutModelsEdit
                                .end(gSkinEditPane
                                        .skinLayoutModelsToSkinUnits(endAdapterArr));
                        gSkinEditPane.getUndoRedoSupport().postEdit(layoutModelsEdit);
                    }
                } else {
                    SkinLayoutModelAdapter adapter = gSkinEditPane
                            .getSelectedSkinLayoutModelAdapter();
                    // The single-unit case follows the same pattern: copy, scale, copy again, then
                    // post.
                    SkinLayoutModelEdit layoutModelEdit = new SkinLayoutModelEdit(
                            adapter,
                            (SkinLayoutModelAdapter) getSkinUnitCopy(adapter),
                            null);
                    scale(adapter, scale);
                    layoutModelEdit.setPresentationName("单选缩放");
                    SkinLayoutModelAdapter endAdapter = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                    layoutModelEdit.end(endAdapter);
                    gSkinEditPane.getUndoRedoSupport().postEdit(layoutModelEdit);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Switches between touch-area view and edit view. The framework button is shown only in
     * touch-area view, and the toggle button icon shows which mode is active.
     */
    private void showTouchableChanged() {
        if (gSkinEditPane.isShowTouchable()) {
            gSkinEditPane.setShowTouchable(false);
            changeFrameworkButton.setVisible(false);
            cutoverButton.setIcon(new ImageIcon(getClass().getResource(
                    "/sina/mobile/tianqitong/resources/button_edit.png")));
        } else {
            gSkinEditPane.setShowTouchable(true);
            changeFrameworkButton.setVisible(true);
            cutoverButton.setIcon(new ImageIcon(getClass().getResource(
                    "/sina/mobile/tianqitong/resources/button_edit_2.png")));
        }
    }

    /**
     * Turns text shadow on or off for each multi-selected unit, or for the single selected unit
     * when there is no multi-selection. Each unit gets its own undo edit, and image units still
     * post an edit that changes nothing.
     */
    private void setHashasShadow(boolean hasShadow) {
        if(mIsTextShadowEidt){
            return;
        }
        Log.info("设置文字阴影"+hasShadow);
        // The guard is set before any change so listeners fired by setHasShadow cannot re-enter.
        // Every normal exit path clears it again.
        mIsTextShadowEidt=true;
        ArrayList<SkinLayoutModelAdapter> adapters = gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();
        if (!adapters.isEmpty()) {
            for(SkinLayoutModelAdapter adapter:adapters) {
                // Null entries in the selection are skipped and no edit is posted for them.
                if (adapter == null) {
                    continue;
                }
                SkinLayoutModelAdapter startAdapter = adapter;
                mLayoutModelEdit = new SkinLayoutModelEdit(adapter,
                        (SkinLayoutModelAdapter) getSkinUnitCopy(startAdapter), null);
                mLayoutModelEdit.setPresentationName("修改文字阴影设置");
                SkinLayoutModel layerModel = adapter.getSkinUnit();
                if (layerModel instanceof SkinText) {
                    SkinText skinText = (SkinText) layerModel;
                    skinText.setHasShadow(hasShadow);
                    fireSkinPreviewPaneRepaint();
                } else if (layerModel instanceof SkinTextArea) {
                    SkinTextArea skinText = (SkinTextArea) layerModel;
                    skinText.setHasShadow(hasShadow);
                    fireSkinPreviewPaneRepaint();
                }
                SkinLayoutModelAdapter endAdapter = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
                mLayoutModelEdit.end(endAdapter);
                gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
                mLayoutModelEdit = null;
            }
            mIsTextShadowEidt=false;
        }else{
            SkinLayoutModelAdapter adapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
            // The guard is cleared before this early return, or later shadow changes would be
            // ignored.
            if (adapter == null) {
                mIsTextShadowEidt=false;
                return;
            }
            SkinLayoutModelAdapter startAdapter = adapter;
            mLayoutModelEdit = new SkinLayoutModelEdit(adapter,
                    (SkinLayoutModelAdapter) getSkinUnitCopy(startAdapter), null);
            mLayoutModelEdit.setPresentationName("修改文字阴影设置");
            SkinLayoutModel layerModel = adapter.getSkinUnit();
            if (layerModel instanceof SkinText) {
                SkinText skinText = (SkinText) layerModel;
                skinText.setHasShadow(hasShadow);
                fireSkinPreviewPaneRepaint();
            } else if (layerModel instanceof SkinTextArea) {
                SkinTextArea skinText = (SkinTextArea) layerModel;
                skinText.setHasShadow(hasShadow);
                fireSkinPreviewPaneRepaint();
            }
            SkinLayoutModelAdapter endAdapter = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
            mLayoutModelEdit.end(endAdapter);
            gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
            mLayoutModelEdit = null;
            mIsTextShadowEidt=false;
        }
    }

	public static void main(String[] args) {
		
	       //设置界面控件(主要是Swing)的样式
		UIManager.put("Panel.background",Colors.BACKGROUND);
		UIManager.put("Label.background", Colors.BACKGROUND);
		UIManager.put("Label.foreground", Colors.WHITE);
		UIManager.put("Button.background", Colors.BACKGROUND);
		UIManager.put("Button.foreground", Colors.WHITE);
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
		jf.addChoosableFileFilter(new MojiMjaPkgFilter());
		jf.addChoosableFileFilter(new GoSkinPkgFilter());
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

							// For a package named "a", the converted folders temp/a-TQT/a-4x1 and
							// temp/a-TQT/a-4x2 are packed into temp/a-4x1.zip and temp/a-4x2.zip.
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
							ZipUtil.compress("temp/" + name + "-TQT" + "/"
									+ dir_4x1, "temp/" + zip_4x1, "**/*.db",
									"**/*.bak");
							ZipUtil.compress("temp/" + name + "-TQT" + "/"
									+ dir_4x2, "temp/" + zip_4x2, "**/*.db",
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
								pkg.setSkinFile(new File("temp/" + zip_4x2));
							} else {
								pkg.setSkinFile(new File("temp/" + zip_4x1));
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
		if(null != selectValue && !"".equals(selectValue)){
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
