/*
 * Builds a sample skin zip in a temporary folder, opens it, and takes the skin from
 * getPortSkinAdapter. It then checks where layout places the units and which colours drawing
 * leaves in the image. Each test gets a fresh skin from openSample, and cleanUp runs after each
 * one.
 */
package sina.mobile.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sina.mobile.tianqitong.io.SkinZips;

public class SkinTest {
    private static final String NAME = "SkinTest";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Skin skin;

    @Before
    public void openSample() throws Exception {
        // initAdapter runs before open, and each test builds its own sample under tmp.
        SkinZips.initAdapter();
        skin = SkinZips.open(SkinZips.buildSample(tmp.newFolder(), NAME), tmp.newFolder()).getPortSkinAdapter().getSkin();
    }

    @After
    public void clean() {
        SkinZips.cleanUp();
    }

    @Test
    public void layoutPlacesUnitsByDatumLinesOfTheSkinAndOfOtherUnits() {
        SkinZips.draw(skin);
        ArrayList<AbSkinUnit> units = skin.getSkinUnits();
        assertEquals(4, units.size()); // the invisible image is left out
        // 40x30 px image centred on the 640x480 px skin, then moved by 5,-5 dp
        assertEquals(new SkinRect(310, 215, 350, 245), ((SkinImage) units.get(0)).getDrawRect());
        // the text's top left sits at the image's right and bottom lines
        SkinRect t = ((SkinTextArea) units.get(1)).getDrawRect();
        // The text's left and top equal the image's right (350) and bottom (245). The centred
        // image would sit at (300,225), and the 5,-5 dp move brings it to (310,215), so one dp is
        // two pixels in this sample.
        assertEquals(350, t.left);
        assertEquals(245, t.top);
        // the 30x10 dp area's bottom right sits at the image's left and top lines
        assertEquals(new SkinRect(250, 195, 310, 215), ((SkinTextArea) units.get(2)).getDrawRect());
        // The same scale gives the area 60x20 px, so 310-60=250 and 215-20=195. The button is
        // checked through getPictureRect, not a draw rect.
        assertEquals(new SkinRect(0, 0, 24, 12), ((SkinButton) units.get(3)).getPictureRect());
    }

    @Test
    public void drawPaintsTheImageAndTheTextWhereTheyAreLaidOut() {
        BufferedImage img = SkinZips.draw(skin);
        SkinRect p = ((SkinLayoutModel) skin.getSkinUnits().get(0)).getDrawRect();
        // Pixels just inside the opposite corners are opaque red. The pixels just right of the
        // rect and just above it are 0, which is fully transparent, so right and bottom are
        // exclusive bounds.
        assertEquals(0xffff0000, img.getRGB(p.left, p.top));
        assertEquals(0xffff0000, img.getRGB(p.right - 1, p.bottom - 1));
        assertEquals(0, img.getRGB(p.right, p.top));
        assertEquals(0, img.getRGB(p.left, p.top - 1));
        SkinRect t = ((SkinLayoutModel) skin.getSkinUnits().get(1)).getDrawRect();
        // Text is checked by counting opaque green pixels inside its rect, not by exact pixels.
        // More than ten is enough.
        int green = 0;
        for (int x = t.left; x < t.right; x++) {
            for (int y = t.top; y < t.bottom; y++) {
                green += img.getRGB(x, y) == 0xff00ff00 ? 1 : 0;
            }
        }
        assertTrue(green > 10);
    }
}
