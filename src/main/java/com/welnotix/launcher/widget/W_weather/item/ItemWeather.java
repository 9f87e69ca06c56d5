/*
 * Top-level shape of a weather JSON response, holding location, timezone, the current block, and
 * lists of hourly and daily forecasts, all filled by Gson. The timezone name is the only value
 * that can be replaced after parsing, through setTimezone.
 */
package com.welnotix.launcher.widget.W_weather.item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import weather.DailyForecast;
import weather.HourlyForecast;

public class ItemWeather {
    @SerializedName("lat")
    private double lat;
    @SerializedName("lon")
    private double lon;
    @SerializedName("timezone")
    private String timezone;
    /**
     * Kept as an int from the timezone_offset key; setTimezone does not touch it, so the two can
     * disagree.
     */
    @SerializedName("timezone_offset")
    private int timezoneOffset;
    @SerializedName("current")
    private Current current;
    /**
     * Elements are HourlyForecast from the weather package, not this package's Hourly; the list is
     * null when the key is absent.
     */
    @SerializedName("hourly")
    private List<HourlyForecast> hourly = null;
    @SerializedName("daily")
    private List<DailyForecast> daily = null;

    public Current getCurrent() {
        return current;
    }

    public List<DailyForecast> getDaily() {
        return daily;
    }

    public List<HourlyForecast> getHourly() {
        return hourly;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getTimezoneOffset() {
        return timezoneOffset;
    }
    public String getTimezone() {
        return timezone;
    }
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
