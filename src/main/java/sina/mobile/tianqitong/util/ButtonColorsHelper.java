/*
 * Loads button colors keyed by function id from resource/Colors.xml into a static map, and answers
 * lookups with a fixed default for unknown ids. readConfig must run before getButtonColor for
 * configured colors to appear. It reads the whole file into a string, parses it with dom4j, and
 * stores each direct child Button element of the root that has both FunctionId and Color
 * attributes.
 */
package sina.mobile.tianqitong.util;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 界面上按钮的颜色
 */
public class ButtonColorsHelper {

    private static final File COLORS_CONFIG_FILE = new File("resource"
            + File.separator + "Colors.xml");

    /**
     * Shared by all callers and never cleared, so calling readConfig again adds or overwrites
     * entries; for a duplicate FunctionId the color read last wins.
     */
    private static HashMap<String, Color> mButtonColorMap = new HashMap<String, Color>();

    private static final String BUTTON_NODE = "Button";

    private static final Color DEFAULT_COLOR = new Color(0xff3e96);

    public static void readConfig() {
        try {
            // A missing, unreadable or directory path leaves the map unchanged, so every lookup
            // then falls back to DEFAULT_COLOR.
            if (!COLORS_CONFIG_FILE.exists() || COLORS_CONFIG_FILE.isDirectory()
                    || !COLORS_CONFIG_FILE.canRead()) {
                return;
            }
            FileReader fileReader = new FileReader(COLORS_CONFIG_FILE);
            BufferedReader br = new BufferedReader(fileReader);
            StringBuilder sb = new StringBuilder();
            String tempStr = "";
            // Lines are joined with newlines, so attributes split over several lines stay separated.
            try {
                while ((tempStr = br.readLine()) != null) {
                    sb.append(tempStr).append('\n');
                }
            } finally {
                br.close();
            }
            // 不解析外部实体
            SAXReader reader = new SAXReader();
            try {
                // If one setFeature call throws, the calls after it in this block are skipped, the
                // trace is printed, and parsing still goes ahead.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            Document document = reader.read(new StringReader(sb.toString()));
            Element element = document.getRootElement();
            Element button;
            Color color;
            // Only the root's direct children are visited; Button elements nested deeper are
            // ignored.
            for (Iterator iterator = element.elementIterator(); iterator
                    .hasNext();) {
                button = (Element) iterator.next();
                if (BUTTON_NODE.equals(button.getName())) {
                    if (button.attributeValue("FunctionId") != null
                            && button.attributeValue("Color") != null) {
                        // Color is read as hexadecimal RGB, for example "1E90FF" gives red 0x1E,
                        // green 0x90 and blue 0xFF with full alpha. A value that isn't hex or is
                        // too large for an int, such as "FFFFFFFF", throws NumberFormatException
                        // out of readConfig, since only DocumentException and IOException are
                        // caught; entries stored before it stay.
                        color = new Color(Integer.parseInt(button
                                .attributeValue("Color"),
                                16));

                        mButtonColorMap.put(
                                button.attributeValue("FunctionId"),
                                color);
                    }

                }
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Color getButtonColor(String Id) {
        if (mButtonColorMap.containsKey(Id)) {
            return mButtonColorMap.get(Id);
        }
        return DEFAULT_COLOR;
    }
}
