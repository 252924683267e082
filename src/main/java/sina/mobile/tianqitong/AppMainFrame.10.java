package sina.mobile.tianqitong;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import sina.mobile.skin.SkinRect;
import sina.mobile.tianqitong.adapter.SkinButtonAdapter;
import sina.mobile.tianqitong.adapter.SkinLayoutModelAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.config.Config;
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
import sina.mobile.tianqitong.observer.Observer;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.uodoredo.SkinButtonEdit;
import sina.mobile.tianqitong.uodoredo.SkinLayoutModelEdit;
import sina.mobile.tianqitong.util.FileUtil;
import sina.mobile.tianqitong.util.Log;

@SuppressWarnings({ "serial" })
public class AppMainFrame extends JFrame implements SkinButtonMultipleSelectedListener,
		SkinLayoutModelMultipleSelectedListener, SkinLayoutModelListener, SkinButtonListener, SkinUnitPreviewListener,
		MaterialPkgDragListener, SkinAdapterListener, PhoneWallpaperListener, Observer,
		MaterialButtonMouseAdapter.IAddNewOnClickListener {
	
	private void new4x2ProjectMenuItemActionPerformed(ActionEvent evt) {
		Log.info("点击新建4x2皮肤包菜单");
		// The first creation only reveals the editor and enables its buttons; once the editor is
		// visible, the user must confirm that the current skin will be replaced.
		if (!mainSplitPane.isVisible()) {
			mainSplitPane.setVisible(true);
			this.saveProjectButton.setEnabled(true);
			exportProjectButton.setEnabled(true);
			transformSkinButton.setEnabled(true);
			new4x2Project();
		} else {
			int option = JOptionPane.showConfirmDialog(this, "您确认要新建一个新的4x2皮肤吗？", "提示", JOptionPane.OK_CANCEL_OPTION);
			if (option == JOptionPane.OK_OPTION) {
				new4x2Project();
			}
		}
	}
	
	/**
	 * 图片宽度的改变触发回调
	 */
	private void imageWidthSpinnerCommitEdit() {
		// Re-entrancy guard: the height handler sets the width spinner while syncing the aspect
		// ratio, which fires this handler again; the flag stops that nested call from recording a
		// second edit or recomputing the rect.
		if (mImageWidthSpinnerEdit) {
			return;
		}
		Log.info("图片宽度修改");
		mImageWidthSpinnerEdit = true;
		SkinRect rect = null;
		SkinLayoutModelAdapter layoutAdapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		SkinButtonAdapter buttonAdapter = gSkinEditPane.getSelectedSkinButtonAdapter();
		SkinUnitAdapter adapter = null;
		if (null != layoutAdapter) {
			adapter = layoutAdapter;
			rect = layoutAdapter.getSkinUnit().getDrawRect();
		} else if (null != buttonAdapter) {
			adapter = buttonAdapter;
			rect = buttonAdapter.getSkinUnit().getPictureRect();
		}
		if (null != layoutAdapter) {
			// The "before" snapshot is taken before the rect is mutated below; the matching
			// "after" snapshot is taken once the resize has been applied.
			mLayoutModelEdit = new SkinLayoutModelEdit(layoutAdapter, (SkinLayoutModelAdapter) getSkinUnitCopy(layoutAdapter), null);
			mLayoutModelEdit.setPresentationName("修改图片大小");
		} else if (null != buttonAdapter) {
			mButtonEdit = new SkinButtonEdit(buttonAdapter, (SkinButtonAdapter) getSkinUnitCopy(buttonAdapter), null);
			mButtonEdit.setPresentationName("修改按钮图片大小");
		}
		if (null != adapter) {
			if (pixelsRadioButton.isSelected()) {
				if (keepAspectRatioCheckBox.isSelected()) {
					rect.right = rect.left + Integer.parseInt(imageWidthSpinner.getValue().toString());
					// Ratio comes from the adapter's width and height, not from the current rect,
					// so repeated edits do not drift. Example: 200x100 gives 2.0, so a width of
					// 150 gives a height of round(150 / 2.0) = 75.
					double radio = adapter.getWidth() * 1.0 / adapter.getHeight();
					int h = (int) Math.round(rect.width() / radio);
					rect.bottom = rect.top + h;
					// Raise the height guard before setting the height spinner so its change
					// listener returns at once instead of starting its own resize and undo entry.
					mImageHeightSpinnerEdit = true;
					if (!imageHeightSpinner.getValue().equals("" + h)) {
						imageHeightSpinner.setValue(h);
					}
					mImageHeightSpinnerEdit = false;
				} else {
					rect.right = rect.left + Integer.parseInt(imageWidthSpinner.getValue().toString());
				}
			} else {
				// pixelsRadioButton没被选中，是百分比单位的修改
				if (keepAspectRatioCheckBox.isSelected()) {
					// In percent mode the spinner holds a percentage of the adapter's width, and
					// integer division truncates: 50% of 75 px gives 50 * 75 / 100 = 37.
					rect.right = rect.left + Integer.parseInt(imageWidthSpinner.getValue().toString()) * adapter.getWidth() / 100;
					mImageHeightSpinnerEdit = true;
					// With the aspect ratio kept in percent mode, both spinners show the same
					// percentage, so height simply copies width.
					imageHeightSpinner.setValue(Integer.parseInt(imageWidthSpinner.getValue().toString()));
					mImageHeightSpinnerEdit = false;
					// Read the height back from the spinner after setting it, so the rect matches
					// what the spinner shows after its model has handled the value.
					rect.bottom = rect.top + Integer.parseInt(imageHeightSpinner.getValue().toString()) * adapter.getHeight() / 100;
				} else {
					rect.right = rect.left + Integer.parseInt(imageWidthSpinner.getValue().toString()) * adapter.getWidth() / 100;
				}
			}
			fireSkinPreviewPaneRepaint();
			// Post the edit only after the rect has changed, so undo moves between the snapshot
			// taken at entry and this one. The edit field is cleared afterwards so a later commit
			// cannot post it twice.
			if (adapter instanceof SkinLayoutModelAdapter) {
				if (mLayoutModelEdit != null && mLayoutModelEdit.getPresentationName() != null) {
					SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
					mLayoutModelEdit.end(endLayer);
					gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
					mLayoutModelEdit = null;
				}
			} else if (adapter instanceof SkinButtonAdapter) {
				if (mButtonEdit != null && mButtonEdit.getPresentationName() != null) {
					SkinButtonAdapter endLayer = (SkinButtonAdapter) getSkinUnitCopy(adapter);
					mButtonEdit.end(endLayer);
					gSkinEditPane.getUndoRedoSupport().postEdit(mButtonEdit);
					mButtonEdit = null;
				}
			}
		}

		// Cleared on every path, including when nothing is selected, so the next change is not
		// blocked.
		mImageWidthSpinnerEdit = false;
	}
	
	// Focus gain, focus loss and value changes all commit. Each call posts its own undo entry
	// whenever something is selected, even if the value did not change.
	private void imageWidthSpinnerFocusGained(FocusEvent e) {
		imageWidthSpinnerCommitEdit();
	}

	private void imageWidthSpinnerFocusLost(FocusEvent e) {
		imageWidthSpinnerCommitEdit();
	}

	private void imageWidthSpinnerStateChanged(ChangeEvent evt) {
		imageWidthSpinnerCommitEdit();
	}

	/**
	 * 图片高度的改变触发回调
	 */
	private void imageHeightSpinnerCommitEdit() {
		// Mirror of the width guard: stops the nested call caused by the width handler setting
		// this spinner.
		if (mImageHeightSpinnerEdit) {
			return;
		}
		Log.info("图片高度修改");
		mImageHeightSpinnerEdit = true;
		SkinRect rect = null;
		SkinLayoutModelAdapter layoutAdapter = gSkinEditPane.getSelectedSkinLayoutModelAdapter();
		SkinButtonAdapter buttonAdapter = gSkinEditPane.getSelectedSkinButtonAdapter();
		SkinUnitAdapter adapter = null;
		if (null != layoutAdapter) {
			adapter = layoutAdapter;
			rect = layoutAdapter.getSkinUnit().getDrawRect();
		} else if (null != buttonAdapter) {
			adapter = buttonAdapter;
			rect = buttonAdapter.getSkinUnit().getPictureRect();
		}
		if (null != layoutAdapter) {
			mLayoutModelEdit = new SkinLayoutModelEdit(layoutAdapter, (SkinLayoutModelAdapter) getSkinUnitCopy(layoutAdapter), null);
			mLayoutModelEdit.setPresentationName("修改图片大小");
		} else if (null != buttonAdapter) {
			mButtonEdit = new SkinButtonEdit(buttonAdapter, (SkinButtonAdapter) getSkinUnitCopy(buttonAdapter), null);
			mButtonEdit.setPresentationName("修改按钮图片大小");
		}
		if (adapter != null) {
			if (pixelsRadioButton.isSelected()) {
				if (keepAspectRatioCheckBox.isSelected()) {
					rect.bottom = rect.top + Integer.parseInt(imageHeightSpinner.getValue().toString());
					// Same ratio as the width handler. Example: 200x100 gives 2.0, so a height of
					// 60 gives a width of round(60 * 2.0) = 120.
					double radio = adapter.getWidth() * 1.0 / adapter.getHeight();
					int w = (int) Math.round(rect.height() * radio);
					rect.right = rect.left + w;

					// Raise the width guard so setting the width spinner does not start the width
					// handler.
					mImageWidthSpinnerEdit = true;
					if (!imageWidthSpinner.getValue().equals("" + w)) {
						imageWidthSpinner.setValue(w);
					}
					mImageWidthSpinnerEdit = false;
				} else {
					rect.bottom = rect.top + Integer.parseInt(imageHeightSpinner.getValue().toString());
				}
			} else {
				// pixelsRadioButton没被选中，是百分比单位的修改
				if (keepAspectRatioCheckBox.isSelected()) {
					rect.bottom = rect.top + Integer.parseInt(imageHeightSpinner.getValue().toString()) * adapter.getHeight() / 100;
					mImageWidthSpinnerEdit = true;
					// Percent mode: width copies the height percentage, and the rect then uses the
					// width spinner's value.
					imageWidthSpinner.setValue(Integer.parseInt(imageHeightSpinner.getValue().toString()));
					mImageWidthSpinnerEdit = false;
					rect.right = rect.left + Integer.parseInt(imageWidthSpinner.getValue().toString()) * adapter.getWidth() / 100;
				} else {
					rect.bottom = rect.top + Integer.parseInt(imageHeightSpinner.getValue().toString()) * adapter.getHeight() / 100;
				}
			}
			fireSkinPreviewPaneRepaint();
			if (adapter instanceof SkinLayoutModelAdapter) {
				if (mLayoutModelEdit != null && mLayoutModelEdit.getPresentationName() != null) {
					SkinLayoutModelAdapter endLayer = (SkinLayoutModelAdapter) getSkinUnitCopy(adapter);
					mLayoutModelEdit.end(endLayer);
					gSkinEditPane.getUndoRedoSupport().postEdit(mLayoutModelEdit);
					mLayoutModelEdit = null;
				}
			} else if (adapter instanceof SkinButtonAdapter) {
				if (mButtonEdit != null && mButtonEdit.getPresentationName() != null) {
					SkinButtonAdapter endLayer = (SkinButtonAdapter) getSkinUnitCopy(adapter);
					mButtonEdit.end(endLayer);
					gSkinEditPane.getUndoRedoSupport().postEdit(mButtonEdit);
					mButtonEdit = null;
				}
			}
		}
		// Cleared on every path so later height changes are handled.
		mImageHeightSpinnerEdit = false;
	}

	private void imageHeightSpinnerFocusGained(FocusEvent e) {
		imageHeightSpinnerCommitEdit();
	}

	private void imageHeightSpinnerFocusLost(FocusEvent e) {
		imageHeightSpinnerCommitEdit();
	}

	private void imageHeightSpinnerStateChanged(ChangeEvent evt) {
		imageHeightSpinnerCommitEdit();
	}

	/**
	 * 获得一个指定SkinUnitAdapter的拷贝
	 * 
	 * @param unit
	 * @return
	 */
	private SkinUnitAdapter getSkinUnitCopy(SkinUnitAdapter unit) {
		// Returns null when cloning is not supported, so the casts and edit constructors at the
		// call sites receive null.
		SkinUnitAdapter clone = null;
		try {
			clone = unit.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}
	
	private JButton exportProjectButton;
	
	public SkinEditPane gSkinEditPane;
	
	public JInfiniteProgressPanel gGrassPane = new JInfiniteProgressPanel();
	
	private JSplitPane mainSplitPane;
	
	private JSpinner imageHeightSpinner;
	private JSpinner imageWidthSpinner;
	private JCheckBox keepAspectRatioCheckBox;
	private JRadioButton pixelsRadioButton;
	private JButton saveProjectButton;
	private JButton transformSkinButton;
	private SkinLayoutModelEdit mLayoutModelEdit;
	private SkinButtonEdit mButtonEdit;
	public boolean mIsNewProject = false;
	public boolean mIsOpenMojiOrGo = false;
	public boolean mIsExportProject = false;
	private boolean mImageWidthSpinnerEdit = false;
	private boolean mImageHeightSpinnerEdit = false;
	
	// Templates under "resource" are copied over the working copies under "SkinZip" each time a
	// new project is created.
	private static final File mNew4x1File = new File("resource" + File.separator + "default-4x1.zip");
	private static final File mNew4x2File = new File("resource" + File.separator + "default-4x2.zip");
	private static final File mDefault4x1File = new File("SkinZip" + File.separator + "default-4x1.zip");
	private static final File mDefault4x2File = new File("SkinZip" + File.separator + "default-4x2.zip");

	// New projects load off the event thread so the progress pane can show progress; the cached
	// pool starts a thread for each request that finds none idle.
	private Executor mExecutor = Executors.newCachedThreadPool();
	private static final Cursor mWaitCursor = new Cursor(Cursor.WAIT_CURSOR);
	private static final Cursor mNormalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	
	private static String VERSION = "天气通2013全球插件大赛专用编辑器";
	private void new4x1Project() {
		Log.info("新建4x1皮肤包");
		// Called on the calling thread before the task is queued.
		justSetSelectedIndex();
		Runnable task = new Runnable() {
			public void run() {
				// Flags are set on the worker thread, so code reading them on other threads may
				// briefly see old values.
				mIsNewProject = true;
				mIsOpenMojiOrGo = false;
				mIsExportProject = false;
				AppMainFrame.this.setCursor(mWaitCursor);
				gGrassPane.start();
				gGrassPane.setRate(0);
				gGrassPane.setText("正在努力的加载中...");
				AppMainFrame.this.setTitle(VERSION);
				
				Config config = AppData.getInstance().mConfig;
				SkinPkg pkg = new SkinPkg();
				pkg.setSkinFile(mDefault4x1File);
				// The cache directory key is built from the current Config indices, so each
				// orientation, aspect ratio, density and size combination has its own cache
				// folder.
				String path = "SkinCache/" + Config.ORIENTATION_STRING[config.getOrientation()] + "_"
						+ Config.ASPECT_RATIO_STRING[config.getAspectRatio()] + "_" + Config.DENSITY_STRING[config.getDensity()] + "_"
						+ Config.SIZE_STRING[config.getSize()] + "/" + "default-4x1";
				// Any earlier working copy is removed, together with its unpacked folder and
				// cache, so the new project starts only from the template.
				if (mDefault4x1File.exists()) {
					mDefault4x1File.delete();
					FileUtil.deleteAllFile("SkinZip/4x1插件");
					FileUtil.deleteAllFile(path);
				}
				gGrassPane.setRate(15);
				try {
					// If the copy fails, the stack trace is printed and loading goes on; dealZip
					// then decides whether to fall back to openSkinZip(null).
					FileUtil.copyFile(mNew4x1File, mDefault4x1File);
				} catch (IOException e) {
					e.printStackTrace();
				}
				gGrassPane.setRate(25);
				AppData.getInstance().setSkinPkg(pkg);
				// When dealZip returns false, openSkinZip(null) is called.
				if (!dealZip(pkg)) {
					openSkinZip(null);
				}
				AppMainFrame.this.setCursor(mNormalCursor);
			}
		};
		mExecutor.execute(task);
	}
	
	private void new4x2Project() {
		Log.info("新建4x2皮肤包");
		justSetSelectedIndex();
		Runnable task = new Runnable() {
			public void run() {
				mIsNewProject = true;
				mIsOpenMojiOrGo = false;
				mIsExportProject = false;
				AppMainFrame.this.setCursor(mWaitCursor);
				gGrassPane.start();
				gGrassPane.setRate(0);
				gGrassPane.setText("正在努力的加载中...");
				AppMainFrame.this.setTitle(VERSION);
				
				Config config = AppData.getInstance().mConfig;
				SkinPkg pkg = new SkinPkg();
				pkg.setSkinFile(mDefault4x2File);
				String path = "SkinCache/" + Config.ORIENTATION_STRING[config.getOrientation()] + "_"
						+ Config.ASPECT_RATIO_STRING[config.getAspectRatio()] + "_" + Config.DENSITY_STRING[config.getDensity()] + "_"
						+ Config.SIZE_STRING[config.getSize()] + "/" + "default-4x2";
				// Same reset as the 4x1 case, applied to the 4x2 files and folders.
				if (mDefault4x2File.exists()) {
					mDefault4x2File.delete();
					FileUtil.deleteAllFile("SkinZip/4x2插件");
					FileUtil.deleteAllFile(path);
				}
				gGrassPane.setRate(15);
				try {
					FileUtil.copyFile(mNew4x2File, mDefault4x2File);
				} catch (IOException e) {
					e.printStackTrace();
				}
				gGrassPane.setRate(25);
				AppData.getInstance().setSkinPkg(pkg);
				if (!dealZip(pkg)) {
					openSkinZip(null);
				}
				AppMainFrame.this.setCursor(mNormalCursor);
			}
		};
		mExecutor.execute(task);
	}
}
