/*
 * Hosts a DisplayView as the entire content of an overlay-notification base activity and tints the
 * navigation bar light gray. There is no other state or logic here.
 */
package com.welnotix.launcher.ui.assistivetouch.a_displasy;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welnotix.launcher.BaseActivityOverlayNotification;

import display.DisplayView;

public class ActivityDisplay extends BaseActivityOverlayNotification {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.parseColor("#f5f5f5"));
        setContentView(new DisplayView(this));
    }
}
