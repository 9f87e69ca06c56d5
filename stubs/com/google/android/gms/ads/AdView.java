// Stand-in for Google Mobile Ads' banner AdView: an empty view group. No banner ever fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** No banner fills: the view stays empty. */
    public void loadAd(AdRequest adRequest) {}

    public void pause() {}

    public void resume() {}

    public void destroy() {
        removeAllViews();
    }
}
