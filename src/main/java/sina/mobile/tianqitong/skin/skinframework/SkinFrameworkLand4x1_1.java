/*
 * Landscape 4x1 layout 1 has 42 buttons in 14 columns of 34x32 cells, making three rows, with a
 * zero offset point.
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkLand4x1_1 extends AbSkinFrameworkLand4x1 {
	
	public int getSkinButtonCount() {
		//个数
		return 42;
	}

	public Rectangle getRectByButtonIdx(int idx) {
		//外框
		Rectangle rect = new Rectangle();
		// idx 15 gives (34, 32); idx 41 gives column 13, row 2, so (442, 64).
		rect.x = 34 * (idx % 14);
		rect.y = 32 * (idx / 14);
		rect.width = 34;
		rect.height = 32;
		return rect;
	}
	
	@Override
	public int getButtonFrame() {
		return 1;
	}

	@Override
	public Point getSkinOffsetPoint() {
		// offsetPoint
		return new Point();
	}
}
