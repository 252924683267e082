package sina.mobile.skin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import sina.mobile.skin.weather.ForecastWeather;
import sina.mobile.skin.weather.WeatherConstant;
import sina.mobile.skin.weather.WeatherHelper;
import sina.mobile.skin.weather.WeatherInfo;
import sina.mobile.tianqitong.skin.SkinImageHelper;

/**
 * An image: the picture Src, or, with a FunctionId, the picture for the current weather, date or
 * time out of the names SkinImageHelper.getFilenames lists (Prefix + "_" + name + ".png"). Some
 * function ids show several pictures side by side (digits, signs). Clock hands are turned about
 * the unit's top-left corner, where their centre is put.
 */
public class SkinImage extends SkinLayoutModel {

    /** Function ids shown as a row of pictures. */
    private static final HashSet<String> COMBINATIONS = new HashSet<String>(Arrays.asList("temperature",
            "htemperature", "ltemperature", "humidity", "yyyy", "yy", "mm", "m", "dd", "d", "chn_y", "chn_m"));

    /** Weather icon number (1..17, the order of Constants.WEATHER_NAMES) of each ycode 0..49. */
    private static final int[] YCODE_ICONS = { 10, 10, 10, 10, 10, 13, 14, 13, 14, 8, 14, 8, 9, 11, 11, 11, 12, 14,
            13, 6, 5, 6, 6, 17, 17, 17, 4, 16, 3, 16, 2, 15, 1, 15, 1, 14, 1, 10, 10, 7, 7, 12, 11, 12, 2, 10, 11,
            10, 17, 17 };

    private String Src = null;
    private String Prefix = null;
    /** Prefix of the live weather icon at night; Prefix is used when unset. */
    private String NightCWIPrefix = null;
    /** File name to picture (null for a file that is missing). */
    private LinkedHashMap<String, Picture> mImageCache = new LinkedHashMap<String, Picture>();
    /** A picture the editor asked to show instead of the one weather and time pick. */
    private Picture mShowPicture = null;
    /** The pictures picked by the last measure. */
    private ArrayList<Picture> mPictures = new ArrayList<Picture>();
    /** Size of the picked pictures at the last measure; the draw rect is this size scaled. */
    private int mNaturalWidth = 0;
    private int mNaturalHeight = 0;
    private double mScaleWidth = 1.0;
    private double mScaleHeight = 1.0;

    public SkinImage(Skin skin) {
        super(skin);
    }

    @Override
    public SkinImage clone() throws CloneNotSupportedException {
        SkinImage clone = (SkinImage) super.clone();
        clone.mImageCache = new LinkedHashMap<String, Picture>(mImageCache);
        clone.mPictures = new ArrayList<Picture>(mPictures);
        return clone;
    }

    public String getSrc() {
        return Src;
    }

    public void setSrc(String src) {
        Src = src;
    }

    public String getPrefix() {
        return Prefix;
    }

    public void setPrefix(String prefix) {
        Prefix = prefix;
    }

    public String getNightCWIPrefix() {
        return NightCWIPrefix;
    }

    /** True when OffsetTime ("+Nd") changes what this image shows. */
    public boolean offsetTimeAvailable() {
        return FunctionId != null && OFFSET_KEYS.contains(FunctionId);
    }

    /** True when the image is a row of several pictures (digits and signs). */
    public boolean isCombination() {
        return FunctionId != null && COMBINATIONS.contains(FunctionId);
    }

    /** Reads the file from the skin's cache folder again and keeps it (null when missing). */
    public Picture addImageCache(String filename) throws IOException {
        Picture picture = null;
        if (skin != null) {
            picture = SkinHelper.getPictureByFilename(skin.getSkinZipFile(), filename, skin.isPortrait());
        }
        mImageCache.put(filename, picture);
        return picture;
    }

    public Picture getImageCache(String filename) {
        return mImageCache.get(filename);
    }

    public Iterator<Map.Entry<String, Picture>> getImageCacheMap() {
        return mImageCache.entrySet().iterator();
    }

    /** Draw width over the width of the pictures, for each picture of a combination. */
    public double getScaleWidth() {
        updateScale();
        return mScaleWidth;
    }

    public double getScaleHeight() {
        updateScale();
        return mScaleHeight;
    }

    /**
     * Shows this picture until another is set (null goes back to the weather and time); a
     * combination always shows its row.
     */
    public void setShowPicture(Picture picture) {
        if (isCombination()) {
            return;
        }
        mShowPicture = picture;
        if (picture != null) {
            mNaturalWidth = picture.getWidth();
            mNaturalHeight = picture.getHeight();
        }
    }

    /** Keeps a size the editor gave the draw rect as a scale of the pictures. */
    private void updateScale() {
        if (mDrawRect != null && mNaturalWidth > 0 && mNaturalHeight > 0) {
            mScaleWidth = mDrawRect.width() / (double) mNaturalWidth;
            mScaleHeight = mDrawRect.height() / (double) mNaturalHeight;
        }
    }

    @Override
    public SkinRect measureDrawRect() {
        mPictures = pickPictures();
        int w = 0;
        int h = 0;
        for (Picture p : mPictures) {
            w = isCombination() ? w + p.getWidth() : Math.max(w, p.getWidth());
            h = Math.max(h, p.getHeight());
        }
        updateScale();
        mNaturalWidth = w;
        mNaturalHeight = h;
        return new SkinRect((int) Math.round(w * mScaleWidth), (int) Math.round(h * mScaleHeight));
    }

    @Override
    protected void draw(SkinRender render) {
        if (mDrawRect == null || mPictures.isEmpty()) {
            return;
        }
        Picture first = mPictures.get(0);
        if ("clock_hourhand".equals(FunctionId) || "clock_minutehand".equals(FunctionId)) {
            Calendar now = Calendar.getInstance();
            double minutes = now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60.0;
            double degrees = "clock_hourhand".equals(FunctionId) ? (now.get(Calendar.HOUR) + minutes / 60.0) * 30
                    : minutes * 6;
            SkinTransform.rotate(Math.toRadians(degrees), mDrawRect.left, mDrawRect.top);
            SkinTransform.translate(mDrawRect.left - first.getWidth() / 2.0, mDrawRect.top - first.getHeight() / 2.0);
            render.drawSkinImage(first.getPicture(), SkinTransform.getTransform(), null);
        } else if (isCombination()) {
            int x = mDrawRect.left;
            for (Picture p : mPictures) {
                int w = (int) Math.round(p.getWidth() * mScaleWidth);
                render.drawSkinImage(p.getPicture(), x, mDrawRect.top, w, (int) Math.round(p.getHeight() * mScaleHeight), null);
                x += w;
            }
        } else {
            render.drawSkinImage(first.getPicture(), mDrawRect.left, mDrawRect.top, mDrawRect.width(), mDrawRect.height(), null);
        }
    }

    /** The pictures to show now, read on first use and again while missing. */
    private ArrayList<Picture> pickPictures() {
        ArrayList<Picture> pictures = new ArrayList<Picture>();
        if (mShowPicture != null && !isCombination()) {
            pictures.add(mShowPicture);
            return pictures;
        }
        ArrayList<String> names = SkinImageHelper.getFilenames(this);
        for (int i : pickIndexes()) {
            if (i < 0 || i >= names.size()) {
                continue;
            }
            Picture p = mImageCache.get(names.get(i));
            if (p == null) {
                try {
                    p = addImageCache(names.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null && p.getPicture() != null && p.getWidth() > 0) {
                pictures.add(p);
            }
        }
        return pictures;
    }

    /**
     * Indexes into SkinImageHelper.getFilenames(this) of the pictures for the current weather,
     * date and time, left to right.
     */
    private int[] pickIndexes() {
        if (FunctionId == null) {
            return new int[] { 0 };
        }
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        int minute = now.get(Calendar.MINUTE);
        int offsetDay = offsetTimeAvailable() ? offsetDay(OffsetTime) : 0;
        Calendar day = day(offsetDay);
        WeatherInfo wi = weather();
        ForecastWeather fw = wi == null ? ForecastWeather.EMPTY : forecast(wi, offsetDay);
        switch (FunctionId) {
        case "c_weather_icon":
            if (wi == null) {
                return new int[0];
            }
            boolean night = !wi.isDay() && NightCWIPrefix != null && NightCWIPrefix.length() > 0;
            return new int[] { icon(wi.getYCodeUsingSunRiseAndSet()) - 1 + (night ? 17 : 0) };
        case "day_weather_icon":
            return wi == null ? new int[0] : new int[] { icon(WeatherHelper.getDayYcode(fw.getYcode())) - 1 };
        case "night_weather_icon":
            return wi == null ? new int[0] : new int[] { icon(WeatherHelper.getNightYcode(fw.getYcode2())) - 1 };
        case "f_weather_icon":
            if (wi == null) {
                return new int[0];
            }
            return new int[] { fw == ForecastWeather.EMPTY ? 16 : icon(WeatherHelper.getForecastYcode(wi, offsetDay)) - 1 };
        case "clock_ampm":
            return new int[] { hour < 12 ? 0 : 1 };
        case "clock_hourhand":
        case "clock_minutehand":
            return new int[] { 0 };
        case "clock_h":
        case "clock_h24":
            return new int[] { hour };
        case "clock_h12":
            return new int[] { hour12 - 1 };
        case "clock_m":
            return new int[] { minute };
        case "clock_hd":
        case "clock_h24d":
            return new int[] { hour / 10 };
        case "clock_hu":
        case "clock_h24u":
            return new int[] { hour % 10 };
        case "clock_h12d":
            return new int[] { hour12 / 10 };
        case "clock_h12u":
            return new int[] { hour12 % 10 };
        case "clock_md":
            return new int[] { minute / 10 };
        case "clock_mu":
            return new int[] { minute % 10 };
        case "temperature":
            return wi == null ? new int[0] : temperature(wi.getCondition().getTemperature());
        case "htemperature":
            return temperature(fw.getHigh());
        case "ltemperature":
            return temperature(fw.getLow());
        case "humidity":
            int humidity = wi == null ? WeatherConstant.INVALID_HUMIDITY : wi.getCondition().getHumidity();
            if (humidity < 0 || humidity > 100) {
                return new int[0];
            }
            int[] digits = digits(humidity, 1);
            int[] withPercent = Arrays.copyOf(digits, digits.length + 1);
            withPercent[digits.length] = 10;
            return withPercent;
        case "warn":
            String level = wi == null ? null : wi.getWarning().getWarningLevel();
            String[] colours = { "蓝", "黄", "橙", "红" };
            for (int i = 0; level != null && i < colours.length; i++) {
                if (level.contains(colours[i])) {
                    return new int[] { i };
                }
            }
            return new int[0];
        case "yyyy":
            return digits(day.get(Calendar.YEAR), 4);
        case "yy":
            return digits(day.get(Calendar.YEAR) % 100, 2);
        case "mm":
            return digits(day.get(Calendar.MONTH) + 1, 2);
        case "m":
            return digits(day.get(Calendar.MONTH) + 1, 1);
        case "dd":
            return digits(day.get(Calendar.DAY_OF_MONTH), 2);
        case "d":
            return digits(day.get(Calendar.DAY_OF_MONTH), 1);
        case "week":
            return new int[] { day.get(Calendar.DAY_OF_WEEK) - 1 };
        case "chn_zodiacs":
            return new int[] { lunar(day).getYearNum() % 12 };
        case "chn_y":
            Lunar year = lunar(day);
            return new int[] { year.getYearNum() % 10, 10 + year.getYearNum() % 12 };
        case "chn_m":
            Lunar month = lunar(day);
            return month.isLeapMonth() ? new int[] { 12, month.getMonthIdx() } : new int[] { month.getMonthIdx() };
        case "chn_d":
            return new int[] { lunar(day).getDayNum() - 1 };
        default:
            return new int[0];
        }
    }

    private static int icon(int ycode) {
        return ycode >= 0 && ycode < YCODE_ICONS.length ? YCODE_ICONS[ycode] : 17;
    }

    /** The decimal digits, zero-padded to at least minLength. */
    private static int[] digits(int value, int minLength) {
        String s = String.format("%0" + minLength + "d", value);
        int[] r = new int[s.length()];
        for (int i = 0; i < r.length; i++) {
            r[i] = s.charAt(i) - '0';
        }
        return r;
    }

    /** Minus sign (10), digits, degree sign (11); nothing for an unknown temperature. */
    private static int[] temperature(int t) {
        if (t == (int) WeatherConstant.INVALID_TEMPERATURE) {
            return new int[0];
        }
        int[] d = digits(Math.abs(t), 1);
        int[] r = new int[d.length + (t < 0 ? 2 : 1)];
        if (t < 0) {
            r[0] = 10;
        }
        System.arraycopy(d, 0, r, t < 0 ? 1 : 0, d.length);
        r[r.length - 1] = 11;
        return r;
    }

    @Override
    protected boolean setValue(String attrName, String attrValue) {
        if (super.setValue(attrName, attrValue)) {
            return true;
        }
        if (attrName.equals("Src")) {
            Src = attrValue;
        } else if (attrName.equals("Prefix")) {
            Prefix = attrValue;
        } else if (attrName.equals("NightCWIPrefix")) {
            NightCWIPrefix = attrValue;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void recycle() {
        mImageCache.clear();
        mPictures.clear();
        mShowPicture = null;
        Src = null;
        Prefix = null;
        NightCWIPrefix = null;
    }
}
