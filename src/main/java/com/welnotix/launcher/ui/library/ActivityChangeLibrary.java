/*
 * Uses an AppLibraryDialog view as the whole content of an activity based on
 * BaseActivityOverlayNotification; that view holds all further behavior.
 */
package com.welnotix.launcher.ui.library;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.library.AppLibraryDialog;

import com.welnotix.launcher.BaseActivityOverlayNotification;

public class ActivityChangeLibrary extends BaseActivityOverlayNotification {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new AppLibraryDialog(this));
    }
}
