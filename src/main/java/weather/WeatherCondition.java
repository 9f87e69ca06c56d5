package weather;

import com.welnotix.launcher.widget.W_weather.item.Weather;

/**
 * One entry of a weather list: condition id, main group, description and icon code.
 */
public class WeatherCondition extends Weather {

    public WeatherCondition(String icon, String main) {
        super(icon, main);
    }
}
