/*
 * Uses a LayoutEditorView as the whole content of an activity based on
 * BaseActivityOverlayNotification; that view holds all further behavior.
 */
package com.welnotix.launcher.ui.layout;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welnotix.launcher.BaseActivityOverlayNotification;

import layout.LayoutEditorView;

public class ActivityChangeLayout extends BaseActivityOverlayNotification {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new LayoutEditorView(this));
    }
}
