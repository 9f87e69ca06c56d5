package com.welnotix.launcher.widget.W_weather.item;

import f7.b_2;

/**
 * Same parts of the day as Temp, without min and max. There are no accessors.
 */
public class FeelsLike {
    @b_2("day")
    private float day;
    @b_2("night")
    private float night;
    @b_2("eve")
    private float eve;
    @b_2("morn")
    private float morn;
}
