/*
 * Shared test helpers that write skin zips, register the global picture, font and transform
 * adapters, open a zip into a SkinPkg and render a Skin to an image. initAdapter must run before
 * open or draw, since both go through those static adapters. open records each SkinZip/<name>
 * folder it is about to create, and cleanUp deletes only those, so folders that were already
 * present are left alone.
 */
package sina.mobile.tianqitong.io;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import sina.mobile.skin.PictureHelper;
import sina.mobile.skin.PictureIO;
import sina.mobile.skin.Skin;
import sina.mobile.skin.SkinFont;
import sina.mobile.skin.SkinHelper;
import sina.mobile.skin.SkinRender;
import sina.mobile.skin.SkinTransform;
import sina.mobile.skin.weather.WeatherHelper;
import sina.mobile.tianqitong.AppData;
import sina.mobile.tianqitong.adapter.FontAdapter;
import sina.mobile.tianqitong.adapter.PictureHelperAdapter;
import sina.mobile.tianqitong.adapter.PictureIOAdapter;
import sina.mobile.tianqitong.adapter.RenderAdapter;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.TransformAdapter;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.skin.SkinCfg;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.skin.skinframework.SkinFrameworkFactory;
import sina.mobile.tianqitong.skin.skinframework.SkinFrameworkHelper;
import sina.mobile.tianqitong.util.FileUtil;

/** Test fixture: builds skin zips in the editor's format and opens them as AppMainFrame does. */
public final class SkinZips {
    /**
     * Holds the config names whose SkinZip/<name> folder did not exist when open saw them. It is
     * static, so it collects names across tests until cleanUp empties it.
     */
    private static final Set<String> MADE = new HashSet<String>();

    /** A 20x15 dp image centred and moved, a text and a text area placed from it, a hidden image, a button. */
    public static final String LAYOUT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Layout>\n"
            + "<Image Name=\"pic\" Src=\"pic.png\" LayoutId=\"P\" DatumHLine=\"hcenter\" DatumVLine=\"vcenter\" DatumPoint=\"hcenter|vcenter\" OffsetX=\"5\" OffsetY=\"-5\"/>\n"
            + "<Text Name=\"t\" Text=\"HH\" DatumHLineLayoutId=\"P\" DatumHLine=\"right\" DatumVLineLayoutId=\"P\" DatumVLine=\"bottom\" DatumPoint=\"left|top\" TextColor=\"00ff00\" TextSize=\"12\"/>\n"
            + "<TextArea Name=\"a\" Text=\"{city_name}\" DatumHLineLayoutId=\"P\" DatumHLine=\"left\" DatumVLineLayoutId=\"P\" DatumVLine=\"top\" DatumPoint=\"right|bottom\" w=\"30\" h=\"10\" TextSize=\"8\"/>\n"
            + "<Image Name=\"hidden\" Src=\"pic.png\" Visible=\"false\"/>\n"
            + "<Button Name=\"b\" Idx=\"0\" FunctionId=\"update\" Src=\"btn.png\"/>\n"
            + "</Layout>\n";

    /** As AppMainFrame.initialize and initAdapter. */
    public static void initAdapter() {
        SkinFrameworkHelper.readConfig();
        // These setters replace static adapters, so their effect lasts for the rest of the JVM
        // run.
        PictureIO.setPictureIO(new PictureIOAdapter());
        SkinFont.setFont(new FontAdapter());
        PictureHelper.setPictureHelper(new PictureHelperAdapter());
        SkinTransform.setTransform(new TransformAdapter());
    }

    public static BufferedImage filled(int w, int h, Color c) {
        // ARGB keeps an alpha channel when the image is saved as PNG, and fillRect covers every
        // pixel with the colour.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return img;
    }

    /** dir/skin.zip: a 4x2 cfg.xml, LAYOUT as layout-port-hdpi.xml, pic.png and btn.png in drawable-port-xhdpi/. */
    public static File buildSample(File dir, String name) throws IOException {
        return buildSample(dir, name, LAYOUT);
    }

    /** As buildSample, with this layout. */
    public static File buildSample(File dir, String name, String layout) throws IOException {
        File zip = new File(dir, "skin.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Type 4x2 gives SkinType 0. The name passed in becomes cfg.Name, which open then uses
            // for the SkinZip folder.
            put(out, "cfg.xml", "<AppWidget ButtonFrame=\"0\" Type=\"4x2\" Version=\"1\" Author=\"me\" Name=\"" + name + "\"/>");
            put(out, "layout-port-hdpi.xml", layout);
            put(out, "drawable-port-xhdpi/pic.png", filled(40, 30, Color.RED));
            put(out, "drawable-port-xhdpi/btn.png", filled(24, 12, Color.BLUE));
        }
        return zip;
    }

    static void put(ZipOutputStream out, String entry, Object content) throws IOException {
        out.putNextEntry(new ZipEntry(entry));
        // Strings are written as UTF-8 bytes. Anything else must be a BufferedImage, which is
        // PNG-encoded in memory first; any other type fails the cast with ClassCastException.
        if (content instanceof String) {
            out.write(((String) content).getBytes(StandardCharsets.UTF_8));
        } else {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write((BufferedImage) content, "png", png);
            out.write(png.toByteArray());
        }
        out.closeEntry();
    }

    /** AppMainFrame.dealZip and dealZipWithoutCfg, with the skin cache under cacheRoot. */
    public static SkinPkg open(File zip, File cacheRoot) throws IOException {
        SkinHelper.init();
        SkinPkg pkg = new SkinPkg();
        pkg.setSkinFile(zip);
        // readSkinCfg returns null for a zip without cfg.xml, and cfg.Name below would then throw,
        // so open needs a zip that contains cfg.xml.
        SkinCfg cfg = ImportTQTSkinZipPkg.readSkinCfg(pkg);
        pkg.setSkinCfg(cfg);
        // This is checked before expandSkinPkg fills SkinZip/<name>. A folder that was already
        // there is therefore not recorded and survives cleanUp.
        if (!new File("SkinZip", cfg.Name).exists()) {
            MADE.add(cfg.Name);
        }
        Config config = AppData.getInstance().mConfig;
        // Orientation, size, aspect ratio and density all come from the shared AppData config, so
        // the same values choose both the framework and the cache subfolders.
        pkg.setSkinFramework(SkinFrameworkFactory.getInstance().createSkinFramework(cfg.SkinType, config.getOrientation(), cfg.ButtonFrame));
        ImportTQTSkinZipPkg.expandSkinPkg(pkg, cacheRoot.getPath(), config.getSizeString(), config.getAspectRatioString(), config.getDensityString());
        // spliceSkin returns the portrait skin at index 0 and the landscape skin at index 1. Each
        // one gets its own SkinAdapter.
        Skin[] skins = ImportTQTSkinZipPkg.spliceSkin(cfg.SkinType, zip, WeatherHelper.getDefaultWeatherInfo());
        pkg.setPortSkinAdapter(new SkinAdapter());
        pkg.setLandSkinAdapter(new SkinAdapter());
        pkg.getPortSkinAdapter().setSkin(skins[0]);
        pkg.getLandSkinAdapter().setSkin(skins[1]);
        return pkg;
    }

    /** Paints the skin as SkinEditPane does; Skin.draw lays it out first. */
    public static BufferedImage draw(Skin skin) {
        // The canvas is a fixed 640x480 and starts fully transparent, so only what the skin paints
        // is coloured.
        BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        RenderAdapter ra = new RenderAdapter();
        ra.setGraphics2D(g);
        SkinRender r = new SkinRender();
        r.setRender(ra);
        skin.draw(r);
        g.dispose();
        return img;
    }

    /** Removes the SkinZip/ folders (filled by expandSkinPkg and the export) that open made, and SkinZip/ when left empty. */
    public static void cleanUp() {
        for (String name : MADE) {
            FileUtil.deleteFile(new File("SkinZip", name));
        }
        // Emptied so that a later cleanUp does not retry the same names.
        MADE.clear();
        // File.delete fails on a non-empty folder, so SkinZip/ is removed only when nothing else
        // is left in it.
        new File("SkinZip").delete();
    }
}
