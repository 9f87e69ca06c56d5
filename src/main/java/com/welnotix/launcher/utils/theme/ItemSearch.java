package com.welnotix.launcher.utils.theme;

import f7.b_2;

/**
 * The constructor sets only color; the other fields stay null.
 */
public class ItemSearch {
    @b_2("color")
    public String color;

    @b_2("chunk")
    public String chunk;

    @b_2("big")
    public String big;

    @b_2("small")
    public String small;

    @b_2("other")
    public String other;

    public ItemSearch(String color) {
        this.color = color;
    }
}
