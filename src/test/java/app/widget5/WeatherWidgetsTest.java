/*
 * Stores weather with storeWeather, then builds each lock-screen widget and compares its public
 * field with a value recomputed from the same data. With setTempValue(false), temperatures are
 * expected in Fahrenheit as 32 plus 1.8 times the stored value, so 20 becomes 68. Precipitation
 * probability is expected as a percentage. With setWindSpeed(0), wind is expected as the stored
 * speed times 3.6, so 5 becomes 18. The second test expects "--" placeholders when nothing is
 * stored.
 */
package app.widget5;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import weather.DailyForecast;
import weather.WeatherData;

/** The small lock-screen widgets show the stored weather. */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetsTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void widgetsShowTheStoredWeather() throws Exception {
        WeatherData data = WeatherApiTest.storeWeather(ctx, "-33.87", "151.21");
        PrefsStore.setTempValue(ctx, false);

        TemperatureWidget temperature = new TemperatureWidget(ctx);
        assertEquals(Math.round(32 + data.getCurrent().getTemp() * 1.8f), temperature.current);
        assertEquals(Math.round(32 + data.getDaily().get(0).getTemp().getMax() * 1.8f), temperature.high);

        // The probability is compared as a float after scaling by 100, so a small delta absorbs
        // rounding, for example 0.35 becoming 35.0.
        assertEquals(data.getDaily().get(0).getPop() * 100, new GaugeWidget(ctx).value, 1e-3);

        // The next sun event: today's sunrise, today's sunset or tomorrow's.
        DailyForecast today = data.getDaily().get(0), tomorrow = data.getDaily().get(1);
        // The time is in epoch seconds, the same unit as the sunrise and sunset fields. The chain
        // takes the first event still ahead, and it falls back to tomorrow's sunset once
        // tomorrow's sunrise has passed.
        long now = System.currentTimeMillis() / 1000;
        long next = now < today.getSunrise() ? today.getSunrise() : now < today.getSunset() ? today.getSunset()
                : now < tomorrow.getSunrise() ? tomorrow.getSunrise() : tomorrow.getSunset();
        // The expected time is formatted in the default time zone as two-digit hours and minutes,
        // for example 06:05.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(next * 1000);
        assertEquals(String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)),
                new SunTimeWidget(ctx).timeText);

        PrefsStore.setWindSpeed(ctx, 0);
        assertEquals("" + Math.round(data.getCurrent().getWindSpeed() * 3.6f), new WeatherView(ctx).temperatureText);
    }

    @Test
    public void withNothingStoredTheyShowPlaceholders() {
        // Robolectric gives each test a fresh application and fresh preferences, so the weather
        // stored by the other test is not visible here.
        assertEquals("--", new SunTimeWidget(ctx).timeText);
        assertEquals("--", new WeatherView(ctx).temperatureText);
    }
}
