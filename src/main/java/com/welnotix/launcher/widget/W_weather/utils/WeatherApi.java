/*
 * Fetches weather for a latitude and longitude from the OpenWeatherMap One Call endpoint, parses
 * the JSON into a WeatherData, stores it and notifies a Handler. fetchWeather does the blocking
 * request and parse. fetchWeatherAndDeliver adds the city name, the saving and the message.
 * fetchWeatherAsync runs that on a new thread for each call. baseUrl is shared static state, read
 * each time a URL is built.
 */
package com.welnotix.launcher.widget.W_weather.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.launcher.utils.PrefsStore;

import java.lang.reflect.Type;

import weather.WeatherData;

public class WeatherApi {

    /**
     * Base address of the weather service; runs and tests point it at a local server.
     */
    private static String baseUrl = "https://api.openweathermap.org";

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static WeatherData fetchWeather(Context ctx, String lat, String lng) {
        // Minutely data is excluded and units are metric; the key comes from PrefsStore.
        String url = baseUrl + "/data/2.5/onecall?lat=" + lat
                + "&lon=" + lng + "&exclude=minutely&units=metric&appid="
                + PrefsStore.getApiKey(ctx);

        String json = WeatherRenderer.fetchText(url);
        // Empty text and any parse exception both end in null.
        if (!json.isEmpty()) {
            Type t = new TypeToken<WeatherData>() {
            }.getType();
            try {
                return new Gson().fromJson(json, t);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static void fetchWeatherAsync(Context ctx, String lat, String lng,
                                         String cityName, Handler handler) {
        // Each call starts its own thread, with no pooling or cancellation.
        new Thread(() -> fetchWeatherAndDeliver(ctx, lat, lng, cityName, handler)).start();
    }

    public static void fetchWeatherAndDeliver(Context ctx, String lat, String lng,
                                              String cityName, Handler handler) {
        WeatherData data = fetchWeather(ctx, lat, lng);
        if (data != null) {
            // A null or empty cityName keeps the name from the parsed data.
            if (cityName != null && !cityName.isEmpty()) {
                data.setCityName(cityName);
            }
            // The data is saved before the message goes out, so the receiver can read it from
            // storage.
            PrefsStore.setWeatherData(ctx, data, true);
            if (handler != null) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = data;
                // sendMessage queues the message on the handler's looper, so the receiving code
                // runs on that thread rather than on this worker. what 1 carries the data, and
                // what 5 signals failure.
                handler.sendMessage(msg);
            }
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(5);
            }
        }
    }
}
