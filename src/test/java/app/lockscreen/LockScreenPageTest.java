/*
 * Drives the lock-screen settings page inside ActivityLockScreen through its switches and keypad,
 * and checks what reaches PrefsStore and the intents started toward the service. The single test
 * first grants the camera permission, lists the notification listener in secure settings and
 * connects the service, so the page's checks pass before the lock switch is tapped. The passcode
 * is then typed twice, and only a second entry that matches the first is saved.
 */
package app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.welnotix.launcher.service.ServiceTestSupport;
import com.welnotix.launcher.ui.lockscreen.ActivityLockScreen;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockScreenPageTest {

    /**
     * Each digit maps to a keypad view whose id is 100 plus the digit, so "305" clicks views 103,
     * 100 and 105. After the whole code, the main looper is advanced one second so that any
     * delayed handling of the entry runs before the caller asserts.
     */
    private static void type(LockScreenPage page, String code) {
        for (char c : code.toCharArray()) {
            page.passView.findViewById(100 + (c - '0')).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void enablingTheLockAndSettingAPasscodeTwiceStoresItAndTellsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.welnotix.launcher.service.MyServiceNotification");
        ServiceTestSupport.create().onServiceConnected();
        ActivityLockScreen activity = Robolectric.buildActivity(ActivityLockScreen.class).setup().get();
        LockScreenPage page = (LockScreenPage) activity.permissionChecker;

        page.lockSwitch.statusSwitch.performClick();
        assertTrue(PrefsStore.isLockscreenEnabled(app));
        // getNextStartedService removes the oldest recorded service intent, so each call takes one
        // intent. Here the lock switch is expected to have sent code 5, and the saved passcode
        // later sends 8.
        assertEquals(5, shadowOf(app).getNextStartedService().getIntExtra("data_id_notification", -1));

        // Six digits unless the user picks four.
        page.passwordSwitch.statusSwitch.performClick();
        type(page, "123456");
        type(page, "654321");
        assertEquals("a second entry that differs is refused", "", PrefsStore.getPasswordLock(app));
        type(page, "123456");
        assertEquals("123456", PrefsStore.getPasswordLock(app));
        Intent toService = shadowOf(app).getNextStartedService();
        assertEquals(8, toService.getIntExtra("data_id_notification", -1));
    }
}
