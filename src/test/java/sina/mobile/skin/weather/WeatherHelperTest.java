/*
 * Checks that the six forecasts of the default weather info fall on today and then on each
 * following day, comparing year, month and day.
 */
package sina.mobile.skin.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Calendar;

import org.junit.Test;

public class WeatherHelperTest {

    @Test
    public void sampleForecastsFallOnConsecutiveDaysFromToday() {
        WeatherInfo wi = WeatherHelper.getDefaultWeatherInfo();
        assertNotNull(wi);
        ForecastWeather[] f = wi.getForecastsForCurrent(6);
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < f.length; i++) {
            assertEquals(c.get(Calendar.YEAR), f[i].getDateYearNum());
            // Calendar months start at 0 and the forecast's at 1, hence the +1. Adding one day at
            // a time lets the check cross month and year ends.
            assertEquals(c.get(Calendar.MONTH) + 1, f[i].getDateMonthNum());
            assertEquals(c.get(Calendar.DAY_OF_MONTH), f[i].getDateDayNum());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
