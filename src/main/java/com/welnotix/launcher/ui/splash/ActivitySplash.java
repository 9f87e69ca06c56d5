package com.welnotix.launcher.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welnotix.launcher.HomeActivity;

/**
 * The app's first screen, opened from a push notification: it goes straight on to the home
 * screen.
 */
public class ActivitySplash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
