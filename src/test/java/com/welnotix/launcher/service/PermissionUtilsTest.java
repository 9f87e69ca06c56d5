/*
 * Exercises the control center that ServiceControl exposes as controlCenter: its edge handle, the
 * panel the primary key opens, the flashlight control, volume-key handling and the night-shift
 * tint. setUp gives the shadow camera manager a camera, sets the music volume to 5 as a baseline
 * and stores a single control. Each test then only sets the enabled flag before connecting.
 * Whether an overlay is showing is checked through the window manager's list of added views.
 */
package com.welnotix.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.ArrayList;

import app.model2.ComponentInfo;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private ServiceControl service;
    private AudioManager audio;

    @Before
    public void setUp() {
        service = ServiceTestSupport.create();
        CameraManager camera = (CameraManager) service.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" with default characteristics for the flashlight control to use.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // Volume 5 is the baseline the key tests compare against: one step up gives 6, and a key
        // left to the system leaves it at 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ArrayList<ComponentInfo> controls = new ArrayList<>();
        controls.add(new ComponentInfo(1));
        // There is one control, built from 1, so the first child of the panel grid is the
        // flashlight tile that the first test taps.
        PrefsStore.setControls(service, controls);
    }

    @Test
    public void controlCenterOpensAndItsFlashlightTileTurnsTheTorchOn() {
        PrefsStore.setControlCenterEnabled(service, true);
        service.onServiceConnected();
        PermissionUtils control = service.controlCenter;
        assertTrue(ServiceTestSupport.windows(service).contains(control.handle));

        service.onPrimaryKey();
        assertTrue(ServiceTestSupport.windows(service).contains(control.panelView));
        control.panelView.controlsGrid.getChildAt(0).performClick();
        assertTrue(service.getTorchController().isTorchOn());
        // The tapped tile is expected at full alpha afterwards.
        assertEquals(1f, control.panelView.controlsGrid.getChildAt(0).getAlpha(), 0f);

        // Volume keys step the music stream and show the volume overlay.
        assertTrue(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // One volume-up press is consumed and raises the stream by exactly one step.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(ServiceTestSupport.windows(service).contains(control.volumeView));
    }

    @Test
    public void withTheControlCenterOnOtherKeysAreLeftToTheSystem() {
        PrefsStore.setControlCenterEnabled(service, true);
        service.onServiceConnected();
        // A true result would mean the service consumed the key; back must pass through, and the
        // volume must stay at 5.
        assertFalse(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void withTheControlCenterOffTheVolumeKeysAreLeftToTheSystem() {
        PrefsStore.setControlCenterEnabled(service, false);
        service.onServiceConnected();
        assertFalse(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // With the center off, no handle window is added either.
        assertFalse(ServiceTestSupport.windows(service).contains(service.controlCenter.handle));
    }

    /** Night shift (command 13 from the control-center screen) lays the tint over the screen and fades it away. */
    @Test
    public void nightShiftTintFollowsItsSwitch() {
        PrefsStore.setControlCenterEnabled(service, true);
        service.onServiceConnected();
        PermissionUtils control = service.controlCenter;
        assertFalse(ServiceTestSupport.windows(service).contains(control.nightShiftView));
        PrefsStore.setNightShift(service, true);
        service.onStartCommand(new Intent().putExtra("data_id_notification", 13), 0, 1);
        assertTrue(ServiceTestSupport.windows(service).contains(control.nightShiftView));
        // The tint is the colour read back from PrefsStore.
        assertEquals(PrefsStore.getNightShiftColor(service), ((ColorDrawable) control.nightShiftView.getBackground()).getColor());

        PrefsStore.setNightShift(service, false);
        service.onStartCommand(new Intent().putExtra("data_id_notification", 13), 0, 2);
        // Two seconds of idle let the fade-out finish; only after that is the view gone from the
        // window manager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ServiceTestSupport.windows(service).contains(control.nightShiftView));
    }
}
