/*
 * Restyles a tabbed pane with flat tab colours, no focus ring, and a single line under the tab
 * area in place of the content border. The insets set in installDefaults decide how much room that
 * line and the tab row get, and paintContentBorder takes the line's thickness from them.
 */
package sina.mobile.tianqitong.moduleui;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import sina.mobile.tianqitong.constants.Colors;

/**
 * 标签页ui：选中的标签为浅色，其余为深色，没有焦点框和立体边框
 */
public class CustomTabbedPaneUI extends BasicTabbedPaneUI {
	private CustomTabbedPaneUI() {
	}

	/**
	 * For callers that set the UI on a tabbed pane directly; each call returns a new instance.
	 */
	public static BasicTabbedPaneUI createUI() {
		return new CustomTabbedPaneUI();
	}

	/**
	 * Looked up by reflection, since the UIManager is given this class for TabbedPaneUI.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new CustomTabbedPaneUI();
	}

	protected void installDefaults() {
		// Set after the defaults are installed, so these insets replace the ones the look and feel
		// provides.
		super.installDefaults();
		this.tabAreaInsets = new Insets(2, 2, 0, 2);
		// A 1 px top inset leaves exactly the room that the line in paintContentBorder fills.
		this.contentBorderInsets = new Insets(1, 0, 0, 0);
	}

	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w,
			int h, boolean isSelected) {
		g.setColor(isSelected ? Colors.LIGHT_AREA : Colors.DARK_AREA);
		g.fillRect(x, y, w, h);
	}

	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		g.setColor(Colors.BACKGROUND);
		// Drawn in the background colour, so neighbouring tabs look separated by a thin gap.
		g.drawRect(x, y, w - 1, h - 1);
	}

	protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex,
			Rectangle iconRect, Rectangle textRect, boolean isSelected) {
	}

	/**
	 * Only a line in the selected tab's colour under the tab row.
	 */
	protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
		int width = this.tabPane.getWidth();
		int height = this.tabPane.getHeight();
		Insets insets = this.tabPane.getInsets();
		// The line starts just under the tab rows, measured from the pane's top inset.
		int y = insets.top + calculateTabAreaHeight(tabPlacement, this.runCount, this.maxTabHeight);
		g.setColor(Colors.LIGHT_AREA);
		// Its height is the top content inset, cut so it never runs past the bottom of the pane.
		g.fillRect(insets.left, y, width - insets.left - insets.right,
				Math.min(this.contentBorderInsets.top, height - y));
	}
}
