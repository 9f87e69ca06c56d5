package com.welnotix.launcher.widget.W_weather.item;

import f7.b_2;

public class Temp {
    @b_2("day")
    private float day;
    @b_2("min")
    private float min;
    @b_2("max")
    private float max;
    @b_2("night")
    private float night;
    @b_2("eve")
    private float eve;
    @b_2("morn")
    private float morn;

    /**
     * Only day, min and max have getters. night, eve and morn are held but not exposed.
     */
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
