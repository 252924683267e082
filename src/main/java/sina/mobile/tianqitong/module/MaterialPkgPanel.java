/*
 * Builds one tile of a grid of material packages: a fixed 56 px preview button, with the package's
 * file name minus its suffix shown in small white text beneath it.
 */
package sina.mobile.tianqitong.module;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.material.MaterialButton;
import sina.mobile.tianqitong.material.MaterialPkg;

/**
 * 素材库中的一格：素材包的预览按钮，下面是素材包名称
 */
public class MaterialPkgPanel extends JPanel {

	private final MaterialButton mMaterialButton = new MaterialButton();
	private final JLabel mNameLabel = new JLabel("", SwingConstants.CENTER);

	public MaterialPkgPanel() {
		super(new BorderLayout(0, 2));
		setBackground(Colors.LIGHT_AREA);
		this.mMaterialButton.setPreferredSize(new Dimension(56, 56));
		this.mNameLabel.setForeground(Colors.WHITE);
		this.mNameLabel.setFont(this.mNameLabel.getFont().deriveFont(11f));
		add(this.mMaterialButton, BorderLayout.CENTER);
		add(this.mNameLabel, BorderLayout.SOUTH);
	}

	/**
	 * 设置素材包，名称取自文件名（去掉 .tsp）
	 */
	public void setMaterial(MaterialPkg pkg) {
		// pkg must not be null; the button receives the package before the label is set.
		this.mMaterialButton.setMaterialPkg(pkg);
		String name = pkg.getFile() == null ? "" : pkg.getFile().getName();
		// A file name without the suffix is shown whole, and a package with no file gets an empty
		// label.
		if (name.endsWith(MaterialPkg.SUFFIX)) {
			name = name.substring(0, name.length() - MaterialPkg.SUFFIX.length());
		}
		this.mNameLabel.setText(name);
		// The tooltip repeats the name so it can still be read when the narrow label cuts it off.
		this.mNameLabel.setToolTipText(name);
	}

	public MaterialButton getMaterialButton() {
		return this.mMaterialButton;
	}
}
