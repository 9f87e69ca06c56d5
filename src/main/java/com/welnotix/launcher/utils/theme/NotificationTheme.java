package com.welnotix.launcher.utils.theme;

import f7.b_2;

/**
 * The single color goes to colorBg; colorText and the image fields stay null.
 */
public class NotificationTheme {

    @b_2("colorBg")
    public String colorBg;

    @b_2("colorText")
    public String colorText;

    @b_2("chunk")
    public String chunk;

    @b_2("imgBg")
    public String imgBg;

    @b_2("imgBgOne")
    public String imgBgOne;

    @b_2("imgBgTwo")
    public String imgBgTwo;

    public NotificationTheme(String color) {
        this.colorBg = color;
    }
}
