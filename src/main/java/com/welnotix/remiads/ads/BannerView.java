/*
 * Hosts an adaptive anchored banner ad that is built and requested only when loadAd runs for a
 * user who is not premium. The pause, resume and destroy methods forward to the AdView and do
 * nothing until loadAd has created it.
 */
package com.welnotix.remiads.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welnotix.remiads.utils.AdUtils;

public class BannerView extends LinearLayout {

    public AdView adView;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd(String adId) {
        if (AdUtils.isPremium(getContext())) {
            return;
        }

        int width = getResources().getDisplayMetrics().widthPixels;
        // The vertical margin is a 150th of the screen width, for example 7 px on a 1080 px
        // screen.
        int margin = width / 150;

        float density = getResources().getDisplayMetrics().density;
        // The ad size call takes dp, so the pixel width is divided by density: 1080 px at density
        // 2.625 gives 411 dp.
        int adWidth = (int) (width / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
        // Setting the banner's height in pixels as the minimum height reserves its space ahead of
        // time, so the layout does not jump when the ad arrives.
        if (adSize.getHeight() > 0) {
            int h = (int) (adSize.getHeight() * density);
            setMinimumHeight(h);
        }
        adView = new AdView(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, margin, 0, margin);

        addView(adView, params);
        adView.setAdUnitId(adId);
        adView.setAdSize(adSize);

        adView.loadAd(new AdRequest.Builder().build());
    }

    public void destroyAd() {
        if (adView != null) {
            adView.destroy();
        }
    }

    public void pauseAd() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resumeAd() {
        if (adView != null) {
            adView.resume();
        }
    }
}
