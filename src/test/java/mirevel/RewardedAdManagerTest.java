/*
 * Checks that when RewardedAdManager gets no ad, its load callback runs once, and only after the
 * main looper is idled. It then checks that showAd reports no reward.
 */
package mirevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdManagerTest {

    /** The load ends (once) without an ad, and showing then grants no reward. */
    @Test
    public void anUnfilledRewardedAdGrantsNoReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardedAdManager manager = new RewardedAdManager();
        int[] loads = {0};
        manager.loadAd(activity, () -> loads[0]++);
        // Nothing runs synchronously inside loadAd; the count stays 0 until the looper is idled.
        assertEquals(0, loads[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(1, loads[0]);
        assertFalse(manager.isAvailable());

        // Starts as null so the assert tells an explicit FALSE apart from a callback that never
        // ran.
        Boolean[] earned = {null};
        manager.showAd(activity, e -> earned[0] = e);
        assertEquals(Boolean.FALSE, earned[0]);
    }
}
