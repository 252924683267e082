/*
 * Portrait 4x1 layout 1 has 24 buttons in 8 columns of 40x40 cells, making three rows, with a zero
 * offset point.
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkPort4x1_1 extends AbSkinFrameworkPort4x1 {
	
	public int getSkinButtonCount() {
		//个数
		return 24;
	}

	public Rectangle getRectByButtonIdx(int idx) {
		//外框
		Rectangle rect = new Rectangle();
		// idx 9 gives column 1, row 1, so (40, 40).
		rect.x = 40 * (idx % 8);
		rect.y = 40 * (idx / 8);
		rect.width = 40;
		rect.height = 40;
		return rect;
	}

	public Point getSkinOffsetPoint() {
		// offsetPoint
		return new Point();
	}

	@Override
	public int getButtonFrame() {
		return 1;
	}
}
