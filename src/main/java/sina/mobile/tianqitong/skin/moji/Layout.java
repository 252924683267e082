/*
 * Base for skin elements that take XML attributes as key/value pairs.
 */
package sina.mobile.tianqitong.skin.moji;

public abstract class Layout {
	public abstract boolean setValue(String key, String value);
}
