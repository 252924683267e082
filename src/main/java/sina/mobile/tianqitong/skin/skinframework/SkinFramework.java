/*
 * Holds one widget size for a name and an orientation, plus a map of resolution placements keyed
 * by string. It is a plain holder, filled through setters and read through getters, and it checks
 * no value.
 */
package sina.mobile.tianqitong.skin.skinframework;

import java.util.HashMap;

/**
 * One Type entry of resource/SkinRect.xml: a widget size in one orientation and its resolutions.
 */
public class SkinFramework {
	private String mName;
	private String mOrientation;
	private int mWidth;
	private int mHeight;
	/**
	 * Starts as an empty map, so getSkinResolutions returns null only after
	 * setSkinResolutions(null). The getter hands out this same map, so entries callers add to it
	 * are stored here.
	 */
	private HashMap<String, SkinResolution> mSkinResolutions = new HashMap<String, SkinResolution>();

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getOrientation() {
		return mOrientation;
	}

	public void setOrientation(String orientation) {
		mOrientation = orientation;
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

	public HashMap<String, SkinResolution> getSkinResolutions() {
		return mSkinResolutions;
	}

	public void setSkinResolutions(HashMap<String, SkinResolution> skinResolutions) {
		mSkinResolutions = skinResolutions;
	}

	@Override
	public String toString() {
		return "SkinFramework " + mName + "_" + mOrientation + " " + mWidth + "x" + mHeight;
	}
}
