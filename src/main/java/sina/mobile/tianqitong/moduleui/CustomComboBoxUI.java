/*
 * Paints a combo box with a frame image behind the shown value and an image arrow button, and
 * switches the renderer's opacity as the popup opens and closes. createUI builds a new instance,
 * whose constructor asks the Toolkit for both images from the classpath. installUI then adds a
 * popup listener that makes the renderer opaque while the list is open and transparent while it is
 * closed, so the frame image shows through behind the current value. While the popup is visible,
 * the arrow button fills itself with the background color instead of drawing the arrow.
 */
package sina.mobile.tianqitong.moduleui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxUI;

import sina.mobile.tianqitong.constants.Colors;

/**
 * 配置界面中的组合框的ui(换肤界面自定义布局)<br>
 */
public class CustomComboBoxUI extends BasicComboBoxUI {
	private Image backgroundImage = null;
	private Image arrowImage = null;

	/**
	 * Toolkit.getImage can deliver image data in the background, and drawImage is given no
	 * observer, so an image may not be complete on the first paint.
	 */
	private CustomComboBoxUI() {
		Toolkit tk = Toolkit.getDefaultToolkit();
		this.backgroundImage = tk
				.getImage(this
						.getClass()
						.getResource(
								"/sina/mobile/tianqitong/resources/choose-frame.png"));
		this.arrowImage = tk.getImage(this.getClass().getResource(
						"/sina/mobile/tianqitong/resources/arrow_updown.png"));
	}
	
	public void installUI(JComponent c) {
		super.installUI(c);
		// The listener and the line after it cast the renderer to JComponent, so a renderer that
		// is not a JComponent throws ClassCastException.
		this.comboBox.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				((JComponent) CustomComboBoxUI.this.comboBox
						.getRenderer()).setOpaque(true);
				CustomComboBoxUI.this.comboBox.repaint();
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				((JComponent) CustomComboBoxUI.this.comboBox
						.getRenderer()).setOpaque(false);
				CustomComboBoxUI.this.comboBox.repaint();
			}
		});
		((JComponent) this.comboBox.getRenderer()).setOpaque(false);
	}

	public static CustomComboBoxUI createUI(JComboBox c) {
		CustomComboBoxUI ui = new CustomComboBoxUI();
		return ui;
	}

	/**
	 * 显示的时候的绘画
	 */
	public void paintCurrentValueBackground(Graphics g, Rectangle bounds,
			boolean hasFocus) {
		// Draws from the origin rather than bounds.x/y and stretches the image 21 wider and 1
		// taller than the value area, so 100x20 bounds give a 121x21 image that also runs under
		// the arrow button.
		g.drawImage(this.backgroundImage, 0, 0, bounds.width + 21, bounds.height + 1, null);
	}
	
	protected JButton createArrowButton() {
		JButton button = new JButton() {
			public void paint(Graphics g) {
				// comboBox is the field inherited from BasicComboBoxUI; isPopupVisible is checked
				// on every paint, so the button changes look when it is repainted.
				if (isPopupVisible(comboBox)) {
					g.setColor(Colors.BACKGROUND);
					g.fillRect(0, 0, this.getWidth(), this.getHeight());
				} else {
					g.drawImage(CustomComboBoxUI.this.arrowImage, 4, 2, null);
				}
			}
		};
		button.setOpaque(false);
		return button;
	}
}
