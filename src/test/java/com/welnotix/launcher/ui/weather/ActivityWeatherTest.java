/*
 * Drives the weather screen under Robolectric against a local WeatherServer. Each test builds the
 * activity, waits on the main looper until its layout reports data, then checks the header, the
 * detail cards and the reload button against the forecast the app stored. Setup starts the server
 * through WeatherApiTest.startServer, stores a key and places the device at Oslo, with the
 * CityGeocoder shadow naming the place, so location lookup, fetch and storage all run for real.
 * Teardown stops the server. The offline case instead clears the active network and checks the
 * dialog and the reload button.
 */
package com.welnotix.launcher.ui.weather;

import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.placeDevice;
import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.startServer;
import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


import app.dialog.ConfirmDialog;
import app.weather.WeatherForecastView;
import app.weather.card.BaseDetailCard;
import app.weather.card.FeelsLikeCard;
import app.weather.card.HourlyForecastView;
import weather.HourlyForecast;
import weather.WeatherData;

/** The weather screen finds the place, fetches its weather and shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherApiTest.CityGeocoder.class)
public class ActivityWeatherTest {
    /**
     * A new server is started for each test, and startServer also points WeatherApi at this
     * server's port.
     */
    HttpServer server;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // A fetch without a stored key is refused (see WeatherApiTest), so the tests that expect
        // data need this first.
        PrefsStore.setWeatherKey(app, "key");
        // This runs before any test builds the activity, so the screen finds this location and the
        // name Oslo when it looks for a place.
        placeDevice(app, 59.91, 10.75, "Oslo");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void showsTheCityTemperatureAndCards() throws Exception {
        ActivityWeather activity = Robolectric.buildActivity(ActivityWeather.class).setup().get();
        ActivityWeather.WeatherLayout layout = activity.weatherLayout;
        // The fetch runs off the main thread. waitFor sleeps 20 ms and advances the main looper 50
        // ms per pass, for up to 200 passes, until hasData turns true.
        waitFor(() -> layout.hasData);

        WeatherData data = PrefsStore.getDataWeather(app);
        assertEquals(59.91, data.getLat(), 1e-6);
        // The header view named temperature is expected to hold the geocoded city name, Oslo,
        // rather than a reading.
        assertEquals("Oslo", layout.headerView.temperature.getText().toString());
        long now = System.currentTimeMillis() / 1000;
        // This picks the first hourly entry at or after now, in epoch seconds. The header's hour
        // temperature is that entry's temp cast to int, so 12.8 shows as "12".
        HourlyForecast next = data.getHourly().stream().filter(h -> h.getTime() >= now).findFirst().get();
        assertEquals(String.valueOf((int) next.getTemp()), layout.headerView.hourTemp.getText().toString());
        for (BaseDetailCard card : layout.weatherCards) {
            assertEquals(View.VISIBLE, card.getVisibility());
        }
        // With data shown the reload button is hidden, while the offline test expects it visible.
        assertEquals(View.GONE, activity.reloadButton.getVisibility());
    }

    @Test
    public void feelsLikeAndSunMarkersSayWhatTheyShow() throws Exception {
        ActivityWeather activity = Robolectric.buildActivity(ActivityWeather.class).setup().get();
        waitFor(() -> activity.weatherLayout.hasData);
        WeatherData data = PrefsStore.getDataWeather(app);

        // Both values are rounded before they are compared. For example, feels-like 20.4 against
        // temp 19.6 gives 20 against 20, which selects feel_no.
        int feels = Math.round(data.getCurrent().getFeelsLike()), temp = Math.round(data.getCurrent().getTemp());
        int expected = feels == temp ? R.string.feel_no : feels > temp ? R.string.feel_hot : R.string.feel_cool;
        // Index 6 of weatherCards is cast to FeelsLikeCard, so a change in card order makes this
        // cast throw ClassCastException.
        FeelsLikeCard feelsCard = (FeelsLikeCard) activity.weatherLayout.weatherCards.get(6);
        assertEquals(activity.getString(expected), feelsCard.descriptionText.getText().toString());

        // The strip's sunrise or sunset column is labelled with its name.
        HourlyForecastView strip = (HourlyForecastView) activity.weatherLayout.weatherCards.get(0);
        // A temperature of exactly -1 marks a sunrise or sunset entry in the strip's items.
        // findFirst().get() fails the test if the strip holds no such entry.
        HourlyForecast marker = strip.hourlyItems.stream().filter(h -> h.getTemp() == -1).findFirst().get();
        // A fresh column is bound to the marker, so its label can be read without laying out the
        // strip.
        WeatherForecastView column = new WeatherForecastView(activity);
        column.setForecast(marker, 1);
        // The label must equal the marker's weather main text and also be one of the two localized
        // sun words, so both sources agree.
        assertEquals(marker.getWeather().get(0).getMain(), column.infoLabel.getText().toString());
        assertTrue(List.of(activity.getString(R.string.sunrise), activity.getString(R.string.sunset))
                .contains(column.infoLabel.getText().toString()));
    }

    @Test
    public void withoutNetworkItOffersNetworkSettingsAndReload() {
        // Clearing the active network info makes the screen find no connection when it starts.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityWeather activity = Robolectric.buildActivity(ActivityWeather.class).setup().get();

        // getLatestDialog returns the last dialog shown, and the cast to ConfirmDialog also checks
        // its type.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.error_internet), dialog.message);
        assertEquals(activity.getString(R.string.go_setting), dialog.okText);
        assertEquals(View.VISIBLE, activity.reloadButton.getVisibility());
        // No fetch result arrives, so hasData stays false.
        assertFalse(activity.weatherLayout.hasData);
    }
}
