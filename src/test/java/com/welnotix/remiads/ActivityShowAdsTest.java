/*
 * Checks that the ads screen finishes at once, both when no interstitial is ready and for a
 * premium user, and how the shared ad managers end up. The managers are singletons held in static
 * instance fields, so they are cleared before each test. The premium case commits KEY_PREMIUM
 * before building the screen.
 */
package com.welnotix.remiads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ads.AdsManager;
import mirevel.InterstitialManager;

/** The ads screen shows an interstitial and closes when it is over. */
@RunWith(RobolectricTestRunner.class)
public class ActivityShowAdsTest {

    @Before
    public void freshManagers() {
        // Clearing both fields makes each test's getInstance call start from a new manager rather
        // than one left by an earlier test.
        AdsManager.instance = null;
        InterstitialManager.instance = null;
    }

    @Test
    public void withNoAdReadyTheScreenGoesOnAtOnceAndTheLoadEndsUnfilled() {
        ActivityShowAds screen = Robolectric.buildActivity(ActivityShowAds.class).setup().get();

        assertTrue(screen.isFinishing());
        assertTrue(AdsManager.getInstance().enabled);
        // Running the posted work lets the load end, after which the manager is neither loading
        // nor holding an ad.
        ShadowLooper.idleMainLooper();
        assertFalse(InterstitialManager.getInstance().loading);
        assertFalse(InterstitialManager.getInstance().isAdAvailable());
    }

    @Test
    public void aPremiumUserGetsNoAdAndNoLoad() {
        // commit writes synchronously, so the flag is in place before the activity starts.
        PrefsStore.getPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean(PrefsStore.KEY_PREMIUM, true).commit();
        ActivityShowAds screen = Robolectric.buildActivity(ActivityShowAds.class).setup().get();

        assertTrue(screen.isFinishing());
        assertFalse(AdsManager.getInstance().enabled);
        assertFalse(InterstitialManager.getInstance().loading);
    }
}
