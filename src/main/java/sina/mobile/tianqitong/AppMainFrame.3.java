package sina.mobile.tianqitong;
import java.awt.Color;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import sina.mobile.skin.SkinHelper;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinText;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.adapter.PictureAdapter;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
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
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.SkinImageHelper;
import sina.mobile.tianqitong.skin.SkinUnitPreview;
import sina.mobile.tianqitong.util.Log;

public class AppMainFrame extends JFrame implements SkinButtonMultipleSelectedListener, SkinLayoutModelMultipleSelectedListener, SkinLayoutModelListener, SkinButtonListener, SkinUnitPreviewListener, MaterialPkgDragListener
        , SkinAdapterListener, PhoneWallpaperListener, Observer, MaterialButtonMouseAdapter.IAddNewOnClickListener {
    /**
     * 图文排版页
     */
    private JTabbedPane elementTabbedPane;
    public SkinEditPane gSkinEditPane;

    private JToggleButton hCenterToggleButton;
    private JToggleButton hLeftToggleButton;
    private JToggleButton hRightToggleButton;
    /**
     * 图片元素
     */
    private JList imageElementList;
    private JSpinner imageHeightSpinner;
    private JSpinner imageWidthSpinner;
    private JCheckBox keepAspectRatioCheckBox;
    private JButton moveBottomButton;
    private JButton moveDownButton;
    private JButton moveTopButton;
    private JButton moveUpButton;
    private JRadioButton percentageRadioButton;
    private JRadioButton pixelsRadioButton;
    private JButton removeButton;
    private JButton renameButton;
    private JTextField scaleTextField;
    /**
     * 图片预览panel
     */
    private ImagePreviewPane skinUnitPreviewPane;
    private JButton textColorButton;
    /**
     * 文本元素
     */
    private JList textElementList;
    private JCheckBox textShadowCheckBox;
    private JButton textShadowColorButton;
    private JSpinner textSizeSpinner;
    private JRadioButton todayAdd1RadioButton;
    private JRadioButton todayAdd2RadioButton;
    private JRadioButton todayAdd3RadioButton;
    private JRadioButton todayAdd4RadioButton;
    private JRadioButton todayRadioButton;

    private JToggleButton vBottomToggleButton;
    private JToggleButton vCenterToggleButton;
    private JToggleButton vTopToggleButton;
    private JComboBox xReferenceObjectComboBox;
    private JSpinner xShadowSpinner;

    private JSpinner xSpacingSpinner;
    private JSpinner xSpinner;
    private JComboBox yReferenceObjectComboBox;
    private JSpinner yShadowSpinner;
    private JSpinner ySpacingSpinner;
    private JSpinner ySpinner;
    /**
     * 当通过文本SpinnerModel更改文本大小时，避免回调回来再次设置spinner大小
     */
    private boolean mTextSizeSpinnerCommitEdit = false;
    private boolean mFireXReferenceObjectComboBoxChanged = false;
    private boolean mFireYReferenceObjectComboBoxChanged = false;
    private boolean mXSpinnerCommitEdit = false;
    private boolean mYSpinnerCommitEdit = false;
    private boolean mImageWidthSpinnerEdit = false;
    private boolean mImageHeightSpinnerEdit = false;
    private boolean mXSpacingSpinnerCommitEdit = false;
    private boolean mYSpacingSpinnerCommitEdit = false;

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

}
