/*
 * Base undoable edit for a batch of skin-unit adapters, kept as three lists paired by index: the
 * live adapters, their before snapshots and their after snapshots. Construction with befores
 * records the undo list and marks the edit in progress; end records the redo list, and only a
 * non-null list closes the edit. canUndo and canRedo need the matching list and the live list to
 * be non-null. die clears both snapshot lists, so both then return false.
 */
package sina.mobile.tianqitong.uodoredo;

import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

import sina.mobile.tianqitong.adapter.SkinUnitAdapter;

/**
 * 编辑多个 SkinUnitAdapter 的撤销
 */
public abstract class SkinUnitsEdit extends AbstractUndoableEdit {
	// 准备要编辑的单元
	protected final ArrayList<SkinUnitAdapter> mEditedSkinUnitAdapters;

	// 原始状况时的 SkinUnitAdapter，即要被修改的 SkinUnitAdapter。
	protected ArrayList<SkinUnitAdapter> mSkinUnitAdapterUndos;

	// 被修改后的 SkinUnitAdapter。
	protected ArrayList<SkinUnitAdapter> mSkinUnitAdapterRedos;

	protected String mName;

	protected boolean mInProgress;

	/**
	 * start is private and called only by the other two constructors, so an edit made here has no
	 * undo list, canUndo is false, and end throws IllegalStateException.
	 */
	public SkinUnitsEdit(ArrayList<SkinUnitAdapter> SkinUnitAdapters) {
		this.mEditedSkinUnitAdapters = SkinUnitAdapters;
	}

	public SkinUnitsEdit(ArrayList<SkinUnitAdapter> SkinUnitAdapters,
			ArrayList<SkinUnitAdapter> befores) {
		this(SkinUnitAdapters);

		start(befores);
	}

	public SkinUnitsEdit(ArrayList<SkinUnitAdapter> SkinUnitAdapters,
			ArrayList<SkinUnitAdapter> befores, ArrayList<SkinUnitAdapter> afters) {
		this(SkinUnitAdapters, befores);

		end(afters);
	}

	/**
	 * 设置原始值
	 * 
	 * @param SkinUnitAdapters
	 */
	private void start(ArrayList<SkinUnitAdapter> SkinUnitAdapters) {
		this.mSkinUnitAdapterUndos = SkinUnitAdapters;

		mInProgress = true;
	}

	/**
	 * 设置重做值
	 * 
	 * @param SkinUnitAdapters
	 */
	public void end(ArrayList<SkinUnitAdapter> SkinUnitAdapters) {
		if (!mInProgress) {
			throw new IllegalStateException("end called before start");
		} else if (SkinUnitAdapters != null) {
			// The caller's list object itself is kept, so elements later added to or removed from
			// it are seen by undo and redo.
			this.mSkinUnitAdapterRedos = SkinUnitAdapters;

			mInProgress = false;
		}
	}

	@Override
	public boolean canUndo() {
		return mSkinUnitAdapterUndos != null && mEditedSkinUnitAdapters != null;
	}

	@Override
	public boolean canRedo() {
		return mSkinUnitAdapterRedos != null && mEditedSkinUnitAdapters != null;
	
	}

	@Override
	public void die() {
		mSkinUnitAdapterUndos = null;
		mSkinUnitAdapterRedos = null;

		mInProgress = false;
	}

	@Override
	public boolean addEdit(UndoableEdit anEdit) {
		// Both branches return false, so no later edit is merged into this one and each batch
		// stays its own undo step.
		if (!mInProgress || anEdit.getClass() != getClass()) {
			return false;
		}

		return false;
	}

	//-------------------------------------------------------------------------
	// Presentation Name Support
	//-------------------------------------------------------------------------

	public void setPresentationName(String name) {
		mName = name;
	}

	@Override
	public String getPresentationName() {
		return mName;
	}
}
