/*
 * Restores a batch of layout-model adapters to their before or after snapshots, one index at a
 * time, as Swing undo and redo. The constructors hand the lists to SkinUnitsEdit, which keeps the
 * edited, undo and redo lists. undo reads mSkinUnitAdapterUndos and redo reads
 * mSkinUnitAdapterRedos at the same index as each edited adapter. Each step copies the offsets,
 * name and guide lines, then the fields of the model's kind: the draw rect for SkinImage, and text
 * color, size and shadow for SkinText and SkinTextArea.
 */
package sina.mobile.tianqitong.uodoredo;

import java.util.ArrayList;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinRect;
import sina.mobile.skin.SkinText;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;

/**
 * 编辑多个 SkinLayoutModelAdapter 的撤销操作
 */
public class SkinLayoutModelsEdit extends SkinUnitsEdit {
	/**
	 * Only the edited list is stored and no snapshot list is set, so canUndo and canRedo return
	 * false. An undo or redo that reaches a non-null edited adapter throws NullPointerException on
	 * the null snapshot list.
	 */
	public SkinLayoutModelsEdit(ArrayList<SkinUnitAdapter> SkinUnitAdapters) {
		super(SkinUnitAdapters);
	}

	/**
	 * Sets the before list and leaves the edit in progress until end is called with a non-null
	 * list; until then canRedo is false.
	 */
	public SkinLayoutModelsEdit(ArrayList<SkinUnitAdapter> SkinUnitAdapters,
			ArrayList<SkinUnitAdapter> befores) {
		super(SkinUnitAdapters, befores);
	}

	/**
	 * Sets both snapshot lists at once, so the edit is complete on return when afters is non-null.
	 */
	public SkinLayoutModelsEdit(ArrayList<SkinUnitAdapter> SkinUnitAdapters,
			ArrayList<SkinUnitAdapter> befores,
			ArrayList<SkinUnitAdapter> afters) {
		super(SkinUnitAdapters, befores, afters);
	}

	@Override
	public void undo() throws CannotUndoException {
		// Only the edited list is checked here; the undo list is read without a null check, and
		// canUndo is not consulted.
		if (mEditedSkinUnitAdapters == null) {
			throw new CannotUndoException();
		}
		for (int i = 0; i < mEditedSkinUnitAdapters.size(); i++) {
			// Null slots are skipped but the index still advances, so positions in the edited and
			// undo lists stay paired; the undo list must be at least as long as the edited list.
			if (mEditedSkinUnitAdapters.get(i) != null) {
				// Each element must be a SkinLayoutModelAdapter holding a SkinLayoutModel, or
				// these casts throw ClassCastException partway through, and adapters at earlier
				// indexes stay restored.
				SkinLayoutModelAdapter mEditedSkinUnitAdapter = (SkinLayoutModelAdapter) mEditedSkinUnitAdapters
						.get(i);
				SkinLayoutModelAdapter mSkinUnitAdapterUndo = (SkinLayoutModelAdapter) mSkinUnitAdapterUndos
						.get(i);
				AbSkinUnit skinUnit = mEditedSkinUnitAdapter.getSkinUnit();
				AbSkinUnit undoSkinUnit = mSkinUnitAdapterUndo.getSkinUnit();
				SkinLayoutModel model = (SkinLayoutModel) skinUnit;
				SkinLayoutModel undoModel = (SkinLayoutModel) undoSkinUnit;
				// Offsets, name and the adapter's horizontal and vertical lines are copied for
				// every model kind, before the kind-specific fields.
				model.setOffsetX(undoModel.getOffsetX());
				model.setOffsetY(undoModel.getOffsetY());
				model.setName(undoModel.getName());
				mEditedSkinUnitAdapter
						.setHorizontalLine(mSkinUnitAdapterUndo
								.getHorizontalLine());
				mEditedSkinUnitAdapter.setVerticalLine(mSkinUnitAdapterUndo
						.getVerticalLine());
				// The snapshot is cast to the live model's kind, so both must be the same
				// subclass; a model of none of these three kinds gets only the common fields. For
				// images a new SkinRect is set, so the live model never holds the snapshot's rect
				// object itself.
				if (model instanceof SkinImage) {
					((SkinImage) model)
							.setDrawRect(new SkinRect(((SkinImage) undoModel)
									.getDrawRect()));
				} else if (model instanceof SkinText) {
                    ((SkinText) model).setTextColor(((SkinText) undoModel)
                            .getTextColor());
                    ((SkinText) model).setTextSize(((SkinText) undoModel)
                            .getTextSize());
                    ((SkinText) model).setHasShadow(((SkinText) undoModel)
                            .isHasShadow());
                    ((SkinText) model).setShadowColor(((SkinText) undoModel)
                            .getShadowColor());
                    ((SkinText) model).setShadowPosX(((SkinText) undoModel)
                            .getShadowPosX());
                    ((SkinText) model).setShadowPosY(((SkinText) undoModel)
                            .getShadowPosY());
				}else if(model instanceof SkinTextArea){
				    ((SkinTextArea) model).setTextColor(((SkinTextArea) undoModel)
				            .getTextColor());
				    ((SkinTextArea) model).setTextSize(((SkinTextArea) undoModel)
				            .getTextSize());
				    ((SkinTextArea) model).setHasShadow(((SkinTextArea) undoModel)
				            .isHasShadow());
				    ((SkinTextArea) model).setShadowColor(((SkinTextArea) undoModel)
				            .getShadowColor());
				    ((SkinTextArea) model).setShadowPosX(((SkinTextArea) undoModel)
				            .getShadowPosX());
				    ((SkinTextArea) model).setShadowPosY(((SkinTextArea) undoModel)
				            .getShadowPosY());
				}
			}
		}
	}

	@Override
	public void redo() throws CannotRedoException {
		// Mirrors undo with the redo list: the same null check, the same pairing by index and the
		// same fields, so any change to what undo restores needs the same change here.
		if (mEditedSkinUnitAdapters == null) {
			throw new CannotRedoException();
		}
		for (int i = 0; i < mEditedSkinUnitAdapters.size(); i++) {
			if (mEditedSkinUnitAdapters.get(i) != null) {
				SkinLayoutModelAdapter mEditedSkinUnitAdapter = (SkinLayoutModelAdapter) mEditedSkinUnitAdapters
						.get(i);
				SkinLayoutModelAdapter mSkinUnitAdapterRedo = (SkinLayoutModelAdapter) mSkinUnitAdapterRedos
						.get(i);
				AbSkinUnit skinUnit = mEditedSkinUnitAdapter.getSkinUnit();
				AbSkinUnit redoSkinUnit = mSkinUnitAdapterRedo.getSkinUnit();
				SkinLayoutModel model = (SkinLayoutModel) skinUnit;
				SkinLayoutModel redoModel = (SkinLayoutModel) redoSkinUnit;

				// For example, if an edit moved a model from offset (10, 20) to (30, 20), the redo
				// snapshot holds (30, 20) and these two calls put the live model back there.
				model.setOffsetX(redoModel.getOffsetX());
				model.setOffsetY(redoModel.getOffsetY());
				model.setName(redoModel.getName());
				mEditedSkinUnitAdapter
						.setHorizontalLine(mSkinUnitAdapterRedo
								.getHorizontalLine());
				mEditedSkinUnitAdapter.setVerticalLine(mSkinUnitAdapterRedo
						.getVerticalLine());
				if (model instanceof SkinImage) {
					((SkinImage) model)
							.setDrawRect(new SkinRect(((SkinImage) redoModel)
									.getDrawRect()));
				} else if (model instanceof SkinText) {
                    ((SkinText) model).setTextColor(((SkinText) redoModel)
                            .getTextColor());
                    ((SkinText) model).setTextSize(((SkinText) redoModel)
                            .getTextSize());
                    ((SkinText) model).setHasShadow(((SkinText) redoModel)
                            .isHasShadow());
                    ((SkinText) model).setShadowColor(((SkinText) redoModel)
                            .getShadowColor());
                    ((SkinText) model).setShadowPosX(((SkinText) redoModel)
                            .getShadowPosX());
                    ((SkinText) model).setShadowPosY(((SkinText) redoModel)
                            .getShadowPosY());
                }else if(model instanceof SkinTextArea){
                    ((SkinTextArea) model).setTextColor(((SkinTextArea) redoModel)
                            .getTextColor());
                    ((SkinTextArea) model).setTextSize(((SkinTextArea) redoModel)
                            .getTextSize());
                    ((SkinTextArea) model).setHasShadow(((SkinTextArea) redoModel)
                            .isHasShadow());
                    ((SkinTextArea) model).setShadowColor(((SkinTextArea) redoModel)
                            .getShadowColor());
                    ((SkinTextArea) model).setShadowPosX(((SkinTextArea) redoModel)
                            .getShadowPosX());
                    ((SkinTextArea) model).setShadowPosY(((SkinTextArea) redoModel)
                            .getShadowPosY());
                }
			}
		}
	}
}
