/*
 * Portrait 4x2 layout 0 has 40 buttons in 8 columns of 33-pixel squares. The rows fall into three
 * bands with 12-pixel gaps between them, and the offset point is (28, 25).
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkPort4x2_0 extends AbSkinFrameworkPort4x2 {

	public int getSkinButtonCount() {
		//按钮个数
		return 40;
	}

	public Rectangle getRectByButtonIdx(int idx) {
		// 外框
		Rectangle rect = new Rectangle();
		// Indices 0-15 fill rows at y 0 and 33, indices 16-23 start at 78, and indices 24-39 sit
		// at 123 and 156, so idx 35 is (99, 156).
		if (idx < 16){
			rect.x = 33 * (idx % 8);
			rect.y = 33 * (idx / 8);
			rect.width = 33;
			rect.height = 33;
		} else if (idx < 24){
			rect.x = 33 * (idx % 8);
			rect.y = 66 + 12 + 33 * ((idx - 16) /8);
			rect.width = 33;
			rect.height = 33;
		} else {
			rect.x = 33 * (idx % 8);
			rect.y = 66 + 12 + 33 + 12 + 33 * ((idx - 24) /8);
			rect.width = 33;
			rect.height = 33;
		}
		return rect;
	}

	public Point getSkinOffsetPoint() {
		// offset 
		return new Point(28, 25);
	}

	@Override
	public int getButtonFrame() {
		return 0;
	}
}
