/*
 * Gives Gson the WidgetConfig type that ThemeListView uses to parse edited themes, and keeps the
 * list view passed in.
 */
package com.welnotix.launcher.ui.edge;

import com.google.gson.reflect.TypeToken;

import app.widget.config2.WidgetConfig;

// Gson type token for a led theme
class ThemeTypeToken extends TypeToken<WidgetConfig> {
    final ActivityListLed.ThemeListView ThemeListView;
    public ThemeTypeToken(ActivityListLed.ThemeListView themeListView) {
        ThemeListView = themeListView;
    }
}
