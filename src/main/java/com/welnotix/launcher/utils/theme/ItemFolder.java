package com.welnotix.launcher.utils.theme;

import f7.b_2;

public class ItemFolder {
    @b_2("color")
    public String color;

    @b_2("colorBig")
    public String colorBig;

    @b_2("big")
    public String big;

    @b_2("radius")
    public float radius;

    /**
     * colorBig starts out equal to color, and radius defaults to 0.
     */
    public ItemFolder(String color) {

        this.color = color;
        this.colorBig = color;

    }
}
