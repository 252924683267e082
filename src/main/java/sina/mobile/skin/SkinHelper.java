package sina.mobile.skin;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

/**
 * Screen density (dp to px) and the unpacked cache of a skin zip: cacheDir/layout-port.xml,
 * layout-land.xml, drawable-port/ and drawable-land/, each picked from the zip's
 * layout-[size]-[long|notlong]-[port|land]-[dpi].xml files and drawable-... folders like Android
 * resources.
 */
public class SkinHelper {
    private static final String[] SIZES = { "small", "normal", "large", "xlarge" };
    private static final String[] ASPECTS = { "long", "notlong" };
    private static final String[] ORIENTATIONS = { "port", "land" };
    private static final String[] DPI_NAMES = { "ldpi", "mdpi", "hdpi", "xhdpi" };
    private static final int[] DPIS = { 120, 160, 240, 320 };
    /** Used when no file matches the asked orientation: the editor's defaults, then the converters'. */
    private static final String[] DEFAULT_LAYOUTS = { "layout-port-hdpi", "layout-port-mdpi" };
    private static final String[] DEFAULT_DRAWABLES = { "drawable-port-xhdpi", "drawable-hdpi" };
    /** Records which zip (path, length, time) the cache was made from. */
    private static final String STAMP_FILE = "skin_zip.txt";

    private static float density = 2.0f;
    private static int densityDpi = 320;
    private static File cacheDir = null;
    private static boolean lazyLoad = false;
    /** The density asked by the last makeCacheDir, 0 when none. */
    private static int cacheDpi = 0;

    /**
     * Reads the density that Config.setConfigurationByResolution put in the system properties,
     * 2.0 / 320 when unset.
     */
    public static void init() {
        init(Float.parseFloat(System.getProperty("skin.density", "2.0")),
                Integer.parseInt(System.getProperty("skin.densityDpi", "320")));
    }

    public static void init(float density, int densityDpi) {
        SkinHelper.density = density;
        SkinHelper.densityDpi = densityDpi;
    }

    /**
     * dp to px at the current density, rounded: "320" gives 640 at 2.0 and 480 at 1.5.
     */
    public static int px(String dp) {
        return Math.round(Float.parseFloat(dp.trim()) * density);
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    public static void setCacheDir(File dir) {
        cacheDir = dir;
    }

    /**
     * When true, makeCacheDir only lists the chosen drawables in [port|land]_drawable_cache.txt
     * and each one is unpacked on its first getPictureByFilename.
     */
    public static void setLazyLoad(boolean lazy) {
        lazyLoad = lazy;
    }

    /**
     * "+2d" or "2d" gives 2; null or "" gives 0.
     */
    public static int getOffsetDay(String offsetTime) {
        if (offsetTime == null || offsetTime.trim().length() == 0) {
            return 0;
        }
        String s = offsetTime.trim();
        if (s.endsWith("d") || s.endsWith("D")) {
            s = s.substring(0, s.length() - 1);
        }
        return Integer.parseInt(s);
    }

    /**
     * True when cacheDir was made by makeCacheDir from this very zip file, unchanged since.
     */
    public static boolean checkCacheDir(File zip, File cacheDir) throws IOException {
        File stamp = new File(cacheDir, STAMP_FILE);
        if (!stamp.isFile()) {
            return false;
        }
        String s = new String(Files.readAllBytes(stamp.toPath()), StandardCharsets.UTF_8);
        return s.equals(stampOf(zip));
    }

    /**
     * Fills cacheDir for the asked size ("normal"), ratio ("long") and density ("xhdpi") with both
     * orientations. Each drawable file is taken from the best folder that holds it, and scaled
     * when that folder's density is not the asked one.
     */
    public static void makeCacheDir(File zip, File cacheDir, String size, String ratio, String density) throws IOException {
        cacheDir.mkdirs();
        int dpi = dpiOf(density);
        cacheDpi = dpi;
        ZipFile zf = new ZipFile(zip);
        try {
            List<String> layouts = new ArrayList<String>();
            // file name -> the drawable folders that hold it
            Map<String, List<String>> drawables = new HashMap<String, List<String>>();
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                int slash = name.indexOf('/');
                if (entry.isDirectory()) {
                    continue;
                } else if (slash < 0 && name.startsWith("layout") && name.endsWith(".xml")) {
                    layouts.add(name.substring(0, name.length() - ".xml".length()));
                } else if (slash > 0 && slash == name.lastIndexOf('/') && slash < name.length() - 1
                        && name.startsWith("drawable")) {
                    String file = name.substring(slash + 1);
                    if (!drawables.containsKey(file)) {
                        drawables.put(file, new ArrayList<String>());
                    }
                    drawables.get(file).add(name.substring(0, slash));
                }
            }
            for (String orientation : ORIENTATIONS) {
                String[] wanted = { size, ratio, orientation };
                String layout = bestMatch(layouts, "layout", wanted, dpi, DEFAULT_LAYOUTS);
                if (layout != null) {
                    unpack(zf, layout + ".xml", new File(cacheDir, "layout-" + orientation + ".xml"), 0, 0);
                }
                File drawableDir = new File(cacheDir, "drawable-" + orientation);
                drawableDir.mkdirs();
                File[] old = drawableDir.listFiles();
                for (int i = 0; lazyLoad && old != null && i < old.length; i++) {
                    old[i].delete();
                }
                StringBuilder list = new StringBuilder();
                for (Map.Entry<String, List<String>> d : drawables.entrySet()) {
                    String dir = bestMatch(d.getValue(), "drawable", wanted, dpi, DEFAULT_DRAWABLES);
                    if (dir == null) {
                        continue;
                    }
                    if (lazyLoad) {
                        list.append(dir).append('/').append(d.getKey()).append('\n');
                    } else {
                        unpack(zf, dir + "/" + d.getKey(), new File(drawableDir, d.getKey()), dpiOf(qualifiers(dir, "drawable")[3]), dpi);
                    }
                }
                if (lazyLoad) {
                    Files.write(new File(cacheDir, orientation + "_drawable_cache.txt").toPath(), list.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            zf.close();
        }
        Files.write(new File(cacheDir, STAMP_FILE).toPath(), stampOf(zip).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The picture cacheDir/drawable-[port|land]/filename, or null when there is none. In lazy mode
     * a listed file is first unpacked from the zip.
     */
    public static Picture getPictureByFilename(File zip, String filename, boolean portrait) throws IOException {
        if (filename == null) {
            return null;
        }
        String orientation = portrait ? "port" : "land";
        File file = new File(new File(cacheDir, "drawable-" + orientation), filename);
        File list = new File(cacheDir, orientation + "_drawable_cache.txt");
        if (!file.isFile() && lazyLoad && zip != null && list.isFile()) {
            for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
                int slash = line.indexOf('/');
                if (slash > 0 && line.substring(slash + 1).equals(filename)) {
                    ZipFile zf = new ZipFile(zip);
                    try {
                        unpack(zf, line, file, dpiOf(qualifiers(line.substring(0, slash), "drawable")[3]), cacheDpi > 0 ? cacheDpi : densityDpi);
                    } finally {
                        zf.close();
                    }
                    break;
                }
            }
        }
        if (!file.isFile()) {
            return null;
        }
        return PictureIO.read(file);
    }

    private static String stampOf(File zip) {
        return zip.getAbsolutePath() + "\n" + zip.length() + "\n" + zip.lastModified();
    }

    private static int dpiOf(String name) {
        for (int i = 0; i < DPI_NAMES.length; i++) {
            if (DPI_NAMES[i].equals(name)) {
                return DPIS[i];
            }
        }
        // no density qualifier means mdpi, as on Android
        return 160;
    }

    /**
     * "drawable-normal-long-port-xhdpi" gives {normal, long, port, xhdpi}, unset parts null; null
     * when the name has another prefix, an unknown part or a part twice.
     */
    private static String[] qualifiers(String name, String kind) {
        String[] parts = name.split("-");
        if (!parts[0].equals(kind)) {
            return null;
        }
        String[][] kinds = { SIZES, ASPECTS, ORIENTATIONS, DPI_NAMES };
        String[] q = new String[4];
        for (int i = 1; i < parts.length; i++) {
            int k = 0;
            while (k < kinds.length && !contains(kinds[k], parts[i])) {
                k++;
            }
            if (k == kinds.length || q[k] != null) {
                return null;
            }
            q[k] = parts[i];
        }
        return q;
    }

    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the names whose size, ratio or orientation differ from the wanted ones; then, in that
     * order, keeps only names that state a part when any does; then takes the nearest density,
     * the higher one on a tie. With nothing left, the first default present.
     */
    private static String bestMatch(List<String> names, String kind, String[] wanted, int dpi, String[] defaults) {
        List<String> keep = new ArrayList<String>();
        List<String[]> keepQ = new ArrayList<String[]>();
        for (String name : names) {
            String[] q = qualifiers(name, kind);
            if (q == null) {
                continue;
            }
            boolean ok = true;
            for (int i = 0; i < wanted.length; i++) {
                ok &= q[i] == null || q[i].equals(wanted[i]);
            }
            if (ok) {
                keep.add(name);
                keepQ.add(q);
            }
        }
        if (keep.isEmpty()) {
            for (String d : defaults) {
                if (names.contains(d)) {
                    return d;
                }
            }
            return null;
        }
        for (int i = 0; i < wanted.length; i++) {
            boolean stated = false;
            for (String[] q : keepQ) {
                stated |= q[i] != null;
            }
            for (int j = keep.size() - 1; stated && j >= 0; j--) {
                if (keepQ.get(j)[i] == null) {
                    keep.remove(j);
                    keepQ.remove(j);
                }
            }
        }
        String best = null;
        int bestScore = Integer.MAX_VALUE;
        for (int j = 0; j < keep.size(); j++) {
            int d = dpiOf(keepQ.get(j)[3]);
            int score = Math.abs(d - dpi) * 2 + (d < dpi ? 1 : 0);
            if (score < bestScore) {
                best = keep.get(j);
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Copies a zip entry to a file; a PNG is scaled by toDpi / fromDpi when they differ.
     */
    private static void unpack(ZipFile zf, String entryName, File out, int fromDpi, int toDpi) throws IOException {
        ZipEntry entry = zf.getEntry(entryName);
        if (entry == null) {
            return;
        }
        out.getParentFile().mkdirs();
        InputStream in = zf.getInputStream(entry);
        try {
            if (fromDpi == toDpi || !entryName.toLowerCase().endsWith(".png")) {
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return;
            }
            BufferedImage src = ImageIO.read(in);
            if (src == null) {
                Files.copy(zf.getInputStream(entry), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return;
            }
            int w = Math.max(1, Math.round(src.getWidth() * (float) toDpi / fromDpi));
            int h = Math.max(1, Math.round(src.getHeight() * (float) toDpi / fromDpi));
            BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            dst.getGraphics().drawImage(src.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null);
            ImageIO.write(dst, "png", out);
        } finally {
            in.close();
        }
    }
}
