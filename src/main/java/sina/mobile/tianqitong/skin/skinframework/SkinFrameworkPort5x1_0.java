/*
 * Portrait 5x1 layout 0 has 24 buttons in 8 columns of 50x40 cells, making three rows, with a zero
 * offset point.
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkPort5x1_0 extends AbSkinFrameworkPort5x1 {
	
	@Override
	public int getSkinButtonCount() {
		//按钮个数
		return 24;
	}

	@Override
	public Rectangle getRectByButtonIdx(int idx) {
		//外框
		Rectangle rect = new Rectangle();
		// idx 9 gives column 1, row 1, so (50, 40); idx 23 gives (350, 80).
		rect.x = 50 * (idx % 8);
		rect.y = 40 * (idx / 8);
		rect.width = 50;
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
