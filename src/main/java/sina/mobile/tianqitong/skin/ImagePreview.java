/*
 * Holds one image together with a tag and a display name, and paints it fitted and centered inside
 * a given rectangle. setSourceImageFile loads the image from BufferedImagePool by absolute path.
 * On each call, paintPreview picks or scales a copy that fits the area, stores it in mShowImage
 * and draws it. recycle drops the images and the file, clears the tag and restores the default
 * name.
 */
package sina.mobile.tianqitong.skin;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import sina.mobile.tianqitong.util.BufferedImagePool;

/**
 * 图片预览
 */
public class ImagePreview {

	/**
	 * 标识
	 */
	private String mTag = null;

	/**
	 * 获取标识
	 * 
	 * @return 标识
	 */
	public String getTag() {
		return mTag;
	}

	/**
	 * 设置标识
	 * 
	 * @param tag
	 *            标识
	 */
	public void setTag(String tag) {
		this.mTag = tag;
	}

	/**
	 * 名称
	 */
	private String mName = "未命名的图片文件";

	/**
	 * 获取名称
	 * 
	 * @return 获取名称
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 设置名称
	 * 
	 * @param name
	 *            名称
	 */
	public void setName(String name) {
		this.mName = name;
	}

	/***
	 * 回收资源
	 */
	public void recycle() {
		// After recycle, paintPreview draws nothing until a new source image is set.
		this.mSourceImage = null;
		this.mShowImage = null;
		this.mSourceImageFile = null;
		this.mName = "未命名的图片文件";
		this.mTag = null;
	}

	/**
	 * 原始图片
	 */
	private BufferedImage mSourceImage;

	/**
	 * 获取原始图片
	 * 
	 * @return 原始图片
	 */
	public BufferedImage getSourceImage() {
		return mSourceImage;
	}

	/**
	 * 设置原始图片
	 * 
	 * @param sourceImage
	 *            原始图片
	 */
	public void setSourceImage(BufferedImage sourceImage) {
		this.mSourceImage = sourceImage;
	}

	/**
	 * 用于缩放预览的原始图片
	 */
	private Image mShowImage;

	/**
	 * 原始图片文件
	 */
	private File mSourceImageFile;

	/**
	 * 获取原始图片文件
	 * 
	 * @return 原始图片文件
	 */
	public File getSourceImageFile() {
		return mSourceImageFile;
	}

	/**
	 * 打开原始图片文件
	 * 
	 * @param file
	 *            原始图片文件
	 * @throws IOException
	 */
	public void setSourceImageFile(File file) throws IOException {
        // 加载图像数据
		this.mSourceImageFile = file;
		// The file is stored before loading, so it stays set even if the pool throws; images are
		// looked up by absolute path.
		this.mSourceImage = BufferedImagePool.getImage(file.getAbsolutePath());
	}
	
	/**
	 * 绘画预览
	 * 
	 * @param g
	 *            画笔 绘画指定区域的图片
	 * @param x
	 *            开始的x坐标
	 * @param y
	 *            开始的y坐标
	 * @param w
	 *            区域的宽度
	 * @param h
	 *            区域的高度
	 */
	public void paintPreview(Graphics g, int x, int y, int w, int h) {
		// With no image, nothing is drawn and mShowImage keeps its previous value.
		if (this.mSourceImage == null) {
			return;
		}

		// An image that already fits is drawn at its own size and is never enlarged.
		if (this.mSourceImage.getWidth() <= w
				&& this.mSourceImage.getHeight() <= h) {
			this.mShowImage = this.mSourceImage;
		} else if (this.mSourceImage.getWidth() <= w
				&& this.mSourceImage.getHeight() > h) {
			double ratio = this.mSourceImage.getHeight() * 1.0
					/ this.mSourceImage.getWidth();
			// Too tall only: the height is set to h and the width follows the ratio, so 100x400 in
			// 200x200 gives ratio 4.0 and newW 50; Math.max keeps at least one pixel.
			int newW = Math.max(1, (int) (h / ratio));
			this.mShowImage = this.mSourceImage.getScaledInstance(newW, h,
					Image.SCALE_FAST);
		} else if (this.mSourceImage.getWidth() > w
				&& this.mSourceImage.getHeight() <= h) {
			double ratio = this.mSourceImage.getWidth() * 1.0
					/ this.mSourceImage.getHeight();
			// Too wide only: 400x100 in 200x200 gives ratio 4.0, so the result is 200x50.
			int newH = Math.max(1, (int) (w / ratio));
			this.mShowImage = this.mSourceImage.getScaledInstance(w, newH,
					Image.SCALE_FAST);
		} else if (this.mSourceImage.getWidth() > w
				&& this.mSourceImage.getHeight() > h) {
			// Too large both ways: only the longer side is matched to the area and the other comes
			// from the ratio, so 400x300 in 100x50 gives 100x75.
			if (this.mSourceImage.getWidth() > this.mSourceImage.getHeight()) {
				double ratio = this.mSourceImage.getWidth() * 1.0
						/ this.mSourceImage.getHeight();
				int newH = Math.max(1, (int) (w / ratio));
				this.mShowImage = this.mSourceImage.getScaledInstance(w, newH,
						Image.SCALE_FAST);
			} else if (this.mSourceImage.getWidth() == this.mSourceImage
					.getHeight()) {
				// A square image is scaled to exactly w by h, so it takes on the shape of the
				// area.
				this.mShowImage = this.mSourceImage.getScaledInstance(w, h,
						Image.SCALE_FAST);
			} else {
				double ratio = this.mSourceImage.getHeight() * 1.0
						/ this.mSourceImage.getWidth();
				int newW = Math.max(1, (int) (h / ratio));
				this.mShowImage = this.mSourceImage.getScaledInstance(newW, h,
						Image.SCALE_FAST);
			}

		}

		// Centers by halving the spare space, so a 50x200 image in a 200x200 area at x=10 is drawn
		// at x=10+75=85.
		g.drawImage(this.mShowImage, x
				+ (w - this.mShowImage.getWidth(null)) / 2, y
				+ (h - this.mShowImage.getHeight(null)) / 2, null);

	}
}
