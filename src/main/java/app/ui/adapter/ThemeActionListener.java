/*
 * Callbacks from the theme list adapters for theme taps and premium taps.
 */
package app.ui.adapter;

import app.model.ThemeInfo;

public interface ThemeActionListener {
    void onThemeSelected(int n, ThemeInfo themeInfo);

    void onPremiumClick(int n, ThemeInfo themeInfo);
}
