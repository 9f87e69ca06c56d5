package com.welnotix.launcher.widget.W_weather.item;

import f7.b_2;

public class Rain {
    @b_2("1h")
    private double _1h;

}
