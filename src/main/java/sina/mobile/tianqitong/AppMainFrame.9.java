package sina.mobile.tianqitong;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import sina.mobile.skin.SkinButton;
import sina.mobile.skin.SkinImage;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinButtonAdapter;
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
import sina.mobile.tianqitong.uodoredo.SkinEdit;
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
    private JButton exportProjectButton;
    public SkinEditPane gSkinEditPane;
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
    private JButton moveTopButton;
    private JButton moveUpButton;
    private JRadioButton percentageRadioButton;
    private JRadioButton pixelsRadioButton;
    private JButton renameButton;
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
    private JComboBox yReferenceObjectComboBox;
    private JSpinner xSpinner;
    private JSpinner ySpinner;
    private JSpinner xSpacingSpinner;
    private JSpinner ySpacingSpinner;

    private SkinEdit mSkinEdit;

    public boolean mIsCtrlOrShiftDown = false;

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
}
