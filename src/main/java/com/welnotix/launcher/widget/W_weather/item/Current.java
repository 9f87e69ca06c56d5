/*
 * Holds the current-conditions block of a weather JSON response, filled by Gson through the
 * @SerializedName keys, which map snake_case keys such as feels_like onto camelCase fields.
 * Nothing sets the values after parsing, so a key missing from the JSON leaves its field at 0, or
 * at null for the condition list.
 */
package com.welnotix.launcher.widget.W_weather.item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import weather.WeatherCondition;

public class Current {
    @SerializedName("dt")
    private long dt;
    @SerializedName("sunrise")
    private long sunrise;
    @SerializedName("sunset")
    private long sunset;
    @SerializedName("temp")
    private float temp;
    @SerializedName("feels_like")
    private float feelsLike;
    @SerializedName("pressure")
    private int pressure;
    @SerializedName("humidity")
    private int humidity;
    @SerializedName("dew_point")
    private float dewPoint;
    @SerializedName("uvi")
    private float uvi;
    @SerializedName("clouds")
    private int clouds;
    @SerializedName("visibility")
    private int visibility;
    @SerializedName("wind_speed")
    private float windSpeed;
    @SerializedName("wind_deg")
    private int windDeg;
    /**
     * Stays null when the JSON has no weather array, so callers of getWeather or getConditions
     * must handle null.
     */
    @SerializedName("weather")
    private List<WeatherCondition> weather = null;


    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }

    public float getTemp() {
        return temp;
    }

    public float getFeelsLike() {
        return feelsLike;
    }

    public int getPressure() {
        return pressure;
    }

    public int getHumidity() {
        return humidity;
    }

    public float getDewPoint() {
        return dewPoint;
    }

    public int getVisibility() {
        return visibility;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public int getWindDeg() {
        return windDeg;
    }


    public List<WeatherCondition> getWeather() {
        return weather;
    }

    /**
     * Returns the same list object as getWeather, so a change made through either one is seen by
     * both.
     */
    public List<WeatherCondition> getConditions() {
        return weather;
    }

    public long getDt() {
        return dt;
    }

    public float getUvi() {
        return uvi;
    }
}
