/*
 * Gives Gson the generic type ArrayList<WallpaperItem> so fetchWallpapers can parse a server page.
 * The owner field is never read.
 */
package com.welnotix.launcher.ui.theme.fragment.wallpaper;

import com.google.gson.reflect.TypeToken;

import wallpaper.WallpaperItem;

import java.util.ArrayList;

class WallpaperListTypeToken extends TypeToken<ArrayList<WallpaperItem>> {

    @SuppressWarnings("unused")
    private final WallpaperListFragment owner;

    public WallpaperListTypeToken(WallpaperListFragment owner) {
        this.owner = owner;
    }
}
