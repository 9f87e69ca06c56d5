/*
 * Checks WeatherLoader, which fetches the weather for the device's place before a weather widget
 * is added. Setup starts a local WeatherServer, stores a key, puts the device in Madrid and builds
 * a plain AppCompatActivity. The widget tests drive HomeActivity through HomeKit to the widget
 * list and pick its weather entry. A successful load stores Madrid's data and coordinates and
 * leaves the data fresh. An empty key ends in the error dialog with no weather widget picked. With
 * location off, the test expects a prompt to open the settings, a finished host and no data
 * delivered.
 */
package com.welnotix.launcher.widget.W_weather.utils;

import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.placeDevice;
import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.startServer;
import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;
import com.welnotix.launcher.HomeActivity;
import com.welnotix.launcher.HomeKit;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialog;
import weatherwidget.WeatherWidget;
import weather.WeatherData;

/** Adding a weather widget loads the weather first when none is stored or it is stale. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherApiTest.CityGeocoder.class)
public class WeatherLoaderTest {
    HttpServer server;
    final Application app = RuntimeEnvironment.getApplication();
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        PrefsStore.setWeatherKey(app, "key");
        placeDevice(app, 40.42, -3.7, "Madrid");
        // This bare activity hosts the test that drives WeatherLoader directly, while the home
        // tests build their own HomeActivity.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void pickingTheWeatherWidgetLoadsTheWeatherThenOpensItsPanel() throws Exception {
        HomeActivity home = HomeKit.start();
        // A long press on page 1 and then the add button open the widget list. HomeKit.idle lets
        // the list settle before it is read.
        HomeKit.longPress(home, home.workspace.pages.get(1));
        home.workspace.btnAddWidget.performClick();
        HomeKit.idle(1000);
        // The weather card of the widget list, once Dexter has seen location granted.
        home.workspace.widgetListPanel.checkWeather(R.string.weather);
        // The stored data is read only after the picker has become a WeatherWidget, so the panel
        // is expected to open only once the fetch is stored.
        waitFor(() -> home.workspace.widgetPicker instanceof WeatherWidget);

        WeatherData data = PrefsStore.getDataWeather(app);
        assertEquals("Madrid", data.getLocationName());
        assertEquals(-3.7, data.getLon(), 1e-6);
        // getLocation returns the coordinates as strings, with index 0 holding the latitude
        // "40.42" set in setUp.
        assertEquals("40.42", PrefsStore.getLocation(app)[0]);
        // A throwaway loader with an empty callback is built only to ask whether the stored data
        // is stale.
        assertFalse(new WeatherLoader(home, d -> { }).isWeatherStale());
    }

    @Test
    public void whenTheServiceRefusesAddingTheWidgetShowsTheError() throws Exception {
        // An empty key makes the service refuse the fetch, as the no-key case in WeatherApiTest
        // shows with code 5.
        PrefsStore.setWeatherKey(app, "");
        HomeActivity home = HomeKit.start();
        HomeKit.longPress(home, home.workspace.pages.get(1));
        home.workspace.btnAddWidget.performClick();
        HomeKit.idle(1000);
        home.workspace.widgetListPanel.checkWeather(R.string.weather);
        // The refusal arrives off the main thread, so the test waits until the latest dialog is a
        // ConfirmDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        assertEquals(home.getString(R.string.error_weather), ((ConfirmDialog) ShadowDialog.getLatestDialog()).message);
        // After a failed load the picker must not have switched to the weather widget.
        assertFalse(home.workspace.widgetPicker instanceof WeatherWidget);
    }

    @Test
    public void withLocationOffItAsksToOpenLocationSettings() {
        // This turns location off for the whole system, not for a single provider.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        List<WeatherData> loaded = new ArrayList<>();
        new WeatherLoader(activity, loaded::add).refreshWeather();
        // Advancing the main looper 300 ms lets the posted dialog show.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.turn_on_location), dialog.title);
        // Agreeing is expected to start the location settings and finish the host, with nothing
        // passed to the loaded callback.
        dialog.listener.onAgree();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
        assertTrue(loaded.isEmpty());
    }
}
