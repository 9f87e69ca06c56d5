package com.welnotix.launcher.utils.theme;

import f7.b_2;

/**
 * The constructor sets only color; the image fields stay null.
 */
public class IconOther {
    @b_2("color")
    public String color;

    @b_2("imageDelete")
    public String imageDelete;

    @b_2("imageDone")
    public String imageDone;

    @b_2("imageAdd")
    public String imageAdd;

    public IconOther(String color) {
        this.color = color;
    }
}
