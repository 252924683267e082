/*
 * Portrait 4x1 layout 0 has 40 buttons in 10 columns of 32x30 cells, making four rows, with a zero
 * offset point.
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkPort4x1_0 extends AbSkinFrameworkPort4x1 {
	
	public int getSkinButtonCount() {
		//个数
		return 40;
	}

	public Rectangle getRectByButtonIdx(int idx) {
		//外框
		Rectangle rect = new Rectangle();
		// idx 23 gives column 3, row 2, so (96, 60).
		rect.x = 32 * (idx % 10);
		rect.y = 30 * (idx / 10);
		rect.width = 32;
		rect.height = 30;
		return rect;
	}

	public Point getSkinOffsetPoint() {
		// offsetPoint
		return new Point();
	}
	
	@Override
	public int getButtonFrame() {
		return 0;
	}
}
