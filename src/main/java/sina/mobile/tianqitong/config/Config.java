/*
 * Holds the current screen profile (size, density, orientation and aspect ratio) as small integer
 * indexes into the parallel string tables below, and derives that profile from a resolution label.
 * setConfigurationByResolution turns a label prefix into the four indexes through the setters,
 * publishes the resulting strings as skin.* system properties, and returns them. The setters
 * notify registered ConfigChangeListener objects only when a value actually changes. Callers can
 * read the profile either as indexes or as strings, so every stored index must stay within its
 * table.
 */
package sina.mobile.tianqitong.config;

import java.util.ArrayList;

import sina.mobile.tianqitong.util.Log;

public class Config {
	// 支持的分辨率 ----------------------------START---------------------------
	public static final String[] RESOLUTION = {
		"480X800 机型：三星 Galaxy SII, HTC G7,G10等",
		"480X854 机型：MOTO ME525, 小米MI1等",
		"480X640 机型：MOTO ME632, LG Vortex等",
		"640X960 机型：魅族 M9, MX等",
		"540X960 机型：HTC G14, MOTO XT910等",
		"320X480 机型：三星 S5830, HTC G13等",
		"720X1280 （默认）机型：三星 Galaxy SIII, HTC One X, 小米MI2等",
		"800X1280 机型：三星 Galaxy Note, 索尼 LT29I等"
	};
	
	/**
	 * Positions in RESOLUTION, 0 to 7, in the same order as its labels.
	 */
	public static final int R480X800 = 0;
	public static final int R480X854 = 1;
	public static final int R480X640 = 2;
	public static final int R640X960 = 3;
	public static final int R540X960 = 4;
	public static final int R320X480 = 5;
	public static final int R720X1280 = 6;
	public static final int R800X1280 = 7;
	public static final int R480X320 = 8;
	// 支持的分辨率 ------------------------------END-----------------------------

	// 屏幕Size	------------------------------START-----------------------------
	public static final int NORMAL = 1;
	/**
	 * NORMAL and SMALL index SIZE_STRING; index 0, "large", has no named constant, and no
	 * resolution branch selects it.
	 */
	public static final int SMALL = 2;
	
	public static final String[] SIZE_STRING = { "large", "normal", "small" };
	// 屏幕Size ------------------------------END-----------------------------
		
	// 屏幕Density	------------------------------START-----------------------------
	public static final int XHDPI = 0;
	public static final int HDPI = 1;
	public static final int MDPI = 2;
	public static final int LDPI = 3;

	
	/**
	 * DENSITY_STRING, DENSITY and DPI are parallel: an index such as HDPI (1) gives "hdpi", scale
	 * 1.5 and 240 dpi.
	 */
	public static final String[] DENSITY_STRING = { "xhdpi","hdpi", "mdpi",  "ldpi" };
	public static final float[] DENSITY = { 2.0f, 1.5f, 1.0f, 0.75f };
	public static final int[] DPI = {320,240,160,120};
	// 屏幕Density 	------------------------------END-----------------------------
	
	// 屏幕Orientation ------------------------------START-----------------------------
	public static final int PORT = 0;
	public static final int LAND = 1;
	
	public static final String[] ORIENTATION_STRING = { "port", "land" };
	// 屏幕Orientation 	------------------------------END-----------------------------
	
	// 屏幕AspectRatio	------------------------------START-----------------------------
	public static final int LONG = 0;
	public static final int NOTLONG = 1;

	public static final String[] ASPECT_RATIO_STRING = { "long", "notlong" };
	//屏幕AspectRatio 	------------------------------END-----------------------------
	
	private String mResolution = RESOLUTION[R720X1280];

	/**
	 * The defaults match the 720X1280 branch (normal, xhdpi, port, long), so applying that label
	 * to a fresh instance changes no field and fires no event.
	 */
	private int mSize = NORMAL;

	private int mDensity = XHDPI;

	private int mOrientation = PORT;

	private int mAspectRatio = LONG;

	/**
	 * Listeners are notified in insertion order; ArrayList keeps duplicates, so a listener added
	 * twice hears each change twice.
	 */
	private ArrayList<ConfigChangeListener> mListeners = new ArrayList<ConfigChangeListener>();

	/**
	 * The label is stored even when no prefix matches; the four fields then keep their previous
	 * values and are republished unchanged. A null label throws NullPointerException at the first
	 * startsWith.
	 */
	public String[] setConfigurationByResolution(String resolution) {
		mResolution = resolution;
		// A prefix match lets the full RESOLUTION entries, which carry device names after the
		// size, be passed directly. For example, "480X800 ..." gives size 1 (normal), density 1
		// (hdpi), orientation 0 (port) and aspect 1 (notlong).
		if (resolution.startsWith("480X800")) {
			setSize(1);
			setDensity(1);
			setOrientation(0);
			setAspectRatio(1);
		} else if (resolution.startsWith("480X854")) {
			setSize(1);
			setDensity(1);
			setOrientation(0);
			setAspectRatio(0);
		} else if (resolution.startsWith("480X640")) {
			setSize(2);
			setDensity(1);
			setOrientation(0);
			setAspectRatio(1);
		} else if (resolution.startsWith("640X960")) {
			setSize(1);
			setDensity(1);
			setOrientation(0);
			setAspectRatio(1);
		} else if (resolution.startsWith("540X960")) {
			setSize(1);
			setDensity(1);
			setOrientation(0);
			setAspectRatio(0);
		} else if (resolution.startsWith("320X480")) {
			setSize(1);
			setDensity(2);
			setOrientation(0);
			setAspectRatio(1);
		} else if (resolution.startsWith("480X320")){
			setSize(1);
			setDensity(2);
			setOrientation(1);
			setAspectRatio(1);
		} else if (resolution.startsWith("720X1280")) {
			setSize(1);
			setDensity(0);
			setOrientation(0);
			setAspectRatio(0);
		} else if (resolution.startsWith("800X1280")) {
			setSize(1);
			setDensity(0);
			setOrientation(0);
			setAspectRatio(1);
		}
		
		String orie = ORIENTATION_STRING[mOrientation];
		String aspe = ASPECT_RATIO_STRING[mAspectRatio];
		String dens = DENSITY_STRING[mDensity];
		String size = SIZE_STRING[mSize];
		Log.info("分辨率切换："+orie+","+aspe+","+dens+","+size);
		if(orie.equalsIgnoreCase("land")){
			System.setProperty("skin.orientation", "land");
		}else{
			System.setProperty("skin.orientation", "port");
		}
		if(aspe.equalsIgnoreCase("notlong")){
			System.setProperty("skin.aspectRadio", "notlong");
		}else{
			System.setProperty("skin.aspectRadio", "long");
		}
		// Any density string other than xhdpi, hdpi or mdpi falls through to the ldpi values.
		// Traced for 720X1280: xhdpi gives skin.dpi=xhdpi, skin.density=2.0 and
		// skin.densityDpi=320.
		if (dens.equalsIgnoreCase("xhdpi")) {
			System.setProperty("skin.dpi", "xhdpi");
			System.setProperty("skin.density", "2.0");
			System.setProperty("skin.densityDpi", "320");
		} else if (dens.equalsIgnoreCase("hdpi")) {
			System.setProperty("skin.dpi", "hdpi");
			System.setProperty("skin.density", "1.5");
			System.setProperty("skin.densityDpi", "240");
		} else if (dens.equalsIgnoreCase("mdpi")) {
			System.setProperty("skin.dpi", "mdpi");
			System.setProperty("skin.density", "1");
			System.setProperty("skin.densityDpi", "160");
		} else {
			System.setProperty("skin.dpi", "ldpi");
			System.setProperty("skin.density", "0.75");
			System.setProperty("skin.densityDpi", "120");
		}
		if(size.equalsIgnoreCase("large")){
			System.setProperty("skin.size", "large");
		}else if(size.equalsIgnoreCase("normal")){
			System.setProperty("skin.size", "normal");
		}else{
			System.setProperty("skin.size", "small");
		}
		String[] atrributes = new String[4];
		atrributes[0] = orie;
		atrributes[1] = aspe;
		atrributes[2] = dens;
		atrributes[3] = size;
		return atrributes;
	}

	public String getResolution() {
		return this.mResolution;
	}

	/**
	 * Stores the label only. It neither changes the four indexes, notifies listeners nor updates
	 * system properties.
	 */
	public void setResolution(String resolution) {
		this.mResolution = resolution;
	}

	public void addChangedListener(ConfigChangeListener listener) {
		this.mListeners.add(listener);
	}

	public void removeChangedListener(ConfigChangeListener listener) {
		this.mListeners.remove(listener);
	}

	/**
	 * The string getters index the tables with the stored value, so an out-of-range value passed
	 * to a setter makes the matching getter throw ArrayIndexOutOfBoundsException.
	 */
	public String getSizeString() {
		return SIZE_STRING[mSize];
	}

	public int getSize() {
		return this.mSize;
	}

	public String getDensityString() {
		return DENSITY_STRING[mDensity];
	}

	public int getDensity() {
		return this.mDensity;
	}

	public String getOrientationString() {
		return ORIENTATION_STRING[mOrientation];
	}

	public int getOrientation() {
		return this.mOrientation;
	}

	public String getAspectRatioString() {
		return ASPECT_RATIO_STRING[mAspectRatio];
	}

	public int getAspectRatio() {
		return this.mAspectRatio;
	}

	/**
	 * An unchanged value is ignored. Otherwise the field is stored before the listeners are
	 * called, each with a fresh ConfigChangedEvent whose source is this Config, so a listener that
	 * queries the Config sees the new value. The three setters below follow the same pattern.
	 */
	public void setSize(int n) {
		if (n != this.mSize) {
			this.mSize = n;

			for (int i = 0; i < this.mListeners.size(); ++i) {
				((ConfigChangeListener) this.mListeners.get(i))
						.sizeChanged(new ConfigChangedEvent(this), n);
			}
		}
	}

	public void setDensity(int n) {
		if (n != this.mDensity) {
			this.mDensity = n;

			for (int i = 0; i < this.mListeners.size(); ++i) {
				((ConfigChangeListener) this.mListeners.get(i))
						.densityChanged(new ConfigChangedEvent(this), n);
			}
		}
	}

	public void setOrientation(int n) {
		if (n != this.mOrientation) {
			this.mOrientation = n;

			for (int i = 0; i < this.mListeners.size(); ++i) {
				((ConfigChangeListener) this.mListeners.get(i))
						.orientationChanged(new ConfigChangedEvent(this), n);
			}
		}
	}

	public void setAspectRatio(int n) {
		if (n != this.mAspectRatio) {
			this.mAspectRatio = n;

			for (int i = 0; i < this.mListeners.size(); ++i) {
				((ConfigChangeListener) this.mListeners.get(i))
						.aspectRatioChanged(new ConfigChangedEvent(this), n);
			}
		}
	}
}
