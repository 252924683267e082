/*
 * Landscape 5x1 layout 0 has 42 buttons in 14 columns and three rows. Cells are 300/7 by 160/6
 * pixels, with a zero offset point.
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkLand5x1_0 extends AbSkinFrameworkLand5x1 {

	public int getSkinButtonCount() {
		//个数
		return 42;
	}

	public Rectangle getRectByButtonIdx(int idx) {
		//外框
		Rectangle rect = new Rectangle();
		// Positions round the exact product while sizes round the cell. The width is 43 and the
		// height 27, yet row 2 starts at y=53 (round of 53.33), not 54.
		rect.x = (int) Math.round( (double)(300) / 7 * (idx % 14));
		rect.y = (int) Math.round( (double)(160) / 6 * (idx / 14));
		rect.width = (int) Math.round( (double)(300) / 7 );
		rect.height = (int) Math.round( (double)(160) / 6 );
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
