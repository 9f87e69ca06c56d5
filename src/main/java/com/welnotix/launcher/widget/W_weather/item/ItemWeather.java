package com.welnotix.launcher.widget.W_weather.item;

import f7.b_2;

import java.util.List;

/**
 * Top-level response holding location, timezone and the current, hourly and daily sections.
 */
public class ItemWeather {
    @b_2("lat")
    private double lat;
    @b_2("lon")
    private double lon;
    @b_2("timezone")
    private String timezone;
    @b_2("timezone_offset")
    private int timezoneOffset;
    @b_2("current")
    private Current current;
    @b_2("hourly")
    private List<Hourly> hourly = null;
    @b_2("daily")
    private List<Daily> daily = null;

    public Current getCurrent() {
        return current;
    }

    public List<Daily> getDaily() {
        return daily;
    }

    public List<Hourly> getHourly() {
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
    /**
     * timezone is the only field with a setter.
     */
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
