/*
 * Records adding one skin unit to a skin so the step can be undone and redone: undo takes the unit
 * out again, and redo puts it back at the position it held when this edit was built, so the edit
 * is created once the unit is already in the skin.
 */
package sina.mobile.tianqitong.uodoredo;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;

public class AddSkinUnitEdit extends AbstractUndoableEdit {
    
    private final SkinAdapter      mSkinAdapter;
    private final SkinUnitAdapter  mSkinUnit;
    private final int              mIndex;
    
    protected String               mName;
    
    public AddSkinUnitEdit(SkinAdapter skinAdapter, SkinUnitAdapter skinUnit) {
        super();
        mSkinAdapter = skinAdapter;
        mSkinUnit = skinUnit;
        mIndex = mSkinAdapter.indexOf(mSkinUnit);
    }
    
    @Override
    public void undo() throws CannotUndoException {
        // super.undo() throws unless the edit is alive and currently done, so the unit cannot be
        // removed twice in a row.
        super.undo();
        mSkinAdapter.removeSkinUnitAdapterWithoutFeedback(mSkinUnit);
    }
    
    @Override
    public void redo() throws CannotRedoException {
        super.redo();
        mSkinAdapter.addSkinUnitAdapterWithoutFeedback(mSkinUnit, mIndex);
    }
    
    public void setPresentationName(String name) {
        mName = name;
    }
    
    @Override
    public String getPresentationName() {
        return mName;
    }
    
}
