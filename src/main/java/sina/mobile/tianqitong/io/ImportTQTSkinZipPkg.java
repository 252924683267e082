/*
 * Reads and unpacks skin zip packages. readSkinCfg reads a package's config and turns its Type
 * string into the number stored in SkinType. expandSkinPkg switches on that number, refreshes the
 * package's cache folder when SkinHelper finds it out of date, and unzips the package into a
 * folder under SkinZip named after the config. spliceSkin builds the portrait and landscape Skin
 * objects for one file, parses their layouts if needed, and attaches the weather data to both.
 */
package sina.mobile.tianqitong.io;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

import org.xmlpull.v1.XmlPullParserException;

import sina.mobile.skin.Skin;
import sina.mobile.skin.SkinHelper;
import sina.mobile.skin.weather.WeatherInfo;
import sina.mobile.tianqitong.skin.SkinCfg;
import sina.mobile.tianqitong.skin.SkinPkg;
import sina.mobile.tianqitong.util.FileUtil;
import sina.mobile.tianqitong.util.ZipUtil;

/**
 * 皮肤包导入
 */
public class ImportTQTSkinZipPkg {
    /**
     * 展开zip皮肤包
     * 
     * @param size
     * @param ratio
     * @param density
     * @exception IOException
     */
    public static void expandSkinPkg(final SkinPkg skinPkg, final String cacheDir_Path, final String size, final String ratio, final String density) throws IOException {
        File cacheDir = null, mZipSkinFile = null;
        // Only types 0 to 3 are accepted. Any other value throws IllegalStateException before any
        // folder is created.
        int type = skinPkg.getSkinCfg().SkinType;
        switch (type) {
        case 0: // 4x2
        case 1: // 4x1
        case 2: // 5x2
        case 3: // 5x1
            // The cache folder is named after the skin file minus ".zip", for example "sun.zip"
            // gives cacheDir_Path/sun.
            cacheDir = new File(cacheDir_Path, skinPkg.getSkinFile().getName().substring(0, skinPkg.getSkinFile().getName().length() - ".zip".length()));
            cacheDir.mkdirs();
            // These SkinHelper settings are made before checkCacheDir and makeCacheDir use the
            // folder.
            SkinHelper.setCacheDir(cacheDir);
            SkinHelper.setLazyLoad(false);
            mZipSkinFile = skinPkg.getSkinFile();
            break;
        default:
            cacheDir = null;
            mZipSkinFile = null;
            throw new IllegalStateException();
        }
        // 检测缓存目录是否存在
        if (!SkinHelper.checkCacheDir(mZipSkinFile, cacheDir)) {
            FileUtil.deleteAllFile(cacheDir.getAbsolutePath());
            SkinHelper.makeCacheDir(mZipSkinFile, cacheDir, size, ratio, density);
        }
        SkinCfg skinCfg = skinPkg.getSkinCfg();
        // 皮肤包解压
        ZipUtil.uncompress(mZipSkinFile.getPath(), new ExportTQTSkinZipPkg().getSkinZipPath(skinCfg.Name));
    }

    /**
     * 解析皮肤配置
     */
    public static SkinCfg readSkinCfg(final SkinPkg skinPkg) {
        SkinCfg skinCfg = null;
        try {
            skinCfg = SkinCfg.getSkinCfg(skinPkg.getSkinFile());
            if (null == skinCfg) {
                return null;
            }
            // The mapping is "4x2" to 0, "4x1" to 1, "5x2" to 2 and "5x1" to 3. Any other Type
            // leaves SkinType unchanged.
            if (skinCfg.Type.equals("4x1")) {
                skinCfg.SkinType = 1;
            } else if (skinCfg.Type.equals("4x2")) {
                skinCfg.SkinType = 0;
            } else if (skinCfg.Type.equals("5x1")) {
                skinCfg.SkinType = 3;
            } else if (skinCfg.Type.equals("5x2")) {
                skinCfg.SkinType = 2;
            }
        } catch (ZipException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (XmlPullParserException e) {
            return null;
        }
        return skinCfg;
    }

    /**
     * 解析layout，并将天气信息拼装到skin对象中
     * 
     * @return 0为竖屏skin，1为横屏skin
     */
    public static Skin[] spliceSkin(final int skinCfgType, final File skinFile, final WeatherInfo weatherInfo) {
        // Both orientations come from the same file and share one WeatherInfo.
        final Skin landSkin = Skin.getLandSkin(skinCfgType, skinFile);
        final Skin portSkin = Skin.getPortSkin(skinCfgType, skinFile);
        landSkin.setWeatherInfo(weatherInfo);
        portSkin.setWeatherInfo(weatherInfo);
        try {
            // A layout is parsed only when the skin has no units yet, so a skin that already has
            // units is not parsed again.
            if (landSkin.getSkinUnits().isEmpty()) {
                landSkin.parseLayoutXml();
            }
            if (portSkin.getSkinUnits().isEmpty()) {
                portSkin.parseLayoutXml();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Portrait is at index 0 and landscape at index 1.
        return new Skin[] { portSkin, landSkin };
    }
}
