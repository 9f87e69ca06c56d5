/*
 * Base activity for a permission panel. Each ActionListener2 callback either requests one
 * permission or opens one system settings screen. Settings screens are launched through
 * activityLauncher, whose result handler refreshes permissionChecker, and onResume refreshes it
 * too. Subclasses must assign permissionChecker before the activity resumes, since onResume and
 * every callback dereference it.
 */
package com.welnotix.launcher.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.service.MyServiceNotification;
import com.welnotix.launcher.service.ServiceControl;

import app.dialog.ActionListener2;

import app.ui.widgets.PermissionPanelView;

public class ActivityRequestPer extends BaseActivityOverlayNotification implements ActionListener2 {
    public PermissionPanelView permissionChecker;

    /**
     * This is registered in a field initializer because registerForActivityResult must run before
     * the activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), this::onSettingsReturned);

    @Override
    public void onShow() {
        // Requests CAMERA through Dexter. Granted and denied outcomes both just redraw the panel
        // from the current state.
        Dexter.withContext(this).withPermission(Manifest.permission.CAMERA).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                permissionChecker.refreshPermissionState();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                permissionChecker.refreshPermissionState();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest name, PermissionToken token) {
                // Continues straight to the system dialog without showing any rationale.
                token.continuePermissionRequest();
            }
        }).check();
    }

    @Override
    public void onHide() {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        Bundle bundle = new Bundle();
        // The component name, package plus service class, is passed under the settings
        // fragment-argument keys both as a plain extra and inside a bundle.
        String stringBuilder = getPackageName() + "/" + MyServiceNotification.class.getName();
        bundle.putString(":settings:fragment_args_key", stringBuilder);
        intent.putExtra(":settings:fragment_args_key", stringBuilder);
        intent.putExtra(":settings:show_fragment_args", bundle);
        // If no activity handles the intent, launch throws and a toast asks the user to open
        // settings manually.
        try {
            activityLauncher.launch(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Please open Setting", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpdate() {
        // The per-app overlay permission screen exists only from M, so on older versions this
        // callback does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent myIntent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            activityLauncher.launch(myIntent);
        }
    }

    @Override
    public void onReset() {
        // The write-settings permission screen is likewise limited to M and later, and the data
        // URI scopes it to this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent myIntent = new Intent(
                    Settings.ACTION_MANAGE_WRITE_SETTINGS);
            myIntent.setData(Uri.parse("package:" + getPackageName()));
            activityLauncher.launch(myIntent);
        }
    }

    @Override
    public void onDismiss() {
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        intent.addFlags(1342177280);
        Bundle bundle = new Bundle();
        // Targets the accessibility entry for ServiceControl, with the same extras layout as the
        // notification-listener request.
        String stringBuilder = getPackageName() + "/" + ServiceControl.class.getName();
        bundle.putString(":settings:fragment_args_key", stringBuilder);
        intent.putExtra(":settings:fragment_args_key", stringBuilder);
        intent.putExtra(":settings:show_fragment_args", bundle);
        try {
            activityLauncher.launch(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Please open Setting", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume also shows changes made in settings outside activityLauncher.
        permissionChecker.refreshPermissionState();
    }

    private void onSettingsReturned(ActivityResult result) {
        permissionChecker.refreshPermissionState();
    }
}
