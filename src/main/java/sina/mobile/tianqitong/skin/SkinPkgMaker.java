/*
 * Builds a SkinPkg from a skin file. It records the file, config and framework, then expands the
 * package into the skin cache directory chosen for the given Config's size, aspect ratio and
 * density. Next it splices the skin with default weather data and gives the resulting portrait and
 * landscape Skins to two new adapters. It returns null if expansion throws IOException.
 */
package sina.mobile.tianqitong.skin;

import java.io.File;
import java.io.IOException;

import sina.mobile.skin.Skin;
import sina.mobile.skin.weather.WeatherHelper;
import sina.mobile.skin.weather.WeatherInfo;
import sina.mobile.tianqitong.AppData;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.config.Config;
import sina.mobile.tianqitong.io.ImportTQTSkinZipPkg;
import sina.mobile.tianqitong.skin.skinframework.AbSkinFramework;

public class SkinPkgMaker {

    /**
     * 构造皮肤包
     */
    public static SkinPkg makerSkinPkg(File skinFile, SkinCfg skinCfg,
                                       AbSkinFramework skinFramework, Config config) {
        SkinPkg skinPkg = new SkinPkg();
        skinPkg.setSkinFile(skinFile);
        skinPkg.setSkinCfg(skinCfg);
        skinPkg.setSkinFramework(skinFramework);

        try {
            // A failed expansion is printed, and no skin package is built from it.
            ImportTQTSkinZipPkg.expandSkinPkg(skinPkg,
                    AppData.getInstance().getSkinCacheDir(config),
                    config.getSizeString(), config.getAspectRatioString(),
                    config.getDensityString());
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        WeatherInfo info = WeatherHelper.getDefaultWeatherInfo();

        // The spliced array is read by index, with element 0 as portrait and element 1 as
        // landscape, so it must hold at least two skins.
        Skin[] skins_480x800 = ImportTQTSkinZipPkg.spliceSkin(skinCfg.SkinType,
                skinFile, info);

        SkinAdapter portSkinAdapter_480x800 = new SkinAdapter();
        SkinAdapter landSkinAdapter_480x800 = new SkinAdapter();

        skinPkg.setPortSkinAdapter(portSkinAdapter_480x800);
        skinPkg.setLandSkinAdapter(landSkinAdapter_480x800);

        portSkinAdapter_480x800.setSkin(skins_480x800[0]);
        landSkinAdapter_480x800.setSkin(skins_480x800[1]);
        System.gc();

        return skinPkg;
    }
}
