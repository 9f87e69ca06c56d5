/*
 * Drives the control center settings screen under Robolectric and checks, setting by setting, what
 * it writes through PrefsStore and which intent it sends to ServiceControl. Most tests call
 * SettingsTestKit.grantAll before or after opening the screen. When the grant comes after, they
 * call onResume so the screen reads the permissions again. Service intents come off the shadow's
 * started-service queue one at a time, so a test must not trigger another startService before it
 * reads the one it expects. Dialogs and toasts are read back through ShadowDialog and ShadowToast,
 * and posted work runs when the main looper is idled.
 */
package com.welnotix.launcher.ui.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.flask.colorpicker.ColorPickerView;
import com.welnotix.launcher.R;
import com.welnotix.launcher.SettingsTestKit;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.launcher.utils.PrefsStore;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.notification.SeekBarView;
import app.ui.control.ControlCenterView;
import app.ui.widgets.SettingsItemView;

@RunWith(RobolectricTestRunner.class)
public class ActivityControlCenterTest {

    /**
     * Runs after each test, passing or failing, and hands cleanup to SettingsTestKit.undo before
     * the next test builds its screen.
     */
    @After
    public void tearDown() {
        SettingsTestKit.undo();
    }

    /**
     * setup takes the activity through create, start, post-create, resume and visible, so its
     * views exist and onResume has already run once.
     */
    private static ActivityControlCenter open() {
        return Robolectric.buildActivity(ActivityControlCenter.class).setup().get();
    }

    /**
     * A settings row uses its title string resource as its view id, so the same R.string constant
     * labels the row and finds it.
     */
    private static SettingsItemView row(Activity screen, int title) {
        return screen.findViewById(title);
    }

    /**
     * Removes and returns the oldest unread startService intent, or null when none is queued; two
     * calls return two different intents.
     */
    private static Intent nextService(Activity screen) {
        return shadowOf(screen).getNextStartedService();
    }

    /** Each permission row, lit in turn, opens its system screen; a dimmed row does nothing. */
    @Test
    public void permissionRowsOpenTheirSystemScreensInTurn() {
        // Only the camera permission is granted, so the panel starts with allGranted false and
        // each row can be checked in turn.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA);
        ActivityControlCenter screen = open();
        ControlCenterView panel = (ControlCenterView) screen.permissionChecker;
        assertFalse(panel.allGranted);

        panel.drawOverRow.performClick();   // dimmed: notification access comes first
        // No started activity means the dimmed row fired no intent.
        assertNull(shadowOf(screen).getNextStartedActivity());
        panel.notificationRow.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(screen).getNextStartedActivity().getAction());

        // Lists a component of this package as an enabled notification listener;
        // refreshPermissionState then reads it again, so the overlay row becomes the active one.
        Settings.Secure.putString(screen.getContentResolver(), "enabled_notification_listeners", screen.getPackageName() + "/x");
        panel.refreshPermissionState();
        panel.drawOverRow.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());

        SettingsTestKit.grantAll();
        // With every permission granted, the manual onResume makes the panel check again, and the
        // permission list collapses to GONE.
        screen.onResume();
        assertTrue(panel.allGranted);
        assertEquals(View.GONE, panel.permissionsList.getVisibility());
    }

    /** The switch stays off without permissions; with them it stores and sends 11, and off clears night shift. */
    @Test
    public void enableSwitchNeedsPermissionsThenStoresAndTellsTheService() {
        ActivityControlCenter screen = open();
        SettingsItemView enable = row(screen, R.string.enable_control_center);
        // Without permissions the click must neither store the switch nor start the service.
        enable.statusSwitch.performClick();
        assertFalse(PrefsStore.isControlCenterEnabled(screen));
        assertNull(nextService(screen));

        SettingsTestKit.grantAll();
        screen.onResume();
        enable.statusSwitch.performClick();
        assertTrue(PrefsStore.isControlCenterEnabled(screen));
        Intent sent = nextService(screen);
        assertEquals(ServiceControl.class.getName(), sent.getComponent().getClassName());
        assertEquals(11, sent.getIntExtra("data_id_notification", -1));

        // Night shift is turned on before the switch goes off, to show that turning the control
        // center off clears it too.
        PrefsStore.setNightShift(screen, true);
        enable.statusSwitch.performClick();
        assertFalse(PrefsStore.isControlCenterEnabled(screen));
        assertFalse(PrefsStore.isNightShift(screen));
    }

    /** Resize needs the control center on; dragging the width bar stores the width and sends 10. */
    @Test
    public void resizeStoresTheWidthOnlyOnceEnabled() {
        SettingsTestKit.grantAll();
        ActivityControlCenter screen = open();
        ControlCenterView panel = (ControlCenterView) screen.permissionChecker;
        row(screen, R.string.resize).performClick();
        assertEquals(screen.getString(R.string.please_ena_control), ShadowToast.getTextOfLatestToast());

        // The control center is enabled directly through PrefsStore rather than through its
        // switch, so no service intent is queued ahead of the one the drag sends.
        PrefsStore.setControlCenterEnabled(screen, true);
        row(screen, R.string.resize).performClick();
        SeekBarView width = panel.layoutHolder.findViewById(122);
        assertTrue(width.isShown());
        // Tests get no layout pass, so the bar is given a 1000 px width by hand, and a touch at x
        // 1000 lands on its right end.
        width.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN is enough: the width is stored and the service told without any move
        // or up event.
        width.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1000, 50, 0));
        int w = screen.getResources().getDisplayMetrics().widthPixels;
        // At the far right the expected width is w / 25 + w * 45 / 100 in integer steps. For
        // example, a 1080 px wide display gives 43 + 486 = 529.
        assertEquals(w / 25 + w * 45 / 100, PrefsStore.getNotificationSize(screen)[0]);
        assertEquals(10, nextService(screen).getIntExtra("data_id_notification", -1));
        // Pressing back while the resize sheet is open must not finish the activity.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }

    /** Cancelling the picker stores nothing; a picked colour is stored and sent as 10. */
    @Test
    public void pickedColourIsStored() {
        SettingsTestKit.grantAll();
        ActivityControlCenter screen = open();
        // The colour sits in slot 2 of the array that getNotificationSize returns. Its value
        // before the dialog is kept to show that cancel leaves it unchanged.
        int before = PrefsStore.getNotificationSize(screen)[2];
        row(screen, R.string.color).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The button's work is posted, so the main looper is idled before the stored value is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(before, PrefsStore.getNotificationSize(screen)[2]);

        row(screen, R.string.color).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = SettingsTestKit.find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        picker.layout(0, 0, 100, 100);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at (5, 95) on the 100 by 100 picker selects a colour. The test compares
        // against whatever colour the picker reports, not a fixed value.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 95, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(picker.getSelectedColor(), PrefsStore.getNotificationSize(screen)[2]);
        assertEquals(10, nextService(screen).getIntExtra("data_id_notification", -1));
    }

    /** Night shift asks to enable the control center first; its sheet stores the switch and sends 13. */
    @Test
    public void nightShiftSwitchIsStored() {
        SettingsTestKit.grantAll();
        ActivityControlCenter screen = open();
        row(screen, R.string.night_shift).performClick();
        assertEquals(screen.getString(R.string.please_ena_control), ShadowToast.getTextOfLatestToast());
        PrefsStore.setControlCenterEnabled(screen, true);
        row(screen, R.string.night_shift).performClick();
        // The night shift sheet is the second child of layoutHolder, and the SettingsItemView
        // found inside it holds the switch.
        SettingsItemView inSheet = SettingsTestKit.find(((ControlCenterView) screen.permissionChecker).layoutHolder.getChildAt(1), SettingsItemView.class);
        inSheet.statusSwitch.performClick();
        assertTrue(PrefsStore.isNightShift(screen));
        assertEquals(13, nextService(screen).getIntExtra("data_id_notification", -1));
    }

    /** "Default" stores the default key and sends 16; a gallery pick is cropped, stored and sent. */
    @Test
    public void wallpaperDefaultOrCroppedPicture() throws Exception {
        SettingsTestKit.grantAll();
        ActivityControlCenter screen = open();
        // An old path is stored first so the change to the default key can be seen.
        PrefsStore.setWallpaperControl(screen, "/old.jpg");
        row(screen, R.string.wallpapers).performClick();
        // The assertions expect the dialog view with id 1 to choose the default. Idling one second
        // lets its delayed work finish.
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("wallpaper_default", PrefsStore.getWallpaperControl(screen));
        assertEquals(16, nextService(screen).getIntExtra("data_id_notification", -1));

        // A cancelled pick changes nothing.
        screen.onActivityResult(20, Activity.RESULT_CANCELED, null);
        // A cancelled gallery result must not start the crop screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A real 40 by 80 PNG is written to the cache so the picked URI points at a readable
        // image.
        File picture = new File(screen.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 80, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // A result for request code 20 carries the gallery pick, and the screen answers by
        // starting uCrop's crop activity.
        screen.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("com.yalantis.ucrop.UCropActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // 69 is uCrop's default request code for its crop screen. With an empty result intent, the
        // stored wallpaper must equal the screen's own imagePath.
        screen.onActivityResult(69, Activity.RESULT_OK, new Intent());
        assertEquals(screen.imagePath, PrefsStore.getWallpaperControl(screen));
        assertEquals(16, nextService(screen).getIntExtra("data_id_notification", -1));
        assertEquals(screen.getString(R.string.done), ShadowToast.getTextOfLatestToast());
    }

    /** A crop that returns after the screen was recreated still stores the cropped picture. */
    @Test
    public void croppedPictureIsStoredAfterTheScreenIsRecreated() throws Exception {
        SettingsTestKit.grantAll();
        // The controller is kept so the activity can be recreated while the crop screen is open.
        ActivityController<ActivityControlCenter> controller = Robolectric.buildActivity(ActivityControlCenter.class).setup();
        ActivityControlCenter screen = controller.get();
        File picture = new File(screen.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 80, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop output URI is read from the intent that started the crop screen.
        Uri output = shadowOf(screen).getNextStartedActivity().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

        // The device turns while the crop screen is open.
        screen = controller.recreate().get();
        // The recreated instance gets a result carrying that URI as an extra, and it must store
        // the URI's file path.
        screen.onActivityResult(69, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertEquals(output.getPath(), PrefsStore.getWallpaperControl(screen));
    }

    /** Without premium "show on lock" springs back and offers premium; vibration is stored. */
    @Test
    public void showOnLockIsPremiumAndVibrationIsStored() {
        // This test grants no permissions and sets no premium flag.
        ActivityControlCenter screen = open();
        // Without premium the stored value must stay off and a dialog appears. The dialog view
        // with id 123 must start the premium screen.
        row(screen, R.string.show_on_lock).statusSwitch.performClick();
        assertFalse(PrefsStore.isShowOnLock(screen));
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        assertEquals(ActivityGoPremiumNew.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The current vibration value is read first, so the test checks only that one click flips
        // it, whatever the default is.
        boolean vibration = PrefsStore.isVibrationControl(screen);
        row(screen, R.string.vibration).statusSwitch.performClick();
        assertNotEquals(vibration, PrefsStore.isVibrationControl(screen));
    }
}
