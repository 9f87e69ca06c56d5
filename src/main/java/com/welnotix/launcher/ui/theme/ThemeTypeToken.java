package com.welnotix.launcher.ui.theme;

import com.google.gson.reflect.TypeToken;

import themes.ThemeItem;

/**
 * Carries ThemeItem as the generic type for Gson.
 */
class ThemeTypeToken extends TypeToken<ThemeItem> {
    public final ActivityTheme activity;

    public ThemeTypeToken(ActivityTheme activity) {
        this.activity = activity;
    }
}
