/*
 * A flat "+" button styled like the material buttons, with an add-material tooltip; it carries no
 * action of its own.
 */
package sina.mobile.tianqitong.material;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import sina.mobile.tianqitong.constants.Colors;

/**
 * 素材库中"添加素材"的按钮；按下时 MaterialButtonMouseAdapter 把所在目录名交给监听者
 */
public class MaterialAddButton extends JButton {

	public MaterialAddButton() {
		super("+");
		setToolTipText("添加素材");
		setBackground(Colors.BACKGROUND);
		setForeground(Colors.WHITE);
		setBorder(BorderFactory.createLineBorder(Colors.DARK_AREA));
		setFocusPainted(false);
	}
}
