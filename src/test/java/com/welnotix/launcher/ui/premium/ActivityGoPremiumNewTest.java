/*
 * Drives the purchase screen under Robolectric while the billing store returns no product and no
 * owned purchase. One test selects the yearly plan and presses buy. It checks that a load-error
 * toast appears, that the premium preference stays false and that the screen stays open. The other
 * test seeds the premium flag before launch and checks that the store's answer clears it. Each
 * launch idles the main looper so that work posted during setup runs before the test clicks or
 * asserts.
 */
package com.welnotix.launcher.ui.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityGoPremiumNewTest {

    /** Unpaid store: the chosen plan cannot be bought, the user is told, and nothing turns premium. */
    @Test
    public void aPlanTheStoreDoesNotSellShowsLoadErrorAndStaysUnpaid() {
        ActivityGoPremiumNew screen = Robolectric.buildActivity(ActivityGoPremiumNew.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so startup work has finished
        // before the plan is clicked.
        ShadowLooper.idleMainLooper();

        screen.findViewById(R.id.v_year).performClick();
        assertEquals(screen.getString(R.string.id_sub_year), screen.selectedSku);
        // Both plan views' flags are checked, so a click that marked the year without unmarking
        // the lifetime plan would fail here.
        assertTrue(screen.yearView.chosen);
        assertFalse(screen.lifetimeView.chosen);

        screen.findViewById(R.id.tv_go_premium).performClick();
        // The purchase answer is delivered as posted work, so the looper must be idled before the
        // toast and the preference are read.
        ShadowLooper.idleMainLooper();

        assertEquals(screen.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsStore.isPremium(screen));
        assertFalse(screen.isFinishing());
    }

    /** A premium flag billing does not back (no owned purchase) is cleared when the store answers. */
    @Test
    public void aPremiumFlagWithoutAPurchaseIsCleared() {
        // The flag is written with commit, not apply, so it is stored before the activity reads it
        // at creation.
        PrefsStore.getPrefs(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putBoolean(PrefsStore.KEY_PREMIUM, true).commit();
        ActivityGoPremiumNew screen = Robolectric.buildActivity(ActivityGoPremiumNew.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(PrefsStore.isPremium(screen));
    }
}
