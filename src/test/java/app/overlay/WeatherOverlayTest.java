/*
 * Builds a WeatherOverlay on the application context and feeds it the weather that storeWeather
 * saves and returns. It then checks the bar's description and temperature and the panel icon,
 * before and after a null update. setTempValue(true) makes the expected text the rounded current
 * temperature with a degree sign, unconverted, so a reading of 21.6 shows "22°".
 */
package app.overlay;

import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.storeWeather;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weather.WeatherData;

/** The dynamic-island bar shows the weather it is given, and its panel the forecast. */
@RunWith(RobolectricTestRunner.class)
public class WeatherOverlayTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void showsIconDescriptionAndTemperature() throws Exception {
        WeatherData data = storeWeather(ctx, "-22.9", "-43.2");
        PrefsStore.setTempValue(ctx, true);
        // The overlay receives the real WindowManager from the context, so it is built the way the
        // service would build it, without a running service.
        WeatherOverlay overlay = new WeatherOverlay(ctx, ctx.getSystemService(WindowManager.class));
        overlay.setWeather(data);

        assertEquals(data.getCurrent().getWeather().get(0).getDescription(), overlay.descriptionView.getText().toString());
        assertEquals(Math.round(data.getCurrent().getTemp()) + "°", overlay.temperatureView.getText().toString());
        assertEquals(View.VISIBLE, overlay.panel.iconView.getVisibility());

        // No weather: the panel hides its forecast, the bar keeps what it showed.
        overlay.setWeather(null);
        // A null update must hide the panel's icon without clearing the bar's text, so the
        // temperature assertion below is repeated unchanged.
        assertEquals(View.GONE, overlay.panel.iconView.getVisibility());
        assertEquals(Math.round(data.getCurrent().getTemp()) + "°", overlay.temperatureView.getText().toString());
    }
}
