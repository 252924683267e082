package sina.mobile.tianqitong.moduleui;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * 自定义按钮ui<br>
 */
public class CustomButtonUI extends BasicButtonUI {
	private CustomButtonUI() {
	}
	
	/**
	 * Supplies a BasicButtonUI with no overrides, so any button given it keeps only the basic
	 * Swing look.
	 */
	public static CustomButtonUI createUI(JComponent c) {
		CustomButtonUI ui = new CustomButtonUI();
		return ui;
	}
}
