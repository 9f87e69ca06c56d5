package com.welnotix.launcher.widget.W_weather.item;

import f7.b_2;

import java.util.List;

/**
 * One day's forecast. Unlike Hourly, rain and snow are plain floats here, so a value never
 * assigned reads as 0 rather than null.
 */
public class Daily {
    @b_2("dt")
    private long dt;
    @b_2("sunrise")
    private long sunrise;
    @b_2("sunset")
    private long sunset;
    @b_2("moonrise")
    private long moonrise;
    @b_2("moonset")
    private long moonset;
    @b_2("moon_phase")
    private float moon_phase;
    @b_2("temp")
    private Temp temp;
    @b_2("feels_like")
    private FeelsLike feelsLike;
    @b_2("pressure")
    private int pressure;
    @b_2("humidity")
    private int humidity;
    @b_2("dew_point")
    private float dewPoint;
    @b_2("wind_speed")
    private float windSpeed;
    @b_2("wind_deg")
    private int windDeg;
    @b_2("weather")
    private List<Weather> weather = null;
    @b_2("clouds")
    private int clouds;
    @b_2("pop")
    private float pop;
    @b_2("rain")
    private float rain;
    @b_2("snow")
    private float snow;
    @b_2("uvi")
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

    public float getMoonPhase() {
        return moon_phase;
    }

    public Temp getTemp() {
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

    public List<Weather> getWeather() {
        return weather;
    }
    public float getSnow() {
        return snow;
    }

}
