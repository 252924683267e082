/*
 * Exports the skin being edited as a zip package. exportSkinZip first writes skin.cfg into a cache
 * folder under SkinZip, without waiting. It then starts three threads that fill the same folder
 * with icons, rescaled PNG images and layout XML. Each thread reports one key to execute. On the
 * third report, execute compresses the folder to the target path if all three succeeded, and then
 * notifies the runnable's monitor. The fields hold the state of one export, and the three threads
 * and the caller share it through the synchronized execute and isZipped.
 */
package sina.mobile.tianqitong.io;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.Picture;
import sina.mobile.skin.Skin;
import sina.mobile.skin.SkinButton;
import sina.mobile.skin.SkinHelper;
import sina.mobile.skin.SkinImage;
import sina.mobile.tianqitong.AppData;
import sina.mobile.tianqitong.adapter.PictureAdapter;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.skin.SkinCfg;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.util.FileUtil;
import sina.mobile.tianqitong.util.Log;
import sina.mobile.tianqitong.util.ZipUtil;

/**
 * 皮肤包导出工具类
 */
public class ExportTQTSkinZipPkg implements ICallBack {
    /**
     * Target path of the zip; execute appends ".zip" when it is missing.
     */
    private String mPath;
    /**
     * Its monitor is notified after the third report, so a thread waiting on this object wakes
     * when the export ends.
     */
    private Runnable mRunnable;
    // 皮肤缓存目录
    private String mSkinCachePath;
    // 各导出任务的完成标记
    private boolean iconDone = false, imageDone = false, layoutDone = false;
    // 已报告的任务数，以及皮肤包是否已由三个成功的任务压缩生成
    private int mReportCount = 0;
    /**
     * Guarded by this object's lock: written in execute, read through isZipped.
     */
    private boolean mZipped = false;

    /**
     * Called once by each of the three worker threads, and each call carries a single key. Only
     * one flag is set per call, so the zip is built only after all three have reported true. Calls
     * are synchronized, so only the last of the three to arrive sees all flags set. The runnable is
     * notified after the third report, whether the zip was built or not.
     */
    public synchronized void execute(HashMap<String, Boolean> params) {
        // Only the first matching key is read. A map with none of the three keys still counts as a
        // report.
        if (params.containsKey("SkinIcon")) {
            iconDone = params.get("SkinIcon");
        } else if (params.containsKey("SkinImage")) {
            imageDone = params.get("SkinImage");
        } else if (params.containsKey("LayoutXml")) {
            layoutDone = params.get("LayoutXml");
        }
        // The first two reports only record their flag and return, without zipping or notifying.
        if (++mReportCount < 3) {
            return;
        }
        // A task that reports false leaves the pack unzipped.
        if (iconDone && imageDone && layoutDone) {
            // For example, "out/blue" becomes "out/blue.zip", and "out/blue.zip" stays as it is.
            String path = mPath + (mPath.endsWith(".zip") ? "" : ".zip");
            Log.debug("压缩到皮肤包: " + mSkinCachePath);
            mZipped = ZipUtil.compress(mSkinCachePath, path, "");
        }
        // notify may only be called while holding the runnable's monitor; without this block it
        // throws IllegalMonitorStateException.
        synchronized (mRunnable) {
            mRunnable.notify();
        }
    }

    /**
     * True once all three tasks have succeeded and the zip is written; read it after the runnable
     * is notified.
     */
    public synchronized boolean isZipped() {
        // Synchronized like execute, so a reader on another thread sees the value execute wrote.
        return mZipped;
    }

    /**
     * 导出皮肤数据，打包生成皮肤包
     */
    public void exportSkinZip(String path, String rootPathName, String skinName, String skinAuthor, BufferedImage icon, BufferedImage icon2, Runnable runnable) {
        // Type, ButtonFrame and Version of the loaded package's config are copied into the new
        // skin.cfg.
        SkinPkg skinPkg = AppData.getInstance().getSkinPkg();
        SkinCfg skinCfg = skinPkg.getSkinCfg();
        // Throws IllegalArgumentException when rootPathName resolves outside SkinZip, before any
        // field is set or any thread is started.
        String skinCachePath = getSkinZipPath(rootPathName);
        // These fields must be set before the threads start, because execute reads them on
        // whichever thread reports last. Thread.start makes these writes visible to the new
        // threads.
        mSkinCachePath = skinCachePath;
        mPath = path;
        mRunnable = runnable;
        // 创建skin.cfg文件
        createSkinCfg(skinCachePath, skinName, skinAuthor, skinCfg.Type, skinCfg.ButtonFrame, skinCfg.Version);
        // 替换hdpi等icon文件
        new CreateSkinIconTask().executeTask(skinCachePath, icon, icon2, this);
        // 查找并替换图片
        new RepaintSkinImage().executeTask(skinCachePath, this);
        // 查找并创建自定义的layout文件
        new WriteLayoutXmlTask().executeTask(skinCachePath, this);
    }

    /**
     * 生成cfg文件
     * 
     * @param skinName
     *            皮肤名
     * @param skinAuthor
     *            皮肤作者
     * @param type
     *            皮肤控件样式
     * @param buttonFrame
     *            皮肤按钮控件
     * @param version
     *            皮肤版本
     */
    public void createSkinCfg(String path, String skinName, String skinAuthor, String type, int buttonFrame, String version) {
        // Runs on the caller's thread, so skin.cfg is in the folder before any task can trigger
        // the zip.
        ExportSkinCfg.createSkinCfg(path, skinName, skinAuthor, type, buttonFrame, version);
    }

    /**
     * 创建导出皮肤icon
     */
    public static void createSkinIcon(String path, BufferedImage icon, BufferedImage icon2) {
        // Static so the icon task thread can call it directly.
        ExportSkinIcon.createSkinIcon(path, icon, icon2);
    }

    /**
     * 对皮肤中的图片进行缩放并写出为png文件
     * 
     * @param path
     *            文件路径
     */
    private void writeImage(final String path) {
        // Walks every unit of the current skin. SkinImage units write each cached picture as a PNG
        // named by its cache key. SkinButton units go to writeImageButton, and all other units are
        // skipped.
        final Skin skin = AppData.getInstance().getSkinAdapter().getSkin();
        final ArrayList<AbSkinUnit> skinUnits = skin.getSkinUnits();
        for (AbSkinUnit unit : skinUnits) {
            if (unit instanceof SkinImage) {
                SkinImage siUnit = (SkinImage) unit;
                // The draw rect size is the starting size. It is reused by every entry of a
                // non-combination image.
                int width = siUnit.getDrawRect().width();
                int height = siUnit.getDrawRect().height();
                BufferedImage bImg;
                Iterator<Map.Entry<String, Picture>> entrys = siUnit.getImageCacheMap();
                while (entrys.hasNext()) {
                    Map.Entry<String, Picture> entry = entrys.next();
                    String fileName = entry.getKey();
                    Picture picture = entry.getValue();
                    // A missing picture is logged and skipped, and that key gets no file in the
                    // package.
                    if (null == picture) {
                        Log.info(fileName + "文件未能正常写出，请检查皮肤包！");
                        continue;
                    }
                    // A combination image takes its size from the picture times the unit's scale,
                    // truncated and at least 1. For example, 200x100 with scales 0.5 and 1.5 gives
                    // 100x150, and a 1-pixel width at scale 0.4 gives 1.
                    if (siUnit.isCombination()) {
                        double scaleWidth = siUnit.getScaleWidth();
                        double scaleHeight = siUnit.getScaleHeight();
                        width = Math.max(1, (int) (picture.getWidth() * scaleWidth));
                        height = Math.max(1, (int) (picture.getHeight() * scaleHeight));
                    } else {
                        // The minimum of 1 is needed because getScaledInstance throws
                        // IllegalArgumentException for a zero width or height.
                        width = Math.max(1, width);
                        height = Math.max(1, height);
                    }
                    // 图片基本信息
                    PictureAdapter adapterPicture = (PictureAdapter) picture.getPicture();
                    Image android_Image = adapterPicture.getBufferedImage().getScaledInstance(width, height, Image.SCALE_SMOOTH);
                    // 将image转换为bufferedImage
                    bImg = new BufferedImage(android_Image.getWidth(null), android_Image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
                    Graphics2D finalGraphics = bImg.createGraphics();
                    // 最后的null是ImageObserver
                    finalGraphics.drawImage(android_Image, null, null);
                    // path already ends with a separator, so the key is appended as a file name
                    // inside the drawable folder.
                    File outFile = new File(path + fileName);
                    // Keys such as "../x.png" that resolve outside the folder are logged and
                    // skipped instead of being written.
                    if (!isInsideDir(path, outFile)) {
                        Log.info(fileName + "文件路径无效，已跳过！");
                        continue;
                    }
                    // A write failure stops the whole walk. RepaintSkinImage catches the
                    // RuntimeException and reports false.
                    try {
                        ImageIO.write(bImg, "png", outFile);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            } else if (unit instanceof SkinButton) {
                SkinButton button = (SkinButton) unit;
                writeImageButton(button, skin, path);
            }
        }
    }

    /**
     * 按当前分辨率创建drawable目录，对图片进行缩放并生成相应文件
     */
    public void repaintSkinImageUnit(String rootPath) {
        Config config = AppData.getInstance().mConfig;
        String path = null;
        String resolution = config.getResolution();
        // For the resolution equal to entry 6 of Config.RESOLUTION, images go both to the default
        // drawable folder and to the folder for the current config. Each folder is emptied first
        // so files from an earlier export are not zipped.
        if (resolution.equals(Config.RESOLUTION[6])) {
            path = createSkinZipDefaultCachePath(rootPath);
            FileUtil.deleteAllFile(path);
            writeImage(path);
            path = createSkinZipCachePath(rootPath);
            FileUtil.deleteAllFile(path);
            writeImage(path);
        } else if (SkinPkg.isDepend(resolution)) {
            path = createSkinZipCachePath(rootPath);
            FileUtil.deleteAllFile(path);
            writeImage(path);
        } else {
            // In every other case nothing is written, and RepaintSkinImage still reports true.
            return;
        }
    }

    /**
     * 设置皮肤的layout xml文件
     */
    public void writeLayout(String rootPath) {
        String resolution = AppData.getInstance().mConfig.getResolution();
        // Follows the same three cases as repaintSkinImageUnit. Here the first case writes both
        // the default layout name and the config layout name.
        if (resolution.equals(Config.RESOLUTION[6])) {
            ExportSkinLayoutXml.createSkinLayoutXml(rootPath, createSkinLayoutDefaultXmlName(), AppData.getInstance().getSkinAdapter().getSkin().getSkinUnits());
            ExportSkinLayoutXml.createSkinLayoutXml(rootPath, createSkinLayoutXmlName(), AppData.getInstance().getSkinAdapter().getSkin().getSkinUnits());
        } else if (SkinPkg.isDepend(resolution)) {
            ExportSkinLayoutXml.createSkinLayoutXml(rootPath, createSkinLayoutXmlName(), AppData.getInstance().getSkinAdapter().getSkin().getSkinUnits());
        } else {
            // In the remaining case no layout is written. Earlier output for this config is
            // removed instead: the SkinCache folder, the config layout XML and the config drawable
            // folder.
            Config config = AppData.getInstance().mConfig;
            SkinPkg pkg = AppData.getInstance().getSkinPkg();
            // Relative to the working directory, named orientation_aspect_density_size. The last
            // part is the skin file name minus ".zip", for example "blue.zip" gives "blue".
            String path = "SkinCache" + File.separator + Config.ORIENTATION_STRING[config.getOrientation()] + "_" + Config.ASPECT_RATIO_STRING[config.getAspectRatio()] + "_"
                    + Config.DENSITY_STRING[config.getDensity()] + "_" + Config.SIZE_STRING[config.getSize()] + File.separator
                    + pkg.getSkinFile().getName().substring(0, pkg.getSkinFile().getName().length() - ".zip".length()) + File.separator;
            File skinCacheFolder = new File(path);
            if (skinCacheFolder.exists()) {
                FileUtil.deleteFolder(path);
            }
            File file = new File(rootPath, createSkinLayoutXmlName());
            if (file.exists()) {
                file.delete();
            }
            // createSkinZipCachePath creates the folder if it is missing, so this check finds it
            // and the folder is then deleted.
            File file2 = new File(createSkinZipCachePath(rootPath));
            if (file2.exists()) {
                FileUtil.deleteFolder(createSkinZipCachePath(rootPath));
            }
        }
    }

    /**
     * 输出 SkinZip 根目录路径
     * 
     * @return String
     */
    public String getSkinZipPath(String rootPathName) {
        // Relative to the working directory. For example, rootPathName "blue" gives
        // "SkinZip/blue/" with the platform separator.
        String rootPath = "SkinZip" + File.separator + rootPathName + File.separator;
        File rootFile = new File(rootPath);
        // A name like "../x" resolves outside SkinZip and is rejected before any folder is
        // created.
        if (!isInsideDir("SkinZip", rootFile)) {
            throw new IllegalArgumentException(rootPathName);
        }
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        return rootPath;
    }

    /**
     * Canonical paths resolve ".." and links before comparing. Appending the separator keeps
     * "/w/SkinZipX/a" from matching base "/w/SkinZip". If a path cannot be resolved, IOException
     * makes the file count as outside.
     */
    private static boolean isInsideDir(String dir, File file) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 创建drawable-default
     * 
     * @return String
     */
    private String createSkinZipDefaultCachePath(String rootPath) {
        // Built from orientation index 0 and density index 0, whatever the current config is, and
        // created if missing.
        String path = rootPath + "drawable-" + Config.ORIENTATION_STRING[0] + "-" + Config.DENSITY_STRING[0] + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 创建drawable- 屏幕大小、宽高比、横竖屏和dpi 文件夹
     * 
     * @return String
     */
    private String createSkinZipCachePath(String rootPath) {
        Config config = AppData.getInstance().mConfig;
        // Name order is size, aspect ratio, orientation, density, read from the current config.
        String path = rootPath + "drawable-" + Config.SIZE_STRING[config.getSize()] + "-" + Config.ASPECT_RATIO_STRING[config.getAspectRatio()] + "-"
                + Config.ORIENTATION_STRING[config.getOrientation()] + "-" + Config.DENSITY_STRING[config.getDensity()] + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 创建layout-default命名
     * 
     * @return String
     */
    public String createSkinLayoutDefaultXmlName() {
        // Uses orientation index 0 and density index 1, while the default drawable folder uses
        // density index 0.
        String str_Layout_Default = "layout-" + Config.ORIENTATION_STRING[0] + "-" + Config.DENSITY_STRING[1] + ".xml";
        return str_Layout_Default;
    }

    /**
     * 创建LayoutXml文件命名
     * 
     * @return String
     */
    public String createSkinLayoutXmlName() {
        Config config = AppData.getInstance().mConfig;
        String layoutName = "layout-" + Config.SIZE_STRING[config.getSize()] + "-" + Config.ASPECT_RATIO_STRING[config.getAspectRatio()] + "-"
                + Config.ORIENTATION_STRING[config.getOrientation()] + "-" + Config.DENSITY_STRING[config.getDensity()] + ".xml";
        return layoutName;
    }

    /**
     * 控制对button的处理
     */
    private void writeImageButton(final SkinButton button, final Skin skin, final String path) {
        final SkinButton skinDefinedButton = (SkinButton) button;
        // src is the normal image and getStopPlayingSrc gives the second image. Each is handled
        // the same way below.
        String src = skinDefinedButton.getSrc();
        String disablePic = skinDefinedButton.getStopPlayingSrc();
        // 按钮图片不为空的时候写入图片
        if (src != null && !"".equals(src) && isInsideDir(path, new File(path + src))) {
            try {
                BufferedImage image = ((PictureAdapter) SkinHelper.getPictureByFilename(skin.getSkinZipFile(), src, skin.isPortrait()).getPicture()).getBufferedImage();
                Image android_Image = image.getScaledInstance(skinDefinedButton.getPictureRect().width(), skinDefinedButton.getPictureRect().height(), Image.SCALE_SMOOTH);
                BufferedImage bimg = new BufferedImage(skinDefinedButton.getPictureRect().width(), skinDefinedButton.getPictureRect().height(), BufferedImage.TYPE_INT_ARGB);
                Graphics bg = bimg.getGraphics();
                bg.drawImage(android_Image, 0, 0, null);
                ImageIO.write(bimg, "png", new File(path + src));
            } catch (IOException e) {
                // Propagates through writeImage to RepaintSkinImage, which reports false.
                throw new RuntimeException(e);
            }
        }
        // 暂停图片
        if (disablePic != null && !"".equals(disablePic) && isInsideDir(path, new File(path + disablePic))) {
            try {
                BufferedImage image = ((PictureAdapter) SkinHelper.getPictureByFilename(skin.getSkinZipFile(), disablePic, skin.isPortrait()).getPicture()).getBufferedImage();
                Image android_Image = image.getScaledInstance(skinDefinedButton.getPictureRect().width(), skinDefinedButton.getPictureRect().height(), Image.SCALE_SMOOTH);
                BufferedImage bimg = new BufferedImage(skinDefinedButton.getPictureRect().width(), skinDefinedButton.getPictureRect().height(), BufferedImage.TYPE_INT_ARGB);
                Graphics bg = bimg.getGraphics();
                bg.drawImage(android_Image, 0, 0, null);
                ImageIO.write(bimg, "png", new File(path + disablePic));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Each task runs on its own thread and reports a single key to the callback after its work. A
     * thrown exception skips the report, except in RepaintSkinImage, which then reports false.
     */
    private class CreateSkinIconTask {
        /**
         * Returns right after starting the thread. The report is always true once createSkinIcon
         * returns.
         */
        public void executeTask(final String skinCachePath, final BufferedImage icon, final BufferedImage icon2, final ICallBack callBack) {
            new Thread() {
                public void run() {
                    ExportTQTSkinZipPkg.createSkinIcon(skinCachePath, icon, icon2);
                    HashMap<String, Boolean> params = new HashMap<String, Boolean>(1);
                    params.put("SkinIcon", true);
                    callBack.execute(params);
                }
            }.start();
        }
    }

    private class RepaintSkinImage {
        /**
         * Catches RuntimeException, including a wrapped IOException from writing images, so a
         * failure still reaches the callback as false and counts toward the three reports.
         */
        public void executeTask(final String skinCachePath, final ICallBack callBack) {
            new Thread() {
                public void run() {
                    boolean done = true;
                    try {
                        repaintSkinImageUnit(skinCachePath);
                    } catch (RuntimeException e) {
                        Log.error(e);
                        done = false;
                    }
                    HashMap<String, Boolean> params = new HashMap<String, Boolean>(1);
                    params.put("SkinImage", done);
                    callBack.execute(params);
                }
            }.start();
        }
    }

    private class WriteLayoutXmlTask {
        /**
         * Returns right after starting the thread, which reports true once writeLayout returns.
         */
        public void executeTask(final String skinCachePath, final ICallBack callBack) {
            new Thread() {
                public void run() {
                    writeLayout(skinCachePath);
                    HashMap<String, Boolean> params = new HashMap<String, Boolean>(1);
                    params.put("LayoutXml", true);
                    callBack.execute(params);
                }
            }.start();
        }
    }
}
