package sina.mobile.tianqitong.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

/**
 * Decoded images shared by path. An entry is decoded again once its file (or zip) has another
 * length or modification time, and the memory may be reclaimed when it runs short.
 */
public class BufferedImagePool {
    private static final HashMap<String, PoolEntry> POOL = new HashMap<String, PoolEntry>();

    private static class PoolEntry {
        long length;
        long lastModified;
        SoftReference<BufferedImage> image;
    }

    /**
     * The image in the file; null when its format can't be read.
     */
    public static synchronized BufferedImage getImage(String path) throws IOException {
        File file = new File(path);
        BufferedImage image = lookup(path, file);
        if (image == null) {
            image = ImageIO.read(file);
            store(path, file, image);
        }
        return image;
    }

    /**
     * The image stored in the zip under entryName; null when there is no such entry.
     */
    public static synchronized BufferedImage getZipImage(File zip, String entryName) throws ZipException, IOException {
        String key = zip.getAbsolutePath() + "!/" + entryName;
        BufferedImage image = lookup(key, zip);
        if (image != null) {
            return image;
        }
        ZipFile zf = new ZipFile(zip);
        try {
            ZipEntry entry = zf.getEntry(entryName);
            if (entry == null) {
                return null;
            }
            InputStream in = zf.getInputStream(entry);
            try {
                image = ImageIO.read(in);
            } finally {
                in.close();
            }
        } finally {
            zf.close();
        }
        store(key, zip, image);
        return image;
    }

    private static BufferedImage lookup(String key, File file) {
        PoolEntry e = POOL.get(key);
        if (e == null || e.length != file.length() || e.lastModified != file.lastModified()) {
            return null;
        }
        return e.image.get();
    }

    private static void store(String key, File file, BufferedImage image) {
        if (image == null) {
            POOL.remove(key);
            return;
        }
        PoolEntry e = new PoolEntry();
        e.length = file.length();
        e.lastModified = file.lastModified();
        e.image = new SoftReference<BufferedImage>(image);
        POOL.put(key, e);
    }
}
