/*
 * Turns a material package into the action that handles it. The integer type in the package's
 * config selects one of thirteen action classes, each built from the frame and the package, and
 * any other type falls back to the unsupported-package action. The chosen action is given the drop
 * location before it is returned, so the caller gets an action ready for execute().
 */
package sina.mobile.tianqitong.action;

import java.awt.Point;

import sina.mobile.tianqitong.AppMainFrame;
import sina.mobile.tianqitong.material.MaterialPkg;

/**
 * @description 生产处理皮肤包的行为类型
 * 
 */
public class DealMaterialPkgActionFactory {

    public static AbDealMaterialPkgAction createDealMaterialPkgAction(
            AppMainFrame frame, MaterialPkg pkg, Point location) {

        // The default branch means action is never null when setLocation runs, so an unknown type
        // such as 13 or -1 still yields an action that can be executed.
        AbDealMaterialPkgAction action = null;

        // 按素材包类型选择处理行为
        switch (pkg.getMaterialCfg().type) {

        case 0:
            action = new DealWeatherPkgAction(frame, pkg);
            break;

        case 1:
            action = new DealDiscClockPkgAction(frame, pkg);
            break;

        case 2:
            action = new DealDigitalClockPkgAction(frame, pkg);
            break;

        case 3:
            action = new DealAMPMPkgAction(frame, pkg);
            break;

        case 4:
            action = new DealGregorianDatesPkgAction(frame, pkg);
            break;

        case 5:
            action = new DealLunarDatesPkgAction(frame, pkg);
            break;

        case 6:
            action = new DealZodiacPkgAction(frame, pkg);
            break;

        case 7:
            action = new DealWeekPkgAction(frame, pkg);
            break;

        case 8:
            action = new DealTemperaturePkgAction(frame, pkg);
            break;

        case 9:
            action = new DealHumidityPkgAction(frame, pkg);
            break;

        case 10:
            action = new DealWarnPkgAction(frame, pkg);
            break;

        case 11:
            action = new DealBgPkgAction(frame, pkg);
            break;

        case 12:
            action = new DealButtonPkgAction(frame, pkg);
            break;

        default:
            action = new DealUnsupportedPkgAction(frame, pkg);
            break;
        }

        // None of the constructors takes the location, so it is set here for every type in the
        // same way.
        action.setLocation(location);

        return action;
    }
}
