package com.welnotix.launcher.ui.theme;

import app.dialog.AgreeCallback;

// Retries loading the rewarded ad when the user confirms
public class RetryAdListener implements AgreeCallback {
    public final ActivityShowTheme.ThemeDetailView detailView;

    public RetryAdListener(ActivityShowTheme.ThemeDetailView view) {
        detailView = view;
    }

    @Override
    public void onAgree() {
        detailView.requestRewardAd();
    }

    @Override
    public void onCancel() {
    }
}
