/*
 * Callback pair reporting a WidgetConfig that was edited or selected.
 */
package com.welnotix.launcher.ui.theme.theme_setting.adapter;

import app.model3.WidgetConfig;

public interface ThemeItemListener {

    void onItemEdited(WidgetConfig setting);

    void onItemSelected(WidgetConfig setting);
}
