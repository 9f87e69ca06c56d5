/*
 * Shows a CustomControlsView as the whole screen of an overlay-notification base activity. The
 * view carries all the behavior, and this class only hosts it.
 */
package com.welnotix.launcher.ui.controlcenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welnotix.launcher.BaseActivityOverlayNotification;

import app.ui.control.CustomControlsView;

public class ActivityCustom extends BaseActivityOverlayNotification {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new CustomControlsView(this));
    }
}
