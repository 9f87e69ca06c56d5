/*
 * Callbacks for settings requests, the start and confirm steps, and an enabled flag.
 */
package com.welnotix.launcher.ui.theme;

public interface ThemeActionListener {
    void onNotificationAccessRequested();

    void onAccessibilityRequested();

    void onConfirmed();

    void onRequestStart();

    void setEnabledFlag(boolean enabled);
}
