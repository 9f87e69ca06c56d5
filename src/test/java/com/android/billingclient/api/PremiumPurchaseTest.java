/*
 * Adds purchases to BillingClient.purchases, a static list the code in this package can reach, and
 * checks that ActivityGoPremiumNew turns them into the premium flag. One test buys the lifetime
 * product through the screen's button. It expects premium, RESULT_OK, a finishing screen, and a
 * BannerView that adds no child. The other test owns a monthly plan before the screen opens and
 * expects it to be restored during setup. The list is static and outlives a test, so @After
 * empties it.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.remiads.ads.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Paid store: tests add purchases to the billing stand-in, which only code in this package can do. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseTest {

    /**
     * Builds a purchase from JSON with the given product id, a token derived from it, and
     * acknowledged set to false, so the purchase reads as owned but not yet acknowledged.
     */
    static void own(String sku) throws Exception {
        BillingClient.purchases.add(new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku
                + "\",\"acknowledged\":false}", ""));
    }

    @After
    public void clearStore() {
        BillingClient.purchases.clear();
    }

    @Test
    public void buyingLifetimeMakesPremiumReturnsOkAndClosesTheGates() throws Exception {
        ActivityGoPremiumNew screen = Robolectric.buildActivity(ActivityGoPremiumNew.class).setup().get();
        // Setup callbacks finish before the lifetime product is owned. The product is therefore
        // only picked up through the button press, not by the restore on open.
        shadowOf(Looper.getMainLooper()).idle();
        own(screen.getString(R.string.id_pay));

        screen.findViewById(R.id.tv_go_premium).performClick();
        // Gives the purchase flow 600 ms of looper time, so delayed steps after the purchase,
        // including finishing the screen, have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue(PrefsStore.isPremium(screen));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // Ads ask the same question: a premium user's banner makes no ad view.
        BannerView banner = new BannerView(screen);
        banner.loadAd("unit");
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void anOwnedPlanIsRestoredWhenTheStoreAnswers() throws Exception {
        own("premium_monthly");
        ActivityGoPremiumNew screen = Robolectric.buildActivity(ActivityGoPremiumNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsStore.isPremium(screen));
    }
}
