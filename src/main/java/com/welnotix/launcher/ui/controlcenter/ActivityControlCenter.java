/*
 * Hosts the control center view and handles picking a custom control-center wallpaper. pickImage
 * requests storage permissions through Dexter, then opens a system chooser for a JPEG or PNG
 * image. The chosen image comes back with request code 20 and is handed to UCrop along with a new
 * timestamped target file. The crop result becomes the stored wallpaper path, and ServiceControl
 * is started. A broadcast receiver, registered in onCreate and unregistered in onDestroy, resets
 * the view's night shift state, and interstitial ads are loaded, resumed and paused along with the
 * lifecycle.
 */
package com.welnotix.launcher.ui.controlcenter;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welnotix.launcher.R;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.ui.ActivityRequestPer;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.ui.control.ControlCenterView;
import mirevel.InterstitialManager;

public class ActivityControlCenter extends ActivityRequestPer {

    /**
     * Both fields are set in the request-20 branch and set again from the crop output in the
     * crop-result branch, which then reads them.
     */
    public String imagePath;
    public String imageName;
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks or crops, and results with no data, are ignored with no feedback.
        if (resultCode == RESULT_OK && data != null) {
            // 20: image picked from the chooser opened in pickImage()
            if (requestCode == 20) {
                // The current time in milliseconds names the file, so each pick writes under a new
                // name in the wallpaper control directory.
                imageName = System.currentTimeMillis() + ".jpg";
                imagePath = LauncherUtils.getWallpaperControlDir(this) + "/" + imageName;
                try {
                    File fileOut = new File(imagePath);
                    // Creating the target file can throw IOException, which the catch turns into
                    // an error toast with no crop started.
                    fileOut.createNewFile();
                    // Element 0 of the stored small sizes is used as the width and element 1 as
                    // the height, both for the crop aspect ratio and for the maximum output size.
                    // For example, 1080 and 1920 give a 9:16 crop capped at 1080x1920 pixels.
                    int[] sizes = PrefsStore.getSmallSizes(this);
                    int width = sizes[0];
                    int height = sizes[1];
                    UCrop.of(data.getData(), Uri.fromFile(fileOut))
                            .withAspectRatio(width, height)
                            .withMaxResultSize(width, height)
                            .start(this);
                } catch (IOException e) {
                    LauncherUtils.showToast(this, R.string.error);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                Uri output = UCrop.getOutput(data);
                // When UCrop returns no usable path, the path and name set in the request-20
                // branch of this same instance are kept.
                if (output != null && output.getPath() != null) {
                    imagePath = output.getPath();
                    imageName = new File(imagePath).getName();
                }
                LauncherUtils.deleteOtherFilesAsync(LauncherUtils.getWallpaperControlDir(this), imageName);
                PrefsStore.setWallpaperControl(this, imagePath);
                // The preference is written before the service is started, so the service runs
                // after the new path is stored.
                sendControlNotification();
                LauncherUtils.showToast(this, R.string.done);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The cast relies on permissionChecker holding the ControlCenterView created in onCreate.
        // When that view reports it handled back, the activity stays open.
        if (((ControlCenterView) permissionChecker).handleBackPress()) return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout back = new RelativeLayout(this);
        // The view is stored in the inherited permissionChecker field, which onBackPressed and the
        // night-shift receiver cast back to ControlCenterView.
        permissionChecker = new ControlCenterView(this);
        permissionChecker.setPermissionListener(this, back);
        back.addView(permissionChecker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(back);
        // Registered here and unregistered in onDestroy, so the receiver is active from creation
        // to destruction of this activity.
        registerReceiver(nightShiftReceiver, new IntentFilter("com.welnotix.launcher.night_shift_change"));
        InterstitialManager.getInstance().loadAd(this);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(nightShiftReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        InterstitialManager.getInstance().resumeAds(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        InterstitialManager.getInstance().pauseAds(this);
    }

    /**
     * Created at field initialization, before onCreate assigns permissionChecker. It is only
     * registered after that assignment, so onReceive finds the view in place.
     */
    public final BroadcastReceiver nightShiftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((ControlCenterView) permissionChecker).resetNightShift();
        }
    };

    public void pickImage() {
        String[] permission;
        // If write permission is already held, only read is requested; otherwise both are
        // requested together. The chooser opens only when every requested permission is granted.
        if (SystemUtils.hasWriteStoragePermission(this)) permission = new String[]{READ_EXTERNAL_STORAGE};
        else permission = new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        Dexter.withContext(this).withPermissions(permission).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
                    // Request code 20 routes the result to the first branch of onActivityResult.
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.app_name)), 20);
                } else {
                    LauncherUtils.showToast(ActivityControlCenter.this, R.string.error);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // No rationale is shown; the permission request simply continues.
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    public void sendControlNotification() {
        Intent intent = new Intent(this, ServiceControl.class);
        // Notification id 16 is passed as data_id_notification; how it is handled is up to
        // ServiceControl.
        intent.putExtra("data_id_notification", 16);
        launchService(intent);
    }

    public void launchService(Intent intent) {
        startService(intent);
    }
}
