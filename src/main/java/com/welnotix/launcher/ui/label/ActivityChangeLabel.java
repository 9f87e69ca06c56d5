package com.welnotix.launcher.ui.label;

import android.os.Bundle;

import c.q0_2;

import app.label.LabelChangeDialog;

import com.welnotix.launcher.BaseActivityOverlayNotification;

/**
 * Hosts LabelChangeDialog as the whole content view of this overlay-notification activity.
 */
public class ActivityChangeLabel extends BaseActivityOverlayNotification {
    @Override
    public void onCreate(@q0_2 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new LabelChangeDialog(this));
    }
}
