package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkPort4x2_2 extends AbSkinFrameworkPort4x2 {

	public int getSkinButtonCount() {
		//按钮个数
		return 36;
	}

	public Rectangle getRectByButtonIdx(int idx) {
		// 外框
		Rectangle rect = new Rectangle();
		// There are 9 columns and 33-pixel cells. Indices 0-8 are at y=0 and 9-26 start at y=49,
		// so idx 18 is at y=82. Indices 27-35 are at y=131.
		if (idx <  9){
			rect.x = 33 * (idx % 9);
			rect.y = 33 * (idx / 9);
			rect.width = 33;
			rect.height = 33;
		} else if (idx < 27){
			rect.x = 33 * (idx % 9);
			rect.y = 66 + 16 - 33  + 33 * ((idx - 9) / 9);
			rect.width = 33;
			rect.height = 33;
		} else {
			rect.x = 33 * (idx % 9);
			rect.y = 66 + 16 + 33 + 16  + 33 * ((idx - 27) / 9);
			rect.width = 33;
			rect.height = 33;
		}
		return rect;
	}

	public Point getSkinOffsetPoint() {
		// offset 
		return new Point(11, 38);
	}

	@Override
	public int getButtonFrame() {
		return 2;
	}
}
