package sina.mobile.tianqitong.moduleui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.FileChooserUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

import sina.mobile.tianqitong.constants.Colors;

/**
 * 文件选择器ui：Metal 的布局，深色背景、白色文字
 */
public class CustomFileChooserUI extends MetalFileChooserUI {
	private CustomFileChooserUI(JFileChooser filechooser) {
		super(filechooser);
	}

	/**
	 * Installed directly with setUI; each chooser gets its own instance.
	 */
	public static FileChooserUI createUI(JFileChooser c) {
		return new CustomFileChooserUI(c);
	}

	public void installComponents(JFileChooser fc) {
		super.installComponents(fc);
		fc.setBackground(Colors.BACKGROUND);
		restyle(fc);
	}

	/**
	 * Panels take the dark background and labels white text; the file list keeps the colours the
	 * UIManager gives it.
	 */
	private static void restyle(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JPanel) {
				c.setBackground(Colors.BACKGROUND);
				restyle((Container) c);
			} else if (c instanceof JLabel) {
				c.setForeground(Colors.WHITE);
			}
		}
	}
}
