/*
 * Shows the color picker page as this activity's whole content, built on the overlay-notification
 * base activity, with the navigation bar tinted light gray to match.
 */
package com.welnotix.launcher.ui.assistivetouch.a_color;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welnotix.launcher.BaseActivityOverlayNotification;

import app.ui.colorpicker.ColorPickerPage;

public class ActivityColorChange extends BaseActivityOverlayNotification {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.parseColor("#f5f5f5"));
        setContentView(new ColorPickerPage(this));
    }
}
