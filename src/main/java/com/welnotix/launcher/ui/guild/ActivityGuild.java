/*
 * Shows a full-screen onboarding view drawn beneath transparent system bars, and clears a stored
 * guild preference each time the activity is created. Pause and resume are forwarded to the
 * interstitial ad manager. When proceedWhenReady is called, the manager is asked to show an ad,
 * and its callback opens the theme screen and closes this one.
 */
package com.welnotix.launcher.ui.guild;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import app.guild.GuildOnboardingView;

import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.ui.theme.ActivityTheme;
import com.welnotix.launcher.utils.PrefsStore;

import mirevel.InterstitialManager;

public class ActivityGuild extends BaseActivityOverlayNotification {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window w = getWindow();
        w.setStatusBarColor(Color.TRANSPARENT);
        w.setNavigationBarColor(Color.TRANSPARENT);

        // The layout flags let the content extend behind the status and navigation bars. The
        // light-bar flags are added only on API levels that support them, and they switch the bar
        // icons to a dark color so they stay visible over the transparent bars.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        w.getDecorView().setSystemUiVisibility(flags);

        // This runs on every onCreate, including when the activity is recreated after a
        // configuration change.
        PrefsStore.clearGuildApp1(this);
        setContentView(new GuildOnboardingView(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        InterstitialManager.getInstance().pauseAds(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        InterstitialManager.getInstance().resumeAds(this);
    }

    private void openThemeAndFinish() {
        startActivity(new Intent(this, ActivityTheme.class));
        finish();
    }

    public void proceedWhenReady() {
        // The theme screen opens only when the manager invokes this callback, and finish removes
        // onboarding from the back stack.
        InterstitialManager.getInstance().requestShow(this, this::openThemeAndFinish);
    }
}
