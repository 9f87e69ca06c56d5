/*
 * Drives MyFirebaseMessagingService the way the messaging SDK does, with a messaging-event intent
 * that carries the data as extras. It then reads back the notification the service posts under id
 * 11. The tests check that the title and the tap target come from the data, and that an empty
 * payload still produces a notification with an empty title.
 */
package com.welnotix.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.welnotix.launcher.ui.splash.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Returns the posted notification, or null if none appears within the polling budget.
     */
    private static Notification receive(Bundle data) throws InterruptedException {
        // A message arrives as the messaging SDK hands it on: the service started with its event.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(data)).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The image is fetched on a worker thread, which then posts the notification.
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(11) == null; i++) {
            // The loop runs at most 100 rounds of 20 ms, about two seconds in all. Each round
            // idles the main looper so that work the worker thread posted there gets to run.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(manager).getNotification(11);
    }

    @Test
    public void aPushShowsANotificationThatOpensTheFirstScreen() throws Exception {
        Bundle data = new Bundle();
        data.putString("title", "Sale");
        data.putString("message", "New themes");
        data.putString("img_url", "");
        Notification notification = receive(data);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        // The content intent must start ActivitySplash, whatever the message text says.
        assertEquals(ActivitySplash.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aPushWithoutDataStillShowsAnEmptyNotification() throws Exception {
        Notification notification = receive(new Bundle());
        // Missing keys still produce a notification, with an empty title rather than none.
        assertEquals("", notification.extras.getString(Notification.EXTRA_TITLE));
    }
}
