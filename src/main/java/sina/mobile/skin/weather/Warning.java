/*
 * Holds one weather warning's type, level and publish time as strings set through setters. Each
 * starts at its WeatherConstant invalid marker until set, and the getters return the values
 * unchanged.
 */
package sina.mobile.skin.weather;

/**
 * 天气预警信息
 */
public class Warning {

    /*
    * 警讯类别
    即为名称
     */
    private String _type = WeatherConstant.INVALID_WARNING_TPYE;

    /*预警级别*/
    private String _level = WeatherConstant.INVALID_WARNING_LEVEL;

    /*发布时间*/
    private String _pubdate = WeatherConstant.INVALID_PUBDATE;

    public Warning() {

    }

    public void setLevel(String _level) {
        this._level = _level;
    }

    public void setPubdate(String _pubdate) {
        this._pubdate = _pubdate;
    }

    public void setType(String _type) {
        this._type = _type;
    }

    public String getWarningType() {
        return _type;
    }

    public String getWarningLevel() {
        return _level;
    }

    public String getWarningPubdate() {
        return _pubdate;
    }
}
