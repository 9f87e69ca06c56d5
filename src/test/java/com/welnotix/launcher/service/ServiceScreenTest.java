/*
 * Follows screen recording from the toggle through a refused consent. toggleMode starts
 * ServiceScreen with 1 under data_pkg, and the recording service opens ActivityScreenshot when it
 * has no consent. A cancelled consent result finishes that screen, leaves projectionIntent null
 * and sends command 15 back to ServiceControl. ServiceControl then switches the toggle off and
 * starts a service with 15 under data_pkg. Each hop is replayed by hand, because the shadow
 * application only records services and activities that are started.
 */
package com.welnotix.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.welnotix.launcher.ActivityScreenshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ServiceScreenTest {

    @Test
    public void theRecordTileAsksForConsentAndARefusalStopsRecording() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceControl service = ServiceTestSupport.create();
        service.onServiceConnected();

        // The record tile (circle menu 24, control-center control 5) toggles recording.
        service.toggleMode();
        assertTrue(service.isToggled());
        Intent record = shadowOf(app).getNextStartedService();
        assertEquals(ServiceScreen.class.getName(), record.getComponent().getClassName());
        assertEquals(1, record.getIntExtra("data_pkg", -1));

        // With no consent yet, the recording service opens the consent screen.
        Robolectric.buildService(ServiceScreen.class, record).create().startCommand(0, 1);
        // ServiceScreen is built with the recorded start intent; its response is the next started
        // activity.
        Intent consent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityScreenshot.class.getName(), consent.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(ActivityScreenshot.class, consent).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The consent screen's own request is answered with RESULT_CANCELED and no data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertNull(ServiceScreen.projectionIntent);
        Intent toControl = shadowOf(app).getNextStartedService();
        assertEquals(15, toControl.getIntExtra("data_id_notification", -1));
        // Delivering the command to ServiceControl closes the loop.
        service.onStartCommand(toControl, 0, 2);
        assertEquals(false, service.isToggled());
        assertEquals(15, shadowOf(app).getNextStartedService().getIntExtra("data_pkg", -1));
    }
}
