/*
 * Builds skin units (static and dynamic images, text areas, control buttons and a dial clock) and
 * adds them to the skin adapter held by the AppData singleton. Any image file these units refer to
 * is first written into the cache directory from getCachePath. Units store only a file name
 * relative to that directory, so the file on disk and the unit's src must use the same name. Most
 * generated names carry the string from SkinAdapter.getGlobalSkinPortUnitID as a prefix. Write and
 * copy failures are printed, and the method carries on.
 */
package sina.mobile.tianqitong.io;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import sina.mobile.skin.SkinButton;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.AppData;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.constants.Constants;
import sina.mobile.tianqitong.material.MaterialFunction;
import sina.mobile.tianqitong.material.MaterialPkg;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.util.FileUtil;

public class SkinUnitOperator {

    /**
     * 添加静态图元素
     * @param imageFiles
     */
    public static void addStaticImage(File[] imageFiles) {
        // A null or empty array returns before the cache directory is created.
        if (null == imageFiles || imageFiles.length <= 0) {
            return;
        }
        String path = getCachePath();
        for (File file : imageFiles) {
            // The counter restarts for each file and only searches for a free name: if
            // "Xstatic_image.png" and "Xstatic_image1.png" exist, the loop ends at
            // "Xstatic_image2.png".
            int id = 1;
            // The unit ID is fetched again for each file, so one call can produce different
            // prefixes if the global ID changes between iterations.
            String idStr = SkinAdapter.getGlobalSkinPortUnitID();
            String name = idStr + "static_image";
            String newName = name;
            File newFile = new File(path + newName + ".png");
            // 文件已存在时在名字后追加序号
            while (newFile.exists()) {
                newName = name + id++;
                newFile = new File(path + newName + ".png");
            }
            try {
                FileUtil.copyFile(file, newFile);
            } catch (IOException e) {
                // A failed copy is logged and the file is skipped, so no image unit points at a
                // file that may not exist.
                e.printStackTrace();
                // A failed copy skips the unit for that file, so no image is added that points at
                // a file which was never written.
                continue;
            }

            SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
            SkinImage skinImage =
                    new SkinImage(skinAdapter.getSkin());
            // The src is the bare name inside the cache directory, not the full path.
            skinImage.setSrc(newName + ".png");
            skinAdapter
                    .addSkinUnit(skinImage);
        }
    }

    /**
     * 从本地添加图标
     *
     * @param fileName 图片文件名
     */
    public static SkinUnitAdapter addStaticIcon(String fileName, Point location, boolean bottom) {
        // A null, empty or whitespace-only name returns null and adds nothing. The location must
        // be non-null, or reading its x throws a NullPointerException.
        if (null == fileName || fileName.trim().equals("")) {
            return null;
        }

        SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
        SkinImage skinImage =
                new SkinImage(skinAdapter.getSkin());

        skinImage.setSrc(fileName);
        skinImage.setOffsetX(location.x);
        skinImage.setOffsetY(location.y);

        //按需将其移至底层
        SkinUnitAdapter skinUnitAdapter = skinAdapter.addSkinUnit(skinImage);
        if(bottom){
            // addSkinUnit returns the wrapper for the new unit, and its position in the adapter
            // decides the layer. Index 0 is skipped, so a unit that is already first is not
            // swapped.
            int layerIndex = skinAdapter.indexOf(skinUnitAdapter);
            if(layerIndex > 0){
                skinAdapter.swapSkinUnitAdapterBottom(layerIndex);
            }
        }
        return skinUnitAdapter;
    }

    //将素材保存到cache目录

    /**
     * 复制素材到cache目录
     *
     * @param materialPkg <br/>
     *
     */
    public static void copyMaterial(MaterialPkg materialPkg) {
        // Writes every non-null image in the package's imageCacheMap as PNG, using the map key
        // unchanged as the file name. ImageIO.write replaces an existing file of that name.
        String path = getCachePath();
        Iterator iter1 =
                materialPkg.getMaterialCfg().imageCacheMap.entrySet().iterator();
        while (iter1.hasNext()) {
            Map.Entry entry = (Map.Entry) iter1.next();
            String name = (String) entry.getKey();
            BufferedImage image = (BufferedImage) entry.getValue();
            // Null values are skipped because ImageIO.write rejects a null image.
            if (image == null) {
                continue;
            }
            File file = new File(path + name);
            try {
                // The format is always PNG, whatever extension the key has.
                ImageIO.write(image, "png", file);
            } catch (IOException e) {
                // A failed write only loses that entry, and the loop continues with the next one.
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制素材到cache目录
     *
     * @param materialFunction <br/>
     *                         String idStr<br/>
     */
    public static void copyMaterial(MaterialFunction materialFunction, String idStr) {

        // Same as the package variant, but each file name is prefixed with idStr. For example,
        // idStr "u3" and key "sun.png" give "<cache>u3sun.png".
        String path = getCachePath();
        Iterator iter1 =
                materialFunction.imageCacheMap.entrySet().iterator();
        while (iter1.hasNext()) {
            Map.Entry entry = (Map.Entry) iter1.next();
            String name = (String) entry.getKey();
            BufferedImage image = (BufferedImage) entry.getValue();
            if (image == null) {
                continue;
            }
            File file = new File(path + idStr + name);
            try {
                ImageIO.write(image, "png", file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制素材到cache目录<br>
     *
     * @param materialPkg <br/>
     *
     */
    public static void copyMaterial(MaterialPkg materialPkg, String idStr) {
        // Prefixed variant for a MaterialPkg, following the same rules as the MaterialFunction
        // overload above.
        String path = getCachePath();
        Iterator iter1 =
                materialPkg.getMaterialCfg().imageCacheMap.entrySet().iterator();
        while (iter1.hasNext()) {
            Map.Entry entry = (Map.Entry) iter1.next();
            String name = (String) entry.getKey();
            BufferedImage image = (BufferedImage) entry.getValue();
            if (image == null) {
                continue;
            }
            File file = new File(path + idStr + name);
            try {
                ImageIO.write(image, "png", file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    //添加各图元素
    public static void addDynamicIcon(String id, String prefix, String offsetTime) {
        // A blank id adds nothing.
        if (null == id || id.trim().equals("")) {
            return;
        }
        SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
        SkinImage skinImage =
                new SkinImage(skinAdapter.getSkin());
        skinImage.setFunctionId(id);
        String idStr = SkinAdapter.getGlobalSkinPortUnitID();
        // The prefix gets the global unit ID in front of it. It only finds its images if they were
        // cached under that same ID string.
        skinImage.setPrefix(idStr + prefix);
        // The offset time applies only to "f_weather_icon"; for any other id it is ignored.
        if ("f_weather_icon".equals(id) && !"".equals(offsetTime)) {
            skinImage.setOffsetTime(offsetTime);
        }
        skinAdapter.addSkinUnit(skinImage);
    }

    public static void addStaticWord(String content){
        // Plain words and dynamic text both become text areas; only the text differs.
        addDynamicTextArea(content);
    }

    public static void addDynamicText(String id) {
        // The id is wrapped in braces, so "temp" becomes "{temp}". A null id gives "{null}", which
        // is not blank and is still added.
        String text = "{" + id + "}";
        addDynamicTextArea(text);
    }

    public static void addDynamicTextArea(String text) {
        // Null, empty or whitespace-only text adds nothing.
        if (null == text || text.trim().equals("")) {
            return;
        }

        SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
        SkinTextArea skinTextArea =
                new SkinTextArea(skinAdapter.getSkin());
        // Every new text area starts with the fixed size 16.
        skinTextArea.setTextSize(16);
        skinTextArea.setText(text);
        skinAdapter.addSkinUnit(skinTextArea);
    }
    /**
     * 动态图标
     * @param id    图标id
     * @param prefix    图标的名字前缀
     * @param offsetTime 图标的相对时间
     * @param location   图标的位置
     */
    public static SkinUnitAdapter addDynamicIcon(String id, String prefix, String offsetTime, Point location) {
        // Delegates with no reference layout, so no datum lines are set.
        return addDynamicIcon(id,prefix,offsetTime,location,null);
    }
    /**
     * 动态图标
     * @param id    图标id
     * @param prefix    图标的名字前缀
     * @param offsetTime 图标的相对时间
     * @param location   图标的位置
     * @param referLayoutId 参考layoutId
     */
    public static SkinUnitAdapter addDynamicIcon(String id, String prefix, String offsetTime, Point location,String referLayoutId) {
        if (null == id || id.trim().equals("")) {
            return null;
        }
        SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
        SkinImage skinImage =
                new SkinImage(skinAdapter.getSkin());
        skinImage.setFunctionId(id);
        // Unlike the three-argument overload, the prefix is used exactly as given, with no global
        // unit ID added.
        skinImage.setPrefix(prefix);
        skinImage.setOffsetX(location.x);
        skinImage.setOffsetY(location.y);
        // Any non-empty offset time is applied, whatever the function id.
        if (offsetTime != null && !"".equals(offsetTime)) {
            skinImage.setOffsetTime(offsetTime);
        }
        // The one reference layout id serves as both the horizontal and the vertical datum line.
        if(referLayoutId != null && !"".equals(referLayoutId)){
            skinImage.setDatumHLineLayoutId(referLayoutId);
            skinImage.setDatumVLineLayoutId(referLayoutId);
        }
        SkinUnitAdapter skinUnitAdapter = skinAdapter.addSkinUnit(skinImage);
        return skinUnitAdapter;
    }


    public static void addSkinLayoutModels(ArrayList<SkinLayoutModel> units){
        // Adds the whole batch through the adapter in one call.
        SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
        skinAdapter.addSkinLayoutModels(units);
    }

    public static void addSkinButtons(ArrayList<SkinButton> units){
        SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
        skinAdapter.addSkinButtons(units);
    }
    /**
     * --  更改控制按钮图片--适用于获取首选天气素材
     * @param FunctionId 控制按钮ID
     * @param images 素材
     * @return
     */
    public static SkinButton setButtonIconWithFunctionId(String FunctionId, List<BufferedImage> images) {

        // The button is built and returned but not added to the adapter here. A null FunctionId
        // throws at the first equals, and an unknown id returns a button with only its function id
        // set.
        SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
        SkinButton skinButton =
                new SkinButton(skinAdapter.getSkin());
        skinButton.setFunctionId(FunctionId);
        if (FunctionId.equals("play_tts")) {
            // One image sets only the play icon. Two images also write the stop icon from index 1.
            // Any other count leaves the button without icons. The helper picks the image index
            // from the name, so the order of the two calls does not matter.
            if (null != images && images.size() == 1) {
                setButtonIconByImage(images, Constants.TTS_BUTTON_ICON_NAMES[0], skinButton);
            } else if (null != images && images.size() == 2) {
                setButtonIconByImage(images, Constants.TTS_BUTTON_ICON_NAMES[1], skinButton);
                setButtonIconByImage(images, Constants.TTS_BUTTON_ICON_NAMES[0], skinButton);
            }
        } else if (FunctionId.equals("change_city")) {
            // A null or empty list makes the helper return early, leaving the button with no src.
            setButtonIconByImage(images, "change_city.png", skinButton);
        } else if (FunctionId.equals("update")) {
            setButtonIconByImage(images, "update.png", skinButton);
        } else if (FunctionId.equals("app")) {
            // The "app" button also carries the package and activity to launch, in addition to its
            // icon.
            skinButton.setIntoClock("intoClock");
            skinButton.setPkgName("sina.mobile.tianqitong");
            skinButton.setActivityName("sina.mobile.tianqitong.main.MainActivity");
            setButtonIconByImage(images, "into_clock.png", skinButton);
        } else if (FunctionId.equals("IntoTqtClock")) {
            setButtonIconByImage(images, "into_tqt_clock.png", skinButton);
        } else if (FunctionId.equals("IntoCalendar")) {
            setButtonIconByImage(images, "into_calendar.png", skinButton);
        } else if (FunctionId.equals("IntoSpecialRecommend")) {
            setButtonIconByImage(images, "into_special_recommend.png", skinButton);
        } else if (FunctionId.equals("share_weibo")) {
            setButtonIconByImage(images, "share_weibo.png", skinButton);
        } else if (FunctionId.equals("run_weibo")) {
            setButtonIconByImage(images, "run_weibo.png", skinButton);
        }
        return skinButton;
    }

    /**
     *
     *
     * --  更改控制按钮图片--适用于获取本地图片素材
     * @param type 控制按钮ID
     * @param images 素材
     */
    public static SkinButton setButtonIconWithNickName(String type, List<File> images) {

        // Follows the same mapping as setButtonIconWithFunctionId, but takes positions 0 to 8 of
        // Constants.BUTTON_FUNCTIONS as keys and copies files instead of encoding images. A type
        // that matches none of them leaves the function id unset.
        SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();
        SkinButton skinButton =
                new SkinButton(skinAdapter.getSkin());
        if (type.equals(Constants.BUTTON_FUNCTIONS[0])) {
            skinButton.setFunctionId("play_tts");
            if (null != images && images.size() == 1) {
                setButtonIconByFile(images, Constants.TTS_BUTTON_ICON_NAMES[0], skinButton);
            } else if (null != images && images.size() == 2) {
                setButtonIconByFile(images, Constants.TTS_BUTTON_ICON_NAMES[1], skinButton);
                setButtonIconByFile(images, Constants.TTS_BUTTON_ICON_NAMES[0], skinButton);
            }
        } else if (type.equals(Constants.BUTTON_FUNCTIONS[1])) {
            skinButton.setFunctionId("change_city");
            setButtonIconByFile(images, "change_city.png", skinButton);
        } else if (type.equals(Constants.BUTTON_FUNCTIONS[2])) {
            skinButton.setFunctionId("update");
            setButtonIconByFile(images, "update.png", skinButton);
        } else if(type.equals(Constants.BUTTON_FUNCTIONS[3])){
            skinButton.setFunctionId("app");
            skinButton.setIntoClock("intoClock");
            skinButton.setPkgName("sina.mobile.tianqitong");
            skinButton.setActivityName("sina.mobile.tianqitong.main.MainActivity");
            setButtonIconByFile(images, "into_clock.png", skinButton);
        } else if(type.equals(Constants.BUTTON_FUNCTIONS[4])){
            skinButton.setFunctionId("IntoTqtClock");
            setButtonIconByFile(images, "into_tqt_clock.png", skinButton);
        } else if(type.equals(Constants.BUTTON_FUNCTIONS[5])){
            skinButton.setFunctionId("IntoCalendar");
            setButtonIconByFile(images, "into_calendar.png", skinButton);
        } else if(type.equals(Constants.BUTTON_FUNCTIONS[6])){
            skinButton.setFunctionId("IntoSpecialRecommend");
            setButtonIconByFile(images, "into_special_recommend.png", skinButton);
        } else if (type.equals(Constants.BUTTON_FUNCTIONS[7])) {
            skinButton.setFunctionId("share_weibo");
            setButtonIconByFile(images, "share_weibo.png", skinButton);
        } else if (type.equals(Constants.BUTTON_FUNCTIONS[8])) {
            skinButton.setFunctionId("run_weibo");
            setButtonIconByFile(images, "run_weibo.png", skinButton);
        }
        return skinButton;
    }

    /**
     * 设置控制按钮的功能<br>
     *
     * @param type <br/>
     *
     */
    public static void setButtonFunction(SkinButton skinButton, String type) {
        // Sets the same function ids and launch data as the icon builders on an existing button,
        // without touching its images.
        if (type.equals(Constants.BUTTON_FUNCTIONS[0])) {
            skinButton.setFunctionId("play_tts");
        } else if (type.equals(Constants.BUTTON_FUNCTIONS[1])) {
            skinButton.setFunctionId("change_city");
        } else if (type.equals(Constants.BUTTON_FUNCTIONS[2])) {
            skinButton.setFunctionId("update");
        } else if(type.equals(Constants.BUTTON_FUNCTIONS[3])){
            skinButton.setFunctionId("app");
            skinButton.setIntoClock("intoClock");
            skinButton.setPkgName("sina.mobile.tianqitong");
            skinButton.setActivityName("sina.mobile.tianqitong.main.MainActivity");
        } else if(type.equals(Constants.BUTTON_FUNCTIONS[4])){
            skinButton.setFunctionId("IntoTqtClock");
        } else if(type.equals(Constants.BUTTON_FUNCTIONS[5])){
            skinButton.setFunctionId("IntoCalendar");
        } else if(type.equals(Constants.BUTTON_FUNCTIONS[6])){
            skinButton.setFunctionId("IntoSpecialRecommend");
        } else if (type.equals(Constants.BUTTON_FUNCTIONS[7])) {
            skinButton.setFunctionId("share_weibo");
        } else if (type.equals(Constants.BUTTON_FUNCTIONS[8])) {
            skinButton.setFunctionId("run_weibo");
        }
    }

    /**
     * 设置控制按钮的图标<br>
     *
     * @param images  <br/>
     * @param newName <br/>
     */
    private static void setButtonIconByImage(List<BufferedImage> images, String newName, SkinButton button) {
        // Does nothing for a null or empty list, so the button keeps whatever src it had.
        if (null == images || images.size() <= 0) {
            return;
        }
        String path = getCachePath();
        String idStr = SkinAdapter.getGlobalSkinPortUnitID();
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The cached name is the unit ID followed by newName, and the button stores that same
            // relative name.
            File file = new File(path + idStr + newName);
            // The name at TTS_BUTTON_ICON_NAMES[1] takes the second image and sets the
            // stop-playing src. Every other name takes the first image and sets the normal src.
            // The callers pass that name only when the list holds exactly two images.
            if (Constants.TTS_BUTTON_ICON_NAMES[1].equals(newName)) {
                ImageIO.write(images.get(1), "png", file);
                button.setStopPlayingSrc(idStr + newName);
            } else {
                ImageIO.write(images.get(0), "png", file);
                button.setSrc(idStr + newName);
            }
        } catch (IOException e) {
            // On failure the src is left unset, and any file that was partly written stays in
            // place.
            e.printStackTrace();
        }
    }

    /**
     * 设置控制按钮的图标<br>
     *
     * @param imageFiles <br/>
     * @param newName    <br/>
     */

    private static void setButtonIconByFile(List<File> imageFiles, String newName, SkinButton button) {
        if (null == imageFiles || imageFiles.size() <= 0) {
            return;
        }
        String path = getCachePath();
        String idStr = SkinAdapter.getGlobalSkinPortUnitID();
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(path + idStr + newName);
            // The same choice by name as in setButtonIconByImage, but the source file is copied
            // instead of an image being encoded.
            if (Constants.TTS_BUTTON_ICON_NAMES[1].equals(newName)) {
                FileUtil.copyFile(imageFiles.get(1), file);
                button.setStopPlayingSrc(idStr + newName);
            } else {
                FileUtil.copyFile(imageFiles.get(0), file);
                button.setSrc(idStr + newName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getCachePath() {
        Config config = AppData.getInstance().mConfig;
        SkinPkg pkg = AppData.getInstance().getSkinPkg();
        // The path has the form "SkinCache/<orientation>_<aspect>_<density>_<size>/<skin
        // name>/drawable-<orientation>/", with each part looked up from the Config arrays by
        // index. It is relative, so it resolves against the process's working directory. The last
        // four characters are always cut from the file name, so "autumn.zip" gives "autumn". A
        // name shorter than four characters throws.
        String path = "SkinCache"
                + File.separator
                + Config.ORIENTATION_STRING[config.getOrientation()]
                + "_"
                + Config.ASPECT_RATIO_STRING[config.getAspectRatio()]
                + "_"
                + Config.DENSITY_STRING[config.getDensity()]
                + "_"
                + Config.SIZE_STRING[config.getSize()]
                + File.separator
                + pkg.getSkinFile().getName()
                .substring(
                        0,
                        pkg.getSkinFile().getName().length()
                                - ".zip".length())
                + File.separator + "drawable-"
                + Config.ORIENTATION_STRING[config.getOrientation()]
                + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs creates every missing level, and its result is not checked.
            dir.mkdirs();
        }
        return path;
    }

    /**
     * 添加表盘时钟 <br>
     *  @param prefix 时钟动画前缀
     * @param idStr 图层ID
     * @param bgPoint 背景位置
     * @param point 指针位置
     *
     */
    public static void addDiscClock(String prefix, final String idStr, Point bgPoint, Point point) {
        // All three units are collected in order (background, hour hand, minute hand) and added
        // together through addSkinLayoutModels.
        ArrayList<SkinLayoutModel> units = new ArrayList<SkinLayoutModel>();

        SkinAdapter skinAdapter = AppData.getInstance().getSkinAdapter();

        /**
         * 初始化background
         */
        SkinImage skinImage =
                new SkinImage(skinAdapter.getSkin());
        // The background looks for idStr + "clock_bg.png" in the cache directory.
        skinImage.setSrc(idStr + "clock_bg.png");
        skinImage.setOffsetX(bgPoint.x);
        skinImage.setOffsetY(bgPoint.y);
        units.add(skinImage);

        /**
         * 初始化指针
         */
        String p = "";
        // Only an empty prefix falls back to "clock". A null prefix is kept and becomes the text
        // "null" after idStr.
        if ("".equals(prefix)) {
            p = "clock";
        } else {
            p = prefix;
        }
        SkinImage skinImage_hour =
                new SkinImage(skinAdapter.getSkin());
        // Both hands share the prefix and position; only the function id tells them apart.
        skinImage_hour.setFunctionId("clock_hourhand");
        skinImage_hour.setPrefix(idStr + p);
        skinImage_hour.setOffsetX(point.x);
        skinImage_hour.setOffsetY(point.y);
        units.add(skinImage_hour);

        SkinImage skinImage_min =
                new SkinImage(skinAdapter.getSkin());
        skinImage_min.setFunctionId("clock_minutehand");
        skinImage_min.setPrefix(idStr + p);
        skinImage_min.setOffsetX(point.x);
        skinImage_min.setOffsetY(point.y);
        units.add(skinImage_min);
        addSkinLayoutModels(units);
    }

}
