/*
 * Dialog callback that requests storage read access for ActivityTheme once the user agrees, and
 * finishes the activity if the user cancels.
 */
package com.welnotix.launcher.ui.theme;

import android.Manifest;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import com.karumi.dexter.Dexter;

import app.dialog.AgreeCallback;

public class StoragePermissionCallback implements AgreeCallback {
    public final ActivityTheme activity;

    public StoragePermissionCallback(ActivityTheme activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        // The request is posted 300 ms later on the current thread's looper.
        new Handler().postDelayed(this::requestStoragePermission, 300);
    }

    private void requestStoragePermission() {
        // From Android 10, only read access is requested, through Dexter with
        // StoragePermissionListener. Older versions request read and write access through
        // ActivityCompat with request code 193, and that result goes to
        // ActivityTheme.onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Dexter.withContext(activity).withPermission(Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new StoragePermissionListener(this)).check();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 193);
        }
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
