/*
 * One section of an accordion: a hand-painted title bar at the top and an optional scroll pane in
 * the centre that is visible only while the section is open. A press on the bar flips the open
 * state, which shows or hides the scroll pane and repaints the arrow. It then tells the owning
 * JAccordionPanel, which may close other sections and lay them out again. JAccordionPanel sets the
 * owner link when sections are added and clears it when they are cleared.
 */
package sina.mobile.tianqitong.material;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import sina.mobile.tianqitong.constants.Colors;

/**
 * 手风琴面板的一节：标题栏加一个滚动面板，点击标题栏展开或收起
 */
public class AccordionPanel extends JPanel {

	/**
	 * Fixed height of the title bar; its preferred width of 0 does not matter, since the accordion
	 * sets every section to its full width.
	 */
	private static final int TITLE_HEIGHT = 26;

	private String mTitle = "";
	private JScrollPane mScrollPane = null;
	private boolean mExpansion = false;

	/**
	 * The accordion this section is in; told when the section opens or closes.
	 */
	private JAccordionPanel mOwner = null;

	private final JComponent mTitleBar = new JComponent() {
		protected void paintComponent(Graphics g) {
			// Draws on a copy, so the hints and colours set here do not leak into the caller's
			// Graphics; the copy is disposed at the end.
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.setColor(Colors.DARK_AREA);
			g2.fillRect(0, 0, getWidth(), getHeight());
			g2.setColor(Colors.BACKGROUND);
			g2.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
			// A triangle pointing right when closed, down when open.
			g2.setColor(Colors.WHITE);
			int cy = getHeight() / 2;
			if (mExpansion) {
				g2.fillPolygon(new int[] { 8, 16, 12 }, new int[] { cy - 2, cy - 2, cy + 3 }, 3);
			} else {
				g2.fillPolygon(new int[] { 10, 15, 10 }, new int[] { cy - 4, cy, cy + 4 }, 3);
			}
			// The baseline sits half an ascent below the middle, which roughly centres the text in
			// the bar.
			g2.drawString(mTitle, 24, cy + g2.getFontMetrics().getAscent() / 2 - 1);
			g2.dispose();
		}
	};

	public AccordionPanel() {
		super(new BorderLayout());
		setBackground(Colors.BACKGROUND);
		this.mTitleBar.setPreferredSize(new Dimension(0, TITLE_HEIGHT));
		this.mTitleBar.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				setExpansion(!mExpansion);
			}
		});
		add(this.mTitleBar, BorderLayout.NORTH);
	}

	public void setTitle(String title) {
		this.mTitle = title == null ? "" : title;
		this.mTitleBar.repaint();
	}

	public JScrollPane getScrollPane() {
		return this.mScrollPane;
	}

	/**
	 * 设置内容滚动面板（替换原来的）
	 */
	public void setScrollPane(JScrollPane scrollPane) {
		if (this.mScrollPane != null) {
			remove(this.mScrollPane);
		}
		this.mScrollPane = scrollPane;
		if (scrollPane != null) {
			// A new pane takes on the current state, so a closed section stays closed after its
			// content is replaced.
			scrollPane.setVisible(this.mExpansion);
			add(scrollPane, BorderLayout.CENTER);
		}
	}

	public boolean isExpansion() {
		return this.mExpansion;
	}

	/**
	 * 展开或收起，并让所在的手风琴面板重新排列
	 */
	public void setExpansion(boolean expansion) {
		this.mExpansion = expansion;
		if (this.mScrollPane != null) {
			this.mScrollPane.setVisible(expansion);
		}
		this.mTitleBar.repaint();
		// Without an owner the section only toggles itself, and nothing lays the accordion out
		// again.
		if (this.mOwner != null) {
			this.mOwner.expansionChanged(this);
		}
	}

	void setOwner(JAccordionPanel owner) {
		this.mOwner = owner;
	}
}
