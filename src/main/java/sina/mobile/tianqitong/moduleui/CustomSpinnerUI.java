/*
 * Styles the two arrow buttons of a spinner. Each button is first built by BasicSpinnerUI, then
 * given the background color, a plain UI from CustomButtonUI, a one-pixel light border and an
 * arrow icon loaded from the classpath.
 */
package sina.mobile.tianqitong.moduleui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicSpinnerUI;

import sina.mobile.tianqitong.constants.Colors;

/**
 * 微调按钮的ui
 */
public class CustomSpinnerUI extends BasicSpinnerUI {
	private CustomSpinnerUI() {
	}

	public static BasicSpinnerUI createUI() {
		CustomSpinnerUI spinnerUI = new CustomSpinnerUI();

		return spinnerUI;
	}

	protected Component createNextButton() {
		// The cast relies on BasicSpinnerUI building its arrow buttons as JButton.
		JButton next = (JButton) super.createNextButton();
		next.setBackground(Colors.BACKGROUND);
		next.setUI(CustomButtonUI.createUI(next));
		next.setBorder(new LineBorder(Colors.LIGHT_AREA));
		next.setIcon(new ImageIcon(this.getClass().getResource(
				"/sina/mobile/tianqitong/resources/arrow_down.png")));
		
		return next;
	}

	protected Component createPreviousButton() {
		JButton previous = (JButton) super.createPreviousButton();
		previous.setBackground(Colors.BACKGROUND);
		previous.setUI(CustomButtonUI.createUI(previous));
		previous.setBorder(new LineBorder(Colors.LIGHT_AREA));
		previous.setIcon(new ImageIcon(this.getClass().getResource(
				"/sina/mobile/tianqitong/resources/arrow_up.png")));
		
		return previous;
	}
}
