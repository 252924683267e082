/*
 * Settings for one screen of a skin, plus the ordered picture and text elements drawn on it.
 * MojiWidget.parseLayoutXml creates one per SingleScreenSetting tag, feeds its attributes to
 * setValue and appends each following DrawPicture and DrawText in document order.
 * setBgPictureFirst can then move the background picture to the front, and the index and count
 * methods let callers walk both lists.
 */
package sina.mobile.tianqitong.skin.moji;

import java.util.ArrayList;

public class DrawSetting extends Layout{
	/**
	 * Widget type codes 0 to 3; setValue maps the strings "4x1", "4x2", "5x1" and "5x2" onto them.
	 */
	public final static int TYPE_4X2 = 0; //widget类型-4*2
	public final static int TYPE_4X1 = 1; //widget类型-4*1
	public final static int TYPE_5X1 = 2; //widget类型-5*1
	public final static int TYPE_5X2 = 3; //widget类型-5*2
	public final static int VERTICAL = 0; //widget布局，垂直
	public final static int HORIZONTAL = 1; //widget布局，水平
	private int mWidgetType = TYPE_4X2; //widget类型
	private boolean mUseIconClock = true; // 是否使用图标时钟
	private boolean mUseTextClock = false; // 是否使用文字时钟
	private boolean mUseOrgNumberIcon = false; // 是否使用原始数字图标
	private boolean mUseOrgBackground = false; // 是否使用原始背景
	private boolean mUseOrgWeahterIcon = false; // 是否使用原始天气图标
	private boolean mUseColorMask = true; // 是否使用颜色遮罩 
	/**
	 * Mask colour and alpha stay as raw strings; nothing here parses or range-checks them.
	 */
	private String mDefaultMaskColor = "123456"; // 默认颜色遮罩
	private String mDefaultMaskAlpha = "125"; // 默认透明值(0-255)
	private int mOrientation = VERTICAL; // 布局方式
	/**
	 * Kept as the attribute text; this class never splits it into numbers.
	 */
	private String mResolution = "480*854";
	private ArrayList<DrawPicture> mDrawPictures = new ArrayList<DrawPicture>();
	private ArrayList<DrawText> mDrawTexts = new ArrayList<DrawText>();
	/**
	 * Returns -1 when p is not in the list.
	 */
	public int getDrawPictureIndex(DrawPicture p){
		return mDrawPictures.indexOf(p);
	}
	public int getDrawTextIndex(DrawText p){
		return mDrawTexts.indexOf(p);
	}
	/**
	 * index must lie in 0 to getDrawPicturesCount()-1, or ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public DrawPicture getDrawPicture(int index){
		return mDrawPictures.get(index);
	}
	public DrawText getDrawText(int index){
		return mDrawTexts.get(index);
	}
	public int getDrawPicturesCount(){
		return mDrawPictures.size();
	}
	public int getDrawTextsCount(){
		return mDrawTexts.size();
	}
	public void addDrawPicture(DrawPicture pic){
		mDrawPictures.add(pic);
	}
	/**
	 * Moves the first picture of type CT_BACKGROUND to index 0 and keeps the others in order, so
	 * [icon, colon, bg] becomes [bg, icon, colon]. Later background pictures stay put, and with
	 * none the list is unchanged. A picture whose getType() is null throws NullPointerException
	 * here.
	 */
	public void setBgPictureFirst(){
		int id = -1;
		for(int i = 0;i<mDrawPictures.size();i++){
			DrawPicture p = mDrawPictures.get(i);
			if(p.getType().equals(DrawPicture.CT_BACKGROUND)){
				id = i;
				break;
			}
		}
		if(id!=-1){
			DrawPicture p = mDrawPictures.get(id);
			// id is an int, so this is remove(int), dropping by position before reinserting at the
			// front.
			mDrawPictures.remove(id);
			mDrawPictures.add(0, p);
		}
	}
	public void addDrawText(DrawText tex){
		mDrawTexts.add(tex);
	}
	/**
	 * Keys are case-sensitive and mixed in style, e.g. useIconClock but UseColorMask; unknown keys
	 * are ignored and true is always returned. Flags are true only for "true" in any letter case.
	 */
	@Override
	public boolean setValue(String key, String value) {
		if(key.equals("useIconClock")){
			setUseIconClock(Boolean.parseBoolean(value));
		}
		if(key.equals("useTextClock")){
			setUseTextClock(Boolean.parseBoolean(value));
		}
		if(key.equals("useOrgNumberIcon")){
			setUseOrgNumberIcon(Boolean.parseBoolean(value));
		}
		if(key.equals("useOrgBackground")){
			setUseOrgBackground(Boolean.parseBoolean(value));
		}
		if(key.equals("useOrgWeahterIcon")){
			setUseOrgWeahterIcon(Boolean.parseBoolean(value));
		}
		if(key.equals("UseColorMask")){
			setUseColorMask(Boolean.parseBoolean(value));
		}
		if(key.equals("DefaultMaskColor")){
			setDefaultMaskColor(value);
		}
		if(key.equals("DefaultMaskAlpha")){
			setDefaultMaskAlpha(value);
		}
		// Any WidgetType value other than the four listed leaves the current type unchanged.
		if(key.equals("WidgetType")){
			if(value.equals("4x1")){
				setWidgetType(TYPE_4X1);
			}
			else if(value.equals("4x2")){
				setWidgetType(TYPE_4X2);
			}
			else if(value.equals("5x1")){
				setWidgetType(TYPE_5X1);
			}
			else if(value.equals("5x2")){
				setWidgetType(TYPE_5X2);
			}
		}
		// Only the exact text "vertical" gives VERTICAL; anything else, even "Vertical", gives
		// HORIZONTAL.
		if(key.equals("Orientation")){
			setOrientation(value.equals("vertical")?VERTICAL:HORIZONTAL);
		}
		if(key.equals("Resolution")){
			setResolution(value);
		}
		return true;
	}
	public String getResolution() {
		return mResolution;
	}
	public void setResolution(String Resolution) {
		this.mResolution = Resolution;
	}
	public boolean isUseColorMask() {
		return mUseColorMask;
	}
	public void setUseColorMask(boolean UseColorMask) {
		this.mUseColorMask = UseColorMask;
	}
	public String getDefaultMaskAlpha() {
		return mDefaultMaskAlpha;
	}
	public void setDefaultMaskAlpha(String defaultMaskAlpha) {
		mDefaultMaskAlpha = defaultMaskAlpha;
	}
	public String getDefaultMaskColor() {
		return mDefaultMaskColor;
	}
	public void setDefaultMaskColor(String defaultMaskColor) {
		mDefaultMaskColor = defaultMaskColor;
	}
	public int getOrientation() {
		return mOrientation;
	}
	public void setOrientation(int orientation) {
		mOrientation = orientation;
	}
	public boolean isUseIconClock() {
		return mUseIconClock;
	}
	public void setUseIconClock(boolean useIconClock) {
		mUseIconClock = useIconClock;
	}
	public boolean isUseOrgBackground() {
		return mUseOrgBackground;
	}
	public void setUseOrgBackground(boolean useOrgBackground) {
		mUseOrgBackground = useOrgBackground;
	}
	public boolean isUseOrgNumberIcon() {
		return mUseOrgNumberIcon;
	}
	public void setUseOrgNumberIcon(boolean useOrgNumberIcon) {
		mUseOrgNumberIcon = useOrgNumberIcon;
	}
	public boolean isUseOrgWeahterIcon() {
		return mUseOrgWeahterIcon;
	}
	public void setUseOrgWeahterIcon(boolean useOrgWeahterIcon) {
		mUseOrgWeahterIcon = useOrgWeahterIcon;
	}
	public boolean isUseTextClock() {
		return mUseTextClock;
	}
	public void setUseTextClock(boolean useTextClock) {
		mUseTextClock = useTextClock;
	}
	public int getWidgetType() {
		return mWidgetType;
	}
	public void setWidgetType(int widgetType) {
		mWidgetType = widgetType;
	}
}
