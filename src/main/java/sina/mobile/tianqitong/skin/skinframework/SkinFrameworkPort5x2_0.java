/*
 * Lays out 40 skin buttons in an 8 by 5 grid of 50 by 48 cells, with no frame and a zero offset.
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.awt.Point;
import java.awt.Rectangle;

public class SkinFrameworkPort5x2_0 extends AbSkinFrameworkPort5x2 {
    
    @Override
    public int getSkinButtonCount() {
        return 40;
    }
    
    @Override
    public Rectangle getRectByButtonIdx(int idx) {
        Rectangle rect = new Rectangle();
        // Index 11 gives column 11 % 8 = 3 and row 11 / 8 = 1, so x = 150 and y = 48.
        rect.x = 50 * (idx % 8);
        rect.y = 48 * (idx / 8);
        rect.width = 50;
        rect.height = 48;
        return rect;
    }
    
    @Override
    public int getButtonFrame() {
        return 0;
    }
    
    @Override
    public Point getSkinOffsetPoint() {
        Point offset = new Point();
        return offset;
    }
    
}
