// Stand-in for Google Mobile Ads' AdRequest (the SDK is not on Maven Central). Here a request
// carries nothing: every load made with it reports no fill.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
