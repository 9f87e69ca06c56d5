// Stand-in for Google Mobile Ads' LoadAdError: the error a load callback gets. Here every load
// ends with one saying no fill (AdRequest.ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
