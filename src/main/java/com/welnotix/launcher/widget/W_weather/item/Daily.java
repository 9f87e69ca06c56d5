/*
 * Models one day's entry of a forecast response as Gson parses it. Sun and moon times are stored
 * as longs, temperature and feels-like as nested objects, and pressure, humidity, wind,
 * precipitation and UV as plain numbers. A key the JSON omits leaves its field at 0 or null.
 */
package com.welnotix.launcher.widget.W_weather.item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import weather.TempRange;
import weather.WeatherCondition;

public class Daily {
    @SerializedName("dt")
    private long dt;
    @SerializedName("sunrise")
    private long sunrise;
    @SerializedName("sunset")
    private long sunset;
    @SerializedName("moonrise")
    private long moonrise;
    @SerializedName("moonset")
    private long moonset;
    @SerializedName("moon_phase")
    private float moon_phase;
    /**
     * Parsed into TempRange from the weather package, not into this package's Temp class.
     */
    @SerializedName("temp")
    private TempRange temp;
    /**
     * Nested object with day, night, eve and morn values, mapped onto FeelsLike.
     */
    @SerializedName("feels_like")
    private FeelsLike feelsLike;
    @SerializedName("pressure")
    private int pressure;
    @SerializedName("humidity")
    private int humidity;
    @SerializedName("dew_point")
    private float dewPoint;
    @SerializedName("wind_speed")
    private float windSpeed;
    @SerializedName("wind_deg")
    private int windDeg;
    @SerializedName("weather")
    private List<WeatherCondition> weather = null;
    @SerializedName("clouds")
    private int clouds;
    @SerializedName("pop")
    private float pop;
    /**
     * Gson reads this key as a single number, so a rain object here would fail parsing, unlike
     * Hourly, where rain is an object.
     */
    @SerializedName("rain")
    private float rain;
    @SerializedName("snow")
    private float snow;
    @SerializedName("uvi")
    private float uvi;

    public long getDt() {
        return dt;
    }

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }

    public long getMoonrise() {
        return moonrise;
    }

    public long getMoonset() {
        return moonset;
    }

    /**
     * Returns the moon_phase field, the one field whose Java name keeps the snake_case key.
     */
    public float getMoonPhase() {
        return moon_phase;
    }

    public TempRange getTemp() {
        return temp;
    }

    public int getPressure() {
        return pressure;
    }

    public float getPop() {
        return pop;
    }

    public float getRain() {
        return rain;
    }

    public List<WeatherCondition> getWeather() {
        return weather;
    }
    public float getSnow() {
        return snow;
    }

}
