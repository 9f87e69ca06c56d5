/*
 * Uses a LabelChangeDialog view as the whole content of an activity based on
 * BaseActivityOverlayNotification; that view holds all further behavior.
 */
package com.welnotix.launcher.ui.label;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.label.LabelChangeDialog;

import com.welnotix.launcher.BaseActivityOverlayNotification;

public class ActivityChangeLabel extends BaseActivityOverlayNotification {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new LabelChangeDialog(this));
    }
}
