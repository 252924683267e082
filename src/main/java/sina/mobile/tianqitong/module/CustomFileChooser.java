package sina.mobile.tianqitong.module;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.plaf.FileChooserUI;

/**
 * 可以从外部换ui的文件选择器
 */
public class CustomFileChooser extends JFileChooser {

	public CustomFileChooser(File currentDirectory) {
		super(currentDirectory);
	}

	public CustomFileChooser(String currentDirectoryPath) {
		super(currentDirectoryPath);
	}

	/**
	 * JComponent.setUI is protected; this opens it to the callers.
	 */
	public void setUI(FileChooserUI ui) {
		super.setUI(ui);
	}
}
