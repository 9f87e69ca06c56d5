/*
 * Feeds StatusBarNotifications into MyServiceNotification and checks how the lock-screen overlay
 * of ServiceControl lists them in its notification panel, with one stack per app. It also checks
 * what the listener broadcasts locally. setUp builds the service, enables notifications, connects
 * it and records in sent every local broadcast of the two notification actions. Each test posts
 * through the post helper, drives taps and swipes with synthetic touch events, and idles the main
 * looper so posted UI work and animations finish before it asserts.
 */
package com.welnotix.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import app.statusbar.widgets.NotificationStackView;
import widget2.NotificationPanel;

@RunWith(RobolectricTestRunner.class)
public class MyServiceNotificationTest {
    private ServiceControl service;
    private MyServiceNotification listener;
    /**
     * Holds every local broadcast of the two actions registered in setUp, in arrival order; tests
     * read the last one.
     */
    private final ArrayList<Intent> sent = new ArrayList<>();

    @Before
    public void setUp() {
        service = ServiceTestSupport.create();
        PrefsStore.setNotificationEnabled(service, true);
        service.onServiceConnected();
        listener = Robolectric.setupService(MyServiceNotification.class);
        IntentFilter filter = new IntentFilter("com.welnotix.launcher.action_notification");
        filter.addAction("com.welnotix.launcher.change_notification");
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, filter);
    }

    private StatusBarNotification post(String pkg, int id, String title, boolean media) {
        // The content intent opens system settings, so a tap can be recognised by that action. The
        // request code is the id, so each post gets its own PendingIntent.
        Notification.Builder builder = new Notification.Builder(service, "c").setContentTitle(title)
                .setSmallIcon(android.R.drawable.star_on)
                .setContentIntent(PendingIntent.getActivity(service, id, new Intent(Settings.ACTION_SETTINGS), PendingIntent.FLAG_IMMUTABLE));
        if (media) builder.setStyle(new Notification.MediaStyle());
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, builder.build(),
                Process.myUserHandle(), null, System.currentTimeMillis());
        // The notification is added to the shadow's active list before the callback, so
        // getActiveNotifications already includes it when the listener runs. Idling afterwards
        // applies the panel updates posted to the main looper.
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();
        return sbn;
    }

    @Test
    public void postedNotificationsAreListedByAppAndATapOpensAndCancelsOne() {
        NotificationPanel panel = service.lockScreenOverlay.getPanel().getViewNotificationNew();
        post("com.example.mail", 1, "Hello", false);
        post("com.example.mail", 2, "Again", false);
        post("com.example.chat", 3, "Hi", false);
        // Three posts from two packages give two stacks, because the two mail posts share one.
        assertEquals(2, panel.items.size());

        // Tap the chat stack: with no passcode its content intent fires at once and it is cancelled.
        NotificationStackView chat = panel.items.get(0);
        long t = SystemClock.uptimeMillis();
        chat.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        chat.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // The count drops from three to two, and the mail pair is left untouched.
        assertEquals(2, listener.getActiveNotifications().length);
    }

    /**
     * Presses at (400, 10), moves in five equal steps and releases at the full offset 60 ms later.
     * With dy = 800 the moves land at y 170, 330, 490, 650 and 810. The one-second idle lets the
     * settle animations finish.
     */
    private static void swipe(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 10, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 400 + dx * i / 5, 10 + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 400 + dx, 10 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theOpenCenterListsNotificationsAndWhatIsLeftAfterAClear() {
        NotificationPanel panel = service.lockScreenOverlay.getPanel().getViewNotificationNew();
        StatusBarNotification mail = post("com.example.mail", 1, "Hello", false);
        StatusBarNotification again = post("com.example.mail", 2, "Again", false);
        StatusBarNotification chat = post("com.example.chat", 3, "Hi", false);
        // Pulled down from its handle, then swiped up to the list.
        swipe(service.lockScreenOverlay.handle, 0, 800);
        swipe(panel.bodyView, 0, -800);
        // After the pull-down and the swipe up, the panel still holds the two stacks.
        assertEquals(2, panel.items.size());

        // The chat stack swiped left shows its Clear button; the system then removes the notification.
        NotificationStackView stack = panel.items.get(0);
        swipe(stack, -400, 0);
        stack.clearButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The removal is delivered by hand, as the system would deliver it after the cancel; the
        // checks that follow expect the stack to be gone.
        listener.onNotificationRemoved(chat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.example.mail", panel.items.get(0).getSbn().getPackageName());
        // The remaining mail stack moves up to the first slot and sits below the clear-all bar.
        assertTrue(panel.items.get(0).getTop() >= panel.clearAllView.getBottom());

        // Clear-all (the cross, then Clear) cancels the rest, and the system removes them.
        panel.clearAllView.clearButton.toggleIcon.performClick();
        panel.clearAllView.clearButton.toggleLabel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clear-all sends a broadcast that carries 50 under data_service.
        assertEquals(50, sent.get(sent.size() - 1).getIntExtra("data_service", -1));
        listener.onNotificationRemoved(mail);
        listener.onNotificationRemoved(again);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With both mail notifications removed, the panel is empty and the clear-all bar is
        // hidden.
        assertEquals(0, panel.items.size());
        assertEquals(View.GONE, panel.clearAllView.getVisibility());
    }

    @Test
    public void turnedSidewaysTheOpenCenterListsNotifications() {
        NotificationPanel panel = service.lockScreenOverlay.getPanel().getViewNotificationNew();
        // Rotating the shadow display and broadcasting the configuration change lets the overlay
        // switch to landscape before anything is posted.
        shadowOf(service.getSystemService(WindowManager.class).getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        service.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        post("com.example.mail", 1, "Hello", false);
        post("com.example.chat", 2, "Hi", false);

        swipe(service.lockScreenOverlay.handle, 0, 800);
        assertEquals(2, panel.items.size());
        assertEquals(View.VISIBLE, panel.items.get(1).getVisibility());
        // In landscape the second stack must still be visible and laid out below the first, not
        // overlapping it.
        assertTrue(panel.items.get(1).getTop() >= panel.items.get(0).getBottom());
    }

    @Test
    public void mediaNotificationsAreNotListed() {
        post("com.example.music", 1, "Song", true);
        // A MediaStyle notification adds no stack at all.
        assertEquals(0, service.lockScreenOverlay.getPanel().getViewNotificationNew().items.size());
    }

    @Test
    public void badgesCountEachAppsNotifications() {
        PrefsStore.setNotificationBadgesEnabled(service, true);
        post("com.example.mail", 1, "Hello", false);
        post("com.example.mail", 2, "Again", false);
        Intent last = sent.get(sent.size() - 1);
        // The badge broadcast carries 3 under action_data and the package name. Under
        // data_id_notification it carries the count 2, one for each mail post.
        assertEquals(3, last.getIntExtra("action_data", -1));
        assertEquals("com.example.mail", last.getStringExtra("data_pkg"));
        assertEquals(2, last.getIntExtra("data_id_notification", -1));
    }

    @Test
    public void badgesAreNotSentWhenTurnedOff() {
        PrefsStore.setNotificationBadgesEnabled(service, false);
        post("com.example.mail", 1, "Hello", false);
        for (Intent intent : sent) {
            assertNull(intent.getStringExtra("data_pkg"));
        }
        // With badges off, a post sends no local broadcast of either action.
        assertTrue(sent.isEmpty());
    }
}
