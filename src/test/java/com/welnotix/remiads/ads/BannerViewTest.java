/*
 * Checks that BannerView wraps exactly one AdView, that a load with no fill leaves that ad view
 * without children, and that the banner reserves at least 50 dp of height.
 */
package com.welnotix.remiads.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    /** A banner reserves its adaptive height and holds an ad view that stays empty when nothing fills. */
    @Test
    public void aBannerReservesItsRoomAndStaysEmptyWithoutFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(activity);
        activity.setContentView(banner);

        banner.loadAd("ca-app-pub-0000000000000000/0000000000");

        // Loading adds one child, the AdView, and nothing is placed inside it when no ad fills.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(0, banner.adView.getChildCount());
        // 50 dp in pixels is 50 times the density, so at density 3 the minimum height must be at
        // least 150 px.
        float density = activity.getResources().getDisplayMetrics().density;
        assertTrue(banner.getMinimumHeight() >= 50 * density);
    }
}
