/*
 * Checks the floating ball that OverlayController runs inside ServiceControl, and one command the
 * service handles. The first test stores a two-entry home menu and connects. It follows a tap to
 * the menu window and a long-press on the first tile to airplane settings, then snaps the ball to
 * an edge. The second test shows that the lock command 30 is ignored until onServiceConnected has
 * run.
 */
package com.welnotix.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.provider.Settings;

import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import ui.dock.AppItemView;

@RunWith(RobolectricTestRunner.class)
public class OverlayControllerTest {

    @Test
    public void ballTapOpensTheMenuWhoseAirplaneTileOpensAirplaneSettings() {
        ServiceControl service = ServiceTestSupport.create();
        PrefsStore.setAssistiveTouch(service, true);
        // The menu order is 4 then 1, so slot 0 of the main button holds the tile for 4, the one
        // the test long-presses.
        PrefsStore.setHomeAssistive(service, new ArrayList<>(Arrays.asList(4, 1)));
        service.onServiceConnected();
        OverlayController controller = service.deviceController;
        assertTrue(ServiceTestSupport.windows(service).contains(controller.ball));

        // A tap runs the single-tap action, 29 by default: the circle menu.
        controller.onClick();
        assertTrue(ServiceTestSupport.windows(service).contains(controller.panel));
        AppItemView airplane = controller.panel.mainButton.items.get(0);
        controller.panel.onLongPress(controller.panel.mainButton, airplane);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // Releasing the ball near the right edge snaps it there and stores the side.
        controller.ball.snapToEdge(false);
        assertEquals(100, PrefsStore.getAssistivePosition(service).x);
    }

    @Test
    public void theLockGestureLocksOnlyOnceTheServiceIsConnected() {
        ServiceControl service = ServiceTestSupport.create();
        Intent lock = new Intent().putExtra("data_id_notification", 30);
        service.onStartCommand(lock, 0, 1);
        // Before the connection, the command is accepted but performs no global action.
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());

        service.onServiceConnected();
        service.onStartCommand(lock, 0, 2);
        // Exactly one lock action is performed, and it comes from the second command only.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(service).getGlobalActionsPerformed());
    }
}
