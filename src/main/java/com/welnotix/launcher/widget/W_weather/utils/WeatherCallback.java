/*
 * Called with the weather object after a fetch succeeds and the loader has stored it.
 */
package com.welnotix.launcher.widget.W_weather.utils;

import weather.WeatherData;

public interface WeatherCallback {
    void onWeatherLoaded(WeatherData weather);
}
