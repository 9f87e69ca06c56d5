package com.welnotix.launcher.ui.theme.fragment.wallpaper.item;

import f7.b_2;

/**
 * Pairs a thumbnail value with its large counterpart.
 */
public class ItemWallpaper {
    @b_2("thumb")
    public String thumb;
    @b_2("large")
    public String large;

    public ItemWallpaper(String thumb, String large) {
        this.thumb = thumb;
        this.large = large;
    }

    /**
     * Leaves both fields null.
     */
    public ItemWallpaper(){

    }
}
