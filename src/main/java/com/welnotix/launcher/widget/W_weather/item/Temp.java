/*
 * Holds a day's temperature set parsed from JSON (day, min, max, night, eve, morn), with only day,
 * max and min exposed through getters; missing keys read as 0.
 */
package com.welnotix.launcher.widget.W_weather.item;

import com.google.gson.annotations.SerializedName;

public class Temp {
    @SerializedName("day")
    private float day;
    @SerializedName("min")
    private float min;
    @SerializedName("max")
    private float max;
    @SerializedName("night")
    private float night;
    @SerializedName("eve")
    private float eve;
    @SerializedName("morn")
    private float morn;

    public float getDay() {
        return day;
    }
    public float getMax() {
        return max;
    }
    public float getMin() {
        return min;
    }
}
