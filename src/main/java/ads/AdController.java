package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.welnotix.remiads.utils.AdUtils;

/**
 * The native ad of a screen (ActivityWeather's WeatherLayout), released with destroy when the
 * screen closes. loadAd fills a container that shows a spinner until then: a loaded ad replaces the
 * spinner; with no ad (none filled, premium, or ads switched off) the container is hidden.
 */
public class AdController {
    public NativeAd nativeAd;

    public void loadAd(ViewGroup container) {
        Context context = container.getContext();
        if (AdUtils.isPremium(context) || !AdUtils.isAdsEnabled(context)) {
            container.setVisibility(View.GONE);
            return;
        }
        new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID")
                .forNativeAd(ad -> {
                    nativeAd = ad;
                    NativeAdView adView = new NativeAdView(context);
                    TextView headline = new TextView(context);
                    headline.setText(ad.getHeadline());
                    adView.addView(headline);
                    adView.setHeadlineView(headline);
                    adView.setNativeAd(ad);
                    container.removeAllViews();
                    container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        container.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
