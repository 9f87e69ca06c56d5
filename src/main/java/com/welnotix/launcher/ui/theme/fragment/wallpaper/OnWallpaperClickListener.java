/*
 * Callback that a wallpaper grid calls with the item the user tapped.
 */
package com.welnotix.launcher.ui.theme.fragment.wallpaper;

import wallpaper.WallpaperItem;

public interface OnWallpaperClickListener {

    void onWallpaperClicked(WallpaperItem logoItem);

}
