/*
 * Opens a paid theme while the billing store sells nothing and the ad networks return no fill,
 * then checks that neither path unlocks or downloads it. PAID and open are public and static. open
 * idles the looper once setup is done. A failed rewarded ad leaves the watch count at zero, closes
 * the progress dialog and raises a ConfirmDialog. A failed purchase shows an error toast and
 * writes no archive.
 */
package com.welnotix.launcher.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.dialog.ConfirmDialog;

/** A paid theme with the store and the ad networks answering as they do here: unpaid, no fill. */
@RunWith(RobolectricTestRunner.class)
public class ActivityShowThemeUnlockTest {
    public static final String PAID = "{\"id\":\"t1\",\"name\":\"Ocean_01\",\"thumb\":\"ocean.png\",\"data\":\"Ocean_01.zip\","
            + "\"prev\":[\"ocean_1.png\"],\"price\":1}";

    public static ActivityShowTheme open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShowTheme.class).putExtra("action_data", PAID);
        ActivityShowTheme activity = Robolectric.buildActivity(ActivityShowTheme.class, intent).setup().get();
        // Lets the billing and ad setup posted during creation run before a test clicks anything.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void anUnfilledRewardedAdUnlocksNothingAndOffersARetry() {
        ActivityShowTheme activity = open();
        activity.themeView.watchAdsButton.performClick();
        // The ad load failure is delivered as posted work, so the looper is idled before the
        // dialogs are checked.
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertFalse(activity.themeView.progressDialog.isShowing());
        // With no fill no reward is counted, so watchCount stays 0 and the apply button still
        // reads Go premium.
        assertEquals(0, activity.themeView.watchCount);
        assertEquals(activity.getString(R.string.go_premium), activity.themeView.applyButton.getText().toString());
    }

    @Test
    public void aThemeTheStoreDoesNotSellIsNotDownloaded() {
        ActivityShowTheme activity = open();
        activity.themeView.buyButton.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // The archive name comes from the theme's data field; because it is missing, the failed
        // purchase never started a download.
        assertFalse(new File(LauncherUtils.getThemeDownloadDir(activity), "Ocean_01.zip").exists());
    }
}
