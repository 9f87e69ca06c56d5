/*
 * Gives Daily's temperature record the name getTemperatureRange, returning getTemp unchanged.
 */
package weather;

import com.welnotix.launcher.widget.W_weather.item.Daily;

public class DailyForecast extends Daily {

    public TempRange getTemperatureRange() {
        return getTemp();
    }
}
