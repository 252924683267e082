/*
 * Writes a minimal skin description into a temporary directory, has MojiWidget parse it, and
 * checks that the skin name, the single screen setting, and its picture and text entries come back
 * with the attribute values given in the markup. The widget is built from the directory path, and
 * parseLayoutXml is called before any getter is read.
 */
package sina.mobile.tianqitong.skin.moji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class MojiWidgetTest {

    @Test
    public void settingXmlParsesIntoScreensTextsAndPictures() throws Exception {
        File dir = Files.createTempDirectory("mja").toFile();
        // Files.writeString writes UTF-8 by default, which matches the declared encoding, so the
        // non-ASCII skin name can be compared exactly.
        Files.writeString(new File(dir, "setting.xml").toPath(),
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Skin>"
                + "<SkinInformation Name=\"蓝天\" Author=\"me\"/>"
                + "<SingleScreenSetting WidgetType=\"4x1\" Orientation=\"vertical\" UseColorMask=\"false\">"
                + "<DrawPicture Type=\"CT_WEATHER_ICON_CURRENT\" FileName=\"w.png\" X=\"10\" Y=\"20\" Width=\"30\" Height=\"40\"/>"
                + "<DrawPicture Type=\"CT_BACKGROUND\" FileName=\"bg.png\" X=\"0\" Y=\"0\"/>"
                + "<DrawText Type=\"CT_CITY\" X=\"5\" Y=\"6\" Size=\"18\" Color=\"ffffff\" UseShadow=\"true\" ShadowOffsetX=\"1\"/>"
                + "</SingleScreenSetting></Skin>");
        MojiWidget w = new MojiWidget(dir.getPath());
        w.parseLayoutXml();
        assertEquals("蓝天", w.getName());
        assertEquals(1, w.getDrawSettings().size());
        DrawSetting s = w.getDrawSettings().get(0);
        assertEquals(DrawSetting.TYPE_4X1, s.getWidgetType());
        assertEquals(DrawSetting.VERTICAL, s.getOrientation());
        assertTrue(!s.isUseColorMask());
        // Before setBgPictureFirst, the test expects pictures in markup order, so index 0 is the
        // weather icon that was written first.
        DrawPicture p = s.getDrawPicture(0);
        assertEquals("CT_WEATHER_ICON_CURRENT", p.getType());
        assertEquals(10, p.getX());
        assertEquals(40, p.getHeight());
        // The background picture came second in the markup, and after this call the test expects
        // it at index 0.
        s.setBgPictureFirst();
        assertEquals("bg.png", s.getDrawPicture(0).getFileName());
        // Texts are indexed apart from pictures, so the only DrawText is at index 0 even though it
        // follows two pictures.
        DrawText t = s.getDrawText(0);
        assertEquals("CT_CITY", t.getType());
        assertEquals(6, t.getY());
        assertEquals(18, t.getSize());
        assertEquals(1, t.getShadowOffsetX());
    }
}
