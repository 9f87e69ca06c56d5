/*
 * Checks that when AppOpenAdManager gets no ad, its load callback runs exactly once after the main
 * looper is idled. It also checks that showAd then calls its done callback immediately, with the
 * loading and showing flags both false.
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
public class AppOpenAdManagerTest {

    /** The load reports its end once without an ad; showing then goes on at once. */
    @Test
    public void anUnfilledAppOpenAdLetsTheAppGoOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpenAdManager manager = new AppOpenAdManager();
        int[] loads = {0};
        manager.loadAd(activity, () -> loads[0]++);
        // The load reports its end through the main looper, so the count is only checked after
        // idling it.
        ShadowLooper.idleMainLooper();
        assertEquals(1, loads[0]);
        assertFalse(manager.loading);

        int[] done = {0};
        manager.showAd(activity, () -> done[0]++);
        assertEquals(1, done[0]);
        assertFalse(manager.showing);
    }
}
