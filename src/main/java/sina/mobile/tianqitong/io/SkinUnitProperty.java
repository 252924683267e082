/*
 * Reads size and layout id from a SkinUnitAdapter, returning 0 or an empty string instead of
 * failing when the adapter is null.
 */
package sina.mobile.tianqitong.io;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinImage;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;

public  class SkinUnitProperty {

    public static int getWidth(SkinUnitAdapter skinUnitAdapter) {
        int width = 0;
        if (null != skinUnitAdapter) {
            width = skinUnitAdapter.getWidth();
        }
        return width;
    }

    public static int getHeight(SkinUnitAdapter skinUnitAdapter) {
        int height = 0;
        if (null != skinUnitAdapter) {
            height = skinUnitAdapter.getHeight();
        }
        return height;
    }

    public static String getLayoutId(SkinUnitAdapter skinUnitAdapter) {
        String layoutId = "";
        if (null != skinUnitAdapter) {
            AbSkinUnit unit = skinUnitAdapter.getSkinUnit();
            // Only image units have a layout id read; any other unit type yields an empty string.
            if (unit instanceof SkinImage){
                SkinImage skinImage = (SkinImage) skinUnitAdapter.getSkinUnit();
                layoutId = skinImage.getLayoutId();
            }
        }
        return layoutId;
    }
}
