/*
 * Holds a resolution name and the rectangle a widget takes on that screen. For name "a", x 0, y
 * 25, width 480 and height 200, toString gives "SkinResolution a (0,25) 480x200".
 */
package sina.mobile.tianqitong.skin.skinframework;

/**
 * One Resolution entry of resource/SkinRect.xml: where the widget lies on that phone screen.
 */
public class SkinResolution {
	private String mName;
	private int mX;
	private int mY;
	private int mWidth;
	private int mHeight;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public int getX() {
		return mX;
	}

	public void setX(int x) {
		mX = x;
	}

	public int getY() {
		return mY;
	}

	public void setY(int y) {
		mY = y;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	@Override
	public String toString() {
		return "SkinResolution " + mName + " (" + mX + "," + mY + ") " + mWidth + "x" + mHeight;
	}
}
