/*
 * Exercises the dynamic island screens: the hub switch and its rows, the width slider on the
 * position screen, the per-app notification list and the app settings. Each intent sent to the
 * service is read back from the started-service queue in the order it was sent, and its
 * data_notification extra or its action is checked. Tests whose screens load data off the main
 * thread call settle before touching the views.
 */
package com.welnotix.launcher.ui.dynamic_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.welnotix.launcher.R;
import com.welnotix.launcher.SettingsTestKit;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ui.widgets.SettingsItemView;
import app.widget.SeekRowView;

/** The dynamic island screens. */
@RunWith(RobolectricTestRunner.class)
public class DynamicIslandTest {

    @After
    public void tearDown() {
        SettingsTestKit.undo();
    }

    /**
     * Each of thirty rounds runs up to 100 ms of queued main-looper work and sleeps 10 ms of real
     * time. Background loaders thus get about 3 s of looper time to post their results.
     */
    private static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
    }

    /** The island switch needs permissions, then stores and sends data_notification 1; rows open the screens. */
    @Test
    public void hubSwitchAndRows() {
        // Stored as disabled before the screen opens, so the switch starts off.
        PrefsStore.setViewEnabled(org.robolectric.RuntimeEnvironment.getApplication(), false);
        ActivityDynamic screen = Robolectric.buildActivity(ActivityDynamic.class).setup().get();
        SettingsItemView enable = screen.findViewById(R.string.enable);
        // Without permissions the click stores nothing and starts no service.
        enable.statusSwitch.performClick();
        assertFalse(PrefsStore.isViewEnabled(screen));
        assertNull(shadowOf(screen).getNextStartedService());

        SettingsTestKit.grantAll();
        // onResume is called by hand so the screen reads the granted permissions again.
        screen.onResume();
        enable.statusSwitch.performClick();
        assertTrue(PrefsStore.isViewEnabled(screen));
        assertEquals(1, shadowOf(screen).getNextStartedService().getIntExtra("data_notification", -1));
        // The position row, found by its title id, starts ActivityPosition.
        screen.findViewById(R.string.position).performClick();
        assertEquals(ActivityPosition.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Dragging the width bar sends live widths and saves the last one on release. */
    @Test
    public void sizeAndPosition() {
        ActivityPosition screen = Robolectric.buildActivity(ActivityPosition.class).setup().get();
        SeekRowView width = SettingsTestKit.find(screen.getWindow().getDecorView(), SeekRowView.class);
        // The seek bar is given a 1000 px width and touched at x 0, its left end.
        width.seekBar.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        width.seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 50, 0));
        width.seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 50, 0));
        // At the left end the stored width is min * 3 / 10 in integer steps. For example, a
        // shorter screen side of 1080 px gives 324.
        int min = com.welnotix.launcher.utils.LauncherUtils.getMinScreenDimension(screen);
        assertEquals(min * 3 / 10, PrefsStore.getWidthDynamic(screen));
        // Two service intents are queued in this order: first one with extra 8, then one with
        // extra 3 that carries the width as data_value.
        Intent first = shadowOf(screen).getNextStartedService();
        assertEquals(8, first.getIntExtra("data_notification", -1));
        Intent live = shadowOf(screen).getNextStartedService();
        assertEquals(3, live.getIntExtra("data_notification", -1));
        assertEquals(min * 3 / 10, live.getIntExtra("data_value", -1));
    }

    /** Switching one app off stores the list and the command reaches ServiceControl. */
    @Test
    public void appsWhoseNotificationsReachTheIsland() throws Exception {
        // An app is installed before the screen opens, and settle lets the list finish loading.
        SettingsTestKit.installApp("com.example.mail", "com.example.mail.Main", "Mail");
        ActivityNotificationDynamic screen = Robolectric.buildActivity(ActivityNotificationDynamic.class).setup().get();
        ActivityNotificationDynamic.NotificationSettingView view = (ActivityNotificationDynamic.NotificationSettingView)
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        settle();
        // Turning all apps on stores every app, and switching index 0 off stores one fewer.
        view.onStatusChanged(true);
        assertEquals(view.allApps.size(), PrefsStore.getNotificationSaved(screen).size());
        view.onSelectChanged(0, false);
        assertEquals(view.allApps.size() - 1, PrefsStore.getNotificationSaved(screen).size());
        // The change reaches ServiceControl with the action action_notification.
        Intent sent = shadowOf(screen).getNextStartedService();
        assertEquals(ServiceControl.class.getName(), sent.getComponent().getClassName());
        assertEquals("action_notification", sent.getAction());
    }

    /** The temperature unit is stored and sent; without location the update row does nothing, with it off an error shows. */
    @Test
    public void appSettings() {
        ActivityApp screen = Robolectric.buildActivity(ActivityApp.class).setup().get();
        // The unit is read first so the click flips it, whichever unit it starts as.
        boolean celsius = PrefsStore.isTempValue(screen);
        app.widget.SegmentedToggleView unit = SettingsTestKit.find(screen.getWindow().getDecorView(), app.widget.SegmentedToggleView.class);
        // Option 0 is clicked when the stored value is true and option 1 otherwise, and the
        // assertion expects the value to flip.
        unit.options[celsius ? 0 : 1].performClick();
        assertEquals(!celsius, PrefsStore.isTempValue(screen));
        Intent sent = shadowOf(screen).getNextStartedService();
        assertEquals("com.welnotix.launcher.setting_change", sent.getAction());

        // Without location permission the row opens no dialog.
        screen.appSettingView.locationRowView.performClick();
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // Once fine and coarse location are granted, refreshPermissionStatus reads them again and
        // the same row shows a dialog.
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        screen.appSettingView.refreshPermissionStatus();
        screen.appSettingView.locationRowView.performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
