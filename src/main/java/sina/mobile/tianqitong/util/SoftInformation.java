/*
 * Fixed build identity; MessageUtil joins PRODUCT_ID, VERSION_NUM, TEST_NUM and PLATFORM into the
 * reported "from" value.
 */
package sina.mobile.tianqitong.util;

public class SoftInformation {
	public static final String VERSION = "2.3.1";
	public static final String VERSION_NUM = "231";
	public static final String TEST = "";
	public static final String TEST_NUM = "1";
	public static final String NAME = "天气通皮肤编辑器";
	public static final String PLATFORM = "5010";
	public static final String PRODUCT_ID = "pf";
}
