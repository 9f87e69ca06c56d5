/*
 * Shows interstitial ads from the Google Mobile Ads SDK or from IronSource, preferring a held
 * Google ad, and reports completion through one shared callback. A single lazily created instance
 * holds the loaded ad, the load time and the loading flag. loadAd tries Google when
 * AdUtils.isAdsConfigured allows it and falls back to IronSource otherwise or on failure.
 * requestShow goes through a loading dialog before presentAd, while requestShowWithCallback shows
 * directly. After any close or failed show, the callback is posted through the handler and a new
 * load begins.
 */
package mirevel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import app.dialog2.LoadingDialog;

import com.welnotix.remiads.utils.AdUtils;
import com.welnotix.remiads.utils.AppUtils;

import java.util.Date;

import callback.AdCompletionCallback;

public class InterstitialManager {
    public static InterstitialManager instance;
    public InterstitialAd interstitialAd;
    public boolean loading = false;
    public long lastLoadTime = 0;
    public boolean adEnabled;
    /**
     * Only the most recent request's callback is kept, and the handler runs whichever one is
     * stored when its message arrives.
     */
    public AdCompletionCallback callback;

    /**
     * Built with the Handler(Callback) constructor, this handler is tied to the looper of the
     * thread that creates the instance. Completions from ad events therefore run there on a later
     * pass, not inside the SDK callback. The message code is not read.
     */
    public final Handler handler = new Handler(message -> {
        if (callback != null) callback.onComplete();
        return true;
    });

    public InterstitialManager() {}

    public static InterstitialManager getInstance() {
        if (instance == null) instance = new InterstitialManager();
        return instance;
    }

    public boolean isAdAvailable() {
        // A Google ad counts only within a 1-hour limit checked by AppUtils.isWithinHours.
        // IronSource readiness is asked of its SDK separately.
        return interstitialAd != null && AppUtils.isWithinHours(lastLoadTime, 1);
    }

    public void requestShow(Activity activity, AdCompletionCallback onComplete) {
        // A destroyed or finishing activity, or a premium user, completes at once without the
        // callback being stored.
        if (activity.isDestroyed() || activity.isFinishing() || AdUtils.isPremium(activity)) {
            if (onComplete != null) onComplete.onComplete();
            return;
        }

        this.callback = onComplete;

        // When nothing is ready from either source, a load starts and the caller continues at once
        // instead of waiting for it.
        if (!isAdAvailable() && !IronSource.isInterstitialReady()) {
            loadAd(activity);
            if (callback != null) callback.onComplete();
            return;
        }

        showWithDialog(activity);
    }

    public final void showWithDialog(Activity activity)
    {
        // presentAd is handed to the dialog rather than called here, so which source is ready is
        // decided again when it runs.
        LoadingDialog loadingDialog = new LoadingDialog(activity, () -> presentAd(activity));
        loadingDialog.show();
    }

    private void presentAd(Activity activity) {
        // Checked again because time passes after requestShow's check, and the 1-hour window can
        // lapse or another show can clear the ad.
        if (isAdAvailable()) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // The ad must be cleared before loadAd, because loadAd returns early while
                    // isAdAvailable is true.
                    interstitialAd = null;
                    handler.sendEmptyMessage(1);
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError)
                {
                    super.onAdFailedToShowFullScreenContent(adError);
                    interstitialAd = null;
                    handler.sendEmptyMessage(1);
                    loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }

                @Override
                public void onAdClicked() {
                    AdUtils.recordAdClick(activity);
                }
            });

            interstitialAd.show(activity);

        } else if (IronSource.isInterstitialReady()) {
            // Setting this listener replaces the one installed by loadIronSourceAd, so that close
            // and show failure can complete the caller and reload.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override public void onInterstitialAdReady() {}
                @Override public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {}
                @Override public void onInterstitialAdOpened() {}

                @Override
                public void onInterstitialAdClosed() {
                    handler.sendEmptyMessage(1);
                    loadAd(activity);
                }

                @Override
                public void onInterstitialAdShowSucceeded() {}

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    handler.sendEmptyMessage(1);
                    loadAd(activity);
                }

                @Override
                public void onInterstitialAdClicked() {}
            });
            IronSource.showInterstitial();
        } else {
            // Neither source is ready any more, so the caller continues and a load begins.
            if (callback != null) callback.onComplete();
            loadAd(activity);
        }
    }

    /**
     * Uses the same checks and callbacks as requestShow, but shows directly with no loading dialog
     * in between.
     */
    public void requestShowWithCallback(Activity activity, AdCompletionCallback onComplete) {
        if (activity.isDestroyed() || activity.isFinishing() || AdUtils.isPremium(activity)) {
            if (onComplete != null) onComplete.onComplete();
            return;
        }

        this.callback = onComplete;

        if (!isAdAvailable() && !IronSource.isInterstitialReady()) {
            loadAd(activity);
            if (callback != null) callback.onComplete();
            return;
        }

        if (isAdAvailable()) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override public void onAdClicked() { AdUtils.recordAdClick(activity); }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    interstitialAd = null;
                    handler.sendEmptyMessage(1);
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError)
                {
                    super.onAdFailedToShowFullScreenContent(adError);
                    interstitialAd = null;
                    handler.sendEmptyMessage(1);
                    loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }
            });

            interstitialAd.show(activity);

        } else if (IronSource.isInterstitialReady()) {
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override public void onInterstitialAdReady() {}
                @Override public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {}
                @Override public void onInterstitialAdOpened() {}

                @Override
                public void onInterstitialAdClosed() {
                    handler.sendEmptyMessage(1);
                    loadAd(activity);
                }

                @Override public void onInterstitialAdShowSucceeded() {}

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    handler.sendEmptyMessage(1);
                    loadAd(activity);
                }

                @Override public void onInterstitialAdClicked() {}
            });
            IronSource.showInterstitial();
        } else {
            if (callback != null) callback.onComplete();
            loadAd(activity);
        }

    }

    public void loadAd(Context context) {
        // Premium or disabled ads also clear loading, so a flag left set cannot block a later load
        // once ads are allowed.
        if (AdUtils.isPremium(context) || !AdUtils.isAdsEnabled(context)) {
            loading = false;
            return;
        }

        // Skips when a fresh Google ad is held or a load is in flight. loading stays true until a
        // success or failure handler clears it.
        if (isAdAvailable() || loading) return;

        loading = true;
        // Stored in a field so that the failure handler can read it after this method has
        // returned.
        adEnabled = AdUtils.isAdsConfigured(context);

        if (adEnabled) {
            InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                    // The load time starts the 1-hour window that isAdAvailable checks.
                    lastLoadTime = new Date().getTime();
                    loading = false;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed Google load falls back to IronSource, which clears loading once it
                    // resolves.
                    if (adEnabled) loadIronSourceAd();
                    else loading = false;
                }
            });

        } else {
            loadIronSourceAd();
        }
    }

    public final void loadIronSourceAd() {
        // An IronSource ad that is already ready needs no load, and loading is cleared because
        // loadAd set it.
        if (IronSource.isInterstitialReady()) {
            loading = false;
            return;
        }

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override public void onInterstitialAdReady() {
                lastLoadTime = new Date().getTime();
                loading = false;
            }

            // A failure only clears loading, and no retry follows here.
            @Override public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) { loading = false; }
            @Override public void onInterstitialAdOpened() {}
            @Override public void onInterstitialAdClosed() {}
            @Override public void onInterstitialAdShowSucceeded() {}
            @Override public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {}
            @Override public void onInterstitialAdClicked() {}
        });

        IronSource.loadInterstitial();
    }

    public void pauseAds(Activity activity) {
        // Forwards the activity's pause to IronSource, and resumeAds forwards the matching resume.
        IronSource.onPause(activity);
    }

    public void resumeAds(Activity activity) {
        IronSource.onResume(activity);
    }
}
