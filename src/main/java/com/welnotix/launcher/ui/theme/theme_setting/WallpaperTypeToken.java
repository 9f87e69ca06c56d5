/*
 * Gson type token for WidgetConfig, used when the settings activity parses the editor's JSON
 * result.
 */
package com.welnotix.launcher.ui.theme.theme_setting;

import com.google.gson.reflect.TypeToken;

import app.model3.WidgetConfig;

class WallpaperTypeToken extends TypeToken<WidgetConfig> {
    final ActivitySettingWallpaper activity;

    public WallpaperTypeToken(ActivitySettingWallpaper activity) {
        super();
        this.activity = activity;
    }
}
