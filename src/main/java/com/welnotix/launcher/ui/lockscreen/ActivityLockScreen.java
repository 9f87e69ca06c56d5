/*
 * Hosts a LockScreenPage view and runs the lock-screen wallpaper pick-and-crop flow. pickImage
 * asks for storage permission through Dexter and opens an image chooser under request code 20.
 * onActivityResult then creates an empty timestamped .jpg in the wallpaper lock directory and
 * opens UCrop to crop into it. The crop result returns under 69, the request code UCrop.start uses
 * by default; that branch stores the path and restarts ServiceControl. imagePath and imageName
 * carry state between the two steps and are saved with the instance state, while
 * InterstitialManager is loaded, resumed and paused with the activity lifecycle.
 */
package com.welnotix.launcher.ui.lockscreen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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

import mirevel.InterstitialManager;
import app.lockscreen.LockScreenPage;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ActivityLockScreen extends ActivityRequestPer {

    public String imagePath;
    public String imageName;

    public void pickImage() {
        String[] permissions;
        // READ_EXTERNAL_STORAGE is always requested; WRITE_EXTERNAL_STORAGE is added only when it
        // is not already held.
        if (SystemUtils.hasWriteStoragePermission(this)) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                                    .setType("image/*")
                                    .addCategory(Intent.CATEGORY_OPENABLE);
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
                            // Request code 20 is the value the first branch of onActivityResult
                            // matches.
                            startActivityForResult(Intent.createChooser(intent, getString(R.string.app_name)), 20);
                        } else {
                            // If any requested permission is denied, only an error toast is shown
                            // and no chooser opens.
                            LauncherUtils.showToast(ActivityLockScreen.this, R.string.error);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        // Continues straight to the system permission dialog without showing a
                        // rationale first.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Starts ServiceControl through launchService, passing the extra "data_id_notification" with
     * the value 17.
     */
    public void startControlService() {
        Intent intent = new Intent(this, ServiceControl.class);
        intent.putExtra("data_id_notification", 17);
        launchService(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for both request codes, so a dismissed chooser or
        // crop screen changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        if (requestCode == 20) {
            // The current time in milliseconds gives each picked image a new file name in the lock
            // wallpaper directory.
            imageName = System.currentTimeMillis() + ".jpg";
            imagePath = LauncherUtils.getWallpaperLockDir(this) + "/" + imageName;
            try {
                File file = new File(imagePath);
                // Creates the empty destination file that UCrop writes into. If this throws
                // IOException, the catch shows an error toast and no crop starts.
                file.createNewFile();

                // The two stored sizes set both the crop aspect ratio and the maximum output size.
                // For example, 720 and 1280 give a 9:16 crop that is at most 720x1280 pixels.
                int[] sizes = PrefsStore.getSmallSizes(this);
                int width = sizes[0], height = sizes[1];
                Uri uri = data.getData();
                UCrop.of(uri, Uri.fromFile(file))
                        .withAspectRatio(width, height)
                        .withMaxResultSize(width, height)
                        .start(this);
            } catch (IOException e) {
                LauncherUtils.showToast(this, R.string.error);
            }

        } else if (requestCode == 69) {
            // result of the UCrop crop screen
            LauncherUtils.deleteOtherFilesAsync(LauncherUtils.getWallpaperLockDir(this), imageName);
            // imagePath and imageName must already have been set by the request-20 branch; they are
            // kept across recreation through the saved instance state. The wallpaper preference
            // changes only after a crop has succeeded.
            PrefsStore.setWallpaperLock(this, imagePath);
            startControlService();
            LauncherUtils.showToast(this, R.string.done);
        }
    }

    @Override
    public void onBackPressed() {
        // The cast holds because onCreate always stores a LockScreenPage in permissionChecker.
        LockScreenPage lockscreen = (LockScreenPage) permissionChecker;
        // When cancelPassIfShown returns true, the back press only closes that pass UI and the
        // activity stays open.
        if (lockscreen.cancelPassIfShown()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending target file so a crop result that arrives after the activity is
        // recreated still knows where the image was written.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("image_path");
            imageName = savedInstanceState.getString("image_name");
        }

        RelativeLayout parent = new RelativeLayout(this);
        // The page is created in code and given the activity and its parent layout before it is
        // added at full size.
        permissionChecker = new LockScreenPage(this);
        permissionChecker.setPermissionListener(this, parent);
        parent.addView(permissionChecker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(parent);

        // Ads are loaded here, resumed in onResume and paused in onStop.
        InterstitialManager.getInstance().loadAd(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_path", imagePath);
        outState.putString("image_name", imageName);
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
     * Starts the given intent with startService; startControlService routes its intent through
     * here.
     */
    public void launchService(Intent intent) {
        startService(intent);
    }

}
