/*
 * Measures text width for the skin interpreter with the default toolkit's font metrics, using one
 * fixed plain font family at the requested size.
 */
package sina.mobile.tianqitong.adapter;

import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

import sina.mobile.skin.IFont;

/**
 * 将开发时候的Font与解释器的Font对应
 */
public class FontAdapter implements IFont {

    @Override
    public int stringWidth(String text, int size) {
        // The family and style are fixed, so only the size changes the measured width.
        Font font = new Font("微软雅黑", Font.PLAIN, size);
        int width = SwingUtilities.computeStringWidth(Toolkit.getDefaultToolkit().getFontMetrics(font), text);
        return width;
    }
}
