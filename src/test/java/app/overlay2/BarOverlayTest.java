/*
 * Checks that the bar overlay owned by ServiceControl lists only notifications from packages on
 * the saved allow list. It also checks that a listed notification puts the overlay's root view
 * among the service's windows, and that tapping the bar fires the notification's content intent.
 * setUp enables the view before onServiceConnected and creates the listener service afterwards.
 * post builds a notification whose content intent opens system settings, hands it to the listener,
 * and idles the main looper so the forwarded work reaches the bar before any assertion.
 */
package app.overlay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.welnotix.launcher.service.MyServiceNotification;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.service.ServiceTestSupport;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BarOverlayTest {
    private ServiceControl service;
    private MyServiceNotification listener;

    @Before
    public void setUp() {
        service = ServiceTestSupport.create();
        PrefsStore.setViewEnabled(service, true);
        // The view switch is stored before the connection, so the service sets up its notification
        // bar on connect.
        service.onServiceConnected();
        listener = Robolectric.setupService(MyServiceNotification.class);
    }

    private void post(String pkg) {
        Notification notification = new Notification.Builder(service, "c").setContentTitle("t")
                .setSmallIcon(android.R.drawable.star_on)
                .setContentIntent(PendingIntent.getActivity(service, 0, new Intent(Settings.ACTION_SETTINGS), PendingIntent.FLAG_IMMUTABLE))
                .build();
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationsOfChosenAppsShowOnTheBarAndATapOpensThem() {
        // The allow list is saved by the settings screen, which then tells ServiceControl.
        PrefsStore.setNotificationSaved(service, new ArrayList<>(Collections.singletonList("com.example.chat")));
        // This is the same action the settings screen sends. The service therefore applies the
        // saved allow list before any notification arrives.
        service.onStartCommand(new Intent("action_notification"), 0, 1);

        post("com.example.other");
        // The other package is not on the list, so its notification is dropped and the list stays
        // at 0.
        assertEquals(0, service.notificationController.statusModule.notifications.size());

        post("com.example.chat");
        BarOverlay bar = service.notificationController;
        assertEquals(1, bar.statusModule.notifications.size());
        // typeQueue records the kind of each queued entry. The first entry must be the status kind
        // for the chat notification.
        assertEquals(BarOverlay.TYPE_STATUS, (int) bar.typeQueue.get(0));
        assertTrue(ServiceTestSupport.windows(service).contains(bar.rootView));

        bar.barLayout.performClick();
        // The content intent carries the settings action, so finding that action on the next
        // started activity proves the tap fired it.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
