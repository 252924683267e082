/*
 * Reads the widget description from the cfg.xml entry at a skin package's zip root into a plain
 * holder of public fields. Parsing stops at the first AppWidget start tag; any attributes it lacks
 * stay null, and ButtonFrame stays 0.
 */
package sina.mobile.tianqitong.skin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The skin package's cfg.xml: &lt;AppWidget Name Author Version Type ButtonFrame/&gt;.
 */
public class SkinCfg {
    public String Name;
    public String Author;
    public String Version;
    /** "4x1", "4x2", "5x1" or "5x2" */
    public String Type;
    /**
     * 0 unless the attribute is present.
     */
    public int ButtonFrame;
    /** 0 = 4x2, 1 = 4x1, 2 = 5x2, 3 = 5x1; set from Type by ImportTQTSkinZipPkg.readSkinCfg */
    public int SkinType;

    /**
     * Reads the cfg.xml at the root of the zip; null when the zip has none.
     */
    public static SkinCfg getSkinCfg(File zip) throws IOException, XmlPullParserException {
        // Opening throws an IOException when the file is not a readable zip.
        ZipFile zf = new ZipFile(zip);
        try {
            // Only an entry named exactly cfg.xml at the top level counts; one inside a folder is
            // not found.
            ZipEntry entry = zf.getEntry("cfg.xml");
            if (entry == null) {
                return null;
            }
            InputStream in = zf.getInputStream(entry);
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            // Read as UTF-8 whatever encoding the XML declares.
            xpp.setInput(in, "UTF-8");
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("AppWidget")) {
                    SkinCfg cfg = new SkinCfg();
                    cfg.Name = xpp.getAttributeValue(null, "Name");
                    cfg.Author = xpp.getAttributeValue(null, "Author");
                    cfg.Version = xpp.getAttributeValue(null, "Version");
                    cfg.Type = xpp.getAttributeValue(null, "Type");
                    String buttonFrame = xpp.getAttributeValue(null, "ButtonFrame");
                    if (buttonFrame != null) {
                        // A value that is not a number throws NumberFormatException to the caller;
                        // surrounding spaces are allowed.
                        cfg.ButtonFrame = Integer.parseInt(buttonFrame.trim());
                    }
                    return cfg;
                }
                eventType = xpp.next();
            }
            // A document with no AppWidget element also gives null.
            return null;
        } finally {
            // Closing the zip also closes the entry stream opened from it.
            zf.close();
        }
    }
}
