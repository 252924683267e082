/*
 * Undoes and redoes changes to several skin buttons as one step. SkinUnitsEdit holds three lists
 * that line up by position: the edited adapters, their undo snapshots and their redo snapshots.
 * For each non-null edited entry, undo or redo copies index, name and picture rectangle from the
 * snapshot at the same position onto that button.
 */
package sina.mobile.tianqitong.uodoredo;

import java.util.ArrayList;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinButton;
import sina.mobile.tianqitong.adapter.SkinButtonAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;

public class SkinButtonsEdit extends SkinUnitsEdit {
    
    public SkinButtonsEdit(ArrayList<SkinUnitAdapter> skinUnitAdapters) {
        super(skinUnitAdapters);
    }
    
    public SkinButtonsEdit(ArrayList<SkinUnitAdapter> skinUnitAdapters, ArrayList<SkinUnitAdapter> skinUnitAdaptersUndo) {
        super(skinUnitAdapters, skinUnitAdaptersUndo);
    }
    
    public SkinButtonsEdit(ArrayList<SkinUnitAdapter> skinUnitAdapters, ArrayList<SkinUnitAdapter> skinUnitAdaptersUndo, ArrayList<SkinUnitAdapter> skinUnitAdaptersRedo) {
        super(skinUnitAdapters, skinUnitAdaptersUndo, skinUnitAdaptersRedo);
    }
    
    @Override
    public void undo() throws CannotUndoException {
        if (mEditedSkinUnitAdapters == null) { throw new CannotUndoException(); }
        // The loop runs to the size of the edited list, so each snapshot list needs at least that
        // many entries; with 3 edited adapters, entries 0 to 2 of the snapshot list are read.
        for (int i = 0; i < mEditedSkinUnitAdapters.size(); i++) {
            // A null entry is skipped, while later entries still pair with the snapshots at their
            // own positions.
            if (mEditedSkinUnitAdapters.get(i) != null) {
                // Both adapters are cast to SkinButtonAdapter. A slot holding another adapter type
                // throws part way through, after earlier buttons have already been restored.
                SkinButtonAdapter mEditedSkinUnitAdapter = (SkinButtonAdapter) mEditedSkinUnitAdapters.get(i);
                SkinButtonAdapter mSkinUnitAdapterUndo = (SkinButtonAdapter) mSkinUnitAdapterUndos.get(i);
                AbSkinUnit skinUnit = mEditedSkinUnitAdapter.getSkinUnit();
                AbSkinUnit skinUnitUndo = mSkinUnitAdapterUndo.getSkinUnit();
                if (skinUnit instanceof SkinButton) {
                    SkinButton skinButton = (SkinButton) skinUnit;
                    SkinButton skinButtonUndo = (SkinButton) skinUnitUndo;
                    skinButton.setIdx(skinButtonUndo.getIdx());
                    skinButton.setName(skinButtonUndo.getName());
                    skinButton.setPictureRect(skinButtonUndo.getPictureRect());
                }
            }
        }
        
    }
    
    @Override
    public void redo() throws CannotRedoException {
        if (mEditedSkinUnitAdapters == null) { throw new CannotRedoException(); }
        for (int i = 0; i < mEditedSkinUnitAdapters.size(); i++) {
            if (mEditedSkinUnitAdapters.get(i) != null) {
                SkinButtonAdapter mEditedSkinUnitAdapter = (SkinButtonAdapter) mEditedSkinUnitAdapters.get(i);
                SkinButtonAdapter mSkinUnitAdapterRedo = (SkinButtonAdapter) mSkinUnitAdapterRedos.get(i);
                AbSkinUnit skinUnit = mEditedSkinUnitAdapter.getSkinUnit();
                // Despite its name, skinUnitUndo here holds the unit from the redo snapshot.
                AbSkinUnit skinUnitUndo = mSkinUnitAdapterRedo.getSkinUnit();
                if (skinUnit instanceof SkinButton) {
                    SkinButton skinButton = (SkinButton) skinUnit;
                    SkinButton skinButtonUndo = (SkinButton) skinUnitUndo;
                    skinButton.setIdx(skinButtonUndo.getIdx());
                    skinButton.setName(skinButtonUndo.getName());
                    skinButton.setPictureRect(skinButtonUndo.getPictureRect());
                }
            }
        }
    }
    
}
