/*
 * Keeps at most one loaded app-open ad from the Google Mobile Ads SDK and shows it full screen.
 * loadAd fetches one unless a load is in flight, a fresh ad is held, or the user is premium or has
 * ads off. showAd displays the held ad and drops it once it is dismissed or fails, so the next
 * show needs another load. Both methods report back through a completion callback.
 */
package mirevel;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.welnotix.remiads.utils.AdUtils;
import com.welnotix.remiads.utils.AppUtils;

import java.util.Date;

import callback.AdCompletionCallback;
import callback.AdLoadCallback;

public class AppOpenAdManager {
    public boolean showing = false;
    public AppOpenAd appOpenAd = null;
    public boolean loading = false;
    public long lastLoadTime = 0;

    public final boolean isAdAvailable() {
        // An ad counts only while AppUtils.isWithinHours accepts its load time against a 4-hour
        // limit.
        return (appOpenAd != null) && AppUtils.isWithinHours(lastLoadTime,4);
    }

    public void loadAd(Context context, @NonNull AdLoadCallback loadCallback) {

        // Each skip still calls onComplete, and so do the load success and failure handlers, so a
        // caller waiting on the callback always continues.
        if (loading || isAdAvailable() || AdUtils.isPremium(context) || !AdUtils.isAdsEnabled(context)) {
            loadCallback.onComplete();
            return;
        }

        loading = true;

        AppOpenAd.load(context, "YOUR_APP_OPEN_AD_UNIT_ID", new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                loading = false;
                lastLoadTime = new Date().getTime();
                loadCallback.onComplete();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                loading = false;
                loadCallback.onComplete();
            }
        });
    }

    public void showAd(@NonNull final Activity activity, @NonNull final AdCompletionCallback completionCallback) {
        // A call made while an ad is showing returns without calling its callback.
        if (showing)
            return;

        if (AdUtils.isPremium(activity)) {
            completionCallback.onComplete();
            return;
        }

        if (!isAdAvailable()) {
            completionCallback.onComplete();
            return;
        }

        // The callback is attached before show, so that dismissal or failure resets showing and
        // drops the used ad.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                showing = false;
                completionCallback.onComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                appOpenAd = null;
                showing = false;
                completionCallback.onComplete();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdClicked() {
                AdUtils.recordAdClick(activity);
            }
        });

        // showing is set before show, so a call made in the meantime hits the guard above.
        showing = true;
        appOpenAd.show(activity);
    }
}
