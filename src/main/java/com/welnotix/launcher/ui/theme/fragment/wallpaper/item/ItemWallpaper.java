package com.welnotix.launcher.ui.theme.fragment.wallpaper.item;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs a thumbnail value with its large counterpart.
 */
public class ItemWallpaper {
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("large")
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
