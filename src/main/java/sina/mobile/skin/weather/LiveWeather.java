/*
 * Holds the current observed conditions as plain fields that are set and read one by one. Unset
 * values stay at WeatherConstant invalid markers, and temperature stays at -274 after the float
 * cast.
 */
package sina.mobile.skin.weather;

public class LiveWeather {

    private int _code = WeatherConstant.INVALID_CODE;
    private int _ycode = WeatherConstant.INVALID_YCODE;
    private int _temp = (int) WeatherConstant.INVALID_TEMPERATURE;
    private String _wind = WeatherConstant.INVALID_WIND;
    private int _humidity = WeatherConstant.INVALID_HUMIDITY;
    /**
     * Starts at 0, not at an invalid marker, so an unset PM reading reads as 0.
     */
    private int _pm = 0;

    public int getPm() {
        return _pm;
    }

    public void setPm(int _pm) {
        this._pm = _pm;
    }

    public void setCode(int _code) {
        this._code = _code;
    }

    public void setHumidity(int _humidity) {
        this._humidity = _humidity;
    }

    public void setTemp(int _temp) {
        this._temp = _temp;
    }

    public void setWind(String _wind) {
        this._wind = _wind;
    }

    /**
     * Independent of setCode; no mapping between the two codes is applied here.
     */
    public void setYcode(int _ycode) {
        this._ycode = _ycode;
    }

    public int getYCode() {
        return _ycode;
    }

    public int getCode() {
        return _code;
    }

    public int getTemperature() {
        return _temp;
    }

    public String getWind() {
        return _wind;
    }

    public int getHumidity() {
        return _humidity;
    }
}
