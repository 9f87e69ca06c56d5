package com.welnotix.launcher.widget.W_weather.item;

import f7.b_2;

import java.util.List;

/**
 * Current-conditions section of a weather response. dt, sunrise and sunset are kept as raw long
 * values and are not converted here.
 */
public class Current {
    @b_2("dt")
    private long dt;
    @b_2("sunrise")
    private long sunrise;
    @b_2("sunset")
    private long sunset;
    @b_2("temp")
    private float temp;
    @b_2("feels_like")
    private float feelsLike;
    @b_2("pressure")
    private int pressure;
    @b_2("humidity")
    private int humidity;
    @b_2("dew_point")
    private float dewPoint;
    @b_2("uvi")
    private float uvi;
    @b_2("clouds")
    private int clouds;
    @b_2("visibility")
    private int visibility;
    @b_2("wind_speed")
    private float windSpeed;
    @b_2("wind_deg")
    private int windDeg;
    @b_2("weather")
    private List<Weather> weather = null;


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


    public List<Weather> getWeather() {
        return weather;
    }

    public long getDt() {
        return dt;
    }

    public float getUvi() {
        return uvi;
    }
}
