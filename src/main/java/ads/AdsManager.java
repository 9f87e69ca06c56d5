package ads;

import android.app.Activity;

import com.welnotix.remiads.utils.AdUtils;

import callback.AdCompletionCallback;
import mirevel.InterstitialManager;

/**
 * Entry point of the remiads screens for full-screen ads; the ad itself is InterstitialManager's.
 * A lazily created singleton with no locking, like InterstitialManager.
 */
public class AdsManager {
    public static AdsManager instance;
    /**
     * Whether ads may show: false until showAds has run, then false for premium users or when the
     * ad settings turn ads off.
     */
    public boolean enabled = false;

    public static AdsManager getInstance() {
        if (instance == null) instance = new AdsManager();
        return instance;
    }

    /** Shows an interstitial when one is ready; onDone runs when it is over, or at once without one. */
    public void showAds(Activity activity, AdCompletionCallback onDone) {
        enabled = !AdUtils.isPremium(activity) && AdUtils.isAdsEnabled(activity);
        InterstitialManager.getInstance().requestShow(activity, onDone);
    }
}
