package sina.mobile.tianqitong;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinRect;
import sina.mobile.skin.SkinText;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.listener.MaterialPkgDragListener;
import sina.mobile.tianqitong.listener.PhoneWallpaperListener;
import sina.mobile.tianqitong.listener.SkinAdapterListener;
import sina.mobile.tianqitong.listener.SkinButtonListener;
import sina.mobile.tianqitong.listener.SkinButtonMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinUnitPreviewListener;
import sina.mobile.tianqitong.material.MaterialButtonMouseAdapter;
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.uodoredo.SkinLayoutModelEdit;
import sina.mobile.tianqitong.uodoredo.SkinLayoutModelsEdit;
import sina.mobile.tianqitong.util.Log;

/**
 * Main editor window. It implements the selection, preview, drag and observer listener interfaces,
 * so this one frame reacts to all of those events.
 */
public class AppMainFrame extends JFrame implements
        SkinButtonMultipleSelectedListener,
        SkinLayoutModelMultipleSelectedListener, SkinLayoutModelListener,
        SkinButtonListener, SkinUnitPreviewListener, MaterialPkgDragListener,
        SkinAdapterListener, PhoneWallpaperListener, Observer,
        MaterialButtonMouseAdapter.IAddNewOnClickListener {

    /**
     * 当前编辑的皮肤
     */
    public SkinEditPane gSkinEditPane;
    /**
     * Undo record for the single-unit change now in progress. It is set just before a change and
     * cleared after the change is posted, so it stays null between handlers.
     */
    private SkinLayoutModelEdit mLayoutModelEdit;
    /**
     * Set while setHashasShadow is running. Any call that comes in meanwhile, such as one fired by
     * a shadow control updating, returns at once and posts no second undo edit.
     */
    private boolean mIsTextShadowEidt = false;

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

    private JButton cutoverButton;
    private JButton exportProjectButton;
    private JList imageElementList;
    private JSplitPane mainSplitPane;
    private JButton saveProjectButton;
    private JList textElementList;
    private JButton changeFrameworkButton;
    private JTextField scaleTextField;


    private JButton transformSkinButton;

}
