/*
 * Bundles one skin: its source file, configuration, framework, and separate portrait and landscape
 * SkinAdapters, plus a bit mask of the screen resolutions that have material. Each G constant is a
 * single distinct bit, so addCheck ORs bits into mCheck, getNotCheck lists the resolutions whose
 * bit is still clear, and isAllChecked is true only when all eight bits are set. A static map,
 * shared by every instance, records whether skins depend on each resolution string from
 * Config.RESOLUTION. recycle recycles both adapters and drops every reference.
 */
package sina.mobile.tianqitong.skin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.skin.skinframework.AbSkinFramework;

/**
 * 皮肤包类
 */
public class SkinPkg {

    /**
     * 480X800
     */
    public static final int G480X800 = 0x00000001;

    /**
     * 480X854
     */
    public static final int G480X854 = 0x00000002;

    /**
     * 480X640
     */
    public static final int G480X640 = 0x00000004;

    /**
     * 640X960
     */
    public static final int G640X960 = 0x00000008;

    /**
     * 540X960
     */
    public static final int G540X960 = 0x00000010;

    /**
     * 320X480
     */
    public static final int G320X480 = 0x00000020;
    /**
     * 720X1280
     */
    public static final int G720X1280 = 0x00000040;
    /**
     * 800X1280
     */
    public static final int G800X1280 = 0x00000080;


    /**
     * 原始皮肤文件
     */
    private File mSkinFile;

    /**
     * 资源配置信息
     */
    private SkinCfg mSkinCfg;

    /**
     * 横屏皮肤
     */
    private SkinAdapter mLandSkinAdapter;

    /**
     * 竖屏皮肤
     */
    private SkinAdapter mPortSkinAdapter;

    /**
     * 皮肤框架
     */
    private AbSkinFramework mSkinFramework;

    /**
     * 素材检查项
     */
    private int mCheck = G480X800;

    /**
     * 标识皮肤对每种分辨率的依赖
     */
    private final static HashMap<String, Boolean> mIsDependMap = new HashMap<String, Boolean>(8);

    static {
        // Only the first Config.RESOLUTION entry starts as depended on, and the other seven start
        // false; Config.RESOLUTION needs at least eight entries, or class loading fails.
        mIsDependMap.put(Config.RESOLUTION[0], true);
        mIsDependMap.put(Config.RESOLUTION[1], false);
        mIsDependMap.put(Config.RESOLUTION[2], false);
        mIsDependMap.put(Config.RESOLUTION[3], false);
        mIsDependMap.put(Config.RESOLUTION[4], false);
        mIsDependMap.put(Config.RESOLUTION[5], false);
        mIsDependMap.put(Config.RESOLUTION[6], false);
        mIsDependMap.put(Config.RESOLUTION[7], false);
    }

    /**
     * 回收资源
     */
    public void recycle() {
        // Adapters are recycled before their references are dropped; the null checks let recycle
        // run on a package whose adapters were never set or that was already recycled.
        this.mSkinFramework = null;

        this.mSkinCfg = null;
        this.mSkinFile = null;

        if (this.mLandSkinAdapter != null) {
            this.mLandSkinAdapter.recycle();
        }
        this.mLandSkinAdapter = null;

        if (this.mPortSkinAdapter != null) {
            this.mPortSkinAdapter.recycle();
        }
        this.mPortSkinAdapter = null;
    }

    /**
     * 获取SkinFramework
     */
    public AbSkinFramework getSkinFramework() {
        return this.mSkinFramework;
    }

    /**
     * 设置SkinFramework
     *
     * @param skinFramework AbSkinFramework
     */
    public void setSkinFramework(AbSkinFramework skinFramework) {
        this.mSkinFramework = skinFramework;
    }

    /**
     * 素材检查
     *
     * @param type 分辨率类型
     */
    public void addCheck(int type) {
        // OR makes repeated calls harmless: mCheck 0x01 with addCheck(G320X480) gives 0x21, and
        // adding 0x20 again leaves 0x21.
        this.mCheck = this.mCheck | type;
    }

    /**
     * 获取未被填充的类型信息
     *
     * @return 未被填充的类型信息
     */
    public ArrayList<String> getNotCheck() {
        ArrayList<String> notChecks = new ArrayList<String>();
        // mCheck starts as G480X800, so a new package reports the other seven resolutions, in this
        // fixed order.
        if ((mCheck & G480X800) == 0) {
            notChecks.add("480X800");
        }
        if ((mCheck & G480X854) == 0) {
            notChecks.add("480X854");
        }
        if ((mCheck & G480X640) == 0) {
            notChecks.add("480X640");
        }
        if ((mCheck & G640X960) == 0) {
            notChecks.add("640X960");
        }
        if ((mCheck & G540X960) == 0) {
            notChecks.add("540X960");
        }
        if ((mCheck & G320X480) == 0) {
            notChecks.add("320X480");
        }
        if ((mCheck & G720X1280) == 0) {
            notChecks.add("720X1280");
        }
        if ((mCheck & G800X1280) == 0) {
            notChecks.add("800X1280");
        }

        return notChecks;
    }

    /**
     * 判断是否全部被检查过
     *
     * @return true表示被检查过 false 表示没有被检查
     */
    public boolean isAllChecked() {
        boolean result = false;

        // True only when the low eight bits are all set (mCheck & 0xFF == 0xFF); any higher bits
        // are ignored.
        if ((mCheck & G480X800) != 0 && (mCheck & G480X854) != 0
                && (mCheck & G480X640) != 0 && (mCheck & G640X960) != 0
                && (mCheck & G540X960) != 0 && (mCheck & G320X480) != 0
                && (mCheck & G720X1280) != 0 && (mCheck & G800X1280) != 0) {
            result = true;
        }

        return result;
    }

    /**
     * 设置皮肤和分辨率之间的依赖关系
     *
     * @param resolution 分辨率
     * @param bool       是否依赖该分辨率
     */
    public static void putIsDepend(String resolution, boolean bool) {
        // Writes to the static map, so the change applies to every package; a resolution string
        // not yet in the map is added.
        mIsDependMap.put(resolution, bool);
    }

    /**
     * 判断皮肤是否依赖指定分辨率
     *
     * @param resolution 分辨率
     * @return true表示依赖 false表示不依赖
     */
    public static boolean isDepend(String resolution) {
        // The resolution must already be a key: get returns null for an unknown string, and
        // unboxing it throws NullPointerException.
        return mIsDependMap.get(resolution).booleanValue();
    }

    /**
     * 获取LandSkin
     */
    public SkinAdapter getLandSkinAdapter() {
        return mLandSkinAdapter;
    }

    /**
     * 设置LandSkin
     */
    public void setLandSkinAdapter(SkinAdapter landSkinAdapter) {
        this.mLandSkinAdapter = landSkinAdapter;
    }

    /**
     * 获取PortSkin
     */
    public SkinAdapter getPortSkinAdapter() {
        return mPortSkinAdapter;
    }

    /**
     * 设置PortSkin
     */
    public void setPortSkinAdapter(SkinAdapter portSkinAdapter) {
        this.mPortSkinAdapter = portSkinAdapter;
    }

    /**
     * 获取SkinCfg
     */
    public SkinCfg getSkinCfg() {
        return mSkinCfg;
    }

    /**
     * @param skinCfg SkinCfg
     */
    public void setSkinCfg(SkinCfg skinCfg) {
        this.mSkinCfg = skinCfg;
    }

    /**
     * 获取SkinFile
     */
    public File getSkinFile() {
        return mSkinFile;
    }

    /**
     * 设置SkinFile
     */
    public void setSkinFile(File skinFile) {
        this.mSkinFile = skinFile;
    }

}
