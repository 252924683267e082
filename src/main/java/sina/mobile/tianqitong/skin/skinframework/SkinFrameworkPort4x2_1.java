/*
 * Portrait 4x2 layout 1 has 70 buttons in 10 columns of 28x25 cells, making seven rows, with an
 * offset point of (20, 32).
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkPort4x2_1 extends AbSkinFrameworkPort4x2 {

	public int getSkinButtonCount() {
		//按钮个数
		return 70;
	}

	public Rectangle getRectByButtonIdx(int idx) {
		// 外框
		Rectangle rect = new Rectangle();
		// idx 13 gives column 3, row 1, so (84, 25).
		rect.x = 28 * (idx % 10);
		rect.y = 25 * (idx / 10);
		rect.width = 28;
		rect.height = 25;
		return rect;
	}

	public Point getSkinOffsetPoint() {
		// offset 
		return new Point(20, 32);
	}

	@Override
	public int getButtonFrame() {
		return 1;
	}

}
