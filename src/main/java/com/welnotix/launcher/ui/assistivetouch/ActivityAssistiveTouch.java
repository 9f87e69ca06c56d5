/*
 * Assistive-touch settings screen built on ActivityRequestPer. It uses a ThemeCallback panel as
 * the permission checker and loads, pauses and resumes interstitial ads along its lifecycle.
 * pickImage opens a JPEG/PNG chooser, and UCrop crops the picked image to a square of at most 256
 * px in the icon directory. The result path is then saved as the custom assistive icon and
 * ServiceControl is started with an extra. outputPath and outputFileName carry the crop target
 * between the two result steps.
 */
package com.welnotix.launcher.ui.assistivetouch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.welnotix.launcher.R;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.ui.ActivityRequestPer;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.remiads.utils.AdUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import mirevel.InterstitialManager;

import assistive.ThemeCallback;

public class ActivityAssistiveTouch extends ActivityRequestPer {

    public void pickImage() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);

        photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        // Request code 3 is matched in onActivityResult.
        startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.app_name)), 3);
    }

    public String outputPath;
    public String outputFileName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks or crops, and results without data, are ignored.
        if (resultCode == RESULT_OK && null != data) {
            // 3: image picked, 69: cropped image returned by UCrop
            if (requestCode == 3) {
                Uri sourceUri = data.getData();
                // The current time in milliseconds names the file, so each crop gets a new name in
                // the icon directory.
                outputFileName = System.currentTimeMillis() + ".jpg";
                outputPath = LauncherUtils.getIconAssisDir(this) + "/" + outputFileName;
                UCrop.of(sourceUri, Uri.fromFile(new File(outputPath)))
                        .withMaxResultSize(256, 256)
                        .withAspectRatio(1, 1)
                        .start(this);
            } else if (requestCode == 69) {
                Uri resultUri = UCrop.getOutput(data);
                // If UCrop returns no URI, the path chosen when the crop started is kept.
                if (resultUri != null) {
                    outputPath = resultUri.getPath();
                    outputFileName = new File(outputPath).getName();
                }
                // Called with the icon directory and the kept file's name, after that name has
                // been updated from the crop result.
                LauncherUtils.deleteOtherFilesAsync(LauncherUtils.getIconAssisDir(this), outputFileName);
                PrefsStore.setCustomAssistive(this, outputPath);
                Intent serviceIntent = new Intent(this, ServiceControl.class);
                serviceIntent.putExtra("data_id_notification", 21);
                startControlService(serviceIntent);
            }
        }
    }

    public void startControlService(Intent intent) {
        startService(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When AdUtils does not allow it, the assistive-touch setting is switched off as the
        // screen opens.
        if (!AdUtils.isAllowed(this)) PrefsStore.setAssistiveTouch(this, false);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // Assigned before setContentView and before the first onResume, as the base class
        // requires.
        permissionChecker = new ThemeCallback(this);
        permissionChecker.setPermissionListener(this, relativeLayout);
        relativeLayout.addView(permissionChecker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(relativeLayout);
        InterstitialManager.getInstance().loadAd(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        InterstitialManager.getInstance().pauseAds(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume refreshes the permission panel before the ads resume.
        InterstitialManager.getInstance().resumeAds(this);
    }
}
