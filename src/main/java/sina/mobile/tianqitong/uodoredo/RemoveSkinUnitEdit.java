/*
 * Records removing one skin unit from a skin. The constructor reads the unit's position, so the
 * edit is built while the unit is still present; undo reinserts the unit at that position and redo
 * removes it again.
 */
package sina.mobile.tianqitong.uodoredo;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;

public class RemoveSkinUnitEdit extends AbstractUndoableEdit {
    
    private final SkinAdapter    mSkinAdapter;
    private final SkinUnitAdapter mSkinUnit;
    private final int            mIndex;
    
    protected String             mName;
    
    public RemoveSkinUnitEdit(SkinAdapter skinAdapter, SkinUnitAdapter skinUnit) {
        super();
        mSkinAdapter = skinAdapter;
        mSkinUnit = skinUnit;
        mIndex = mSkinAdapter.indexOf(mSkinUnit);
    }
    
    @Override
    public void undo() throws CannotUndoException {
        // super.undo() rejects an undo after die or when already undone, so the unit is not
        // reinserted twice.
        super.undo();
        mSkinAdapter.addSkinUnitAdapterWithoutFeedback(mSkinUnit, mIndex);
    }
    
    @Override
    public void redo() throws CannotRedoException {
        super.redo();
        mSkinAdapter.removeSkinUnitAdapterWithoutFeedback(mSkinUnit);
    }
    
    public void setPresentationName(String name) {
        mName = name;
    }
    
    @Override
    public String getPresentationName() {
        return mName;
    }
    
}
