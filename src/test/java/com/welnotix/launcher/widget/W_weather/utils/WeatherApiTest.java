/*
 * Tests the weather fetch in WeatherApi against a local WeatherServer, and holds the helpers that
 * other weather, background and lock-screen tests import: startServer, storeWeather, placeDevice,
 * waitFor and the CityGeocoder shadow. startServer has to run before any fetch because it sets
 * WeatherApi's base URL. placeDevice and CityGeocoder together give the app a location and a city
 * name without hardware. A fetch with a key is expected to report 1 to its handler and to store 48
 * hourly and 8 daily entries; one without a key reports 5 and stores nothing.
 */
package com.welnotix.launcher.widget.W_weather.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;
import com.welnotix.launcher.HomeKit;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import weather.WeatherData;
import weatherserver.WeatherServer;

/** The background refresh (WorkspaceLayout, ServiceControl) fetches and stores the weather. */
@RunWith(RobolectricTestRunner.class)
public class WeatherApiTest {
    HttpServer server;
    final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    /** Starts the weather stand-in on a free port and points WeatherApi at it. */
    public static HttpServer startServer() throws Exception {
        // Port 0 lets the OS choose a free port, which is then read back through getAddress, so no
        // fixed port is needed.
        HttpServer server = WeatherServer.start(0);
        // The base URL is set through a static call, so it applies to fetches from any test until
        // the next startServer.
        WeatherApi.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Fetches the weather at lat/lon from the stand-in, as a refresh does, and stores it. */
    public static WeatherData storeWeather(Context ctx, String lat, String lon) throws Exception {
        // This helper starts its own server and stops it after the fetch, so callers need no
        // server of their own.
        HttpServer server = startServer();
        PrefsStore.setWeatherKey(ctx, "key");
        // This is a synchronous fetch, and the coordinates are passed as strings exactly as given,
        // such as "1.35".
        WeatherData data = WeatherApi.fetchWeather(ctx, lat, lon);
        server.stop(0);
        // The data is stored after the server has stopped, so the store step needs no network.
        PrefsStore.setWeatherData(ctx, data, true);
        return data;
    }

    /** Grants location, puts the device at lat/lon with a network fix and names the place city. */
    public static void placeDevice(Application app, double lat, double lon, String city) {
        // Both fine and coarse location are granted, so the app finds whichever permission it
        // checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        // The network provider is enabled and given a last known location stamped with the current
        // time.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        // This is a static field read by the shadow below, so it applies to any Geocoder lookup
        // after this call.
        CityGeocoder.city = city;
    }

    /** The geocoder of the tests (add it with @Config(shadows)): every place is named city. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static String city;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // Locale.ROOT keeps the address independent of the locale of the machine running the
            // tests.
            Address address = new Address(Locale.ROOT);
            address.setLocality(city);
            return List.of(address);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until done holds (the fetch runs on its own thread). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each pass, so one that already holds costs no sleep.
        // There are up to 200 passes of 20 ms real sleep plus 50 ms of looper time, so the real
        // sleep alone comes to about 4 s.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Once i reaches 200 the loop header no longer calls done, so this last check keeps a
        // condition met on the final pass from being reported as a timeout.
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    @Test
    public void refreshStoresTheForecastOfThePlaceWithItsCity() throws Exception {
        PrefsStore.setWeatherKey(ctx, "key");
        List<Integer> results = new ArrayList<>();
        // The handler runs on the main looper and collects each message's what code. The callback
        // returns List.add's true, which marks the message as handled.
        WeatherApi.fetchWeatherAsync(ctx, "64.13", "-21.9", "Reykjavik",
                new Handler(Looper.getMainLooper(), m -> results.add(m.what)));
        waitFor(() -> !results.isEmpty());

        // Exactly one message with code 1 is expected, so a second message or a different code
        // fails here.
        assertEquals(List.of(1), results);
        WeatherData data = PrefsStore.getDataWeather(ctx);
        assertEquals("Reykjavik", data.getLocationName());
        assertEquals(64.13, data.getLat(), 1e-6);
        // 48 hourly and 8 daily entries is the shape WeatherServer serves.
        assertEquals(48, data.getHourly().size());
        assertEquals(8, data.getDaily().size());
        assertTrue(data.getDaily().get(0).getSunrise() < data.getDaily().get(0).getSunset());
        // Storing fresh data clears the need for a refresh.
        assertFalse(PrefsStore.needsWeatherRefresh(ctx));
    }

    @Test
    public void theKeyFromRemoteConfigIsStoredWhenTheHomeStarts() {
        // The value must be set before HomeKit.start, because the test expects it to be copied
        // into PrefsStore when the home starts.
        FirebaseRemoteConfig.setValue("mykeyweather", "remote-key");
        HomeKit.start();
        assertEquals("remote-key", PrefsStore.getApiKey(ctx));
    }

    @Test
    public void withoutAKeyTheServiceRefusesAndNothingIsStored() throws Exception {
        // No setWeatherKey call is made here, so the fetch runs with no key stored.
        List<Integer> results = new ArrayList<>();
        WeatherApi.fetchWeatherAsync(ctx, "64.13", "-21.9", "Reykjavik",
                new Handler(Looper.getMainLooper(), m -> results.add(m.what)));
        waitFor(() -> !results.isEmpty());

        // Code 5 is the refusal: nothing is stored, and a refresh is still needed.
        assertEquals(List.of(5), results);
        assertNull(PrefsStore.getDataWeather(ctx));
        assertTrue(PrefsStore.needsWeatherRefresh(ctx));
    }
}
