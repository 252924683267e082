/*
 * Lays out a list of previews as a grid of fixed cells whose column count follows the panel's
 * width, draws each with a thumbnail and a trimmed name, and turns mouse hits into a selection
 * plus listener calls. The cell geometry is worked out separately in columns, indexAt and
 * paintComponent, so a change to the constants or formulas must be made in all three.
 * getPreferredSize records the column count it used, and the resize listener compares against it
 * so it revalidates only when the number of columns really changes. The preview list is read and
 * written only inside blocks synchronized on the list itself.
 */
package sina.mobile.tianqitong.module;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;

import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.listener.PhoneWallpaperListener;
import sina.mobile.tianqitong.listener.SkinUnitPreviewListener;
import sina.mobile.tianqitong.skin.ImagePreview;
import sina.mobile.tianqitong.skin.MaterialPkgPreview;
import sina.mobile.tianqitong.skin.SkinUnitPreview;

/**
 * 图片预览面板：把一组预览图按格子排开（每格缩略图加名称），行数随宽度变化。
 * 单击皮肤元素预览通知 SkinUnitPreviewListener（双击另行通知），单击普通图片预览通知 PhoneWallpaperListener。
 */
public class ImagePreviewPane extends JPanel {

	private static final int GAP = 6;
	private static final int IMAGE_SIZE = 72;
	private static final int TEXT_HEIGHT = 18;
	/**
	 * Cells are 80 by 94 px, and a cell plus its gap repeats every 86 px across and every 100 px
	 * down.
	 */
	private static final int CELL_WIDTH = IMAGE_SIZE + 8;
	private static final int CELL_HEIGHT = IMAGE_SIZE + TEXT_HEIGHT + 4;

	/**
	 * Guarded by its own monitor; painting and hit tests work on whatever it holds at that moment.
	 */
	private final ArrayList<ImagePreview> mImagePreviews = new ArrayList<ImagePreview>();
	private final ArrayList<SkinUnitPreviewListener> mSkinUnitPreviewListeners = new ArrayList<SkinUnitPreviewListener>();
	private PhoneWallpaperListener mPhoneWallpaperListener = null;
	/**
	 * Index of the highlighted cell, or -1 for none.
	 */
	private int mSelectedIndex = -1;
	/**
	 * Column count used by the last getPreferredSize call.
	 */
	private int mColumns = 1;

	public ImagePreviewPane() {
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				previewPressed(e);
			}

			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					previewDoubleClicked(e);
				}
			}
		};
		addMouseListener(mouse);
		// The row count depends on the width, so a new width may change the preferred height.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// Revalidates only when the width crosses a column boundary, not on every resize.
				if (columns() != mColumns) {
					revalidate();
					repaint();
				}
			}
		});
	}

	public void addSkinUnitPreviewListener(SkinUnitPreviewListener listener) {
		this.mSkinUnitPreviewListeners.add(listener);
	}

	public void setPhoneWallpaperListener(PhoneWallpaperListener listener) {
		this.mPhoneWallpaperListener = listener;
	}

	public void clear() {
		synchronized (this.mImagePreviews) {
			this.mImagePreviews.clear();
			this.mSelectedIndex = -1;
		}
		updateImagePreviews();
	}

	public void addSkinUnitPreviews(ArrayList<SkinUnitPreview> previews) {
		synchronized (this.mImagePreviews) {
			this.mImagePreviews.addAll(previews);
		}
		updateImagePreviews();
	}

	public void addMaterialPkgPreviews(ArrayList<MaterialPkgPreview> previews) {
		synchronized (this.mImagePreviews) {
			this.mImagePreviews.addAll(previews);
		}
		updateImagePreviews();
	}

	public void addImagePreviews(ArrayList<ImagePreview> previews) {
		synchronized (this.mImagePreviews) {
			this.mImagePreviews.addAll(previews);
		}
		updateImagePreviews();
	}

	public int getImagePreviewsSize() {
		synchronized (this.mImagePreviews) {
			return this.mImagePreviews.size();
		}
	}

	/**
	 * Does not revalidate or repaint, so the caller must call updateImagePreviews after a batch of
	 * changes. The selection stays on its preview: with index 5 selected, removing index 2 moves
	 * the selection to 4, and removing the selected entry clears it.
	 */
	public void removeImagePreviewWithoutUpdate(int index) {
		synchronized (this.mImagePreviews) {
			this.mImagePreviews.remove(index);
			if (index == this.mSelectedIndex) {
				this.mSelectedIndex = -1;
			} else if (index < this.mSelectedIndex) {
				this.mSelectedIndex--;
			}
		}
	}

	public void addImagePreviewWithoutUpdate(ImagePreview preview) {
		synchronized (this.mImagePreviews) {
			this.mImagePreviews.add(preview);
		}
	}

	/**
	 * 预览列表变化后重新计算大小并重绘
	 */
	public void updateImagePreviews() {
		revalidate();
		repaint();
	}

	private int columns() {
		// Fits as many 86 px steps as the width allows after the first gap, with a floor of one; a
		// 400 px wide panel gives (400 - 6) / 86 = 4 columns.
		return Math.max(1, (getWidth() - GAP) / (CELL_WIDTH + GAP));
	}

	/**
	 * One cell wide (the container stretches it), and as high as the rows need at the current
	 * width.
	 */
	public Dimension getPreferredSize() {
		this.mColumns = columns();
		// Ceiling division: 10 previews in 4 columns need 3 rows, so the height is 6 + 3 * 100 =
		// 306 px.
		int rows = (getImagePreviewsSize() + this.mColumns - 1) / this.mColumns;
		// The width asked for is a single cell with its gaps (92 px), which lets the panel shrink
		// down to one column.
		return new Dimension(CELL_WIDTH + 2 * GAP, GAP + rows * (CELL_HEIGHT + GAP));
	}

	/**
	 * Maps a point to a preview index, or -1 when it falls in a gap, past the last column or past
	 * the last preview. With x = 95, (95 - 6) / 86 gives column 1, and 89 % 86 = 3 lies inside the
	 * 80 px cell; with x = 88 the remainder is 82, which is in the gap.
	 */
	private int indexAt(int x, int y) {
		int cols = columns();
		int col = (x - GAP) / (CELL_WIDTH + GAP);
		int row = (y - GAP) / (CELL_HEIGHT + GAP);
		if (x < GAP || y < GAP || col >= cols || (x - GAP) % (CELL_WIDTH + GAP) >= CELL_WIDTH
				|| (y - GAP) % (CELL_HEIGHT + GAP) >= CELL_HEIGHT) {
			return -1;
		}
		int index = row * cols + col;
		return index < getImagePreviewsSize() ? index : -1;
	}

	private ImagePreview previewAt(int index) {
		synchronized (this.mImagePreviews) {
			// Any negative index, such as a miss from indexAt, gives null.
			return index < 0 ? null : this.mImagePreviews.get(index);
		}
	}

	/**
	 * Selection changes on press rather than on click, so it shows at once; a double click presses
	 * twice and selects the same cell again before previewDoubleClicked runs.
	 */
	private void previewPressed(MouseEvent e) {
		int index = indexAt(e.getX(), e.getY());
		ImagePreview preview = previewAt(index);
		if (preview == null) {
			return;
		}
		this.mSelectedIndex = index;
		repaint();
		if (preview instanceof SkinUnitPreview) {
			// Iterates over a copy, so a listener may add another listener while it is being
			// called.
			for (SkinUnitPreviewListener l : new ArrayList<SkinUnitPreviewListener>(this.mSkinUnitPreviewListeners)) {
				l.skinUnitPreviewPressed((SkinUnitPreview) preview);
			}
		} else if (!(preview instanceof MaterialPkgPreview) && this.mPhoneWallpaperListener != null) {
			this.mPhoneWallpaperListener.phoneWallpagePreviewPressed(preview);
		}
	}

	private void previewDoubleClicked(MouseEvent e) {
		// A double click in a gap or on a preview that is not a skin unit does nothing.
		ImagePreview preview = previewAt(indexAt(e.getX(), e.getY()));
		if (preview instanceof SkinUnitPreview) {
			for (SkinUnitPreviewListener l : new ArrayList<SkinUnitPreviewListener>(this.mSkinUnitPreviewListeners)) {
				l.skinUnitPreviewDoubleClicked((SkinUnitPreview) preview);
			}
		}
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		FontMetrics fm = g2.getFontMetrics();
		int cols = columns();
		ArrayList<ImagePreview> previews;
		synchronized (this.mImagePreviews) {
			// Copying under the lock keeps the lock short and lets the list change while the cells
			// are drawn.
			previews = new ArrayList<ImagePreview>(this.mImagePreviews);
		}
		for (int i = 0; i < previews.size(); i++) {
			int x = GAP + (i % cols) * (CELL_WIDTH + GAP);
			int y = GAP + (i / cols) * (CELL_HEIGHT + GAP);
			g2.setColor(i == this.mSelectedIndex ? Colors.DARK_AREA : Colors.BACKGROUND);
			g2.fillRect(x, y, CELL_WIDTH, CELL_HEIGHT);
			ImagePreview preview = previews.get(i);
			preview.paintPreview(g2, x + 4, y + 4, IMAGE_SIZE, IMAGE_SIZE);

			// The name is centred under the picture and cut to the cell width.
			String name = preview.getName() == null ? "" : preview.getName();
			// Characters are removed from the end until the name fits in 76 px; one character is
			// always kept, even if it is wider than that.
			while (name.length() > 1 && fm.stringWidth(name) > CELL_WIDTH - 4) {
				name = name.substring(0, name.length() - 1);
			}
			g2.setColor(Colors.WHITE);
			// Places the baseline so the band from ascent to descent is centred in the 18 px strip
			// under the picture.
			g2.drawString(name, x + (CELL_WIDTH - fm.stringWidth(name)) / 2,
					y + IMAGE_SIZE + 4 + (TEXT_HEIGHT + fm.getAscent() - fm.getDescent()) / 2);
		}
	}
}
