/*
 * Common base for editor wrappers around one interpreter skin unit: subclasses supply the unit
 * through getSkinUnit and setSkinUnit. The base holds a back reference to the owning SkinAdapter,
 * plus a width and height that start at INVALID (-1) until they are set. Name reads and writes go
 * straight to the wrapped unit, so a unit must be set first.
 */
package sina.mobile.tianqitong.adapter;

import sina.mobile.skin.AbSkinUnit;

/**
 * @description 皮肤单元的生成器与解释器的适配类
 */
public abstract class SkinUnitAdapter implements Cloneable {

    public static final int INVALID = -1;

    private SkinAdapter mSkinAdapter = null;
    private int mWidth = INVALID;

    private int mHeight = INVALID;

    @Override
    public SkinUnitAdapter clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares the same owning SkinAdapter
        // reference.
        SkinUnitAdapter clone = (SkinUnitAdapter) super.clone();
        return clone;
    }

    @Override
    public String toString() {
        // Falls back to an error label when the wrapped unit has no name.
        final String mName = getName();
        return (mName != null) ? mName : "错误：未知的皮肤单元！";
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public SkinAdapter getSkinAdapter() {
        return mSkinAdapter;
    }

    public void setSkinAdapter(SkinAdapter skinAdapter) {
        mSkinAdapter = skinAdapter;
    }

    public String getName() {
        return getSkinUnit().getName();
    }

    public void setName(String name) {
        getSkinUnit().setName(name);
    }

    public abstract AbSkinUnit getSkinUnit();

    public abstract void setSkinUnit(AbSkinUnit skinUnit);
}
