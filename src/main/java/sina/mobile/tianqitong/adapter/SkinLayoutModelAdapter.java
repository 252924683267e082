/*
 * Wraps a SkinLayoutModel and keeps its datum point in step with two editor fields, a horizontal
 * line and a vertical line. setSkinUnit decodes the model's datum point into the two lines, and
 * each line setter encodes the pair back into the model. It also shifts the model by offset deltas
 * and finds the other layout models in the same skin that anchor to this model's layout ID.
 */
package sina.mobile.tianqitong.adapter;

import java.util.ArrayList;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.SkinLayoutModel;

public class SkinLayoutModelAdapter extends SkinUnitAdapter {

    /**
     * These values are for mHorizontalLine; LEFT, HCENTER and RIGHT reuse 0 to 2 for
     * mVerticalLine.
     */
    public static final int TOP = 0;
    public static final int VCENTER = 1;
    public static final int BOTTOM = 2;

    public static final int LEFT = 0;
    public static final int HCENTER = 1;
    public static final int RIGHT = 2;

    private SkinLayoutModel mSkinUnit;

    /**
     * These defaults stay only until setSkinUnit decodes a recognised datum point.
     */
    private int mHorizontalLine = TOP;
    private int mVerticalLine = LEFT;

    @Override
    public SkinLayoutModelAdapter clone() throws CloneNotSupportedException {
        SkinLayoutModelAdapter clone = (SkinLayoutModelAdapter) super.clone();
        // The model is cloned so that the copy can be moved or re-anchored without changing the
        // original.
        clone.mSkinUnit = mSkinUnit.clone();
        return clone;
    }

    /**
     * Returns each layout-model adapter in the owning skin whose vertical or horizontal datum line
     * names this model's layout ID, listed once even when both lines match, scanning from the last
     * adapter to the first. The list is empty when this model has no layout ID, and setSkinAdapter
     * must have been called first.
     */
    public ArrayList<SkinLayoutModelAdapter> getAffectedSkinLayoutModelAdapters() {
        ArrayList<SkinLayoutModelAdapter> skinLayoutModelAdapters = new ArrayList<SkinLayoutModelAdapter>();

        SkinAdapter skinAdapter = getSkinAdapter();
        String sid = mSkinUnit.getLayoutId();

        if (sid != null) {
            int len = skinAdapter.skinUnitAdapterCount();

            for (int i = len - 1; i >= 0; --i) {
                SkinUnitAdapter unit = skinAdapter.getSkinUnitAdapter(i);

                if (unit instanceof SkinLayoutModelAdapter) {
                    SkinLayoutModelAdapter skinLayoutModelAdapter = (SkinLayoutModelAdapter) unit;

                    // The null check comes first because equals is called on the datum ID, not on
                    // sid.
                    if (skinLayoutModelAdapter.getSkinUnit().getDatumVLineLayoutId() != null
                            && skinLayoutModelAdapter.getSkinUnit().getDatumVLineLayoutId().equals(sid)
                            && (!skinLayoutModelAdapters.contains(skinLayoutModelAdapter))) {
                        skinLayoutModelAdapters.add(skinLayoutModelAdapter);
                    }

                    if (skinLayoutModelAdapter.getSkinUnit().getDatumHLineLayoutId() != null
                            && skinLayoutModelAdapter.getSkinUnit().getDatumHLineLayoutId().equals(sid)
                            && (!skinLayoutModelAdapters.contains(skinLayoutModelAdapter))) {
                        skinLayoutModelAdapters.add(skinLayoutModelAdapter);
                    }
                }
            }
        }

        return skinLayoutModelAdapters;
    }

    /**
     * Offsets are relative: offsetX(5) on a model at offset 10 leaves it at 15.
     */
    public void offsetX(int x) {
        mSkinUnit.setOffsetX(mSkinUnit.getOffsetX() + x);
    }

    public void offsetY(int y) {
        mSkinUnit.setOffsetY(mSkinUnit.getOffsetY() + y);
    }

    public int getHorizontalLine() {
        return mHorizontalLine;
    }

    /**
     * Setting either line re-encodes the datum point at once, so the model matches the two fields
     * after each call.
     */
    public void setHorizontalLine(int horizontalLine) {
        mHorizontalLine = horizontalLine;
        setDatumPoint();
    }

    public int getVerticalLine() {
        return mVerticalLine;
    }

    public void setVerticalLine(int verticalLine) {
        mVerticalLine = verticalLine;
        setDatumPoint();
    }

    // 基准点编码：行标志(8 上, 16 中, 32 下) | 列标志(1 左, 2 中, 4 右)
    private void setDatumLine() {
        switch (mSkinUnit.getDatumPoint()) {
        case 9:
            mHorizontalLine = TOP;
            mVerticalLine = LEFT;
            break;

        case 10:
            mHorizontalLine = TOP;
            mVerticalLine = HCENTER;
            break;

        case 12:
            mHorizontalLine = TOP;
            mVerticalLine = RIGHT;
            break;

        case 17:
            mHorizontalLine = VCENTER;
            mVerticalLine = LEFT;
            break;

        case 18:
            mHorizontalLine = VCENTER;
            mVerticalLine = HCENTER;
            break;

        case 20:
            mHorizontalLine = VCENTER;
            mVerticalLine = RIGHT;
            break;

        case 33:
            mHorizontalLine = BOTTOM;
            mVerticalLine = LEFT;
            break;

        case 34:
            mHorizontalLine = BOTTOM;
            mVerticalLine = HCENTER;
            break;

        case 36:
            mHorizontalLine = BOTTOM;
            mVerticalLine = RIGHT;
            break;

        default:
            break;
        }
    }

    /**
     * Encodes the pair as row flag | column flag; for example, BOTTOM with HCENTER gives 32 | 2 =
     * 34. A line value outside 0 to 2 writes nothing, and the model keeps its previous datum
     * point.
     */
    private void setDatumPoint() {
        if (mHorizontalLine == TOP) {
            switch (mVerticalLine) {
            case LEFT:
                mSkinUnit.setDatumPoint(9);
                break;

            case HCENTER:
                mSkinUnit.setDatumPoint(10);
                break;

            case RIGHT:
                mSkinUnit.setDatumPoint(12);
                break;

            default:
                break;
            }
        } else if (mHorizontalLine == VCENTER) {
            switch (mVerticalLine) {
            case LEFT:
                mSkinUnit.setDatumPoint(17);
                break;

            case HCENTER:
                mSkinUnit.setDatumPoint(18);
                break;

            case RIGHT:
                mSkinUnit.setDatumPoint(20);
                break;

            default:
                break;
            }
        } else if (mHorizontalLine == BOTTOM) {
            switch (mVerticalLine) {
            case LEFT:
                mSkinUnit.setDatumPoint(33);
                break;

            case HCENTER:
                mSkinUnit.setDatumPoint(34);
                break;

            case RIGHT:
                mSkinUnit.setDatumPoint(36);
                break;

            default:
                break;
            }
        }
    }

    @Override
    public SkinLayoutModel getSkinUnit() {
        return mSkinUnit;
    }

    @Override
    public void setSkinUnit(AbSkinUnit skinUnit) {
        // Any other unit type throws ClassCastException. Decoding here lets the line getters
        // reflect the model that was just set.
        mSkinUnit = (SkinLayoutModel) skinUnit;
        setDatumLine();
    }
}
