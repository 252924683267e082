package sina.mobile.tianqitong;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinButton;
import sina.mobile.skin.SkinHelper;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinText;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinButtonAdapter;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.config.Config;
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
import sina.mobile.tianqitong.module.ImagePreviewPane;
import sina.mobile.tianqitong.module.SkinPreviewPane;
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.SkinImageHelper;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.skin.SkinUnitPreview;
import sina.mobile.tianqitong.util.FileUtil;
import sina.mobile.tianqitong.util.Log;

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

}
