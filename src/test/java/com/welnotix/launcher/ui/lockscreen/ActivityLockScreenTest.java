/*
 * Tests the lock screen settings. It covers how the preview and system-lock rows depend on
 * permissions, turning the lock on and off, setting, changing and removing its passcode, and
 * choosing a wallpaper, including a crop result that returns after the screen is recreated. The
 * page is reached through the screen's permissionChecker field cast to LockScreenPage. nextId
 * reads the kind of the next started service: 5 for enable, 7 for preview, 8 for the passcode and
 * 17 for the wallpaper.
 */
package com.welnotix.launcher.ui.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.welnotix.launcher.R;
import com.welnotix.launcher.SettingsTestKit;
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
import java.util.concurrent.TimeUnit;

import app.lockscreen.LockScreenPage;
import app.ui.widgets.PasscodeView;

@RunWith(RobolectricTestRunner.class)
public class ActivityLockScreenTest {

    @After
    public void tearDown() {
        SettingsTestKit.undo();
    }

    private static void type(PasscodeView pad, String code) {
        for (char c : code.toCharArray()) pad.appendDigit(String.valueOf(c));
    }

    /**
     * Returns -1 both when no service was started and when the extra is missing.
     */
    private static int nextId(ActivityLockScreen screen) {
        Intent sent = shadowOf(screen).getNextStartedService();
        return sent == null ? -1 : sent.getIntExtra("data_id_notification", -1);
    }

    /** Preview sends 7 and the system-lock row opens the system screen, once permitted. */
    @Test
    public void previewAndSystemLockNeedPermissions() {
        ActivityLockScreen screen = Robolectric.buildActivity(ActivityLockScreen.class).setup().get();
        screen.findViewById(R.string.preview_lock).performClick();
        // Before any grants, preview starts no service.
        assertEquals(-1, nextId(screen));

        SettingsTestKit.grantAll();
        // onResume is called by hand after grantAll, and the next preview click then sends 7.
        screen.onResume();
        screen.findViewById(R.string.preview_lock).performClick();
        assertEquals(7, nextId(screen));
        screen.findViewById(R.string.disable_system_lock).performClick();
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(screen).getNextStartedActivity().getAction());
    }

    /** Enable, set a passcode (confirmed), change it, then turning off needs the passcode. */
    @Test
    public void lockAndPasscodeFlow() {
        SettingsTestKit.grantAll();
        ActivityLockScreen screen = Robolectric.buildActivity(ActivityLockScreen.class).setup().get();
        LockScreenPage page = (LockScreenPage) screen.permissionChecker;
        page.lockSwitch.statusSwitch.performClick();
        assertTrue(PrefsStore.isLockscreenEnabled(screen));
        assertEquals(5, nextId(screen));

        page.passwordSwitch.statusSwitch.performClick();
        // The first entry sets the code and the second confirms it. A match stores the code, sends
        // 8 and shows the complete toast.
        type(page.passView, "123456");
        type(page.passView, "123456");
        assertEquals("123456", PrefsStore.getPasswordLock(screen));
        assertEquals(8, nextId(screen));
        assertEquals(screen.getString(R.string.complete), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.string.change_pass).performClick();
        // Changing the code takes the old one first, then the new one twice.
        type(page.passView, "123456");
        type(page.passView, "777777");
        type(page.passView, "777777");
        assertEquals("777777", PrefsStore.getPasswordLock(screen));

        page.lockSwitch.statusSwitch.performClick();
        // Turning the lock off asks for the passcode. A wrong one leaves it on, and after
        // clearInput the right one turns it off.
        type(page.passView, "000000");
        assertTrue(PrefsStore.isLockscreenEnabled(screen));
        page.passView.clearInput();
        type(page.passView, "777777");
        assertFalse(PrefsStore.isLockscreenEnabled(screen));
    }

    /** With a passcode set, the lock off and on again shows it on, as the lock overlay still asks for it. */
    @Test
    public void lockOffAndOnAgainShowsTheKeptPasscode() {
        SettingsTestKit.grantAll();
        PrefsStore.setLockscreenEnabled(org.robolectric.RuntimeEnvironment.getApplication(), true);
        PrefsStore.setPasswordLock(org.robolectric.RuntimeEnvironment.getApplication(), "123456");
        ActivityLockScreen screen = Robolectric.buildActivity(ActivityLockScreen.class).setup().get();
        LockScreenPage page = (LockScreenPage) screen.permissionChecker;
        page.lockSwitch.statusSwitch.performClick();
        // Turning the lock off takes the code. Turning it on again shows the change row, so the
        // passcode was kept.
        type(page.passView, "123456");
        page.lockSwitch.statusSwitch.performClick();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.string.change_pass).getVisibility());
        // The switch is on: a tap asks for the passcode to remove it.
        page.passwordSwitch.statusSwitch.performClick();
        type(page.passView, "123456");
        // Removing the passcode stores an empty string.
        assertEquals("", PrefsStore.getPasswordLock(screen));
    }

    /** "Default" stores the default wallpaper and sends 17; a cropped picture is stored too. */
    @Test
    public void lockWallpaper() {
        SettingsTestKit.grantAll();
        PrefsStore.setLockscreenEnabled(org.robolectric.RuntimeEnvironment.getApplication(), true);
        ActivityLockScreen screen = Robolectric.buildActivity(ActivityLockScreen.class).setup().get();
        screen.findViewById(R.string.wallpapers).performClick();
        // The wallpaper dialog's view with id 1 picks the default, and the looper idles one second
        // before the check.
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("wallpaper_default", PrefsStore.getWallpaperLock(screen));
        assertEquals(17, nextId(screen));

        // A cancelled result for request 69 starts no service.
        screen.onActivityResult(69, android.app.Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedService());
    }

    /** A crop that returns after the screen was recreated still stores the cropped picture. */
    @Test
    public void croppedWallpaperIsStoredAfterTheScreenIsRecreated() throws Exception {
        SettingsTestKit.grantAll();
        ActivityController<ActivityLockScreen> controller = Robolectric.buildActivity(ActivityLockScreen.class).setup();
        ActivityLockScreen screen = controller.get();
        File picture = new File(screen.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 80 PNG is written to the cache dir to act as the picked picture.
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request 20 with the picked Uri starts the crop screen, and the output Uri is read from
        // its UCrop.EXTRA_OUTPUT_URI extra.
        screen.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Uri output = shadowOf(screen).getNextStartedActivity().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

        // The device turns while the crop screen is open.
        screen = controller.recreate().get();
        screen.onActivityResult(69, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertEquals(output.getPath(), PrefsStore.getWallpaperLock(screen));
    }
}
