/*
 * Wraps a SkinButton for the editor and adds two flags that live only in the adapter: pressed
 * during hotspot handling, and activated. Cloning copies these flags through the shallow Object
 * clone and also clones the button, so the copy does not share it.
 */
package sina.mobile.tianqitong.adapter;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinButton;

/**
 * @description 皮肤按钮单元生成器与解释器直接的适配类
 */
public class SkinButtonAdapter extends SkinUnitAdapter {

    private SkinButton mSkinButton = null;

    // 热点响应时是否被按下
    private boolean mIsClicked = false;
    private boolean mIsActivate = false;

    @Override
    public SkinButtonAdapter clone() throws CloneNotSupportedException {
        SkinButtonAdapter clone = (SkinButtonAdapter) super.clone();
        clone.mSkinButton = mSkinButton.clone();
        return clone;
    }

    public boolean isActivate() {
        return mIsActivate;
    }

    public void setActivate(boolean mIsActivate) {
        this.mIsActivate = mIsActivate;
    }

    public boolean isClicked() {
        return mIsClicked;
    }

    public void setClicked(boolean isClicked) {
        mIsClicked = isClicked;
    }

    @Override
    public SkinButton getSkinUnit() {
        return mSkinButton;
    }

    @Override
    public void setSkinUnit(AbSkinUnit skinUnit) {
        // Passing any unit that is not a SkinButton throws ClassCastException.
        mSkinButton = (SkinButton) skinUnit;
    }
}
