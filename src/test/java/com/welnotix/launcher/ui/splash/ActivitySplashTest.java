/*
 * Checks that the splash activity, after onCreate alone, has already started the home activity and
 * called finish, so the hand-off needs no start or resume.
 */
package com.welnotix.launcher.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.welnotix.launcher.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Test
    public void goesOnToTheHomeScreen() {
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).create().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
