/*
 * Subclasses Gson's TypeToken so getType() yields Album, used to parse the album JSON returned to
 * the wallpaper screen.
 */
package com.welnotix.launcher.ui.wallpaper;

import com.google.gson.reflect.TypeToken;

import app.model5.Album;

class ActivityChangeWallpaper$AlbumListTypeToken extends TypeToken<Album> {

	public final ActivityChangeWallpaper wallpaper;

	public ActivityChangeWallpaper$AlbumListTypeToken(ActivityChangeWallpaper wallpaper) {
		this.wallpaper = wallpaper;
	}
}
