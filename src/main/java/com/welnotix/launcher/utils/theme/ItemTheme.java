package com.welnotix.launcher.utils.theme;

import f7.b_2;

/**
 * The constructor sets only color; image stays null.
 */
public class ItemTheme {
    @b_2("color")
    public String color;

    @b_2("image")
    public String image;

    public ItemTheme(String color) {
        this.color = color;
    }
}
