package sina.mobile.tianqitong;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinText;
import sina.mobile.skin.SkinTextArea;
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
import sina.mobile.tianqitong.uodoredo.SkinButtonEdit;
import sina.mobile.tianqitong.uodoredo.SkinEdit;
import sina.mobile.tianqitong.uodoredo.SkinLayoutModelEdit;
import sina.mobile.tianqitong.util.Log;

/**
 * Editor main window. Every toolbar action here that changes a skin element records an undoable
 * edit and then repaints the preview. Most edits follow one order: snapshot the element, mutate
 * it, snapshot it again, then post the edit.
 */
public class AppMainFrame extends JFrame implements SkinButtonMultipleSelectedListener, SkinLayoutModelMultipleSelectedListener,
    SkinLayoutModelListener, SkinButtonListener, SkinUnitPreviewListener, MaterialPkgDragListener, SkinAdapterListener, PhoneWallpaperListener, Observer,
        MaterialButtonMouseAdapter.IAddNewOnClickListener
{
    private JList buttonElementList;
    private JTabbedPane elementTabbedPane;
    public SkinEditPane gSkinEditPane;
    private JList imageElementList;
    private JToggleButton moveToggleButton;
    private ImagePreviewPane skinUnitPreviewPane;
    private JButton textColorButton;
    private JList textElementList;

    //Undo and Redo编辑对象
    private SkinEdit mSkinEdit;
    private SkinLayoutModelEdit mLayoutModelEdit;
    private SkinButtonEdit mButtonEdit;
    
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
}
