/*
 * Checks that the factory returns a framework for each of the four widget types in both
 * orientations, reports the requested type back, and gives a skin rectangle of the expected dp
 * size. readConfig runs before any framework is created.
 */
package sina.mobile.tianqitong.skin.skinframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Rectangle;

import org.junit.Test;

public class SkinFrameworkFactoryTest {

    @Test
    public void everySizeAndOrientationHasAFrameworkSizedFromSkinRectXml() {
        SkinFrameworkHelper.readConfig();
        // widget types 0=4x2, 1=4x1, 2=5x2, 3=5x1; portrait then landscape, in dp
        int[][] sizes = { { 320, 240, 480, 160 }, { 320, 120, 480, 80 }, { 400, 240, 560, 160 }, { 400, 120, 560, 80 } };
        for (int type = 0; type < 4; type++) {
            for (int orientation = 0; orientation < 2; orientation++) {
                AbSkinFramework sf = SkinFrameworkFactory.getInstance().createSkinFramework(type, orientation, 0);
                assertNotNull(sf);
                assertEquals(type, sf.getScreenWidgetType());
                Rectangle r = sf.getSkinRect();
                // Each row holds width/height pairs, and orientation*2 picks the pair; for
                // example, type 2 in landscape reads indices 2 and 3, which gives 560 by 160.
                assertEquals(sizes[type][orientation * 2], r.width);
                assertEquals(sizes[type][orientation * 2 + 1], r.height);
            }
        }
    }
}
