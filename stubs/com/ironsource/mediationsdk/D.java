// Stand-in for IronSource's minified interstitial listener relay (seen as com.ironsource.mediationsdk.D):
// it passes an interstitial load failure to the listener set through IronSource.setInterstitialListener.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class D {
    private static final D instance = new D();

    public static D a() {
        return instance;
    }

    public void a(IronSourceError error) {
        if (IronSource.interstitialListener != null) {
            IronSource.interstitialListener.onInterstitialAdLoadFailed(error);
        }
    }

    public void a(IronSourceError error, AdInfo adInfo) {
        a(error);
    }
}
