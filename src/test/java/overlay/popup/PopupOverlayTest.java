/*
 * Drives the app-lock PopupOverlay through a ServiceControl built by ServiceTestSupport, feeding
 * it accessibility "opened" events and clicks on the popup's number keys. One test checks which
 * passcode unlocks, and that an unlock lasts until a screen-off broadcast. The other checks that
 * an intruder photo is taken only when the selfie option is on and the last allowed wrong code is
 * typed. Passcodes are set by typing on the ActivityLockAppControl screen, and other settings
 * through PrefsStore, before the service connects.
 */
package overlay.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Looper;

import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.service.ServiceTestSupport;
import com.welnotix.launcher.ui.lockapp.ActivityLockAppControl;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import app.model4.ComponentInfo;

@RunWith(RobolectricTestRunner.class)
public class PopupOverlayTest {

    /**
     * Key view ids are 100 plus the digit, so '6' clicks id 106.
     */
    private static void type(PopupOverlay popup, String code) {
        for (char c : code.toCharArray()) {
            popup.passView.findViewById(100 + (c - '0')).performClick();
        }
        // Idles the main looper for a second so checks posted after the last key have run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Sets the app-lock passcode as a new user does: typed twice on the app-lock screen's keys. */
    private static void setAppLockPasscode(String code) {
        ActivityLockAppControl screen = Robolectric.buildActivity(ActivityLockAppControl.class).setup().get();
        // Typed twice: once to enter the code and once to confirm it.
        for (int i = 0; i < 2; i++) {
            for (char c : code.toCharArray()) screen.passView.findViewById(100 + (c - '0')).performClick();
        }
    }

    @Test
    public void aLockedAppAsksForThePasscodeUntilTheScreenGoesOff() {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = "com.example.bank";
        activity.name = "com.example.bank.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(activity);
        setAppLockPasscode("123456");
        // The lock-screen password is set to a different code, so the test can show that only the
        // app-lock code dismisses the popup.
        PrefsStore.setPasswordLock(RuntimeEnvironment.getApplication(), "654321");
        ComponentInfo locked = new ComponentInfo();
        locked.packageName = "com.example.bank";
        PrefsStore.setLockApps(RuntimeEnvironment.getApplication(), new ArrayList<>(Collections.singletonList(locked)));
        ServiceControl service = ServiceTestSupport.create();
        service.onServiceConnected();
        PopupOverlay popup = service.appLockOverlay;

        // An opened event for the locked package's activity puts the popup into the service's
        // windows.
        service.onAccessibilityEvent(ServiceTestSupport.opened("com.example.bank", "com.example.bank.Main"));
        assertTrue(ServiceTestSupport.windows(service).contains(popup));

        type(popup, "654321");
        assertTrue("the lock screen's code keeps the prompt", ServiceTestSupport.windows(service).contains(popup));
        type(popup, "123456");
        assertFalse(ServiceTestSupport.windows(service).contains(popup));

        // Opening the app again does not ask again before screen-off.
        service.onAccessibilityEvent(ServiceTestSupport.opened("com.example.other", "x"));
        service.onAccessibilityEvent(ServiceTestSupport.opened("com.example.bank", "com.example.bank.Main"));
        assertFalse(ServiceTestSupport.windows(service).contains(popup));
        // After screen-off it asks again.
        service.screenReceiver.onReceive(service, new android.content.Intent(android.content.Intent.ACTION_SCREEN_OFF));
        service.onAccessibilityEvent(ServiceTestSupport.opened("com.example.other", "x"));
        service.onAccessibilityEvent(ServiceTestSupport.opened("com.example.bank", "com.example.bank.Main"));
        assertTrue(ServiceTestSupport.windows(service).contains(popup));
    }

    /** With the intruder selfie on, the last allowed wrong code takes a front-camera photo that ActivitySelfie lists. */
    @Test
    public void theLastAllowedWrongCodeTakesAnIntruderSelfie() {
        Context app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a front-facing camera at index 0, which the selfie capture needs.
        ShadowCamera.addCameraInfo(0, front);
        setAppLockPasscode("123456");
        // With two chances, the second wrong code is the last allowed one.
        PrefsStore.setNumChances(app, 2);
        ServiceControl service = ServiceTestSupport.create();
        service.onServiceConnected();
        PopupOverlay popup = service.appLockOverlay;
        File selfies = new File(LauncherUtils.getSelfieDir(app));

        popup.show(false, "com.example.bank");
        type(popup, "111111");
        type(popup, "111111");
        assertEquals("switched off, no photo", 0, selfies.list().length);

        PrefsStore.setCameraSelfieEnabled(app, true);
        popup.show(false, "com.example.bank");
        type(popup, "111111");
        // After only one wrong code, no photo has been taken yet.
        assertEquals(0, selfies.list().length);
        type(popup, "111111");
        // The photo file is named after the locked package plus digits, e.g.
        // com.example.bank_123.jpg.
        assertTrue(selfies.list()[0].matches("com\\.example\\.bank_\\d+\\.jpg"));
    }
}
