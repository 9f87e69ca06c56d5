/*
 * Tests the notification panel settings. Without grants, the enable and vibration switches store
 * nothing and start no service. After grantAll and a manual onResume, enable stores true and sends
 * kind 9. Resize first needs the panel to be enabled. Its height bar then stores a height worked
 * out from the screen width and sends 10.
 */
package com.welnotix.launcher.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.welnotix.launcher.R;
import com.welnotix.launcher.SettingsTestKit;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.notification.SeekBarView;
import app.ui.notification.NotificationSettingsDialog;
import app.ui.widgets.SettingsItemView;

@RunWith(RobolectricTestRunner.class)
public class ActivityNotificationTest {

    /**
     * Runs after each test so that SettingsTestKit.undo removes what the kit set before the next
     * test starts.
     */
    @After
    public void tearDown() {
        SettingsTestKit.undo();
    }

    /** Without permissions nothing is stored; with them the switch stores and sends 9, vibration is stored. */
    @Test
    public void enableAndVibrationNeedPermissions() {
        ActivityNotification screen = Robolectric.buildActivity(ActivityNotification.class).setup().get();
        SettingsItemView enable = screen.findViewById(R.string.enable_notification);
        SettingsItemView vibration = screen.findViewById(R.string.vibration);
        // The vibration default is read first so the toggle check holds for either value.
        boolean vibrating = PrefsStore.isVibrationNotification(screen);
        enable.statusSwitch.performClick();
        vibration.statusSwitch.performClick();
        assertFalse(PrefsStore.isNotificationEnabled(screen));
        assertEquals(vibrating, PrefsStore.isVibrationNotification(screen));
        assertNull(shadowOf(screen).getNextStartedService());

        SettingsTestKit.grantAll();
        screen.onResume();
        enable.statusSwitch.performClick();
        assertTrue(PrefsStore.isNotificationEnabled(screen));
        assertEquals(9, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));
        // Vibration is toggled on a fresh screen built after the grants.
        ActivityNotification again = Robolectric.buildActivity(ActivityNotification.class).setup().get();
        ((SettingsItemView) again.findViewById(R.string.vibration)).statusSwitch.performClick();
        assertEquals(!vibrating, PrefsStore.isVibrationNotification(screen));
    }

    /** Resizing asks to enable the panel first; then the height bar stores the height and sends 10. */
    @Test
    public void resizeStoresTheHeight() {
        SettingsTestKit.grantAll();
        ActivityNotification screen = Robolectric.buildActivity(ActivityNotification.class).setup().get();
        screen.findViewById(R.string.resize).performClick();
        // With the panel off, resize only shows the please-enable toast.
        assertEquals(screen.getString(R.string.please_ena_notification), ShadowToast.getTextOfLatestToast());

        PrefsStore.setNotificationEnabled(screen, true);
        screen.findViewById(R.string.resize).performClick();
        NotificationSettingsDialog panel = (NotificationSettingsDialog) screen.permissionChecker;
        SeekBarView height = panel.layoutHolder.findViewById(223);
        // The bar is laid out 1000 px wide and pressed at x 0, its minimum. The stored height,
        // element 1 of the size array, is widthPixels / 25, for example 1080 / 25 = 43 in int
        // division.
        height.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        height.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 50, 0));
        int w = screen.getResources().getDisplayMetrics().widthPixels;
        assertEquals(w / 25, PrefsStore.getNotificationSize(screen)[1]);
        assertEquals(10, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));
        // dismissSizePicker returns true while the picker is still open.
        assertTrue(panel.dismissSizePicker());
    }
}
