/*
 * Represents one hourly forecast entry, built either by Gson from JSON or by hand through the
 * three-argument constructor. Both paths can fill dt, temp and weather, which the getters expose
 * along with pop and uvi.
 */
package com.welnotix.launcher.widget.W_weather.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import weather.WeatherCondition;

public class Hourly {
    @SerializedName("dt")
    private long dt;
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
    @SerializedName("wind_gust")
    private float windGust;
    @SerializedName("weather")
    private List<WeatherCondition> weather = null;
    @SerializedName("pop")
    private float pop;
    /**
     * Parsed as a nested Rain object, so the rain key must hold an object, not a plain number.
     */
    @SerializedName("rain")
    private Rain rain;

    /**
     * No-argument constructor used when the entry is created by reflection; every field stays 0 or
     * null until parsing fills it.
     */
    public Hourly() {
    }

    public long getDt() {
        return dt;
    }

    public float getPop() {
        return pop;
    }
    public float getTemp() {
        return temp;
    }
    public float getUvi() {
        return uvi;
    }
    public List<WeatherCondition> getWeather() {
        return weather;
    }

    /**
     * Builds an entry from known values by wrapping the single condition in a new one-element
     * list. Every other field, including pop and uvi, stays 0 or null.
     */
    public Hourly(long dt,WeatherCondition weather,float temp){
        this.dt = dt;
        this.weather = new ArrayList<>();
        this.weather.add(weather);
        this.temp=temp;
    }
}
