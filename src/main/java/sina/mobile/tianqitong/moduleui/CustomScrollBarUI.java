/*
 * Restyles a scroll bar as a flat dark track with a rounded thumb and no arrow buttons, keeping
 * BasicScrollBarUI's behaviour. Each factory call returns a new instance, so no two bars share UI
 * state.
 */
package sina.mobile.tianqitong.moduleui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

import sina.mobile.tianqitong.constants.Colors;

/**
 * 滚动条ui：深色轨道、圆角滑块，没有两端的箭头按钮
 */
public class CustomScrollBarUI extends BasicScrollBarUI {
	private CustomScrollBarUI() {
	}

	/**
	 * For callers that set the UI on a scroll bar directly.
	 */
	public static BasicScrollBarUI createUI() {
		return new CustomScrollBarUI();
	}

	/**
	 * Looked up by reflection, since the UIManager is given this class for ScrollBarUI.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new CustomScrollBarUI();
	}

	protected JButton createDecreaseButton(int orientation) {
		// The basic UI still installs and lays out these buttons; giving them zero size in every
		// sense lets the track take the full length.
		return createZeroButton();
	}

	protected JButton createIncreaseButton(int orientation) {
		return createZeroButton();
	}

	private JButton createZeroButton() {
		JButton button = new JButton();
		Dimension zero = new Dimension(0, 0);
		button.setPreferredSize(zero);
		button.setMinimumSize(zero);
		button.setMaximumSize(zero);
		return button;
	}

	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		g.setColor(Colors.DARK_AREA);
		g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
	}

	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		// Nothing is drawn for a thumb with no area or on a disabled bar.
		if (thumbBounds.isEmpty() || !this.scrollbar.isEnabled()) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Lighter while it is being dragged or is under the mouse.
		g2.setColor(isDragging || isThumbRollover() ? Colors.LIGHT_AREA.brighter() : Colors.LIGHT_AREA);
		// An arc as large as the thinner side makes the ends fully round: a 10x80 thumb is drawn
		// 8x78 with an 8 px arc, 1 px in from each edge.
		int arc = Math.min(thumbBounds.width, thumbBounds.height) - 2;
		g2.fillRoundRect(thumbBounds.x + 1, thumbBounds.y + 1, thumbBounds.width - 2,
				thumbBounds.height - 2, arc, arc);
		g2.dispose();
	}
}
