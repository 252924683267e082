/*
 * Split pane UI that swaps the default divider for CustomSplitPaneDivider, whose empty paint
 * leaves the gap undrawn; createUI returns a new instance on each call.
 */
package sina.mobile.tianqitong.moduleui;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * 自定义Split Plane间隔线的样式
 */
public class CustomSplitPaneUI extends BasicSplitPaneUI {
	public static BasicSplitPaneUI createUI() {
		BasicSplitPaneUI ui = new CustomSplitPaneUI();
		return ui;
	}

	public BasicSplitPaneDivider createDefaultDivider() {
		return new sina.mobile.tianqitong.moduleui.CustomSplitPaneDivider(this);
	}
}
