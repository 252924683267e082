package sina.mobile.tianqitong.constants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ConstantHelperTest {

    @Test
    public void chosenFormatIsFoundAgainWhenItsTextIsEdited() {
        // Adding: the chosen label gives the text of the new text area.
        String id = ConstantHelper.getValue("湿度：60%");
        assertEquals("text#湿度：{humidity}%", id);
        // Editing: the text area's text leads back to its font group and to the same label.
        String key = "text#" + id.split("#")[1];
        assertArrayEquals(Constants.WEATHER_WORD_HUMIDITY_FONTS, ConstantHelper.getFonts(key));
        assertEquals("湿度：60%", ConstantHelper.getKey(key));
        // A plain dynamic text has no text# entry, so the editor falls back to its id.
        assertNull(ConstantHelper.getFonts("text#{humidity}"));
        assertEquals("60", ConstantHelper.getKey("id#humidity"));
    }
}
