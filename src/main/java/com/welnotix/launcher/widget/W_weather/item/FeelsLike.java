package com.welnotix.launcher.widget.W_weather.item;

import com.google.gson.annotations.SerializedName;

/**
 * Same parts of the day as Temp, without min and max. There are no accessors.
 */
public class FeelsLike {
    @SerializedName("day")
    private float day;
    @SerializedName("night")
    private float night;
    @SerializedName("eve")
    private float eve;
    @SerializedName("morn")
    private float morn;
}
