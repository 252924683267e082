/*
 * Landscape 4x1 layout 0 has 32 buttons in 16 columns of 30x40 cells, making two rows, with a zero
 * offset point.
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkLand4x1_0 extends AbSkinFrameworkLand4x1 {

	public int getSkinButtonCount() {
		//个数
		return 32;
	}

	public Rectangle getRectByButtonIdx(int idx) {
		//外框
		Rectangle rect = new Rectangle();
		// idx 17 gives column 1, row 1, so (30, 40).
		rect.x = 30 * (idx % 16);
		rect.y = 40 * (idx / 16);
		rect.width = 30;
		rect.height = 40;
		return rect;
	}
	
	@Override
	public int getButtonFrame() {
		return 0;
	}

	@Override
	public Point getSkinOffsetPoint() {
		// offsetPoint
		return new Point();
	}

}
