package weather;

import com.welnotix.launcher.widget.W_weather.item.Hourly;

/**
 * One hour of the forecast; getTime is the hour's start in epoch seconds.
 */
public class HourlyForecast extends Hourly {

    public HourlyForecast(long dt, WeatherCondition weather, float temp) {
        super(dt, weather, temp);
    }

    public long getTime() {
        return getDt();
    }
}
