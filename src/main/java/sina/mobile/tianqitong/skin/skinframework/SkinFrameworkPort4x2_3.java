/*
 * Portrait 4x2 layout 3 has 40 buttons in 8 columns of 40x48 cells, making five rows, with a zero
 * offset point.
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkPort4x2_3 extends AbSkinFrameworkPort4x2 {
	
	public int getSkinButtonCount() {
		//按钮个数
		return 40;
	}

	public Rectangle getRectByButtonIdx(int idx) {
		//外框
		Rectangle rect = new Rectangle();
		// idx 10 gives column 2, row 1, so (80, 48).
		rect.x = 40 * (idx % 8);
		rect.y = 48 * (idx / 8);
		rect.width = 40;
		rect.height = 48;
		return rect;
	}

	public Point getSkinOffsetPoint() {
		// offsetPoint
		return new Point(0,0);
	}

	@Override
	public int getButtonFrame() {
		return 3;
	}
}
