/*
 * Landscape 4x2 layout 1 has 70 buttons in 14 columns of width 240/7 and five rows 32 pixels high,
 * with a zero offset point.
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkLand4x2_1 extends AbSkinFrameworkLand4x2 {

	public int getSkinButtonCount() {
		//个数
		return 70;
	}

	public Rectangle getRectByButtonIdx(int idx) {
		//外框
		Rectangle rect = new Rectangle();
		// Each x is rounded from the exact product, so column spacing varies between 34 and 35
		// while the width stays 34: column 1 is at 34 and column 2 at 69.
		rect.x = (int) Math.round( (double)(240) / 7 * (idx % 14));
		rect.y = 32  * (idx / 14);
		rect.width = (int) Math.round( (double)(240) / 7 );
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
