/*
 * Holds life-index texts and two car number pairs. setIndexCar and setIndex2Car store the raw
 * comma-separated string and parse it into its two numbers, turning 不限 into CARNUM_NOLIMIT for
 * both. The getters return either the string or the parsed numbers. Texts start at
 * WeatherConstant.INVALID_TEXT and numbers at -1.
 */
package sina.mobile.skin.weather;

import sina.mobile.skin.Utility;

public class LifeExponent {

    /**
     * -1 matches WeatherConstant.CARNUM_UNKNOW and is kept until a setter parses a number; the
     * string fields start as the matching "-1,-1".
     */
    private int mIndexCar0 = -1;
    private int mIndexCar1 = -1;

    private int mIndex2Car0 = -1;
    private int mIndex2Car1 = -1;

    private String mIndexCar = "-1,-1";
    private String mIndex2Car = "-1,-1";

    private String _uv;
    private String _cloth;
    private String _comfort;
    private String _cold;
    private String _umbrella;
    private String _insolate;
    private String _sport;
    private String _cwash;

    public LifeExponent() {
        _uv = _cloth = _comfort = _cold = _umbrella = _insolate = _sport = _cwash = WeatherConstant.INVALID_TEXT;
    }

    /**
     * Builds a new two-element array on each call, so writing into it leaves the fields unchanged.
     */
    public int[] getIndexCarNums() {
        return new int[]{mIndexCar0, mIndexCar1};
    }

    public int[] getIndex2CarNums() {
        return new int[]{mIndex2Car0, mIndex2Car1};
    }

    public int getIndex2Car0() {
        return mIndex2Car0;
    }

    /**
     * Sets one number only; the string returned by getIndex2Car is not rebuilt to match.
     */
    public void setIndex2Car0(int mIndex2Car0) {
        this.mIndex2Car0 = mIndex2Car0;
    }

    public int getIndex2Car1() {
        return mIndex2Car1;
    }

    public void setIndex2Car1(int mIndex2Car1) {
        this.mIndex2Car1 = mIndex2Car1;
    }

    public int getIndexCar0() {
        return mIndexCar0;
    }

    public void setIndexCar0(int mIndexCar0) {
        this.mIndexCar0 = mIndexCar0;
    }

    public int getIndexCar1() {
        return mIndexCar1;
    }

    public void setIndexCar1(int mIndexCar1) {
        this.mIndexCar1 = mIndexCar1;
    }

    public void setCloth(String _cloth) {
        this._cloth = _cloth;
    }

    public String getIndex2Car() {
        return mIndex2Car;
    }

    /**
     * For "3,8" the numbers become 3 and 8. A part that fails to parse is reported through
     * printStackTrace, and that number keeps its previous value, so "x,8" on a fresh object gives
     * -1 and 8.
     */
    public void setIndex2Car(String mIndex2Car) {
        this.mIndex2Car = mIndex2Car;
        if (mIndex2Car.equals("不限")) {
            mIndex2Car0 = WeatherConstant.CARNUM_NOLIMIT;
            mIndex2Car1 = WeatherConstant.CARNUM_NOLIMIT;
        } else {
            String tmp[] = Utility.split(mIndex2Car, ',');
            try {
                mIndex2Car0 = Integer.parseInt(tmp[0]);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            try {
                mIndex2Car1 = Integer.parseInt(tmp[1]);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }

    }

    public String getIndexCar() {
        return mIndexCar;
    }

    /**
     * Same parsing as setIndex2Car, applied to the first pair of numbers.
     */
    public void setIndexCar(String mIndexCar) {
        this.mIndexCar = mIndexCar;
        if (mIndexCar.equals("不限")) {
            mIndexCar0 = WeatherConstant.CARNUM_NOLIMIT;
            mIndexCar1 = WeatherConstant.CARNUM_NOLIMIT;
        } else {
            String tmp[] = Utility.split(mIndexCar, ',');
            try {
                mIndexCar0 = Integer.parseInt(tmp[0]);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            try {
                mIndexCar1 = Integer.parseInt(tmp[1]);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }

    }


    /**
     * The index texts are stored and returned as given, with no parsing or checking.
     */
    public void setCold(String _cold) {
        this._cold = _cold;
    }


    public void setComfort(String _comfort) {
        this._comfort = _comfort;
    }


    public void setCwash(String _cwash) {
        this._cwash = _cwash;
    }


    public void setInsolate(String _insolate) {
        this._insolate = _insolate;
    }


    public void setSport(String _sport) {
        this._sport = _sport;
    }


    public void setUmbrella(String _umbrella) {
        this._umbrella = _umbrella;
    }


    public void setUv(String _uv) {
        this._uv = _uv;
    }


    public String getUv() {
        return _uv;
    }


    public String getCloth() {
        return _cloth;
    }


    public String getComfort() {
        return _comfort;
    }


    public String getCold() {
        return _cold;
    }

    public String getUmbrella() {
        return _umbrella;
    }


    public String getInsolate() {
        return _insolate;
    }


    public String getSport() {
        return _sport;
    }


    public String getCwash() {
        return _cwash;
    }

}
