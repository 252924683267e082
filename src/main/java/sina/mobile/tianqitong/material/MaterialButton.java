/*
 * A button showing a material package's preview image as its icon, and starting a drag that
 * carries the package. setMaterialPkg stores the package and rebuilds the icon. When the button is
 * registered as a drag gesture listener, dragGestureRecognized starts a copy drag that wraps the
 * package in MaterialPkgTransferable, which offers it under MATERIAL_PKG_FLAVOR alone.
 */
package sina.mobile.tianqitong.material;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.util.Log;

/**
 * 素材包按钮：显示素材包预览图，拖动时携带素材包（MATERIAL_PKG_FLAVOR）
 */
public class MaterialButton extends JButton implements DragGestureListener {

	/**
	 * The flavor of a dragged material package; the drop target reads a MaterialPkg with it.
	 * A JVM-local flavor, as the package never leaves this program.
	 */
	public static final DataFlavor MATERIAL_PKG_FLAVOR = new DataFlavor(
			DataFlavor.javaJVMLocalObjectMimeType + ";class=" + MaterialPkg.class.getName(), "MaterialPkg");

	private static final int ICON_SIZE = 52;

	private MaterialPkg mMaterialPkg = null;

	public MaterialButton() {
		setBackground(Colors.BACKGROUND);
		setBorder(BorderFactory.createLineBorder(Colors.DARK_AREA));
		setFocusPainted(false);
	}

	public MaterialPkg getMaterialPkg() {
		return this.mMaterialPkg;
	}

	/**
	 * 设置素材包，预览图按比例缩小后作为图标
	 */
	public void setMaterialPkg(MaterialPkg pkg) {
		this.mMaterialPkg = pkg;
		BufferedImage preview = pkg == null ? null : pkg.getPreviewImage();
		if (preview == null) {
			setIcon(null);
			return;
		}
		// Fits the preview in a 52-pixel square without enlarging it: a 104x52 preview gives
		// min(0.5, 1.0)=0.5, so 52x26, while a 30x20 preview stays 30x20 because the scale is
		// capped at 1.
		double scale = Math.min(1.0, Math.min(ICON_SIZE * 1.0 / preview.getWidth(), ICON_SIZE * 1.0 / preview.getHeight()));
		// max(1, ...) keeps a very thin preview at least one pixel wide and high, since
		// getScaledInstance rejects a size of 0.
		setIcon(new ImageIcon(preview.getScaledInstance(Math.max(1, (int) (preview.getWidth() * scale)),
				Math.max(1, (int) (preview.getHeight() * scale)), Image.SCALE_SMOOTH)));
	}

	public void dragGestureRecognized(DragGestureEvent dge) {
		// Without a package there is nothing to carry, so the gesture is ignored.
		if (this.mMaterialPkg == null) {
			return;
		}
		try {
			// startDrag throws InvalidDnDOperationException when a drag cannot start, for example
			// while another drag is still under way; the exception is logged and the gesture
			// dropped.
			dge.startDrag(DragSource.DefaultCopyDrop, new MaterialPkgTransferable(this.mMaterialPkg));
		} catch (InvalidDnDOperationException ex) {
			Log.error(ex);
		}
	}

	/**
	 * Carries one MaterialPkg under MATERIAL_PKG_FLAVOR.
	 */
	private static class MaterialPkgTransferable implements Transferable {
		private final MaterialPkg mPkg;

		MaterialPkgTransferable(MaterialPkg pkg) {
			this.mPkg = pkg;
		}

		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { MATERIAL_PKG_FLAVOR };
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return MATERIAL_PKG_FLAVOR.equals(flavor);
		}

		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
			// Any other flavor is refused with the exception the Transferable contract names.
			if (!isDataFlavorSupported(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return this.mPkg;
		}
	}
}
