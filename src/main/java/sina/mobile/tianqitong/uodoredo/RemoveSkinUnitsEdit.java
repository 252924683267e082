/*
 * Records removing several skin units in one step. The constructor keeps the list and reads each
 * unit's position while all are still in the skin. Undo reinserts them in list order at those
 * positions, and redo removes them all again.
 */
package sina.mobile.tianqitong.uodoredo;

import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;

public class RemoveSkinUnitsEdit extends AbstractUndoableEdit {
    
    private final SkinAdapter                mSkinAdapter;
    private final ArrayList<SkinUnitAdapter> mSkinUnitAdapters;
    private final ArrayList<Integer>         mIndexs = new ArrayList<Integer>();
    protected String                         mName;
    
    public RemoveSkinUnitsEdit(SkinAdapter skinAdapter, ArrayList<SkinUnitAdapter> skinUnitAdapters) {
        super();
        mSkinAdapter = skinAdapter;
        mSkinUnitAdapters = skinUnitAdapters;
        for (SkinUnitAdapter skinUnitAdapter : mSkinUnitAdapters) {
            mIndexs.add(Integer.valueOf(mSkinAdapter.indexOf(skinUnitAdapter)));
        }
    }
    
    @Override
    public void undo() throws CannotUndoException {
        super.undo();
        // i moves with the for-each, so each unit goes back at the position read for it at
        // construction.
        int i = 0;
        for (SkinUnitAdapter skinUnitAdapter : mSkinUnitAdapters) {
            mSkinAdapter.addSkinUnitAdapterWithoutFeedback(skinUnitAdapter, mIndexs.get(i));
            i++;
        }
    }
    
    @Override
    public void redo() throws CannotRedoException {
        super.redo();
        // Removal goes by unit rather than by stored position, so the order of the list does not
        // affect redo.
        for (SkinUnitAdapter skinUnitAdapter : mSkinUnitAdapters) {
            mSkinAdapter.removeSkinUnitAdapterWithoutFeedback(skinUnitAdapter);
        }
    }
    
    public void setPresentationName(String name) {
        mName = name;
    }
    
    @Override
    public String getPresentationName() {
        return mName;
    }
    
}
