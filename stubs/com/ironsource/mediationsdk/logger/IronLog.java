// Stand-in for IronSource's IronLog: a log channel; a warning goes to Logcat.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    INTERNAL;

    public void warning(String message) {
        Log.w("IronSource", name() + ": " + message);
    }
}
