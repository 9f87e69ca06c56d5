package com.welnotix.launcher.utils;

import android.app.Activity;
import android.content.Intent;

import com.welnotix.launcher.R;

/**
 * Opens the system chooser for one JPEG or PNG image; the pick comes back to the activity's
 * onActivityResult under requestCode.
 */
public class ImagePicker {

    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.app_name)), requestCode);
    }
}
