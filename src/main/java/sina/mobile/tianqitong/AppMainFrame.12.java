package sina.mobile.tianqitong;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import sina.mobile.skin.SkinHelper;
import sina.mobile.skin.SkinLayoutModel;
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
import sina.mobile.tianqitong.util.Log;

/**
 * Main editor frame. It receives selection, layout, preview, material and wallpaper events through
 * the listener interfaces it implements.
 */
public class AppMainFrame extends JFrame implements SkinButtonMultipleSelectedListener, SkinLayoutModelMultipleSelectedListener, SkinLayoutModelListener, SkinButtonListener, SkinUnitPreviewListener, MaterialPkgDragListener, SkinAdapterListener, PhoneWallpaperListener, Observer, MaterialButtonMouseAdapter.IAddNewOnClickListener {

    public SkinEditPane gSkinEditPane;

    private JSpinner xSpinner;
    private JSpinner ySpinner;

    private SkinLayoutModelEdit mLayoutModelEdit;
    /**
     * These flags are true only while the alignment handlers below write the spinners themselves.
     * Outside that window both stay false.
     */
    private boolean mXSpinnerCommitEdit = false, mYSpinnerCommitEdit = false;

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


}
