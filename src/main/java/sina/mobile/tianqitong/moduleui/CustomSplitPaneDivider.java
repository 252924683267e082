package sina.mobile.tianqitong.moduleui;

import java.awt.Graphics;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * A split pane divider whose paint draws nothing, so no divider line is painted between the panes.
 */
public class CustomSplitPaneDivider extends BasicSplitPaneDivider {
	public CustomSplitPaneDivider(BasicSplitPaneUI ui) {
		super(ui);
	}

	public void paint(Graphics g) {
	}
}
