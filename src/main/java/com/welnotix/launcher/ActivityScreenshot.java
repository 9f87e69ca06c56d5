package com.welnotix.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.welnotix.launcher.service.ServiceScreen;

/**
 * Asks for screen-capture consent and hands the answer to ServiceScreen: the consent data when
 * granted, null when refused (which stops the recording service).
 */
public class ActivityScreenshot extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            ServiceScreen.start(this, resultCode == RESULT_OK ? data : null);
            finish();
        }
    }
}
