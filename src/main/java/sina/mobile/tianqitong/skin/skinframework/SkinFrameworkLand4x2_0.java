/*
 * Landscape 4x2 layout 0 has 70 buttons in 14 columns of 28x25 cells, making five rows, with an
 * offset point of (44, 17).
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkLand4x2_0 extends AbSkinFrameworkLand4x2 {

	public int getSkinButtonCount() {
		//个数
		return 70;
	}

	public Rectangle getRectByButtonIdx(int idx) {
		//外框
		Rectangle rect = new Rectangle();
		// idx 29 gives column 1, row 2, so (28, 50).
		rect.x = 28 * (idx % 14);
		rect.y = 25 * (idx / 14);
		rect.width = 28;
		rect.height = 25;
		return rect;
	}
	
	@Override
	public int getButtonFrame() {
		return 0;
	}

	@Override
	public Point getSkinOffsetPoint() {
		// offsetPoint
		return new Point(44,17);
	}

}
