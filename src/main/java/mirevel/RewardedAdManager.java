package mirevel;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;

import com.welnotix.remiads.utils.AdUtils;
import com.welnotix.remiads.utils.AppUtils;

import java.util.Date;

import callback.AdLoadCallback;

/**
 * Rewarded ads (AdMob) that a user watches to unlock a theme. A lazily created singleton with no
 * locking, like InterstitialManager.
 */
public class RewardedAdManager {
    public static RewardedAdManager instance;
    public RewardedAd rewardedAd;
    public boolean loading = false;
    public long lastLoadTime = 0;

    /** Told once a rewarded ad is over; earned is true only when its reward was given. */
    public interface RewardCallback {
        void onAdFinished(boolean earned);
    }

    public static RewardedAdManager getInstance() {
        if (instance == null) instance = new RewardedAdManager();
        return instance;
    }

    /** A held ad counts for an hour after it loaded. */
    public boolean isAvailable() {
        return rewardedAd != null && AppUtils.isWithinHours(lastLoadTime, 1);
    }

    /** loadCallback runs once on every path: when the load ends, or at once when none starts. */
    public void loadAd(Context context, @NonNull AdLoadCallback loadCallback) {
        if (loading || isAvailable() || !AdUtils.isAdsEnabled(context)) {
            loadCallback.onComplete();
            return;
        }

        loading = true;
        RewardedAd.load(context, "YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd = ad;
                lastLoadTime = new Date().getTime();
                loading = false;
                loadCallback.onComplete();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                loading = false;
                loadCallback.onComplete();
            }
        });
    }

    /** Without a held ad the callback gets false at once. A shown ad is never reused. */
    public void showAd(@NonNull Activity activity, @NonNull RewardCallback callback) {
        if (!isAvailable()) {
            callback.onAdFinished(false);
            return;
        }

        final boolean[] earned = {false};
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                callback.onAdFinished(earned[0]);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                rewardedAd = null;
                callback.onAdFinished(false);
            }

            @Override
            public void onAdClicked() {
                AdUtils.recordAdClick(activity);
            }
        });
        rewardedAd.show(activity, rewardItem -> earned[0] = true);
    }

    /** The ad SDKs follow the host activity's pause and resume (as InterstitialManager.pauseAds). */
    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }
}
