package sina.mobile.tianqitong.constants;

import java.util.prefs.Preferences;

public class AppPreferences {	
	private static final String PREFREERENCES_NAME = "TQTSkinEditor";
	
	public static final String PREFERENCE_VERSION = "version";
	public static final String PREFERENCE_DATE = "date";
	
	/**
	 * Values persist in the per-user Java preferences store under this node, across runs.
	 */
	private static Preferences mPreferences = Preferences.userRoot().node(
			PREFREERENCES_NAME);
	public static void putOpenPath(String key, String value){
		mPreferences.put(key, value);
	}
	public static String getLastOpenPath(String key) {
		// Defaults to the working directory when no path is stored.
		return mPreferences.get(key, ".");
	}
	
	public static void putSavePath(String key, String value){
		mPreferences.put(key, value);
	}
	public static String getLastSavePath(String key) {
		// Returns null when unset, unlike the open-path getters.
		return mPreferences.get(key, null);
	}
	
	public static String getLastOpenSkinPath(String key){
			return mPreferences.get(key, "");
	}
	/**
	 * put a boolean value to indicate whether the program is first run
	 * 
	 * @param isFirst
	 *            true is the program is first used
	 */
	public static void putIsFirstUse(String key, boolean isFirst) {
		mPreferences.putBoolean(key, isFirst);
	}

	/**
	 * always reports the program as being used for the first time
	 * 
	 * @return always true
	 */
	public static boolean isFirstUse(String key) {
		// The stored flag written by putIsFirstUse is ignored here.
		return true;
	}
	
	public static String getVersion(String key){
		return mPreferences.get(key, "2.0");
	}
	
	public static void putVersion(String key, String version){
		mPreferences.put(key, version);
	}
	
	public static String getDate(String key){
		return mPreferences.get(key, "1970-01-01");
	}
	
	public static void putDate(String key, String date){
		mPreferences.put(key, date);
	}
	
}
