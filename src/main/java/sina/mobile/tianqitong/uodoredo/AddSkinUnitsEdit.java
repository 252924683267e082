/*
 * Records adding several skin units in one step. The constructor keeps the given list and reads
 * each unit's current position in the skin. Undo removes every unit in the list, and redo
 * reinserts them front to back, each at the position read for it. The list is held as passed,
 * while the positions are read only once.
 */
package sina.mobile.tianqitong.uodoredo;

import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;

public class AddSkinUnitsEdit extends AbstractUndoableEdit {
    
    private final SkinAdapter              mSkinAdapter;
    private final ArrayList<SkinUnitAdapter> mSkinUnitAdapters;
    private final ArrayList<Integer> mIndexs = new ArrayList<Integer>();
    
    protected String               mName;
    
    public AddSkinUnitsEdit(SkinAdapter skinAdapter, ArrayList<SkinUnitAdapter> skinUnitAdapters) {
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
        for (SkinUnitAdapter skinUnitAdapter : mSkinUnitAdapters) {
            mSkinAdapter.removeSkinUnitAdapterWithoutFeedback(skinUnitAdapter);
        }
    }
    
    @Override
    public void redo() throws CannotRedoException {
        super.redo();
        // i advances with the for-each, pairing the nth unit with the nth stored position.
        int i = 0;
        for (SkinUnitAdapter skinUnitAdapter : mSkinUnitAdapters) {
            mSkinAdapter.addSkinUnitAdapterWithoutFeedback(skinUnitAdapter, mIndexs.get(i));
            i++;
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
