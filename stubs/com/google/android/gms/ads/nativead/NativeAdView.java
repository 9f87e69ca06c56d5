// Stand-in for Google Mobile Ads' NativeAdView: the frame a native ad is laid out in. No native ad
// ever loads here.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {}

    public void setNativeAd(NativeAd nativeAd) {}
}
