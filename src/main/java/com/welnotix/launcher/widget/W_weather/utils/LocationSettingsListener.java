/*
 * Handles the answer to the location prompt. Agreeing opens the system location-source settings
 * screen and finishes the loader's activity, and cancelling does nothing.
 */
package com.welnotix.launcher.widget.W_weather.utils;

import android.content.Intent;
import android.provider.Settings;

import app.dialog.AgreeCallback;

public class LocationSettingsListener implements AgreeCallback {
    private final WeatherLoader loader;

    public LocationSettingsListener(WeatherLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAgree() {
        loader.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        loader.activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
