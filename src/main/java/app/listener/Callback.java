/*
 * Single callback that reports the ThemeInfo the user picked.
 */
package app.listener;

import app.model.ThemeInfo;

public interface Callback {
    void onSelected(ThemeInfo theme);
}
