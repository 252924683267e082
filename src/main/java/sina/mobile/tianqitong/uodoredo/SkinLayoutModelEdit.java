/*
 * Undoes and redoes an edit to one layout element by copying values from a snapshot adapter onto
 * the edited adapter and its layout model. Both directions run the same steps: first the fields
 * shared by all layout models, then the guide lines kept on the adapter, then the fields of the
 * element's subtype. The snapshots are the extra adapters passed by the longer constructors and
 * kept by SkinUnitEdit.
 */
package sina.mobile.tianqitong.uodoredo;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinRect;
import sina.mobile.skin.SkinText;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;

/**
 * Restores a layout model's position, offsets, day offset, name and datum settings, the
 * adapter's guide lines, and the fields of its image, text or text area subtype.
 */
public class SkinLayoutModelEdit extends SkinUnitEdit {
    
    public SkinLayoutModelEdit(SkinLayoutModelAdapter skinUnitAdapter) {
        super(skinUnitAdapter);
    }
    
    public SkinLayoutModelEdit(SkinLayoutModelAdapter skinUnitAdapter, SkinLayoutModelAdapter skinUnitAdapterUndo) {
        super(skinUnitAdapter, skinUnitAdapterUndo);
    }
    
    /**
     * The snapshot adapters must wrap layout models of the same subtype as the edited one, since
     * undo and redo cast them by the edited model's type.
     */
    public SkinLayoutModelEdit(SkinLayoutModelAdapter skinUnitAdapter, SkinLayoutModelAdapter skinUnitAdapterUndo, SkinLayoutModelAdapter skinUnitAdapterRedo) {
        super(skinUnitAdapter, skinUnitAdapterUndo, skinUnitAdapterRedo);
    }
    
    @Override
    public void undo() throws CannotUndoException {
        // Only the edited adapter is null-checked; the undo snapshot is read directly.
        if (mEditedSkinUnitAdapter == null) { throw new CannotUndoException(); }
        AbSkinUnit skinUnit = mEditedSkinUnitAdapter.getSkinUnit();
        AbSkinUnit skinUnitUndo = mSkinUnitAdapterUndo.getSkinUnit();
        // Both units are cast before any setter runs, so a unit that is not a SkinLayoutModel
        // throws ClassCastException and leaves the element unchanged.
        SkinLayoutModel skinLayoutModel = (SkinLayoutModel) skinUnit;
        SkinLayoutModel skinLayoutModelUndo = (SkinLayoutModel) skinUnitUndo;
        // Offsets, position, offset time and name are restored first, then the datum settings, so
        // after undo the element's coordinates and its datum references both match the snapshot.
        skinLayoutModel.setOffsetX(skinLayoutModelUndo.getOffsetX());
        skinLayoutModel.setOffsetY(skinLayoutModelUndo.getOffsetY());
        skinLayoutModel.setX(skinLayoutModelUndo.getX());
        skinLayoutModel.setY(skinLayoutModelUndo.getY());
        skinLayoutModel.setOffsetTime(skinLayoutModelUndo.getOffsetTime());
        skinLayoutModel.setName(skinLayoutModelUndo.getName());
        skinLayoutModel.setDatumHLineLayoutId(skinLayoutModelUndo.getDatumHLineLayoutId());// 基准横线布局id
        skinLayoutModel.setDatumVLineLayoutId(skinLayoutModelUndo.getDatumVLineLayoutId());// 基准竖线布局id
        skinLayoutModel.setDatumHLine(skinLayoutModelUndo.getDatumHLine());// 基准横线
        skinLayoutModel.setDatumVLine(skinLayoutModelUndo.getDatumVLine());// 基准竖线
        skinLayoutModel.setDatumPoint(skinLayoutModelUndo.getDatumPoint());// 基准点
        
        ((SkinLayoutModelAdapter) mEditedSkinUnitAdapter).setHorizontalLine(((SkinLayoutModelAdapter) mSkinUnitAdapterUndo).getHorizontalLine());
        ((SkinLayoutModelAdapter) mEditedSkinUnitAdapter).setVerticalLine(((SkinLayoutModelAdapter) mSkinUnitAdapterUndo).getVerticalLine());
        // The else-if chain checks SkinImage, then SkinText, then SkinTextArea and runs at most
        // one branch. A model of none of these types gets only the shared fields and guide lines.
        if (skinLayoutModel instanceof SkinImage) {
            ((SkinImage) skinLayoutModel).setDrawRect(new SkinRect(((SkinImage) skinLayoutModelUndo).getDrawRect()));
        } else if (skinLayoutModel instanceof SkinText) {
            ((SkinText) skinLayoutModel).setTextColor(((SkinText) skinLayoutModelUndo).getTextColor());
            ((SkinText) skinLayoutModel).setTextSize(((SkinText) skinLayoutModelUndo).getTextSize());
            ((SkinText) skinLayoutModel).setHasShadow(((SkinText) skinLayoutModelUndo).isHasShadow());
            ((SkinText) skinLayoutModel).setShadowColor(((SkinText) skinLayoutModelUndo).getShadowColor());
            ((SkinText) skinLayoutModel).setShadowPosX(((SkinText) skinLayoutModelUndo).getShadowPosX());
            ((SkinText) skinLayoutModel).setShadowPosY(((SkinText) skinLayoutModelUndo).getShadowPosY());
        } else if (skinLayoutModel instanceof SkinTextArea) {
            ((SkinTextArea) skinLayoutModel).setTextColor(((SkinTextArea) skinLayoutModelUndo).getTextColor());
            ((SkinTextArea) skinLayoutModel).setTextSize(((SkinTextArea) skinLayoutModelUndo).getTextSize());
            ((SkinTextArea) skinLayoutModel).setHasShadow(((SkinTextArea) skinLayoutModelUndo).isHasShadow());
            ((SkinTextArea) skinLayoutModel).setShadowColor(((SkinTextArea) skinLayoutModelUndo).getShadowColor());
            ((SkinTextArea) skinLayoutModel).setShadowPosX(((SkinTextArea) skinLayoutModelUndo).getShadowPosX());
            ((SkinTextArea) skinLayoutModel).setShadowPosY(((SkinTextArea) skinLayoutModelUndo).getShadowPosY());
        }
    }
    
    @Override
    public void redo() throws CannotRedoException {
        // Redo follows undo step for step with the redo snapshot as its source; the edited adapter
        // is the only value checked for null.
        if (mEditedSkinUnitAdapter == null) { throw new CannotRedoException(); }
        AbSkinUnit skinUnit = mEditedSkinUnitAdapter.getSkinUnit();
        AbSkinUnit skinUnitRedo = mSkinUnitAdapterRedo.getSkinUnit();
        // As in undo, both casts happen before any change, so a wrong unit type fails with nothing
        // altered.
        SkinLayoutModel skinLayoutModel = (SkinLayoutModel) skinUnit;
        SkinLayoutModel skinLayoutModelRedo = (SkinLayoutModel) skinUnitRedo;
        skinLayoutModel.setOffsetX(skinLayoutModelRedo.getOffsetX());
        skinLayoutModel.setOffsetY(skinLayoutModelRedo.getOffsetY());
        skinLayoutModel.setX(skinLayoutModelRedo.getX());
        skinLayoutModel.setY(skinLayoutModelRedo.getY());
        skinLayoutModel.setOffsetTime(skinLayoutModelRedo.getOffsetTime());
        skinLayoutModel.setName(skinLayoutModelRedo.getName());
        skinLayoutModel.setDatumHLineLayoutId(skinLayoutModelRedo.getDatumHLineLayoutId());// 基准横线布局id
        skinLayoutModel.setDatumVLineLayoutId(skinLayoutModelRedo.getDatumVLineLayoutId());// 基准竖线布局id
        skinLayoutModel.setDatumHLine(skinLayoutModelRedo.getDatumHLine());// 基准横线
        skinLayoutModel.setDatumVLine(skinLayoutModelRedo.getDatumVLine());// 基准竖线
        skinLayoutModel.setDatumPoint(skinLayoutModelRedo.getDatumPoint());// 基准点
        ((SkinLayoutModelAdapter) mEditedSkinUnitAdapter).setHorizontalLine(((SkinLayoutModelAdapter) mSkinUnitAdapterRedo).getHorizontalLine());
        ((SkinLayoutModelAdapter) mEditedSkinUnitAdapter).setVerticalLine(((SkinLayoutModelAdapter) mSkinUnitAdapterRedo).getVerticalLine());
        
        // An image gets a new SkinRect built from the snapshot's draw rectangle, so it is not
        // handed the snapshot's rectangle object itself. Text and text area elements copy colour,
        // size and shadow settings.
        if (skinLayoutModel instanceof SkinImage) {
            ((SkinImage) skinLayoutModel).setDrawRect(new SkinRect(((SkinImage) skinLayoutModelRedo).getDrawRect()));
        } else if (skinLayoutModel instanceof SkinText) {
            ((SkinText) skinLayoutModel).setTextColor(((SkinText) skinLayoutModelRedo).getTextColor());
            ((SkinText) skinLayoutModel).setTextSize(((SkinText) skinLayoutModelRedo).getTextSize());
            ((SkinText) skinLayoutModel).setHasShadow(((SkinText) skinLayoutModelRedo).isHasShadow());
            ((SkinText) skinLayoutModel).setShadowColor(((SkinText) skinLayoutModelRedo).getShadowColor());
            ((SkinText) skinLayoutModel).setShadowPosX(((SkinText) skinLayoutModelRedo).getShadowPosX());
            ((SkinText) skinLayoutModel).setShadowPosY(((SkinText) skinLayoutModelRedo).getShadowPosY());
        } else if (skinLayoutModel instanceof SkinTextArea) {
            ((SkinTextArea) skinLayoutModel).setTextColor(((SkinTextArea) skinLayoutModelRedo).getTextColor());
            ((SkinTextArea) skinLayoutModel).setTextSize(((SkinTextArea) skinLayoutModelRedo).getTextSize());
            ((SkinTextArea) skinLayoutModel).setHasShadow(((SkinTextArea) skinLayoutModelRedo).isHasShadow());
            ((SkinTextArea) skinLayoutModel).setShadowColor(((SkinTextArea) skinLayoutModelRedo).getShadowColor());
            ((SkinTextArea) skinLayoutModel).setShadowPosX(((SkinTextArea) skinLayoutModelRedo).getShadowPosX());
            ((SkinTextArea) skinLayoutModel).setShadowPosY(((SkinTextArea) skinLayoutModelRedo).getShadowPosY());
        }
    }
    
}
