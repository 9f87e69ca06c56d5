// Stand-in for the IronSource mediation SDK (not served by any Maven registry). No ad network is
// reached: an interstitial is never ready, and a load reports no fill to the listener, later on the
// main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    static InterstitialListener interstitialListener;

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> D.a().a(
                new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show")));
    }

    /** Nothing is ready, so showing fails at once, as the SDK reports a show without a ready ad. */
    public static void showInterstitial() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdShowFailed(
                    new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
        }
    }

    public static void onPause(Activity activity) {}

    public static void onResume(Activity activity) {}
}
