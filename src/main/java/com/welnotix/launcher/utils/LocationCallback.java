package com.welnotix.launcher.utils;

/**
 * Result of LauncherUtils.fetchLastLocation, delivered on the main thread.
 */
public interface LocationCallback {
    /**
     * latLon is {latitude, longitude} as decimal strings, e.g. {"48.85", "2.35"}.
     */
    void onLocation(String[] latLon);

    /**
     * No permission, no enabled provider, or no fix came back.
     */
    void onError();
}
