/*
 * compress walks a folder depth-first in sorted order. Each exclude pattern is turned into a regex
 * by antPattern, and isExcluded tests each file's relative path before the file is written as an
 * entry. uncompress resolves each entry against the canonical destination path and writes only the
 * entries that stay inside it. The methods are all static and share no state.
 */
package sina.mobile.tianqitong.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder into a zip and unpacks a zip into a folder.
 */
public class ZipUtil {

    /**
     * Zips every file under srcDir, named by its path relative to srcDir ("drawable-hdpi/a.png").
     * Files matching an ant-style exclude pattern are left out; "" excludes nothing. Errors are
     * logged and give false.
     */
    public static boolean compress(String srcDir, String destZip, String... excludes) {
        // Null and empty patterns are dropped here, so compress with no excludes, or with only "",
        // zips every file.
        List<Pattern> patterns = new ArrayList<Pattern>();
        for (String exclude : excludes) {
            if (exclude != null && exclude.length() > 0) {
                patterns.add(antPattern(exclude));
            }
        }
        ZipOutputStream out = null;
        // done stays true unless writing or closing throws. A failure while writing still closes
        // the stream, which leaves a zip holding only the entries written so far.
        boolean done = true;
        try {
            out = new ZipOutputStream(new FileOutputStream(destZip));
            // The empty prefix puts top-level files at the zip root, with no srcDir folder name in
            // front of them.
            addDir(out, new File(srcDir), "", patterns);
        } catch (IOException e) {
            Log.error(e);
            done = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.error(e);
                    done = false;
                }
            }
        }
        return done;
    }

    private static void addDir(ZipOutputStream out, File dir, String prefix, List<Pattern> excludes) throws IOException {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a readable folder, and then nothing is added. A
        // missing srcDir therefore yields an empty zip while compress still returns true.
        if (files == null) {
            return;
        }
        // Sorting gives the same entry order on every run, since listFiles promises no order.
        Arrays.sort(files);
        for (File file : files) {
            String name = prefix + file.getName();
            // Folders get no entry of their own and are never tested against the patterns. An
            // empty folder therefore leaves no trace in the zip.
            if (file.isDirectory()) {
                addDir(out, file, name + "/", excludes);
            } else if (!isExcluded(name, excludes)) {
                out.putNextEntry(new ZipEntry(name));
                Files.copy(file.toPath(), out);
                out.closeEntry();
            }
        }
    }

    private static boolean isExcluded(String name, List<Pattern> excludes) {
        for (Pattern p : excludes) {
            if (p.matcher(name).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ant-style: "**" followed by "/" is any folders (or none), "**" anything, "*" and "?" stay
     * inside one folder; a pattern ending in "/" takes all below it.
     */
    private static Pattern antPattern(String pattern) {
        String p = pattern.replace('\\', '/');
        if (p.endsWith("/")) {
            p += "**";
        }
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < p.length(); i++) {
            char c = p.charAt(i);
            if (p.startsWith("**/", i)) {
                regex.append("(.*/)?");
                i += 2;
            } else if (p.startsWith("**", i)) {
                regex.append(".*");
                i++;
            } else if (c == '*') {
                regex.append("[^/]*");
            } else if (c == '?') {
                regex.append("[^/]");
            } else {
                // All other characters are quoted, so dots and brackets in file names match only
                // themselves.
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString());
    }

    /**
     * Unpacks every entry of the zip under destDir, replacing files already there. Entries whose
     * path would lead out of destDir are skipped.
     */
    public static void uncompress(String zip, String destDir) throws IOException {
        File dest = new File(destDir);
        dest.mkdirs();
        // The trailing separator stops a sibling such as "out2" from passing the prefix test when
        // the destination is "out".
        String base = dest.getCanonicalPath() + File.separator;
        ZipFile zf = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named "../x" resolves
                // outside base and is skipped without notice.
                if (!out.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are created here because a file entry may come without an
                    // entry for its folder, or before it.
                    out.getParentFile().mkdirs();
                    InputStream in = zf.getInputStream(entry);
                    try {
                        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } finally {
                        in.close();
                    }
                }
            }
        } finally {
            zf.close();
        }
    }
}
