/*
 * Shows a NotificationSettingsDialog view at full size inside a RelativeLayout and stores it in
 * permissionChecker. A back press first tries to close the dialog's size picker, and the activity
 * closes only if no picker was open.
 */
package com.welnotix.launcher.ui.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.ui.notification.NotificationSettingsDialog;

import com.welnotix.launcher.ui.ActivityRequestPer;

public class ActivityNotification extends ActivityRequestPer {

    @Override
    public void onBackPressed() {
        NotificationSettingsDialog dialog = (NotificationSettingsDialog) permissionChecker;
        // A true result means the size picker was open and has been closed, so the back press is
        // consumed.
        if (dialog.dismissSizePicker()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout parent = new RelativeLayout(this);
        permissionChecker = new NotificationSettingsDialog(this);
        permissionChecker.setPermissionListener(this, parent);
        parent.addView(permissionChecker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(parent);
    }

    /**
     * Starts the given intent as a plain started service.
     */
    public void launchService(Intent intent) {
        startService(intent);
    }

}
