/*
 * Opens a sample skin, exports it through ExportTQTSkinZipPkg and reopens the saved zip. It checks
 * that the name, author, rendered pixels and each unit's placement survive the round trip. The
 * export reads the package from the AppData singleton, so the test sets it before exporting and
 * clears it afterwards, together with the SkinZip folders that SkinZips created.
 */
package sina.mobile.tianqitong.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.Skin;
import sina.mobile.skin.SkinButton;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.AppData;
import sina.mobile.tianqitong.skin.SkinPkg;

public class ExportTQTSkinZipPkgTest {
    /**
     * Used as the skin name and for the SkinZip/<name> folder that cleanUp removes.
     */
    private static final String NAME = "ExportTQTSkinZipPkgTest";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clean() {
        // Cleared after each test so the shared singleton does not carry this package into another
        // test.
        AppData.getInstance().setSkinPkg(null);
        SkinZips.cleanUp();
    }

    @Test
    public void theSavedZipOpensAgainWithTheSameUnitsAndLooks() throws Exception {
        SkinZips.initAdapter();
        SkinPkg pkg = SkinZips.open(SkinZips.buildSample(tmp.newFolder(), NAME), tmp.newFolder());
        Skin skin = pkg.getPortSkinAdapter().getSkin();
        int[] looks = pixels(SkinZips.draw(skin));
        // The exporter takes the package to save from here, so this must be set before
        // exportSkinZip runs.
        AppData.getInstance().setSkinPkg(pkg);
        File out = new File(tmp.newFolder(), "saved.zip");
        // The same small grey image is passed for both picture arguments of the export.
        BufferedImage icon = SkinZips.filled(8, 8, Color.GRAY);
        // as ExportDialog: hold the monitor until waiting, so the notify can't come first
        Runnable done = () -> { };
        synchronized (done) {
            new ExportTQTSkinZipPkg().exportSkinZip(out.getPath(), NAME, NAME, "you", icon, icon, done);
            // If the callback never runs, wait returns after 30 seconds and the isFile check below
            // fails, rather than the test hanging.
            done.wait(30000);
        }
        assertTrue(out.isFile());

        SkinPkg again = SkinZips.open(out, tmp.newFolder());
        assertEquals(NAME, again.getSkinCfg().Name);
        assertEquals("you", again.getSkinCfg().Author);
        Skin skin2 = again.getPortSkinAdapter().getSkin();
        assertArrayEquals(looks, pixels(SkinZips.draw(skin2))); // the same images and texts at the same places
        ArrayList<AbSkinUnit> a = skin.getSkinUnits();
        ArrayList<AbSkinUnit> b = skin2.getSkinUnits();
        assertEquals(a.size(), b.size());
        // The first three units are layout models and are compared by draw rectangle. The fourth
        // is cast to SkinButton and checked by its source and picture rectangle below.
        for (int i = 0; i < 3; i++) {
            assertEquals(a.get(i).getName(), b.get(i).getName());
            assertEquals(((SkinLayoutModel) a.get(i)).getDrawRect(), ((SkinLayoutModel) b.get(i)).getDrawRect());
        }
        assertEquals("HH", ((SkinTextArea) b.get(1)).getText());
        assertEquals("{city_name}", ((SkinTextArea) b.get(2)).getText());
        SkinButton button = (SkinButton) b.get(3);
        assertEquals("btn.png", button.getSrc());
        assertEquals(((SkinButton) a.get(3)).getPictureRect(), button.getPictureRect());
    }

    /**
     * Returns every pixel as one row-major ARGB array, so equal arrays mean identical images.
     */
    private static int[] pixels(BufferedImage img) {
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }
}
