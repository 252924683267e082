package sina.mobile.tianqitong;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinText;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.io.ExportTQTSkinZipPkg;
import sina.mobile.tianqitong.listener.MaterialPkgDragListener;
import sina.mobile.tianqitong.listener.PhoneWallpaperListener;
import sina.mobile.tianqitong.listener.SkinAdapterListener;
import sina.mobile.tianqitong.listener.SkinButtonListener;
import sina.mobile.tianqitong.listener.SkinButtonMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelListener;
import sina.mobile.tianqitong.listener.SkinLayoutModelMultipleSelectedListener;
import sina.mobile.tianqitong.listener.SkinUnitPreviewListener;
import sina.mobile.tianqitong.material.MaterialButtonMouseAdapter;
import sina.mobile.tianqitong.module.JInfiniteProgressPanel;
import sina.mobile.tianqitong.module.SkinPreviewPane;
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.SkinCfg;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.uodoredo.SkinLayoutModelEdit;
import sina.mobile.tianqitong.util.Log;

public class AppMainFrame extends JFrame implements

		SkinButtonMultipleSelectedListener,

		SkinLayoutModelMultipleSelectedListener,

		SkinLayoutModelListener,

		SkinButtonListener,

		SkinUnitPreviewListener,

		MaterialPkgDragListener,

		SkinAdapterListener,

		PhoneWallpaperListener,

		Observer,

		MaterialButtonMouseAdapter.IAddNewOnClickListener
{
	/**
	 * 单独生成为该分辨率生成配置文件控件
	 */
	private JCheckBox createAloneFileCheckBox;
	/**
	 * 编辑面板控件
	 */
	public SkinEditPane gSkinEditPane;
	/**
	 * 预览面板控件
	 */
	public SkinPreviewPane mSkinPreviewPane;
	/**
	 * 文字大小设置控件
	 */
	private JSpinner textSizeSpinner;
	/**
	 * x方向基准起点或基准终点控件
	 */
	private JComboBox xReferenceObjectComboBox;
	/**
	 * x方向基准间距控件
	 */
	private JSpinner xSpacingSpinner;
	/**
	 * x坐标控件
	 */
	private JSpinner xSpinner;
	/**
	 * y方向基准起点或基准终点控件
	 */
	private JComboBox yReferenceObjectComboBox;
	/**
	 * y方向基准间距控件
	 */
	private JSpinner ySpacingSpinner;
	/**
	 * y坐标控件
	 */
	private JSpinner ySpinner;
	/**
	 * 提示面板控件
	 */
	public JInfiniteProgressPanel gGrassPane = new JInfiniteProgressPanel();

	/**
	 * 图层修改事件,用于撤销重做
	 */
	private SkinLayoutModelEdit mLayoutModelEdit;


	/**
	 * 文字大小设置控件值改变事件是否提交
	 */
	private boolean mTextSizeSpinnerCommitEdit = false;
	/**
	 * 是否调整x方向基准起点或基准终点
	 */
	private boolean mFireXReferenceObjectComboBoxChanged = false;
	/**
	 *是否调整y方向基准起点或基准终点
	 */
	private boolean mFireYReferenceObjectComboBoxChanged = false;
	/**
	 * x坐标值设置是否提交
	 */
	private boolean mXSpinnerCommitEdit = false;
	/**
	 * y坐标值设置是否提交
	 */
	private boolean mYSpinnerCommitEdit = false;
	/**
	 * x坐标间隔控件值是否提交
	 */
	private boolean mXSpacingSpinnerCommitEdit = false;
	/**
	 * y坐标间隔控件值是否提交
	 */
	private boolean mYSpacingSpinnerCommitEdit = false;
	/**
	 * 缓存线程池
	 */
	private Executor mExecutor = Executors.newCachedThreadPool();

	/**
	 * 等待Cursor
	 */
	private static final Cursor mWaitCursor = new Cursor(Cursor.WAIT_CURSOR);
	/**
	 * 普通Cursor
	 */
	private static final Cursor mNormalCursor = new Cursor(Cursor.DEFAULT_CURSOR);

	/**
	 * 文字大小设置控件值改变事件实现
	 */
	private void textSizeSpinnerCommitEdit() {
		// This flag is a re-entry guard. Setting spinner values or repainting can fire focus or
		// change events that call back in here, and the flag stops that nested call from posting a
		// second undo edit. Every return path must clear the flag again.
		if(mTextSizeSpinnerCommitEdit) return;
		Log.info("文字大小修改");

		mTextSizeSpinnerCommitEdit = true;

		ArrayList<SkinLayoutModelAdapter> modelAdapters = gSkinEditPane.getMultipleSelectedSkinLayoutModelAdapters();

		//---begin---页面已经支持多选,下面内容支持了多选情况(选中一个或多个值皆可)--
		if(!modelAdapters.isEmpty()) {
			for(SkinLayoutModelAdapter modelAdapter : modelAdapters) {
				if(null == modelAdapter) continue;
				// The undo edit holds a copy of the layer taken before the change. Its end state
				// is captured again after the change, at end(endLayer).
				mLayoutModelEdit = new SkinLayoutModelEdit(modelAdapter, (SkinLayoutModelAdapter)getSkinUnitCopy(modelAdapter), null);
				int textSize = 0;
				SkinLayoutModel model = modelAdapter.getSkinUnit();
				if(model instanceof SkinText) {
					SkinText text = (SkinText)model;
					try {
						// A value that does not parse leaves the presentation name null and keeps
						// the current size. Because of that, the check further down skips posting
						// an undo edit for it.
						textSize = Integer.parseInt(textSizeSpinner.getModel().getValue().toString());
						mLayoutModelEdit.setPresentationName("修改文字大小");
					} catch(Exception exception) {
						textSize = text.getTextSize();
					}
					//重点修改值的部分
					text.setTextSize(textSize);
					fireSkinPreviewPaneRepaint();
				} else if(model instanceof SkinTextArea) {
					SkinTextArea text = (SkinTextArea)model;
					try {
						textSize = Integer.parseInt(textSizeSpinner.getModel().getValue().toString());
						mLayoutModelEdit.setPresentationName("修改文字大小");
					} catch(Exception exception) {
						textSize = text.getTextSize();
					}
					text.setTextSize(textSize);
					fireSkinPreviewPaneRepaint();
				}

				// An edit is only posted when the spinner value parsed. Layers that are not
				// SkinText or SkinTextArea never get a name, so they post nothing.
				if(null != mLayoutModelEdit && mLayoutModelEdit.getPresentationName() != null) {
					SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter)getSkinUnitCopy(modelAdapter);
					mLayoutModelEdit.end(endLayer);
					gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
					mLayoutModelEdit = null;
				}
			}

			mTextSizeSpinnerCommitEdit = false;
			return ;
		}
		//----end----

		SkinLayoutModelAdapter modelAdapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(modelAdapter == null) {
			mTextSizeSpinnerCommitEdit = false;
			return ;
		}
		SkinLayoutModelAdapter unit = modelAdapter;
		mLayoutModelEdit = new SkinLayoutModelEdit(modelAdapter, (SkinLayoutModelAdapter)getSkinUnitCopy(unit), null);
		int textSize = 0;
		SkinLayoutModel model = modelAdapter.getSkinUnit();
		if(model instanceof SkinText) {
			SkinText text = (SkinText)model;
			try {
				textSize = Integer.parseInt(textSizeSpinner.getModel().getValue().toString());
				mLayoutModelEdit.setPresentationName("修改文字大小");
			} catch(Exception exception) {
				textSize = text.getTextSize();
			}
			//重点修改值的部分
			text.setTextSize(textSize);
			fireSkinPreviewPaneRepaint();
		} else if(model instanceof SkinTextArea) {
			SkinTextArea text = (SkinTextArea)model;
			try {
				textSize = Integer.parseInt(textSizeSpinner.getModel().getValue().toString());
				mLayoutModelEdit.setPresentationName("修改文字大小");
			} catch(Exception exception) {
				textSize = text.getTextSize();
			}
			text.setTextSize(textSize);
			fireSkinPreviewPaneRepaint();
		}

		if(null != mLayoutModelEdit && mLayoutModelEdit.getPresentationName() != null) {
			SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter)getSkinUnitCopy(modelAdapter);
			mLayoutModelEdit.end(endLayer);
			gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
			mLayoutModelEdit = null;
		}

		mTextSizeSpinnerCommitEdit = false;
	}

	private void textSizeSpinnerFocusLost(FocusEvent e) {

		textSizeSpinnerCommitEdit();

	}

	private void textSizeSpinnerFocusGained(FocusEvent e) {

		textSizeSpinnerCommitEdit();

	}

	private void textSizeSpinnerStateChanged(ChangeEvent evt) {

		textSizeSpinnerCommitEdit();

	}

	/**
	 * x坐标值设置提交实现
	 */
	private void xSpinnerCommitEdit() {
		if(mXSpinnerCommitEdit) return;
		Log.info("x坐标修改");

		mXSpinnerCommitEdit = true;

		SkinLayoutModelAdapter model = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(model == null) {
			mXSpinnerCommitEdit = false;
			return ;
		}
		SkinLayoutModelAdapter unit = model;
		mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter)getSkinUnitCopy(unit), null);
		int offsetX = 0;
		try {
			offsetX = Integer.parseInt(xSpinner.getModel().getValue().toString());
			mLayoutModelEdit.setPresentationName("修改单元x坐标");
		} catch(Exception exception) {
			// On a parse failure the target becomes the current left edge, so the delta is 0 and
			// no edit is posted.
			offsetX = model.getSkinUnit().getDrawRect().left;
		}
		//重点修改值的部分
		model.offsetX(offsetX - model.getSkinUnit().getDrawRect().left);
		fireSkinPreviewPaneRepaint();

		if(null != mLayoutModelEdit && mLayoutModelEdit.getPresentationName() != null) {
			SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter)getSkinUnitCopy(model);
			mLayoutModelEdit.end(endLayer);
			gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
			mLayoutModelEdit = null;
		}

		mXSpinnerCommitEdit = false;
	}


	private void xSpinnerFocusGained(FocusEvent e) {

		xSpinnerCommitEdit();

	}

	private void xSpinnerFocusLost(FocusEvent e) {

		xSpinnerCommitEdit();

	}

	private void xSpinnerStateChanged(ChangeEvent evt) {

		xSpinnerCommitEdit();

	}

	/**
	 * y坐标值设置提交实现
	 */
	private void ySpinnerCommitEdit() {
		if(mYSpinnerCommitEdit) return;

		Log.info("y坐标修改");

		mYSpinnerCommitEdit = true;

		SkinLayoutModelAdapter model = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(model == null) {
			mYSpinnerCommitEdit = false;
			return ;
		}
		SkinLayoutModelAdapter unit = model;
		mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter)getSkinUnitCopy(unit), null);
		int offsetY = 0;
		try {
			offsetY = Integer.parseInt(ySpinner.getModel().getValue().toString());
			mLayoutModelEdit.setPresentationName("修改单元y坐标");
		} catch(Exception exception) {
			offsetY = model.getSkinUnit().getDrawRect().top;
		}
		// This is the same delta rule as for x. For example, top 100 with spinner 80 moves the
		// layer by -20.
		model.offsetY(offsetY - model.getSkinUnit().getDrawRect().top);
		fireSkinPreviewPaneRepaint();

		if(null != mLayoutModelEdit && mLayoutModelEdit.getPresentationName() != null) {
			SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter)getSkinUnitCopy(model);
			mLayoutModelEdit.end(endLayer);
			gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
			mLayoutModelEdit = null;
		}

		mYSpinnerCommitEdit = false;
	}

	private void ySpinnerFocusGained(FocusEvent e) {

		ySpinnerCommitEdit();

	}

	private void ySpinnerFocusLost(FocusEvent e) {

		ySpinnerCommitEdit();

	}

	private void ySpinnerStateChanged(ChangeEvent evt) {

		ySpinnerCommitEdit();

	}

	/**
	 * 单独生成为该分辨率生成配置文件CheckBox事件实现
	 * @param evt
	 */
	private void createAloneFileCheckBoxActionPerformed(ActionEvent evt) {
		Log.info("点击为该分辨率单独生成配置文件CheckBox");
		if(!createAloneFileCheckBox.isSelected()) {
			// The box is forced back to checked before the dialog opens, so it stays checked when
			// the user cancels or closes the dialog. Only an OK answer unchecks it.
			createAloneFileCheckBox.setSelected(true);

			int result = JOptionPane.showConfirmDialog(this, "取消勾选将删除之前在此分辨率下的一切操作，确定要这样做么?", "提示", JOptionPane.OK_CANCEL_OPTION);

			// With OK_CANCEL_OPTION, OK returns the same value as YES_OPTION. Cancel and closing
			// the dialog both fall into this branch and keep the box checked.
			if( JOptionPane.YES_OPTION != result) {
				createAloneFileCheckBox.setSelected(true);
				return ;
			}

			createAloneFileCheckBox.setSelected(false);

			final SkinPkg defaultPkg = AppData.getInstance().getSkinPkg();
			final SkinCfg defaultCfg = defaultPkg.getSkinCfg();
			defaultPkg.getSkinFramework();
			final File defaultFile = defaultPkg.getSkinFile();
			boolean isPort = true;
			if(AppData.getInstance().mConfig.getOrientation() == 0) {
				isPort = true;
			} else {
				isPort = false;
			}
			// Export and reload run on a pooled thread so the dialog and the event thread are not
			// blocked. The cursor and the glass pane are changed from that thread as well.
			Runnable runnable = new Runnable() {
				public void run() {
					AppMainFrame.this.setCursor(mWaitCursor);
					AppMainFrame.this.gGrassPane.start();
					AppMainFrame.this.gGrassPane.setText("正在刷新...");

					ExportTQTSkinZipPkg exportTQTSkinZipPkg = new ExportTQTSkinZipPkg();
					exportTQTSkinZipPkg.exportSkinZip(defaultFile.getPath(),
							defaultCfg.Name, defaultCfg.Name, defaultCfg.Author,
							mSkinPreviewPane.getPreviewIcon(), mSkinPreviewPane.getPreviewIcon2(), this);

					// 等待导出完成后被唤醒
					synchronized (this) {
						try {
							// Blocks until the exporter wakes this Runnable, which is passed as
							// the last argument to exportSkinZip and is used as the monitor. If
							// the notify comes before wait is reached, this thread waits with no
							// end and the cursor stays as the wait cursor.
							this.wait();
						} catch (InterruptedException e) { e.printStackTrace(); }
					}
					SkinPkg pkg = AppData.getInstance().getSkinPkg();
					if(null != pkg) {
						// When the reloaded package cannot be processed, openSkinZip(null) is
						// called as a fallback. The cursor is reset after either path.
						if(!dealZip(pkg)) {
							AppMainFrame.this.openSkinZip(null);
						}
					}
					AppMainFrame.this.setCursor(mNormalCursor);
				}
			};

			mExecutor.execute(runnable);
		}
		// Runs whenever the box is clicked, checked or not. On the uncheck path it runs before the
		// background export finishes.
		editableChanged();
	}

	/**
	 * x方向基准起点或基准终点改变事件实现
	 * @param evt
	 */
	private void xReferenceObjectComboBoxItemStateChanged(ItemEvent evt) {
		// Deselect events are ignored, and so are changes made while the combo box is being filled
		// from code. That second case is signalled by mFireXReferenceObjectComboBoxChanged.
		if(evt.getStateChange() != ItemEvent.SELECTED || mFireXReferenceObjectComboBoxChanged) {
			return ;
		}
		Log.info("x参照物修改");

		SkinLayoutModelAdapter model = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(model == null) { return ; }

		if(null != xReferenceObjectComboBox.getSelectedItem()) {
			int offsetX = 0;
			// The value of getVerticalLine picks the anchor point on the layer: 1 adds half the
			// width, 2 adds the full width, and any other value adds 0. For example, width 30 with
			// case 1 gives 15 before the left edge is added.
			switch(model.getVerticalLine()) {
				case 1:
					offsetX = model.getSkinUnit().getDrawRect().width() / 2;
					break;
				case 2:
					offsetX = model.getSkinUnit().getDrawRect().width();
					break;
				default:break;
			}
			if(!xReferenceObjectComboBox.getSelectedItem().equals("无")) {
				SkinLayoutModelAdapter seletedAdapter = (SkinLayoutModelAdapter)xReferenceObjectComboBox.getSelectedItem();
				SkinLayoutModel unit = seletedAdapter.getSkinUnit();
				String selectedId = unit.getLayoutId();
				// The offset is made relative to the chosen reference layer's left edge. For
				// example, anchor 15, own left 100 and reference left 60 give 55.
				offsetX = offsetX + model.getSkinUnit().getDrawRect().left - unit.getDrawRect().left;
				model.getSkinUnit().setDatumHLineLayoutId(selectedId);
				model.getSkinUnit().setOffsetX(offsetX);
			} else {
				model.getSkinUnit().setDatumHLineLayoutId(null);
				// With "无" selected there is no reference layer, so the offset is measured from 0.
				// For example, anchor 15 and left 100 give 115.
				offsetX = offsetX + model.getSkinUnit().getDrawRect().left;
				model.getSkinUnit().setOffsetX(offsetX);
			}
			fireSkinPreviewPaneRepaint();
			// The flag is raised around setValue so that the spinner's change event does not run
			// xSpacingSpinnerCommitEdit and post an undo edit for this programmatic update.
			mXSpacingSpinnerCommitEdit = true;
			xSpacingSpinner.setValue(offsetX);
			mXSpacingSpinnerCommitEdit = false;
		}
	}

	/**
	 * y方向基准起点或基准终点改变事件实现
	 * @param evt
	 */
	private void yReferenceObjectComboBoxItemStateChanged(ItemEvent evt) {
		if((evt.getStateChange() != ItemEvent.SELECTED) || mFireYReferenceObjectComboBoxChanged) {
			return ;
		}
		Log.info("y参照物修改");
		SkinLayoutModelAdapter model = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(model == null) {
			return ;
		}
		if(null != yReferenceObjectComboBox.getSelectedItem()) {
			int offsetY = 0;
			// getHorizontalLine picks the vertical anchor: 1 adds half the height, 2 adds the full
			// height. For example, height 20 with case 1 gives 10.
			switch(model.getHorizontalLine()) {
				case 1:
					offsetY += model.getSkinUnit().getDrawRect().height() / 2;
					break;
				case 2:
					offsetY += model.getSkinUnit().getDrawRect().height();
					break;
				default:break;
			}
			if(!yReferenceObjectComboBox.getSelectedItem().equals("无")) {
				SkinLayoutModelAdapter seletedAdapter = (SkinLayoutModelAdapter)yReferenceObjectComboBox.getSelectedItem();
				SkinLayoutModel unit = seletedAdapter.getSkinUnit();
				String selectedId = unit.getLayoutId();
				// The offset is relative to the reference layer's top. For example, anchor 10, own
				// top 50 and reference top 30 give 30.
				offsetY = offsetY + model.getSkinUnit().getDrawRect().top - unit.getDrawRect().top;
				model.getSkinUnit().setDatumVLineLayoutId(selectedId);
				model.getSkinUnit().setOffsetY(offsetY);
			} else  {
				model.getSkinUnit().setDatumVLineLayoutId(null);
				offsetY += model.getSkinUnit().getDrawRect().top;
				model.getSkinUnit().setOffsetY(offsetY);
			}
			fireSkinPreviewPaneRepaint();
			// The y spacing spinner update is guarded in the same way, so it does not fire a
			// commit and an undo edit.
			mYSpacingSpinnerCommitEdit = true;
			ySpacingSpinner.setValue(offsetY);
			mYSpacingSpinnerCommitEdit = false;
		}
	}

	private void xSpacingSpinnerFocusGained(FocusEvent e) {
		xSpacingSpinnerCommitEdit();
	}

	private void xSpacingSpinnerFocusLost(FocusEvent e) {
		xSpacingSpinnerCommitEdit();
	}


	private void xSpacingSpinnerCommitEdit() {
		if(mXSpacingSpinnerCommitEdit) {
			return ;
		}
		Log.info("x间距修改");

		mXSpacingSpinnerCommitEdit = true;

		SkinLayoutModelAdapter model = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(model == null) {
			mXSpacingSpinnerCommitEdit = false;
			return ;
		}
		SkinLayoutModelAdapter unit = model;
		mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter)getSkinUnitCopy(unit), null);
		// Unlike the coordinate spinners, the name is set before parsing. An edit is therefore
		// always posted here, even when the value falls back to the current offset.
		mLayoutModelEdit.setPresentationName("修改单元x间距");
		int offsetX = 0;
		try {
			offsetX = Integer.parseInt(xSpacingSpinner.getModel().getValue().toString());
		} catch(Exception exception) {
			offsetX = model.getSkinUnit().getOffsetX();
		}
		//重点修改值的部分
		model.getSkinUnit().setOffsetX(offsetX);
		fireSkinPreviewPaneRepaint();

		SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter)getSkinUnitCopy(model);
		mLayoutModelEdit.end(endLayer);
		gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
		mLayoutModelEdit = null;

		mXSpacingSpinnerCommitEdit = false;
	}


	private void ySpacingSpinnerFocusGained(FocusEvent e) {
		ySpacingSpinnerCommitEdit();
	}

	private void ySpacingSpinnerFocusLost(FocusEvent e) {
		ySpacingSpinnerCommitEdit();
	}

	private void ySpacingSpinnerCommitEdit() {
		if(mYSpacingSpinnerCommitEdit) {
			return ;
		}
		Log.info("y间距修改");

		mYSpacingSpinnerCommitEdit = true;

		SkinLayoutModelAdapter model = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		if(model == null) {
			mYSpacingSpinnerCommitEdit = false;
			return ;
		}
		SkinLayoutModelAdapter unit = model;
		mLayoutModelEdit = new SkinLayoutModelEdit(model, (SkinLayoutModelAdapter)getSkinUnitCopy(unit), null);
		// The name is set before parsing, so an edit is always posted, as with the x spacing
		// spinner.
		mLayoutModelEdit.setPresentationName("修改单元y间距");
		int offsetY = 0;
		try {
			offsetY = Integer.parseInt(ySpacingSpinner.getModel().getValue().toString());
		} catch(Exception exception) {
			offsetY = model.getSkinUnit().getOffsetY();
		}
		//重点修改值的部分
		model.getSkinUnit().setOffsetY(offsetY);
		fireSkinPreviewPaneRepaint();

		SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter)getSkinUnitCopy(model);
		mLayoutModelEdit.end(endLayer);
		gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
		mLayoutModelEdit = null;

		mYSpacingSpinnerCommitEdit = false;
	}

	private void xSpacingSpinnerStateChanged(ChangeEvent evt) {
		xSpacingSpinnerCommitEdit();
	}

	private void ySpacingSpinnerStateChanged(ChangeEvent evt) {
		ySpacingSpinnerCommitEdit();
	}

	/**
	 * 编辑面板上滚轮移动事件实现
	 * @param evt
	 */
	private void gSkinEditPaneMouseWheelMoved(MouseWheelEvent evt) {
		if(evt.isControlDown()) {
			int count = evt.getWheelRotation();
			// With Ctrl held, a negative rotation (wheel away from the user) zooms in and a
			// positive one zooms out. A rotation of 0, or no Ctrl, does nothing.
			if(count < 0) {
				gSkinEditPane.zoomIn();
				fireSkinPreviewPaneRepaint();
			} else if(count > 0) {
				gSkinEditPane.zoomOut();
				fireSkinPreviewPaneRepaint();
			}
		}
	}
}
