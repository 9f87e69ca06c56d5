/*
 * Owns the premium_theme product, opens ActivityShowTheme through ActivityShowThemeUnlockTest.open
 * with content served by the SampleServer rule, and presses buy. The test waits until the apply
 * button's label appears, which marks the download as finished. It then expects the purchase list
 * to be empty, because the theme was consumed, and the premium flag to be unset. @After empties
 * the static purchase list.
 */
package com.android.billingclient.api;

import static contentserver.SampleServer.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.theme.ActivityShowTheme;
import com.welnotix.launcher.ui.theme.ActivityShowThemeUnlockTest;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contentserver.SampleServer;

/** Paid store: a bought theme downloads; it is consumed (so the next theme can be bought) and gives no premium. */
@RunWith(RobolectricTestRunner.class)
public class ThemePurchaseTest {
    @Rule
    public SampleServer sample = new SampleServer();

    @After
    public void clearStore() {
        BillingClient.purchases.clear();
    }

    @Test
    public void aBoughtThemeDownloads() throws Exception {
        PremiumPurchaseTest.own("premium_theme");
        ActivityShowTheme activity = ActivityShowThemeUnlockTest.open();
        activity.themeView.buyButton.performClick();

        // waitFor polls until the label equals the apply string. Any other text means the theme
        // has not finished downloading.
        waitFor(() -> activity.getString(R.string.apply).equals(activity.themeView.applyButton.getText().toString()));
        assertTrue(BillingClient.purchases.isEmpty());
        assertFalse(PrefsStore.isPremium(activity));
    }
}
