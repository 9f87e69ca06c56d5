/*
 * Dialog callback for ActivityTheme: agreeing records pendingAction 10 and opens the system
 * home-app settings; cancelling closes the task. onSettingsResult takes no action on code 10.
 */
package com.welnotix.launcher.ui.theme;

import android.content.Intent;
import android.provider.Settings;

import app.dialog.AgreeCallback;

public class HomeSettingsCallback implements AgreeCallback {
    public final ActivityTheme activity;

    public HomeSettingsCallback(ActivityTheme activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finishAndRemoveTask();
    }

    @Override
    public void onAgree() {
        activity.pendingAction = 10;
        activity.settingsLauncher.launch(new Intent(Settings.ACTION_HOME_SETTINGS));
    }
}
