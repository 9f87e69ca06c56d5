package com.welnotix.launcher.ui.theme.theme_setting;

import android.app.Activity;

import callback.AdCompletionCallback;

/**
 * Ad-completion callback that closes the activity it was made for. The id tells the call sites apart
 * (ActivityShowAds uses 27).
 */
public class ThemeSettingListener implements AdCompletionCallback {
    public final int id;
    public final Activity activity;

    public ThemeSettingListener(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.finish();
    }
}
