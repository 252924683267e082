/*
 * Callback receiving the wallpaper preview the user clicked.
 */
package sina.mobile.tianqitong.listener;

import sina.mobile.tianqitong.skin.ImagePreview;

/**
 * 手机壁纸预览单击监听
 */
public interface PhoneWallpaperListener {
	public void phoneWallpagePreviewPressed(ImagePreview imagePreview);
}
