/*
 * A text element of one skin screen, filled from XML attributes: setValue copies each known
 * attribute onto a field here and passes type and position to the inherited setType, setX and
 * setY; the getters expose the result.
 */
package sina.mobile.tianqitong.skin.moji;

public class DrawText extends DrawUnit {
	/**
	 * Defaults hold when an attribute is absent: size 12, no shadow, and empty key, font and
	 * alignment.
	 */
	private String mTextKey = "";
	private int mSize = 12;
	private String mFont = "";
	/**
	 * Colours are stored as the attribute's raw text; nothing here parses them.
	 */
	private String mColor = "ffffff";
	private String mAlign = "";
	/**
	 * Shadow values are only stored here, and a false UseShadow does not reset them.
	 */
	private boolean mUseShadow = false;
	private int mShadowSize = 0;
	private String mShadowColor = "555555";
	private int mShadowBlurSize = 0;
	private int mShadowOffsetX = 0;
	private int mShadowOffsetY = 0;
	/**
	 * Keys match case-sensitively, unknown ones are ignored and true is always returned. X, Y,
	 * Size and the shadow size, blur and offsets go through Integer.parseInt, so "12px" or "1.5"
	 * throws NumberFormatException out to the caller's parse. UseShadow is true only for "true" in
	 * any letter case.
	 */
	@Override
	public boolean setValue(String key, String value) {
		if(key.equals("Type")){
			setType(value);
		}
		if(key.equals("X")){
			setX(Integer.parseInt(value));
		}
		if(key.equals("Y")){
			setY(Integer.parseInt(value));
		}
		if(key.equals("TextKey")){
			setTextKey(value);
		}
		if(key.equals("Size")){
			setSize(Integer.parseInt(value));
		}
		if(key.equals("Font")){
			setFont(value);
		}
		if(key.equals("Color")){
			setColor(value);
		}
		if(key.equals("Align")){
			setAlign(value);
		}
		if(key.equals("UseShadow")){
			setUseShadow(Boolean.parseBoolean(value));
		}
		if(key.equals("ShadowSize")){
			setShadowSize(Integer.parseInt(value));
		}
		if(key.equals("ShadowColor")){
			setShadowColor(value);
		}
		if(key.equals("ShadowBlurSize")){
			setShadowBlurSize(Integer.parseInt(value));
		}
		if(key.equals("ShadowOffsetX")){
			setShadowOffsetX(Integer.parseInt(value));
		}
		if(key.equals("ShadowOffsetY")){
			setShadowOffsetY(Integer.parseInt(value));
		}
		return true;
	}
	
	public String getAlign() {
		return mAlign;
	}
	public void setAlign(String align) {
		mAlign = align;
	}
	public String getColor() {
		return mColor;
	}
	public void setColor(String color) {
		mColor = color;
	}
	public String getFont() {
		return mFont;
	}
	public void setFont(String font) {
		mFont = font;
	}
	public int getShadowBlurSize() {
		return mShadowBlurSize;
	}
	public void setShadowBlurSize(int shadowBlurSize) {
		mShadowBlurSize = shadowBlurSize;
	}
	public String getShadowColor() {
		return mShadowColor;
	}
	public void setShadowColor(String shadowColor) {
		mShadowColor = shadowColor;
	}
	public int getShadowOffsetX() {
		return mShadowOffsetX;
	}
	public void setShadowOffsetX(int shadowOffsetX) {
		mShadowOffsetX = shadowOffsetX;
	}
	public int getShadowOffsetY() {
		return mShadowOffsetY;
	}
	public void setShadowOffsetY(int shadowOffsetY) {
		mShadowOffsetY = shadowOffsetY;
	}
	public int getShadowSize() {
		return mShadowSize;
	}
	public void setShadowSize(int shadowSize) {
		mShadowSize = shadowSize;
	}
	public int getSize() {
		return mSize;
	}
	public void setSize(int size) {
		mSize = size;
	}
	public String getTextKey() {
		return mTextKey;
	}
	public void setTextKey(String textKey) {
		mTextKey = textKey;
	}
	public boolean isUseShadow() {
		return mUseShadow;
	}
	public void setUseShadow(boolean useShadow) {
		mUseShadow = useShadow;
	}
}
