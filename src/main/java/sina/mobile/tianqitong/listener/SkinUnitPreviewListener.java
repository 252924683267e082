/*
 * Separate callbacks for a single press and a double click on a skin unit preview.
 */
package sina.mobile.tianqitong.listener;

import sina.mobile.tianqitong.skin.SkinUnitPreview;

/**
 * 皮肤元素预览单击、双击监听
 */
public interface SkinUnitPreviewListener {
	public void skinUnitPreviewPressed(SkinUnitPreview skinUnitPreview);

	public void skinUnitPreviewDoubleClicked(SkinUnitPreview skinUnitPreview);
}
