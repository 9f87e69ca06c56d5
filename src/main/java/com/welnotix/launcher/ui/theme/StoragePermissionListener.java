/*
 * Dexter listener for the single storage-read request made by StoragePermissionCallback: a grant
 * calls the activity's s, and a denial finishes the activity.
 */
package com.welnotix.launcher.ui.theme;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class StoragePermissionListener implements PermissionListener {
    public final StoragePermissionCallback callback;

    public StoragePermissionListener(StoragePermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        callback.activity.s();
    }


    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        callback.activity.finish();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // The request continues without showing any rationale first.
        token.continuePermissionRequest();
    }
}
