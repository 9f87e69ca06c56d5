package com.welnotix.launcher.widget.W_weather.item;

import f7.b_2;

import java.util.ArrayList;
import java.util.List;

public class Hourly {
    @b_2("dt")
    private long dt;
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
    @b_2("wind_gust")
    private float windGust;
    @b_2("weather")
    private List<Weather> weather = null;
    @b_2("pop")
    private float pop;
    /**
     * Unlike Daily, rain is an object here and stays null if never assigned.
     */
    @b_2("rain")
    private Rain rain;

    /**
     * Kept alongside the three-argument constructor so an instance can still be built with no
     * arguments.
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
    public List<Weather> getWeather() {
        return weather;
    }

    /**
     * Builds a one-element weather list, so getWeather is never null for these. pop, uvi and the
     * other numbers stay 0, and rain stays null.
     */
    public Hourly(long dt,Weather weather,float temp){
        this.dt = dt;
        this.weather = new ArrayList<>();
        this.weather.add(weather);
        this.temp=temp;
    }
}
