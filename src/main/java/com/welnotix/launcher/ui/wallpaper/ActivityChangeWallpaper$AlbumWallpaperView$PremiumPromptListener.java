/*
 * Dialog callback for the premium prompt on the wallpaper screen: agreeing opens
 * ActivityGoPremiumNew from the album view's context, and cancelling does nothing.
 */
package com.welnotix.launcher.ui.wallpaper;

import android.content.Intent;

import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;

import app.dialog.AgreeCallback;

public class ActivityChangeWallpaper$AlbumWallpaperView$PremiumPromptListener implements AgreeCallback {

	public final ActivityChangeWallpaper.AlbumWallpaperView wallpaperView;

	public ActivityChangeWallpaper$AlbumWallpaperView$PremiumPromptListener(ActivityChangeWallpaper.AlbumWallpaperView wallpaperView) {
		this.wallpaperView = wallpaperView;
	}

	@Override
	public void onAgree() {
		// The view's context is the hosting activity, so no new-task flag is needed.
		wallpaperView.getContext().startActivity(new Intent(wallpaperView.getContext(), ActivityGoPremiumNew.class));
	}

	@Override
	public void onCancel() {
	}
}
