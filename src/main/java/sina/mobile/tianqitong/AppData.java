package sina.mobile.tianqitong;

import java.io.File;

import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.skin.SkinPkg;

/**
 * The program's shared state: the preview configuration and the skin package being edited.
 */
public class AppData {
    private static final AppData INSTANCE = new AppData();

    public Config mConfig = new Config();

    private SkinPkg mSkinPkg = null;

    private AppData() {
    }

    public static AppData getInstance() {
        return INSTANCE;
    }

    public SkinPkg getSkinPkg() {
        return mSkinPkg;
    }

    public void setSkinPkg(SkinPkg skinPkg) {
        this.mSkinPkg = skinPkg;
    }

    /**
     * The portrait adapter for orientation 0, else the landscape one; null without a package.
     */
    public SkinAdapter getSkinAdapter() {
        if (mSkinPkg == null) {
            return null;
        }
        return mConfig.getOrientation() == Config.PORT ? mSkinPkg.getPortSkinAdapter() : mSkinPkg.getLandSkinAdapter();
    }

    public String getDefaultSkinCacheDir() {
        return getSkinCacheDir(mConfig);
    }

    /**
     * For example "SkinCache/port_long_xhdpi_normal".
     */
    public String getSkinCacheDir(Config config) {
        return "SkinCache" + File.separator + Config.ORIENTATION_STRING[config.getOrientation()] + "_"
                + Config.ASPECT_RATIO_STRING[config.getAspectRatio()] + "_" + Config.DENSITY_STRING[config.getDensity()] + "_"
                + Config.SIZE_STRING[config.getSize()];
    }
}
