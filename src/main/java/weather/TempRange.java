package weather;

import com.welnotix.launcher.widget.W_weather.item.Temp;

/**
 * A day's temperatures (day, min, max) in the response's units.
 */
public class TempRange extends Temp {
}
