/*
 * Places a container's children in a fixed number of columns, filling each row left to right, with
 * every cell sized to the largest preferred width and the largest preferred height among the
 * children. Sizes are recomputed from the children on each call, so the layout keeps no
 * per-component state, and it ignores the container's actual size.
 */
package sina.mobile.tianqitong.module;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * 平铺布局：按列数从左到右、从上到下排列，每格大小为子组件中最大的首选尺寸
 */
public class TileLayout implements LayoutManager {

	private int mHgap;
	private int mVgap;
	private int mColumn = 1;

	public TileLayout(int hgap, int vgap) {
		this.mHgap = hgap;
		this.mVgap = vgap;
	}

	/**
	 * 设置列数（至少一列）
	 */
	public void setColumn(int column) {
		// Does not revalidate, so the container must be laid out again before the new count shows.
		this.mColumn = Math.max(1, column);
	}

	/**
	 * Nothing to record, since every calculation reads the container's children directly.
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	private Dimension cellSize(Container parent) {
		Dimension cell = new Dimension(0, 0);
		for (Component c : parent.getComponents()) {
			Dimension d = c.getPreferredSize();
			cell.width = Math.max(cell.width, d.width);
			cell.height = Math.max(cell.height, d.height);
		}
		return cell;
	}

	/**
	 * An empty container wants only its insets; otherwise as many columns as there are
	 * components, up to the column count, with a gap around every cell.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			int n = parent.getComponentCount();
			if (n == 0) {
				return new Dimension(insets.left + insets.right, insets.top + insets.bottom);
			}
			Dimension cell = cellSize(parent);
			int cols = Math.min(n, this.mColumn);
			// Ceiling division by the column count: 5 children in 3 columns of 60x80 cells with 4
			// px gaps want 3 * 60 + 4 * 4 = 196 by 2 * 80 + 3 * 4 = 172 px, plus the insets.
			int rows = (n + this.mColumn - 1) / this.mColumn;
			return new Dimension(insets.left + insets.right + cols * cell.width + (cols + 1) * this.mHgap,
					insets.top + insets.bottom + rows * cell.height + (rows + 1) * this.mVgap);
		}
	}

	public Dimension minimumLayoutSize(Container parent) {
		// Reports the full grid as the minimum as well.
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			Dimension cell = cellSize(parent);
			Component[] components = parent.getComponents();
			for (int i = 0; i < components.length; i++) {
				int col = i % this.mColumn;
				int row = i / this.mColumn;
				// Each cell keeps its position from the gaps whatever the container's width, so
				// any extra space is left empty at the right and bottom.
				components[i].setBounds(insets.left + this.mHgap + col * (cell.width + this.mHgap),
						insets.top + this.mVgap + row * (cell.height + this.mVgap), cell.width, cell.height);
			}
		}
	}
}
