/*
 * Stacks AccordionPanel sections top to bottom with no layout manager. doLayout places each
 * section, and the preferred height is the sum of the sections' heights, so a surrounding
 * JScrollPane scrolls vertically. addAccordionPanels makes this panel each section's owner. A
 * section opening or closing calls expansionChanged, which in single mode closes the others and
 * then revalidates.
 */
package sina.mobile.tianqitong.material;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;

/**
 * 手风琴面板：自上而下排列多个 AccordionPanel，宽度跟随所在的视口。
 * 单选模式（默认）下展开一节时收起其余各节。
 */
public class JAccordionPanel extends JPanel implements Scrollable {

	private final ArrayList<AccordionPanel> mAccordionPanels = new ArrayList<AccordionPanel>();
	private boolean mSingleSelected = true;

	public JAccordionPanel() {
		// No layout manager: doLayout positions the sections itself.
		setLayout(null);
	}

	/**
	 * 移除所有节（各节本身保留状态，可再次加入）
	 */
	public void clearAllScrollPanes() {
		for (AccordionPanel ap : this.mAccordionPanels) {
			// Drops the back link, so a removed section no longer calls expansionChanged here.
			ap.setOwner(null);
		}
		this.mAccordionPanels.clear();
		removeAll();
	}

	/**
	 * @param singleSelected
	 *            true 时同一时刻只展开一节
	 */
	public void setSingleSelected(boolean singleSelected) {
		this.mSingleSelected = singleSelected;
	}

	public void addAccordionPanels(ArrayList<AccordionPanel> accordionPanels) {
		for (AccordionPanel ap : accordionPanels) {
			this.mAccordionPanels.add(ap);
			add(ap);
			ap.setOwner(this);
		}
		initComponent();
	}

	/**
	 * 按当前宽度重新排列各节
	 */
	public void initComponent() {
		revalidate();
		repaint();
	}

	void expansionChanged(AccordionPanel accordionPanel) {
		// Only an opening closes the others; closing a section leaves the rest as they are.
		if (this.mSingleSelected && accordionPanel.isExpansion()) {
			for (AccordionPanel ap : this.mAccordionPanels) {
				if (ap != accordionPanel && ap.isExpansion()) {
					// This calls back into expansionChanged, but with isExpansion false the branch
					// is skipped, so the recursion stops after one level.
					ap.setExpansion(false);
				}
			}
		}
		initComponent();
	}

	/**
	 * Sections are stacked at full width, each at its preferred height.
	 */
	public void doLayout() {
		int y = 0;
		for (AccordionPanel ap : this.mAccordionPanels) {
			// Example: sections 26 and 200 high go to y=0 and y=26, giving a total preferred
			// height of 226.
			int h = ap.getPreferredSize().height;
			ap.setBounds(0, y, getWidth(), h);
			y += h;
		}
	}

	public Dimension getPreferredSize() {
		Dimension size = new Dimension(0, 0);
		for (AccordionPanel ap : this.mAccordionPanels) {
			Dimension d = ap.getPreferredSize();
			size.width = Math.max(size.width, d.width);
			size.height += d.height;
		}
		return size;
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 16;
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return visibleRect.height;
	}

	/**
	 * The width follows the viewport; each section's own scroll pane scrolls sideways.
	 */
	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	/**
	 * Fills the viewport when shorter, so the background reaches the bottom.
	 */
	public boolean getScrollableTracksViewportHeight() {
		// Example: in a viewport 500 high with sections totalling 226, this returns true and the
		// panel is stretched to 500; with sections totalling 600 it returns false and the viewport
		// scrolls.
		return getParent() instanceof JViewport && getParent().getHeight() > getPreferredSize().height;
	}
}
