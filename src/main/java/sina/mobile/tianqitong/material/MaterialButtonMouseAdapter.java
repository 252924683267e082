/*
 * Handles mouse presses on material buttons. Pressing a package button loads that package's
 * configuration on first use and fills the preview pane with one preview per image. Pressing the
 * add button passes the current directory name to the registered listener. The pane, listener and
 * directory name are set from outside and read on each press.
 */
package sina.mobile.tianqitong.material;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipException;

import org.dom4j.DocumentException;

import sina.mobile.tianqitong.module.ImagePreviewPane;
import sina.mobile.tianqitong.skin.MaterialPkgPreview;

public class MaterialButtonMouseAdapter extends MouseAdapter {

	private ImagePreviewPane mSkinUnitPreviewPane;

	private IAddNewOnClickListener mListener;

	public void setListener(IAddNewOnClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * Passed unchanged to the listener on each add-button press, and stays at this initial value
	 * until setDirName is called.
	 */
	private String mDirName = "";

	public void setDirName(String dirName) {
		this.mDirName = dirName;
	}

	public ImagePreviewPane getSkinUnitPreviewPane() {
		return mSkinUnitPreviewPane;
	}

	public void setSkinUnitPreviewPane(ImagePreviewPane skinUnitPreviewPane) {
		mSkinUnitPreviewPane = skinUnitPreviewPane;
	}

	public void mousePressed(MouseEvent e) {
		if (e.getSource() instanceof MaterialButton) {
			MaterialButton mb = (MaterialButton) e.getSource();
			MaterialPkg pkg = mb.getMaterialPkg();
			// Loading runs only while the configuration is null. A file that fails MaterialPkg's
			// checks or lacks cfg.xml leaves it null, so each later press tries again.
			if (pkg.getMaterialCfg() == null) {
				try {
					pkg.readMaterialCfg();
				} catch (ZipException e1) {
					e1.printStackTrace();
				} catch (DocumentException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (mSkinUnitPreviewPane != null) {
				// The pane is cleared even when loading failed, so a package without a
				// configuration shows an empty preview.
				mSkinUnitPreviewPane.clear();
				if (pkg.getMaterialCfg() != null) {
					ArrayList<MaterialPkgPreview> pkgPreviews = new ArrayList<MaterialPkgPreview>();
					// Previews follow fileNames order: top-level images first, then each
					// function's images. The tag is the file name and the name is its nickname.
					for (int i = 0; i < pkg.getMaterialCfg().fileNames.size(); i++) {
						String fn = pkg.getMaterialCfg().fileNames.get(i);
						MaterialPkgPreview pkgPreview = new MaterialPkgPreview();
						pkgPreview.setSourceImage(pkg.getMaterialCfg().imageCacheMap.get(fn));
						pkgPreview.setTag(fn);
						pkgPreview.setName(pkg.getMaterialCfg().imageStrings.get(fn));
						pkgPreview.setMaterialPkg(pkg);
						pkgPreviews.add(pkgPreview);
					}
					mSkinUnitPreviewPane.addMaterialPkgPreviews(pkgPreviews);
				}
			}
		} else if (e.getSource() instanceof MaterialAddButton) {
			if (null != this.mListener) {
				this.mListener.onClickListener(this.mDirName);
			}
		}
	}

	public interface IAddNewOnClickListener {
		void onClickListener(String dirName);
	}
}
