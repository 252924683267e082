/*
 * Renders a simulated phone screen: the wallpaper scaled to cover it, and the skin image drawn at
 * its real pixel size near the top, at the resolution and orientation read from the app's config.
 * paintScreen draws in screen pixels; paintComponent scales that into the panel, and
 * getPreviewIcon draws it at full size into a new image. Both images are volatile and read once
 * into locals, so another thread can replace them while a paint is under way.
 */
package sina.mobile.tianqitong.module;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import sina.mobile.tianqitong.AppData;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.constants.Colors;
import sina.mobile.tianqitong.util.Log;

/**
 * 真机预览：在手机屏幕（当前分辨率、方向）的壁纸上按实际像素画出皮肤，再缩放到面板里
 */
public class SkinPreviewPane extends JPanel {

	private static final int MARGIN = 10;

	/**
	 * The skin sits this fraction of the screen height below the top, under the status bar.
	 */
	private static final float SKIN_TOP = 0.08f;

	private volatile BufferedImage mSkinImg = null;
	private volatile BufferedImage mPhoneWallpaper = null;

	/**
	 * 设置皮肤图（实际像素大小）
	 */
	public void setSkinImg(BufferedImage skinImg) {
		this.mSkinImg = skinImg;
		repaint();
	}

	/**
	 * 设置手机壁纸；读不出的文件只记录日志
	 */
	public void setPhoneWallpaper(File file) {
		try {
			BufferedImage image = ImageIO.read(file);
			if (image != null) {
				// ImageIO.read returns null for a format it cannot read, and in that case the
				// earlier wallpaper stays.
				this.mPhoneWallpaper = image;
				repaint();
			}
		} catch (IOException ex) {
			Log.error(ex);
		}
	}

	/**
	 * 整个手机屏幕（壁纸加皮肤）的预览图，不会为 null
	 */
	public BufferedImage getPreviewIcon() {
		int[] size = screenSize();
		// Rendered at the screen's full resolution, whatever the panel's current size.
		BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = image.createGraphics();
		paintScreen(g2, size[0], size[1]);
		g2.dispose();
		return image;
	}

	/**
	 * 只有皮肤的预览图（皮肤图的副本），没有皮肤时为 1x1 的透明图，不会为 null
	 */
	public BufferedImage getPreviewIcon2() {
		BufferedImage skin = this.mSkinImg;
		if (skin == null) {
			return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		}
		// Draws into a new image rather than returning the field, so callers cannot change what
		// the pane paints.
		BufferedImage image = new BufferedImage(skin.getWidth(), skin.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = image.createGraphics();
		g2.drawImage(skin, 0, 0, null);
		g2.dispose();
		return image;
	}

	/**
	 * Width and height in px of the configured resolution ("720X1280 ..."), turned for a landscape
	 * orientation; 720x1280 when the resolution cannot be read.
	 */
	private int[] screenSize() {
		Config config = AppData.getInstance().mConfig;
		int w = 720;
		int h = 1280;
		String resolution = config.getResolution();
		if (resolution != null) {
			// Only the part before the first space counts, and the separator must be an upper-case
			// X: "1080X1920 ..." gives 1080 and 1920, while "1080x1920" splits into one part and
			// keeps the defaults.
			String[] parts = resolution.trim().split("[ ]")[0].split("X");
			try {
				if (parts.length == 2) {
					w = Integer.parseInt(parts[0]);
					h = Integer.parseInt(parts[1]);
				}
			} catch (NumberFormatException ex) {
				Log.error(ex);
			}
		}
		boolean land = config.getOrientation() == Config.LAND;
		// Swaps only when the parsed size disagrees with the orientation: 720x1280 in landscape
		// becomes 1280x720, while 1280x720 in landscape stays as it is.
		if (land != (w > h)) {
			return new int[] { h, w };
		}
		return new int[] { w, h };
	}

	/**
	 * The wallpaper covers the screen (cropped, aspect kept); the skin is drawn at its real size,
	 * centred, scaled down only if it is wider than the screen.
	 */
	private void paintScreen(Graphics2D g2, int w, int h) {
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		BufferedImage wallpaper = this.mPhoneWallpaper;
		if (wallpaper != null) {
			// The larger of the two ratios makes the wallpaper cover the whole screen; a 1000x1000
			// wallpaper on a 720x1280 screen scales by 1.28 to 1280x1280 and is drawn at x = -280,
			// cut evenly on both sides.
			double scale = Math.max(w * 1.0 / wallpaper.getWidth(), h * 1.0 / wallpaper.getHeight());
			int ww = (int) Math.ceil(wallpaper.getWidth() * scale);
			int wh = (int) Math.ceil(wallpaper.getHeight() * scale);
			g2.drawImage(wallpaper, (w - ww) / 2, (h - wh) / 2, ww, wh, null);
		} else {
			g2.setColor(Colors.DARK_AREA);
			g2.fillRect(0, 0, w, h);
		}
		BufferedImage skin = this.mSkinImg;
		if (skin != null) {
			// Never enlarged: a 1440 px wide skin on a 720 px screen is halved, and a narrower one
			// keeps its size.
			double scale = Math.min(1.0, w * 1.0 / skin.getWidth());
			int sw = (int) (skin.getWidth() * scale);
			int sh = (int) (skin.getHeight() * scale);
			g2.drawImage(skin, (w - sw) / 2, (int) (h * SKIN_TOP), sw, sh, null);
		}
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int[] size = screenSize();
		// Fits the screen inside the panel less a 10 px margin on each side; a 400x600 panel
		// showing a 720x1280 screen uses min(380 / 720, 580 / 1280), about 0.45.
		double scale = Math.min((getWidth() - 2.0 * MARGIN) / size[0], (getHeight() - 2.0 * MARGIN) / size[1]);
		// A panel no larger than its margins paints nothing.
		if (scale <= 0) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate((getWidth() - size[0] * scale) / 2, (getHeight() - size[1] * scale) / 2);
		g2.scale(scale, scale);
		// The clip keeps a wallpaper that is wider or taller than the screen from spilling over
		// the panel.
		g2.clipRect(0, 0, size[0], size[1]);
		paintScreen(g2, size[0], size[1]);
		g2.dispose();
		// A thin frame around the screen.
		g.setColor(Colors.DARK_AREA);
		// Drawn on the original, unscaled graphics, one pixel outside the scaled screen.
		g.drawRect((int) ((getWidth() - size[0] * scale) / 2) - 1, (int) ((getHeight() - size[1] * scale) / 2) - 1,
				(int) (size[0] * scale) + 1, (int) (size[1] * scale) + 1);
	}
}
