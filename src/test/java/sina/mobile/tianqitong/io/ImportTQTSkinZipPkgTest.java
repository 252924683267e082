/*
 * Imports skin zips and checks the resulting packages. Each bundled template must yield one
 * background image in both orientations. Layout XML must parse whatever its line breaks. A zip
 * lacking cfg.xml must give no configuration. initAdapter runs once for the class because the
 * adapters it sets are global, and cleanUp after each test removes the SkinZip folders that the
 * opened packages created.
 */
package sina.mobile.tianqitong.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sina.mobile.skin.SkinImage;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.skin.SkinPkg;

public class ImportTQTSkinZipPkgTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void adapters() {
        SkinZips.initAdapter();
    }

    @After
    public void clean() {
        SkinZips.cleanUp();
    }

    @Test
    public void eachTemplateOpensWithItsBackgroundInBothOrientations() throws Exception {
        // The array index equals the SkinType each template must report: 4x2 is 0, 4x1 is 1, 5x2
        // is 2 and 5x1 is 3.
        String[] types = { "4x2", "4x1", "5x2", "5x1" }; // at their SkinType
        for (int type = 0; type < types.length; type++) {
            SkinPkg pkg = SkinZips.open(new File("resource/default-" + types[type] + ".zip"), tmp.newFolder());
            // The expected name is the type string followed by a fixed suffix.
            assertEquals(types[type] + "插件", pkg.getSkinCfg().Name);
            assertEquals(type, pkg.getSkinCfg().SkinType);
            // the template has a portrait layout only: the landscape skin falls back to it
            for (SkinAdapter adapter : new SkinAdapter[] { pkg.getPortSkinAdapter(), pkg.getLandSkinAdapter() }) {
                assertEquals(type, adapter.getSkin().getType());
                assertEquals(1, adapter.skinUnitAdapterCount());
                SkinImage bg = (SkinImage) adapter.getSkinUnitAdapter(0).getSkinUnit();
                assertEquals("bg.png", bg.getSrc());
                // A positive width shows that the picture itself was loaded, not only its file
                // name.
                assertTrue(bg.getImageCache("bg.png").getWidth() > 0);
            }
            assertTrue(pkg.getPortSkinAdapter().getSkin().isPortrait());
            assertFalse(pkg.getLandSkinAdapter().getSkin().isPortrait());
        }
    }

    @Test
    public void aLayoutWithATagSplitOverLinesOrWrittenOnOneLineOpensWithItsUnits() throws Exception {
        // One variant breaks the first Image tag across two lines. The other joins the whole file
        // into one line, including the XML declaration.
        String[] layouts = { SkinZips.LAYOUT.replace(" DatumVLine=", "\nDatumVLine="), SkinZips.LAYOUT.replace("\n", "") };
        for (String layout : layouts) {
            SkinPkg pkg = SkinZips.open(SkinZips.buildSample(tmp.newFolder(), "ImportTest", layout), tmp.newFolder());
            // Both variants must give the same 4 units as the unmodified LAYOUT.
            assertEquals(4, pkg.getPortSkinAdapter().skinUnitAdapterCount());
        }
    }

    @Test
    public void aZipWithoutCfgIsNotASkin() throws Exception {
        File zip = tmp.newFile("nocfg.zip");
        // The stream is closed before reading, so the zip on disk is complete.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            SkinZips.put(out, "layout-port-hdpi.xml", SkinZips.LAYOUT);
        }
        SkinPkg pkg = new SkinPkg();
        pkg.setSkinFile(zip);
        // readSkinCfg returns null rather than a configuration when cfg.xml is absent.
        assertNull(ImportTQTSkinZipPkg.readSkinCfg(pkg));
    }
}
