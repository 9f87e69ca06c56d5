/*
 * Activity that sends the user to system settings screens for notification access, accessibility
 * and the home app, with most lifecycle and helper methods declared native. actionCallbacks is the
 * ThemeActionListener for these requests. Each request records a pendingAction code and opens the
 * matching settings screen through settingsLauncher, and onSettingsResult reads that code when the
 * screen returns. The callback classes in this package use its pendingAction, settingsLauncher and
 * native methods s and t.
 */
package com.welnotix.launcher.ui.theme;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.MyApp;

import mirevel.InterstitialManager;

import np.dcc.protect.EntryPoint;

public class ActivityTheme extends BaseActivityOverlayNotification {

    public static int sLastState;
    public static int sDefaultState = 1;
    public final ThemeActionListener actionCallbacks;
    /**
     * Code of the settings screen last launched: 1 for notification access, -1 for accessibility,
     * 10 for home settings.
     */
    public int pendingAction;
    public ThemeHomeView permissionHelper;
    /**
     * Registered during construction, as the activity result API requires before the activity
     * starts; every result goes to onSettingsResult.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), r -> onSettingsResult(r));
    public Intent pendingIntent;
    public int resultCode;

    // binds the native implementations of the methods below
    static {
        EntryPoint.stub(20);
    }

    public ActivityTheme() {
        this.actionCallbacks = new ThemeActionListener() {
            @Override
            public void onNotificationAccessRequested() {
                pendingAction = 1;
                settingsLauncher.launch(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }

            @Override
            public void onAccessibilityRequested() {
                pendingAction = -1;
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // pendingAction -1 is not acted on in onSettingsResult, so returning from this
                // screen triggers nothing there.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsLauncher.launch(intent);
            }

            @Override
            public void onConfirmed() {
                pendingIntent = null;
                // pendingIntent is cleared and an interstitial is requested, with rebuild, which
                // runs q, passed as the callback.
                InterstitialManager.getInstance().requestShow(ActivityTheme.this, this::rebuild);
            }

            @Override
            public void onRequestStart() {
                // When the application's loaded flag is false, t runs instead of the interstitial
                // path.
                if (!((MyApp) getApplication()).loaded) {
                    t();
                } else {
                    onConfirmed();
                }
            }

            private void rebuild() {
                q();
            }

            @Override
            public void setEnabledFlag(boolean enabled) {
                ((MyApp) getApplication()).appCloseAnimEnabled = enabled;
            }
        };
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    public final native void p();

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onDestroy();

    public native void u(Intent intent);

    public final native void q();

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public final native void s();

    public native void v(Intent intent);

    private void onSettingsResult(ActivityResult foundSkips) {
        // A settings screen that returns without RESULT_OK is ignored, except the notification
        // access screen, which never returns RESULT_OK.
        if (foundSkips.getResultCode() != RESULT_OK && pendingAction != 1) {
            return;
        }
        int action = pendingAction;
        // Only code 1 leads anywhere, reopening permissionHelper's page; results for home settings
        // (10) and accessibility (-1) are not handled.
        if (action == 1) {
            permissionHelper.onShowPage();
        }
    }

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    public final native void t();

    @Override
    public native void onBackPressed();
}
