/*
 * Paints one classpath background image on every repaint, stretched to the panel's current size,
 * so it scales with the panel and does not keep its aspect ratio.
 */
package sina.mobile.tianqitong.module;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * 上传对话框的背景面板：背景图铺满整个面板
 */
public class CustomPanel extends JPanel {

	private final Image mBackgroundImage = new ImageIcon(getClass().getResource(
			"/sina/mobile/tianqitong/resources/upload_bg.jpg")).getImage();

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(this.mBackgroundImage, 0, 0, getWidth(), getHeight(), this);
	}
}
