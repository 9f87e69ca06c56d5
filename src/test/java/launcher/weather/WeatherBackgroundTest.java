/*
 * Covers the weather animation packs in three steps. HomeActivity's widgetCallback downloads them
 * from the content server of the SampleServer rule. The settings WeatherCard turns the animation
 * switch on only once packs are present. A weather widget on a home page then plays the frames for
 * the current weather. Each pack is a folder under LauncherUtils.getAnimDir holding frames named
 * type_index.png. storeWeather provides stored forecast data from a WeatherServer that it starts
 * and stops itself.
 */
package launcher.weather;

import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.storeWeather;
import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotix.launcher.HomeActivity;
import com.welnotix.launcher.HomeKit;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.widget.W_weather.utils.WeatherRenderer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.grid.AppGridView;
import app.home.CardListener;
import app.home.WeatherCard;
import app.launcher.folder.HeaderItemView;
import app.theme2.ClockWidgetItem;
import contentserver.SampleServer;
import weather.HourlyForecast;
import weather.WeatherData;

/** The weather animation packs: downloading them, the settings card, and playing them. */
@RunWith(RobolectricTestRunner.class)
public class WeatherBackgroundTest {
    /**
     * As a JUnit rule, the server is started before each test and stopped after it.
     */
    @Rule
    public SampleServer content = new SampleServer();
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void downloadAnimationsFetchesThePacksAndUnpacksTheirFrames() throws Exception {
        HomeActivity home = HomeKit.start();
        home.widgetCallback.downloadAnimations();
        // The test waits for one unpacked frame file, since unpacking finishes on a worker thread.
        waitFor(() -> new File(LauncherUtils.getAnimDir(ctx), "rain/rain_0.png").exists());
        assertTrue(LauncherUtils.hasAnimationFiles(ctx));
        // Once extraction is done, the downloaded rain.zip is expected to be deleted, leaving only
        // the frames.
        assertFalse(new File(LauncherUtils.getAnimDir(ctx), "rain.zip").exists());
    }

    @Test
    public void withoutNetworkNothingIsDownloaded() {
        HomeActivity home = HomeKit.start();
        // The network is cleared after the home has started, so only the download runs offline.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.widgetCallback.downloadAnimations();
        // HomeKit.idle gives the toast time to post.
        HomeKit.idle(1000);
        assertEquals(ctx.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(LauncherUtils.hasAnimationFiles(ctx));
    }

    @Test
    public void settingsCardAsksForThePacksThenSwitchesTheAnimation() {
        List<WeatherCard> asked = new ArrayList<>();
        WeatherCard card = new WeatherCard(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // A dynamic proxy implements CardListener without a class of its own. It records the card
        // passed to downloadAnimations and returns null for every call.
        card.callbacks = (CardListener) Proxy.newProxyInstance(CardListener.class.getClassLoader(),
                new Class<?>[]{CardListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("downloadAnimations")) asked.add((WeatherCard) args[0]);
                    return null;
                });
        // Clicking the unit text switches to Fahrenheit: the pref reads false and the label shows
        // F°.
        card.unitText.performClick();
        assertFalse(PrefsStore.isTempValue(ctx));
        assertEquals("F°", card.unitText.getText().toString());

        // No pack yet: the host is asked to get them, and the switch stays off.
        card.toggleIcon.performClick();
        assertEquals(List.of(card), asked);
        assertFalse(PrefsStore.isAnimWeather(ctx));

        // An empty rain folder is enough for the card to treat the packs as present; no frames are
        // written.
        new File(LauncherUtils.getAnimDir(ctx), "rain").mkdirs();
        card.toggleIcon.performClick();
        assertTrue(PrefsStore.isAnimWeather(ctx));
    }

    @Test
    public void playsTheFramesOfTheCurrentWeatherOnlyWhenSwitchedOn() throws Exception {
        // Stores a forecast fetched for these coordinates, so the widget has a current weather
        // from which to pick a category.
        WeatherData data = storeWeather(ctx, "1.35", "103.82");
        long now = System.currentTimeMillis() / 1000;
        HourlyForecast next = data.getHourly().stream().filter(h -> h.getTime() >= now).findFirst().get();
        // The next hour's weather id is mapped to a category name, which is also the pack folder
        // and the frame prefix; a category of rain would give rain/rain_0.png.
        String type = WeatherRenderer.getWeatherCategory(next.getWeather().get(0).getId());
        File folder = new File(LauncherUtils.getAnimDir(ctx), type);
        folder.mkdirs();
        // Three 4 by 4 PNG frames are written, so the animation built from them should have 3
        // frames.
        for (int i = 0; i < 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, type + "_" + i + ".png"))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        // The weather widget on a home page draws the weather over its WeatherBackground.
        HomeActivity home = HomeKit.start();
        AppGridView page = (AppGridView) home.workspace.pages.get(1);
        // A 2 by 2 clock widget item named Weather is dropped, and the last launcher item on the
        // page is taken as its view.
        page.dropItem(new ClockWidgetItem(2, 2, "Weather"));
        HeaderItemView card = (HeaderItemView) page.getArrLauncher().get(page.getArrLauncher().size() - 1);
        assertNotNull(((BitmapDrawable) card.icon.getDrawable()).getBitmap());
        // Before the animation pref is on, the icon shows a still bitmap and no weather type is
        // set.
        assertNull(card.weatherView.weatherType);

        // With the pref on, onPrepared starts loading the frames; the load completes
        // asynchronously, hence the waitFor.
        PrefsStore.setAnimWeather(ctx, true);
        card.onPrepared();
        WeatherBackground background = card.weatherView;
        waitFor(() -> background.currentAnim != null);
        assertEquals(type, background.weatherType);
        assertEquals(3, background.currentAnim.getNumberOfFrames());
    }
}
