/*
 * Shows a splash screen that fades in a greeting view, then hands off to ActivityTheme and closes
 * itself. onCreate makes both system bars black, sets layout flags that let content draw under
 * them, inflates the layout, starts a one-second fade and schedules openThemeScreen for 2.5
 * seconds later.
 */
package com.welnotix.launcher.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.Nullable;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.theme.ActivityTheme;

public class ActivityApplyTheme extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor("#000000"));

        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }

        getWindow().getDecorView().setSystemUiVisibility(flags);
        window.setNavigationBarColor(Color.parseColor("#000000"));

        setContentView(R.layout.activity_apply_theme);

        findViewById(R.id.tv_hi).animate().alpha(1f).setDuration(1000).start();

        // Handler() binds to the calling thread's looper, so openThemeScreen runs on the UI thread
        // 2500 ms after creation, which is 1.5 s after the fade ends.
        new Handler().postDelayed(this::openThemeScreen, 2500);

    }

    public final void openThemeScreen() {

        Intent intent = new Intent(this, ActivityTheme.class);
        startActivity(intent);
        // finish keeps this splash off the back stack, so Back from the theme screen does not
        // return here.
        finish();
    }

    /**
     * The body is empty and does not call super, so Back does nothing while the splash waits.
     */
    @Override
    public void onBackPressed() {

    }
}
