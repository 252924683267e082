/*
 * Shows a scaled thumbnail of the file currently selected in a file chooser, as a 160 px square
 * accessory that reloads whenever the selection changes.
 */
package sina.mobile.tianqitong.module;

import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.skin.ImagePreview;
import sina.mobile.tianqitong.util.Log;

/**
 * 文件选择器的附件：显示所选图片文件的缩略图
 */
public class ImagePreviewer extends JComponent implements PropertyChangeListener {

	private static final int SIZE = 160;

	private final ImagePreview mPreview = new ImagePreview();

	public ImagePreviewer(JFileChooser chooser) {
		setPreferredSize(new Dimension(SIZE, SIZE));
		setBorder(BorderFactory.createLineBorder(Colors.LIGHT_AREA));
		// From here on, every selection change in this chooser reaches propertyChange.
		chooser.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) {
			// The new value is null when the selection is cleared, and loadImage treats that as no
			// file.
			loadImage((File) e.getNewValue());
		}
	}

	/**
	 * Read directly, not through the image pool, so browsing does not keep every image. A
	 * folder, a non-image or an unreadable file shows nothing.
	 */
	private void loadImage(File file) {
		// Cleared first, so a failed read leaves an empty box instead of the previous picture.
		this.mPreview.setSourceImage(null);
		if (file != null && file.isFile()) {
			try {
				this.mPreview.setSourceImage(ImageIO.read(file));
			} catch (IOException ex) {
				Log.error(ex);
			}
		}
		repaint();
	}

	protected void paintComponent(Graphics g) {
		g.setColor(Colors.BACKGROUND);
		g.fillRect(0, 0, getWidth(), getHeight());
		// Keeps a 5 px margin inside the border on every side.
		this.mPreview.paintPreview(g, 5, 5, getWidth() - 10, getHeight() - 10);
	}
}
