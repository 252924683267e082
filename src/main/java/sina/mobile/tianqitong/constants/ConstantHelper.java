/*
 * Builds two lookup tables once, in the static initializer, from the parallel name and id arrays
 * in Constants. One maps each display name to its id string; the other maps each id array to its
 * matching name array. getValue and getKey translate a single name to an id and back, and getFonts
 * finds the group of names whose id array holds a given id. The tables are filled only at class
 * load and are not modified afterwards, so lookups need no setup call.
 */
package sina.mobile.tianqitong.constants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ConstantHelper {
	/**
	 * Name-to-id map. A name that appears in more than one group keeps the id from the last put,
	 * because HashMap.put replaces the value.
	 */
	private static final HashMap<String, String> mFontToIdMap = new HashMap();
	/**
	 * Keyed by the id arrays themselves. Arrays use identity equals and hashCode, so only the same
	 * array instances from Constants find an entry, never an equal copy.
	 */
	private static final HashMap<String[], String[]> mFontsToIDsMap = new HashMap();

	private static Iterator getIterator() {
		return mFontToIdMap.entrySet().iterator();
	}

	static {
		// Each loop pairs name i with id i, so an id array shorter than its name array makes the
		// loop throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < Constants.DATE_FONTS_NEW.length; i++) {
			mFontToIdMap.put(Constants.DATE_FONTS_NEW[i],
					Constants.DATE_FONTS_NEW_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.DATE_FONTS_NEW_IDS,
				Constants.DATE_FONTS_NEW);

		for (int i = 0; i < Constants.DATE_FONTS_CN.length; i++) {
			mFontToIdMap.put(Constants.DATE_FONTS_CN[i],
					Constants.DATE_FONTS_CN_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.DATE_FONTS_CN_IDS, Constants.DATE_FONTS_CN);

		for (int i = 0; i < Constants.DATE_FONTS_WEEK.length; i++) {
			mFontToIdMap.put(Constants.DATE_FONTS_WEEK[i],
					Constants.DATE_FONTS_WEEK_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.DATE_FONTS_WEEK_IDS,
				Constants.DATE_FONTS_WEEK);

		for (int i = 0; i < Constants.DATE_FONTS_PUB_TIME.length; i++) {
			mFontToIdMap.put(Constants.DATE_FONTS_PUB_TIME[i],
					Constants.DATE_FONTS_PUB_TIME_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.DATE_FONTS_PUB_TIME_IDS,
				Constants.DATE_FONTS_PUB_TIME);

		for (int i = 0; i < Constants.DATE_FONTS_SUN_RISE.length; i++) {
			mFontToIdMap.put(Constants.DATE_FONTS_SUN_RISE[i],
					Constants.DATE_FONTS_SUN_RISE_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.DATE_FONTS_SUN_RISE_IDS,
				Constants.DATE_FONTS_SUN_RISE);

		for (int i = 0; i < Constants.DATE_FONTS_SUN_SET.length; i++) {
			mFontToIdMap.put(Constants.DATE_FONTS_SUN_SET[i],
					Constants.DATE_FONTS_SUN_SET_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.DATE_FONTS_SUN_SET_IDS,
				Constants.DATE_FONTS_SUN_SET);

		// Air pollution groups are three-level arrays. Every innermost name goes into the
		// name-to-id map, with its id taken from the same [i][j][k] position.
		for (int i = 0; i < Constants.WEATHER_AIR_POLLUTION_FONTS.length; i++) {
			for (int j = 0; j < Constants.WEATHER_AIR_POLLUTION_FONTS[i].length; j++) {
				for (int k = 0; k < Constants.WEATHER_AIR_POLLUTION_FONTS[i][j].length; k++) {
					mFontToIdMap
							.put(Constants.WEATHER_AIR_POLLUTION_FONTS[i][j][k],
									Constants.WEATHER_AIR_POLLUTION_FONTS_IDS[i][j][k]);
				}

			}

		}

		// Each [i][j] id array is registered as its own group, so getFonts returns only the names
		// in that innermost array, not the whole [i] block.
		for (int i = 0; i < Constants.WEATHER_AIR_POLLUTION_FONTS.length; i++) {
			for (int j = 0; j < Constants.WEATHER_AIR_POLLUTION_FONTS[i].length; j++) {
				mFontsToIDsMap.put(
						Constants.WEATHER_AIR_POLLUTION_FONTS_IDS[i][j],
						Constants.WEATHER_AIR_POLLUTION_FONTS[i][j]);

			}

		}

		// Weather index groups go through the same two passes as air pollution: flattened names
		// first, then one group per [i][j].
		for (int i = 0; i < Constants.WEATHER_INDEX_FONTS.length; i++) {
			for (int j = 0; j < Constants.WEATHER_INDEX_FONTS[i].length; j++) {
				for (int k = 0; k < Constants.WEATHER_INDEX_FONTS[i][j].length; k++) {
					mFontToIdMap
							.put(Constants.WEATHER_INDEX_FONTS[i][j][k],
									Constants.WEATHER_INDEX_FONTS_IDS[i][j][k]);
				}

			}

		}

		for (int i = 0; i < Constants.WEATHER_INDEX_FONTS.length; i++) {
			for (int j = 0; j < Constants.WEATHER_INDEX_FONTS[i].length; j++) {
				mFontsToIDsMap.put(Constants.WEATHER_INDEX_FONTS_IDS[i][j],
						Constants.WEATHER_INDEX_FONTS[i][j]);

			}

		}

		for (int i = 0; i < Constants.WEATHER_WORD_WIND_FONTS.length; i++) {
			mFontToIdMap.put(Constants.WEATHER_WORD_WIND_FONTS[i],
					Constants.WEATHER_WORD_WIND_FONTS_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.WEATHER_WORD_WIND_FONTS_IDS,
				Constants.WEATHER_WORD_WIND_FONTS);

		for (int i = 0; i < Constants.WEATHER_WORD_DAYWEATHER_FONTS.length; i++) {
			mFontToIdMap.put(Constants.WEATHER_WORD_DAYWEATHER_FONTS[i],
					Constants.WEATHER_WORD_DAYWEATHER_FONTS_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.WEATHER_WORD_DAYWEATHER_FONTS_IDS,
				Constants.WEATHER_WORD_DAYWEATHER_FONTS);

		for (int i = 0; i < Constants.WEATHER_WORD_NIGHTWEATHER_FONTS.length; i++) {
			mFontToIdMap.put(Constants.WEATHER_WORD_NIGHTWEATHER_FONTS[i],
					Constants.WEATHER_WORD_NIGHTWEATHER_FONTS_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.WEATHER_WORD_NIGHTWEATHER_FONTS_IDS,
				Constants.WEATHER_WORD_NIGHTWEATHER_FONTS);

		for (int i = 0; i < Constants.WEATHER_WORD_FORCASTWEATHER_FONTS.length; i++) {
			mFontToIdMap.put(Constants.WEATHER_WORD_FORCASTWEATHER_FONTS[i],
					Constants.WEATHER_WORD_FORCASTWEATHER_FONTS_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.WEATHER_WORD_FORCASTWEATHER_FONTS_IDS,
				Constants.WEATHER_WORD_FORCASTWEATHER_FONTS);

		for (int i = 0; i < Constants.WEATHER_WORD_WARN_FONTS.length; i++) {
			mFontToIdMap.put(Constants.WEATHER_WORD_WARN_FONTS[i],
					Constants.WEATHER_WORD_WARN_FONTS_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.WEATHER_WORD_WARN_FONTS_IDS,
				Constants.WEATHER_WORD_WARN_FONTS);

		for (int i = 0; i < Constants.WEATHER_WORD_LIVE_FONTS.length; i++) {
			mFontToIdMap.put(Constants.WEATHER_WORD_LIVE_FONTS[i],
					Constants.WEATHER_WORD_LIVE_FONTS_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.WEATHER_WORD_LIVE_FONTS_IDS,
				Constants.WEATHER_WORD_LIVE_FONTS);

		for (int i = 0; i < Constants.WEATHER_WORD_TEMPERATURE_FONTS.length; i++) {
			mFontToIdMap.put(Constants.WEATHER_WORD_TEMPERATURE_FONTS[i],
					Constants.WEATHER_WORD_TEMPERATURE_FONTS_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.WEATHER_WORD_TEMPERATURE_FONTS_IDS,
				Constants.WEATHER_WORD_TEMPERATURE_FONTS);

		for (int i = 0; i < Constants.WEATHER_WORD_HUMIDITY_FONTS.length; i++) {
			mFontToIdMap.put(Constants.WEATHER_WORD_HUMIDITY_FONTS[i],
					Constants.WEATHER_WORD_HUMIDITY_FONTS_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.WEATHER_WORD_HUMIDITY_FONTS_IDS,
				Constants.WEATHER_WORD_HUMIDITY_FONTS);

		for (int i = 0; i < Constants.WEATHER_WORD_HIGHLOWTMP_FONTS.length; i++) {
			mFontToIdMap.put(Constants.WEATHER_WORD_HIGHLOWTMP_FONTS[i],
					Constants.WEATHER_WORD_HIGHLOWTMP_FONTS_IDS[i]);
		}
		mFontsToIDsMap.put(Constants.WEATHER_WORD_HIGHLOWTMP_FONTS_IDS,
				Constants.WEATHER_WORD_HIGHLOWTMP_FONTS);

		for (int i = 0; i < Constants.WEATHER_WORD_HIGH_TEMPERATURE_FONTS.length; i++) {
			mFontToIdMap.put(
					Constants.WEATHER_WORD_HIGH_TEMPERATURE_FONTS[i],
					Constants.WEATHER_WORD_HIGH_TEMPERATURE_FONTS_IDS[i]);
		}
		mFontsToIDsMap
				.put(Constants.WEATHER_WORD_HIGH_TEMPERATURE_FONTS_IDS,
						Constants.WEATHER_WORD_HIGH_TEMPERATURE_FONTS);
		
		for (int i = 0; i < Constants.WEATHER_WORD_LOW_TEMPERATURE_FONTS.length; i++) {		
			mFontToIdMap.put(Constants.WEATHER_WORD_LOW_TEMPERATURE_FONTS[i],
					Constants.WEATHER_WORD_LOW_TEMPERATURE_FONTS_IDS[i]);
		}
		mFontsToIDsMap
				.put(Constants.WEATHER_WORD_LOW_TEMPERATURE_FONTS_IDS,
						Constants.WEATHER_WORD_LOW_TEMPERATURE_FONTS);
		
		
		//添加按钮映射
		mFontToIdMap.put(Constants.BUTTON_FUNCTIONS[0], "play_tts");
		// These button entries go into the name-to-id map only, so getValue and getKey see them
		// but getFonts never returns them. Because they are put last, a button label equal to a
		// font name would replace that font's id.
		mFontToIdMap.put(Constants.BUTTON_FUNCTIONS[1], "change_city");
		mFontToIdMap.put(Constants.BUTTON_FUNCTIONS[2], "update");
		mFontToIdMap.put(Constants.BUTTON_FUNCTIONS[3], "app");
		mFontToIdMap.put(Constants.BUTTON_FUNCTIONS[4], "IntoTqtClock");
		mFontToIdMap.put(Constants.BUTTON_FUNCTIONS[5], "IntoCalendar");
		mFontToIdMap.put(Constants.BUTTON_FUNCTIONS[6], "IntoSpecialRecommend");
		mFontToIdMap.put(Constants.BUTTON_FUNCTIONS[7], "share_weibo");
		mFontToIdMap.put(Constants.BUTTON_FUNCTIONS[8], "run_weibo");
	}

	/**
	 * Returns the id for a display name, or null when the name is absent.
	 */
	public static String getValue(String key) {
		return mFontToIdMap.get(key);
	}

	/**
	 * Reverse lookup by a linear scan over all entries. When several names share one id, HashMap
	 * iteration order decides which name is returned, not insertion order. Null or empty input
	 * returns null without scanning.
	 */
	public static String getKey(String v) {
		if (null == v || "".equals(v)) {
			return null;
		}
		Iterator iterator = getIterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator
					.next();
			String key = entry.getKey();
			String value = entry.getValue();
			if (v.equals(value)) {
				return key;
			}
		}
		return null;
	}

	/**
	 * Returns the name array registered with the id array that contains id, or null when none
	 * does. The result is the array held in the table itself, so writing into it changes later
	 * results.
	 */
	public static String[] getFonts(String id) {
		if (null == id || "".equals(id)) {
			return null;
		}
		Set set = mFontsToIDsMap.entrySet();
		Iterator iterator = set.iterator();
		String[] fonts = null;
		while (iterator.hasNext()) {
			Map.Entry<String[], String[]> entry = (Map.Entry<String[], String[]>) iterator
					.next();
			String[] ids = entry.getKey();
			for (String idItem : ids) {
				if (id.equals(idItem)) {
					// Looking up with ids works because it is the very key instance taken from the
					// entry.
					fonts = mFontsToIDsMap.get(ids);
					// The break ends only the inner loop. The scan continues through the remaining
					// groups, and a later group that contains the same id replaces the earlier
					// result.
					break;
				}
			}

		}
		return fonts;
	}
}
