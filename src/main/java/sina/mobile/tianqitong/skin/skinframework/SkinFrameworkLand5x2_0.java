/*
 * Landscape 5x2 layout 0 has 70 buttons in 14 columns of width 300/7 and five rows 32 pixels high,
 * with a zero offset point.
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkLand5x2_0 extends AbSkinFrameworkLand5x2 {

	public int getSkinButtonCount() {
		//个数
		return 70;
	}

	public Rectangle getRectByButtonIdx(int idx) {
		//外框
		Rectangle rect = new Rectangle();
		// The width rounds to 43, but x rounds the exact product, so idx 13 sits at 557 (round of
		// 557.14), not 13*43=559.
		rect.x = (int) Math.round( (double)(300) / 7 * (idx % 14));
		rect.y = 32  * (idx / 14);
		rect.width = (int) Math.round( (double)(300) / 7 );
		rect.height = 32;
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
