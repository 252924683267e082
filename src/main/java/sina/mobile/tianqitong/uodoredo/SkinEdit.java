/*
 * Undoes and redoes a change to a whole skin by setting the edited adapter's skin to the skin of
 * an undo or redo snapshot adapter. The two-argument constructor stores the undo snapshot and
 * marks the edit in progress. end then stores the redo snapshot and clears that flag, and the
 * three-argument constructor does both. canUndo and canRedo turn true only once the matching
 * snapshot is set, and die clears both.
 */
package sina.mobile.tianqitong.uodoredo;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import sina.mobile.tianqitong.adapter.SkinAdapter;

public class SkinEdit extends AbstractUndoableEdit {
    
    protected SkinAdapter mEditedSkinAdapter;
    protected SkinAdapter mSkinAdapterUndo;
    protected SkinAdapter mSkinAdapterRedo;
    
    protected boolean                        mInProgress;
    protected String                         mName;

    public SkinEdit(SkinAdapter skinAdapter) {
        super();
        mEditedSkinAdapter = skinAdapter;
    }
    
    public SkinEdit(SkinAdapter skinAdapter, SkinAdapter skinAdapterUndo) {
        this(skinAdapter);
        start(skinAdapterUndo);
    }
    
    public SkinEdit(SkinAdapter skinAdapter, SkinAdapter skinAdapterUndo, SkinAdapter skinAdapterRedo) {
        this(skinAdapter, skinAdapterUndo);
        end(skinAdapterRedo);
    }
    
    private void start(SkinAdapter skinAdapterUndo) {
        mSkinAdapterUndo = skinAdapterUndo;
        mInProgress = true;
    }
    
    public void end(SkinAdapter skinAdapterRedo) {
        // Throws for an edit made with the one-argument constructor and for any second end after a
        // completed one, since both leave the flag false.
        if (!mInProgress) throw new IllegalStateException("end called before start");
        // A null argument leaves the edit in progress, so end can be called again with a real
        // snapshot.
        if (skinAdapterRedo != null) {
            mSkinAdapterRedo = skinAdapterRedo;
            mInProgress = false;
        }
    }
    
    @Override
    public void undo() throws CannotUndoException {
        if (mEditedSkinAdapter == null) { throw new CannotUndoException(); }
        mEditedSkinAdapter.setSkin(mSkinAdapterUndo.getSkin());
    }
    
    @Override
    public void redo() throws CannotRedoException {
        if (mEditedSkinAdapter == null) { throw new CannotRedoException(); }
        mEditedSkinAdapter.setSkin(mSkinAdapterRedo.getSkin());
    }
    
    @Override
    public boolean canUndo() {
        return (mSkinAdapterUndo != null && mEditedSkinAdapter != null);
    }
    
    @Override
    public boolean canRedo() {
        return (mSkinAdapterRedo != null && mEditedSkinAdapter != null);
    }
    
    @Override
    public void die() {
        mSkinAdapterUndo = null;
        mSkinAdapterRedo = null;
        mInProgress = false;
    }
    
    @Override
    public boolean addEdit(UndoableEdit anEdit) {
        // edits are never merged
        if (mInProgress && anEdit.getClass() == this.getClass()) {
        }
        // On false, an UndoManager next asks the new edit to replace this one and, failing that,
        // keeps it as a separate step.
        return false;
    }
    
    public void setPresentationName(String name) {
        mName = name;
    }
    
    @Override
    public String getPresentationName() {
        return mName;
    }
    
}
