/*
 * Builds a source folder holding setting.xml and pictures, zips it as an .mja file, and converts
 * it with MojiToTQT, which writes one folder per widget size under temp/mjatest-TQT. Each folder
 * is then zipped and opened through SkinZips. The tests check the name, SkinType, unit count,
 * picture sizes, and how text keys become placeholders. clean removes the converter's output under
 * temp/, and removes temp/ itself only if the test created it.
 */
package sina.mobile.tianqitong.skin.moji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.io.SkinZips;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.util.FileUtil;
import sina.mobile.tianqitong.util.ZipUtil;

public class MojiToTQTTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Sampled once per test instance, before the converter can create temp/.
     */
    private final boolean hadTemp = new File("temp").exists();

    @BeforeClass
    public static void adapters() {
        SkinZips.initAdapter();
    }

    @After
    public void clean() {
        SkinZips.cleanUp();
        FileUtil.deleteFile(new File("temp/mjatest"));
        FileUtil.deleteFile(new File("temp/mjatest-TQT"));
        if (!hadTemp) {
            new File("temp").delete();
        }
    }

    @Test
    public void aMjaConvertsIntoA4x2AndA4x1PackageWithItsPicturesAndTexts() throws Exception {
        File src = tmp.newFolder("src");
        // %1$s is filled by String.format with the widget type, so each screen names its own
        // background, for example widget_4x2_bkg.png.
        String screen = "<DrawPicture Type=\"CT_TIME_HOUR_TENS\" FileName=\"n0.png\" X=\"20\" Y=\"20\"/>"
                + "<DrawPicture Type=\"CT_BACKGROUND\" FileName=\"widget_%1$s_bkg.png\" X=\"0\" Y=\"0\"/>"
                + "<DrawPicture Type=\"CT_WEATHER_ICON_CURRENT\" FileName=\"w0.png\" X=\"220\" Y=\"16\"/>"
                + "<DrawText TextKey=\"$city_name\" X=\"20\" Y=\"70\" Size=\"20\" Color=\"ffffff\" Align=\"left\"/>"
                + "<DrawText TextKey=\"$date_short_type3 $week\" X=\"20\" Y=\"90\" Size=\"14\" Align=\"left\"/>";
        String setting = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Skin><SkinInformation Name=\"Sky\"/>";
        for (String type : new String[] { "4x2", "4x1" }) {
            // One vertical 320*480 screen is written per size. Both use the same draw list and
            // differ only in the background name.
            setting += "<SingleScreenSetting WidgetType=\"" + type + "\" Orientation=\"vertical\" Resolution=\"320*480\">"
                    + String.format(screen, type) + "</SingleScreenSetting>";
        }
        Files.writeString(new File(src, "setting.xml").toPath(), setting + "</Skin>");
        ImageIO.write(SkinZips.filled(320, 240, Color.BLUE), "png", new File(src, "widget_4x2_bkg.png"));
        ImageIO.write(SkinZips.filled(320, 120, Color.GREEN), "png", new File(src, "widget_4x1_bkg.png"));
        for (int i = 0; i < 10; i++) {
            ImageIO.write(SkinZips.filled(30, 44, Color.GRAY), "png", new File(src, "n" + i + ".png"));
        }
        // One 64x64 picture is written for each listed number. The n0 to n9 pictures above supply
        // the clock digits.
        for (int w : new int[] { 0, 1, 2, 4, 5, 6, 7, 8, 9, 14, 16, 18, 20, 21, 29, 30, 32 }) {
            ImageIO.write(SkinZips.filled(64, 64, Color.YELLOW), "png", new File(src, "w" + w + ".png"));
        }
        // The data is PNG even though the name ends in .jpg.
        ImageIO.write(SkinZips.filled(160, 80, Color.BLUE), "png", new File(src, "preview.jpg")); // becomes icon.png
        File mja = new File(tmp.getRoot(), "mjatest.mja");
        // Packs the source folder into the .mja file that the converter reads.
        ZipUtil.compress(src.getPath(), mja.getPath(), "");

        // Output is written to temp/mjatest-TQT/mjatest-<type>, named after the .mja file, which
        // is where the paths below look.
        new MojiToTQT().transformMojiToTQT(mja);

        String[] types = { "4x2", "4x1" }; // at their SkinType
        for (int type = 0; type < types.length; type++) {
            // as AppMainFrame.openSkinZip packs the converted folder
            File zip = new File(tmp.getRoot(), "mjatest-" + types[type] + ".zip");
            // Leaves .db and .bak files out when packing the converted folder.
            ZipUtil.compress("temp/mjatest-TQT/mjatest-" + types[type], zip.getPath(), "**/*.db", "**/*.bak");
            SkinPkg pkg = SkinZips.open(zip, tmp.newFolder());
            assertEquals("Sky", pkg.getSkinCfg().Name);
            assertEquals(type, pkg.getSkinCfg().SkinType);
            SkinAdapter port = pkg.getPortSkinAdapter();
            // The five models are the clock digit, the background, the weather icon and the two
            // texts.
            assertEquals(5, port.getSkinLayoutModelAdaptersCount());
            // no landscape screen: its cache falls back to the converter's layout-port-mdpi.xml
            assertEquals(5, pkg.getLandSkinAdapter().getSkinLayoutModelAdaptersCount());
            SkinZips.draw(port.getSkin());
            // the background comes first; its mdpi picture is scaled to the xhdpi screen
            SkinImage bg = (SkinImage) port.getSkinUnitAdapterByLayoutID("Image00").getSkinUnit();
            assertEquals("widget_" + types[type] + "_bkg.png", bg.getSrc());
            // Traced: 320 px at the mdpi scale of 1.0 is 320 dp, which at the xhdpi scale of 2.0
            // is 640 px.
            assertEquals(640, bg.getDrawRect().width());
            // CT_TIME_HOUR_TENS is expected to become the clock_hd function on Image10.
            assertEquals("clock_hd", port.getSkinUnitAdapterByLayoutID("Image10").getSkinUnit().getFunctionId());
            for (String id : new String[] { "Image10", "Image20" }) { // a clock digit, the weather icon
                assertTrue(((SkinImage) port.getSkinUnitAdapterByLayoutID(id).getSkinUnit()).getDrawRect().width() > 0);
            }
            assertEquals("{city_name}", ((SkinTextArea) port.getSkinUnitAdapterByLayoutID("Text00").getSkinUnit()).getText());
            // Both keys in one DrawText map to placeholders: $date_short_type3 becomes {mm}/{dd}
            // and $week becomes {w1}, with the space kept between them.
            assertEquals("{mm}/{dd} {w1}", ((SkinTextArea) port.getSkinUnitAdapterByLayoutID("TextArea10").getSkinUnit()).getText());
        }
    }

    @Test
    public void aTextOfALaterForecastDayKeepsItsDayOffset() throws Exception {
        File src = tmp.newFolder("src");
        // A single 4x1 screen holding one text and no pictures is enough for this conversion.
        Files.writeString(new File(src, "setting.xml").toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Skin>"
                + "<SkinInformation Name=\"Sky\"/><SingleScreenSetting WidgetType=\"4x1\" Orientation=\"vertical\" Resolution=\"320*480\">"
                + "<DrawText TextKey=\"$w_fd3_day_temp\" X=\"20\" Y=\"70\" Size=\"20\" Align=\"left\"/></SingleScreenSetting></Skin>");
        File mja = new File(tmp.getRoot(), "mjatest.mja");
        ZipUtil.compress(src.getPath(), mja.getPath(), "");

        new MojiToTQT().transformMojiToTQT(mja);

        File zip = new File(tmp.getRoot(), "mjatest-4x1.zip");
        ZipUtil.compress("temp/mjatest-TQT/mjatest-4x1", zip.getPath(), "**/*.db", "**/*.bak");
        SkinTextArea text = (SkinTextArea) SkinZips.open(zip, tmp.newFolder()).getPortSkinAdapter()
                .getSkinUnitAdapterByLayoutID("Text00").getSkinUnit();
        // The forecast-day number in the key is expected to come out as the +2 offset inside the
        // placeholder.
        assertEquals("{htemperature:+2d}", text.getText());
    }
}
