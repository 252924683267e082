/*
 * Writes a layout and its pictures into temp/gotest/res, converts them with GoWidget2TQT into a
 * 4x2 skin zip, and opens that zip with SkinZips. It then checks which views survive the
 * conversion and where they are placed. Tests work in the shared temp/ folder, so clean removes
 * what the conversion wrote and deletes temp/ itself only when it did not exist before the test.
 */
package sina.mobile.tianqitong.skin.go;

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

public class GoWidget2TQTTest {

    /** As apktool decodes a widget's layout (ids "@id/...", dimensions "20.0dip"). */
    private static final String LAYOUT = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<RelativeLayout android:layout_width=\"fill_parent\" android:layout_height=\"fill_parent\" xmlns:android=\"http://schemas.android.com/apk/res/android\">\n"
            + "<ImageView android:id=\"@id/widget_bg\" android:background=\"@drawable/widget_l_bg\" android:layout_width=\"fill_parent\" android:layout_height=\"fill_parent\"/>\n"
            + "<RelativeLayout android:id=\"@id/time\" android:layout_width=\"wrap_content\" android:layout_height=\"wrap_content\">\n"
            + "<ImageView android:id=\"@id/widget_num_1\" android:layout_marginLeft=\"20.0dip\" android:layout_marginTop=\"20.0dip\" android:src=\"@drawable/widget_num_0\"/>\n"
            + "<ImageView android:id=\"@id/widget_num_2\" android:layout_marginTop=\"20.0dip\" android:src=\"@drawable/widget_num_0\" android:layout_toRightOf=\"@id/widget_num_1\"/>\n"
            + "</RelativeLayout>\n"
            + "<TextView android:textSize=\"20.0sp\" android:textColor=\"#ffffffff\" android:id=\"@id/widget_city_name\" android:layout_marginLeft=\"20.0dip\" android:layout_marginTop=\"110.0dip\"/>\n"
            + "<TextView android:textSize=\"14.0sp\" android:textColor=\"#ffffff00\" android:id=\"@id/widget_date\" android:layout_marginLeft=\"20.0dip\" android:layout_marginTop=\"150.0dip\"/>\n"
            + "<TextView android:id=\"@id/widget_high_low_sep\" android:text=\"/\"/>\n"
            + "<TextView android:id=\"@id/widget_label\" android:text=\"x\"/>\n"
            + "</RelativeLayout>\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new instance for each test method, so this is sampled before each test,
     * before convert can create temp/.
     */
    private final boolean hadTemp = new File("temp").exists();

    @BeforeClass
    public static void adapters() {
        SkinZips.initAdapter();
    }

    @After
    public void clean() {
        SkinZips.cleanUp();
        // convert's input folder and the zip that transformSkin produces both live under temp/,
        // outside the TemporaryFolder, so they are removed by hand.
        FileUtil.deleteFile(new File("temp/gotest"));
        FileUtil.deleteFile(new File("temp/gotest.zip"));
        if (!hadTemp) {
            new File("temp").delete();
        }
    }

    @Test
    public void aDecodedWidgetConvertsIntoA4x2PackageWithItsPicturesAndTexts() throws Exception {
        File zip = convert(LAYOUT);

        SkinPkg pkg = SkinZips.open(zip, tmp.newFolder());
        assertEquals("gotest", pkg.getSkinCfg().Name);
        assertEquals(0, pkg.getSkinCfg().SkinType);
        SkinAdapter port = pkg.getPortSkinAdapter();
        // the separator and the unknown label are dropped
        assertEquals(5, port.getSkinLayoutModelAdaptersCount());
        // draw is called for its layout pass: the draw rectangles read below are set only once the
        // skin has been laid out.
        SkinZips.draw(port.getSkin());
        SkinImage bg = (SkinImage) port.getSkinUnitAdapterByLayoutID("bg").getSkinUnit();
        assertEquals("bg.png", bg.getSrc());
        // Traced: 480 px at the hdpi scale of 1.5 is 320 dp, which at the xhdpi scale of 2.0 is
        // 640 px.
        assertEquals(640, bg.getDrawRect().width()); // hdpi 480 px at xhdpi
        SkinImage hd = (SkinImage) port.getSkinUnitAdapterByLayoutID("clock_hd").getSkinUnit();
        SkinImage hu = (SkinImage) port.getSkinUnitAdapterByLayoutID("clock_hu").getSkinUnit();
        assertTrue(hd.getDrawRect().width() > 0);
        // widget_num_2 is laid out to the right of widget_num_1 in the source, so the second clock
        // digit must start exactly where the first one ends.
        assertEquals(hd.getDrawRect().right, hu.getDrawRect().left); // toRightOf
        assertEquals("{city_name}", ((SkinTextArea) port.getSkinUnitAdapterByLayoutID("city_name").getSkinUnit()).getText());
        assertEquals("{yyyy}-{mm}-{dd}", ((SkinTextArea) port.getSkinUnitAdapterByLayoutID("widget_date").getSkinUnit()).getText());
        // the landscape layout is a single fixed hint text
        SkinAdapter land = pkg.getLandSkinAdapter();
        assertEquals(1, land.getSkinLayoutModelAdaptersCount());
        // The absence of '{' means the landscape text contains no placeholder.
        assertTrue(((SkinTextArea) land.getSkinUnitAdapter(0).getSkinUnit()).getText().indexOf('{') < 0);
    }

    @Test
    public void aTextViewWithoutAnIdIsKeptAsAPlainText() throws Exception {
        File zip = convert(LAYOUT.replace("<TextView android:id=\"@id/widget_label\"", "<TextView"));

        // With its id removed, the label view is no longer dropped, so the portrait layout has one
        // more model: 5 becomes 6.
        assertEquals(6, SkinZips.open(zip, tmp.newFolder()).getPortSkinAdapter().getSkinLayoutModelAdaptersCount());
    }

    /** Writes temp/gotest/res as decompileGoWidjetApk leaves it, with this layout, and converts it. */
    private static File convert(String layout) throws Exception {
        File res = new File("temp/gotest/res");
        // mkdirs creates res and both subfolders, which must exist before the writes below.
        new File(res, "layout-hdpi").mkdirs();
        new File(res, "drawable-hdpi").mkdirs();
        // Only hdpi layout and drawable folders are written, so the converter works from hdpi
        // sizes.
        Files.writeString(new File(res, "layout-hdpi/appwidget_provider_trans.xml").toPath(), layout);
        // The file name matches the @drawable/widget_l_bg reference in LAYOUT. Its 480-pixel width
        // leads to the 640 width checked in the test.
        ImageIO.write(SkinZips.filled(480, 360, Color.ORANGE), "png", new File(res, "drawable-hdpi/widget_l_bg.png"));
        // Digit pictures 0 to 9 are all written, although the layout itself names only
        // widget_num_0.
        for (int i = 0; i < 10; i++) {
            ImageIO.write(SkinZips.filled(45, 66, Color.GRAY), "png", new File(res, "drawable-hdpi/widget_num_" + i + ".png"));
        }
        // The returned zip is what the tests open. Its skin is named gotest, which the first test
        // reads back as cfg.Name.
        return new GoWidget2TQT().transformSkin("gotest", "4x2", "gotest");
    }
}
