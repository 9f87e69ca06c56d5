/*
 * Callback that receives a chosen wallpaper and the name of its folder tab.
 */
package com.welnotix.launcher.ui.theme.fragment.wallpaper;

import wallpaper.WallpaperItem;

public interface OnWallpaperPickedListener {

    void onWallpaperPicked(WallpaperItem wallpaperItem, String folder);

}
