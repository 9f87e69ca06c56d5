/*
 * Dialog callback for ActivityTheme that closes the activity's task either way, running
 * AppLauncher.handleExit first only when the user agrees.
 */
package com.welnotix.launcher.ui.theme;

import com.welnotix.launcher.utils.AppLauncher;

import app.dialog.AgreeCallback;

public class DismissCallback implements AgreeCallback {
    public final ActivityTheme activity;

    public DismissCallback(ActivityTheme activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        AppLauncher.handleExit(activity);
        activity.finishAndRemoveTask();
    }

    @Override
    public void onCancel() {
        activity.finishAndRemoveTask();
    }
}
