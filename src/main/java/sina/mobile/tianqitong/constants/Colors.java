/*
 * Shared AWT colours: three greys from DARK_AREA (darkest) through BACKGROUND to LIGHT_AREA
 * (lightest), plus white and black.
 */
package sina.mobile.tianqitong.constants;

import java.awt.Color;

public class Colors {
	public static final Color BACKGROUND = new Color(0x3a3a3a);
	
	public static final Color DARK_AREA = new Color(0x232323);

	public static final Color LIGHT_AREA = new Color(0x4c4c4c);

	public static final Color WHITE = Color.WHITE;

	public static final Color STROKE = Color.BLACK;

}
