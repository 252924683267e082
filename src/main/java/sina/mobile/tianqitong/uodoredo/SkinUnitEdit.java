/*
 * Base undoable edit for one skin-unit adapter: it holds the live adapter with a before snapshot
 * and an after snapshot. It reports undo or redo as possible only while the needed snapshot and
 * the live adapter are non-null. The two-argument constructor records the before snapshot and
 * marks the edit in progress; end, called then or later, records the after snapshot and closes it.
 * die drops both snapshots, after which canUndo and canRedo return false.
 */
package sina.mobile.tianqitong.uodoredo;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

import sina.mobile.tianqitong.adapter.SkinUnitAdapter;

/**
 * 编辑 SkinUnitAdapter 撤销操作的基类
 */
public abstract class SkinUnitEdit extends AbstractUndoableEdit {
	/**
	 * 准备要编辑的单元
	 */
	protected final SkinUnitAdapter mEditedSkinUnitAdapter;

	/**
	 * 原始状况时的 SkinUnitAdapter，即要被修改的 SkinUnitAdapter。
	 */
	protected SkinUnitAdapter mSkinUnitAdapterUndo;

	/**
	 * 被修改后的 SkinUnitAdapter。
	 */
	protected SkinUnitAdapter mSkinUnitAdapterRedo;

	protected String mName;

	protected boolean mInProgress;

	/**
	 * start is private and called only by the other constructors, so an edit built here has no
	 * before snapshot and calling end on it throws IllegalStateException.
	 */
	public SkinUnitEdit(SkinUnitAdapter SkinUnitAdapter) {
		this.mEditedSkinUnitAdapter = SkinUnitAdapter;
	}

	public SkinUnitEdit(SkinUnitAdapter SkinUnitAdapter,
			SkinUnitAdapter before) {
		this(SkinUnitAdapter);

		start(before);
	}

	public SkinUnitEdit(SkinUnitAdapter SkinUnitAdapter,
			SkinUnitAdapter before, SkinUnitAdapter after) {
		this(SkinUnitAdapter, before);

		end(after);
	}

	/**
	 * 设置原始值
	 * 
	 * @param SkinUnitAdapter
	 */
	private void start(SkinUnitAdapter SkinUnitAdapter) {
		this.mSkinUnitAdapterUndo = SkinUnitAdapter;

		mInProgress = true;
	}

	/**
	 * 设置重做值
	 * 
	 * @param SkinUnitAdapter
	 */
	public void end(SkinUnitAdapter SkinUnitAdapter) {
		// A null argument is ignored and the edit stays in progress, so end can be called again
		// with a real snapshot.
		if (!mInProgress) {
			throw new IllegalStateException("end called before start");
		} else if (SkinUnitAdapter != null) {
			this.mSkinUnitAdapterRedo = SkinUnitAdapter;

			mInProgress = false;
		}
	}

	@Override
	public boolean canUndo() {
		return mSkinUnitAdapterUndo != null && mEditedSkinUnitAdapter != null;
	}

	@Override
	public boolean canRedo() {
		return mSkinUnitAdapterRedo != null && mEditedSkinUnitAdapter != null;
	
	}

	@Override
	public void die() {
		mSkinUnitAdapterUndo = null;
		mSkinUnitAdapterRedo = null;

		mInProgress = false;
	}

	@Override
	public boolean addEdit(UndoableEdit anEdit) {
		// Both branches return false, so a Swing UndoManager never folds a later edit into this
		// one.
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
