/*
 * Undoes and redoes a change to one skin button by copying its index, name and picture rectangle
 * from a snapshot adapter onto the edited button. The undo and redo snapshots are the extra
 * adapters handed up to SkinUnitEdit by the longer constructors. Both directions follow the same
 * steps with a different source.
 */
package sina.mobile.tianqitong.uodoredo;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinButton;
import sina.mobile.tianqitong.adapter.SkinButtonAdapter;

public class SkinButtonEdit extends SkinUnitEdit {
    
    public SkinButtonEdit(SkinButtonAdapter skinUnitAdapter) {
        super(skinUnitAdapter);
    }
    
    public SkinButtonEdit(SkinButtonAdapter skinUnitAdapter, SkinButtonAdapter skinUnitAdapterUndo) {
        super(skinUnitAdapter, skinUnitAdapterUndo);
    }
    
    public SkinButtonEdit(SkinButtonAdapter skinUnitAdapter, SkinButtonAdapter skinUnitAdapterUndo, SkinButtonAdapter skinUnitAdapterRedo) {
        super(skinUnitAdapter, skinUnitAdapterUndo, skinUnitAdapterRedo);
    }
    
    @Override
    public void undo() throws CannotUndoException {
        // Only the edited adapter is null-checked here; the undo snapshot is used as is.
        if (mEditedSkinUnitAdapter == null) { throw new CannotUndoException(); }
        AbSkinUnit skinUnit = mEditedSkinUnitAdapter.getSkinUnit();
        AbSkinUnit skinUnitUndo = mSkinUnitAdapterUndo.getSkinUnit();
        // Fields are copied only when the edited unit is a SkinButton. The snapshot's unit is then
        // cast without a check of its own, so it has to be a SkinButton too.
        if (skinUnit instanceof SkinButton) {
            SkinButton skinButton = (SkinButton) skinUnit;
            SkinButton skinButtonUndo = (SkinButton) skinUnitUndo;
            skinButton.setIdx(skinButtonUndo.getIdx());
            skinButton.setName(skinButtonUndo.getName());
            skinButton.setPictureRect(skinButtonUndo.getPictureRect());
        }
    }
    
    @Override
    public void redo() throws CannotRedoException {
        if (mEditedSkinUnitAdapter == null) { throw new CannotRedoException(); }
        AbSkinUnit skinUnit = mEditedSkinUnitAdapter.getSkinUnit();
        AbSkinUnit skinUnitRedo = mSkinUnitAdapterRedo.getSkinUnit();
        if (skinUnit instanceof SkinButton) {
            SkinButton skinButton = (SkinButton) skinUnit;
            SkinButton skinButtonRedo = (SkinButton) skinUnitRedo;
            skinButton.setIdx(skinButtonRedo.getIdx());
            skinButton.setName(skinButtonRedo.getName());
            skinButton.setPictureRect(skinButtonRedo.getPictureRect());
        }
    }
    
}
