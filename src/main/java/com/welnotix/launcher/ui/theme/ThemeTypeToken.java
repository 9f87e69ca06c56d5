package com.welnotix.launcher.ui.theme;

import com.google.gson.reflect.TypeToken;

import app.model.ThemeInfo;

/**
 * Carries ThemeInfo as the generic type for Gson.
 */
class ThemeTypeToken extends TypeToken<ThemeInfo> {
    public final ActivityTheme activity;

    public ThemeTypeToken(ActivityTheme activity) {
        this.activity = activity;
    }
}
