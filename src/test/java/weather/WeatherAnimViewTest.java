/*
 * Checks WeatherAnimView as embedded in WallpaperView: with stored weather it builds particles,
 * shows itself and sets its weather code from the first stored condition. An empty answer stored
 * during a fade keeps the earlier code, and with no stored weather nothing is built. Weather is
 * stored and awaited through helpers in WeatherApiTest.
 */
package weather;

import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.storeWeather;
import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.WallpaperView;

import com.welnotix.launcher.utils.PrefsStore;

/** The weather wallpaper animates the stored weather. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAnimViewTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void weatherWallpaperAnimatesTheStoredCondition() throws Exception {
        // Stores weather for these coordinates and returns it, so the asserts can compare
        // condition ids.
        WeatherData data = storeWeather(ctx, "35.68", "139.69");
        WallpaperView wallpaper = new WallpaperView(ctx);
        wallpaper.applyConfig(2, null);
        WeatherAnimView view = wallpaper.weatherView;
        // Particles are built asynchronously; waitFor polls until some exist and building is
        // false.
        waitFor(() -> !view.particles.isEmpty() && !view.building);

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(data.getCurrent().getConditions().get(0).getId(), view.weatherCode);
        assertTrue(view.getBackground() instanceof TransitionDrawable);
    }

    @Test
    public void anAnswerWithoutConditionsDuringTheFadeKeepsTheLastWeather() throws Exception {
        WeatherData data = storeWeather(ctx, "35.68", "139.69");
        WallpaperView wallpaper = new WallpaperView(ctx);
        wallpaper.applyConfig(2, null);
        // The next refresh stores an empty answer while the view still fades out.
        PrefsStore.setWeatherData(ctx, new WeatherData(), true);
        wallpaper.applyConfig(2, null);
        WeatherAnimView view = wallpaper.weatherView;
        waitFor(() -> !view.particles.isEmpty() && !view.building);
        // The code still comes from the first answer, not from the empty one.
        assertEquals(data.getCurrent().getConditions().get(0).getId(), view.weatherCode);
    }

    @Test
    public void withoutStoredWeatherNothingIsBuilt() {
        WallpaperView wallpaper = new WallpaperView(ctx);
        wallpaper.applyConfig(2, null);
        // No stored weather leaves weatherData null and particles empty, so there is nothing to
        // wait for.
        assertNull(wallpaper.weatherView.weatherData);
        assertTrue(wallpaper.weatherView.particles.isEmpty());
    }
}
