/*
 * Runs a weather refresh for an activity. If a location provider is enabled, it fetches the last
 * known location while a loading dialog is up, saves the coordinates, and asks WeatherApi for
 * weather, with the outcome coming back through a Handler. A successful result replaces the cached
 * weather, which was first read from PrefsStore at construction, and is passed to the callback. A
 * failed fetch or a disabled provider leads to a confirm dialog that is posted after a short
 * delay.
 */
package com.welnotix.launcher.widget.W_weather.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.LocationCallback;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;

import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;

import weather.WeatherData;

public class WeatherLoader {
    public final Activity activity;
    public final WeatherCallback callback;
    public LoadingDialog progressDialog;
    public WeatherData weather;

    public WeatherLoader(Activity activity, WeatherCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Starts from the persisted copy, so getWeather and isWeatherStale have a value, possibly
        // null, before any fetch completes.
        this.weather = PrefsStore.getDataWeather(activity);
    }

    public void refreshWeather() {
        if (SystemUtils.isLocationProviderEnabled(activity)) {
            requestLocation();
        } else {
            postLocationDialog();
        }
    }

    // Cached weather is considered stale after two hours
    public boolean isWeatherStale() {
        // The info timestamp is multiplied by 1000, so it is in seconds while currentTimeMillis is
        // in milliseconds. For example, a timestamp 7000 s old gives 7000000 ms, which is below
        // 7200000, so the weather is not stale.
        return weather == null || weather.getInfo() == null ||
                System.currentTimeMillis() - weather.getInfo().getTimestamp() * 1000L >= 7200000L;
    }

    public final void requestLocation() {
        // The dialog is created once and reused on later refreshes; only its message is reset each
        // time.
        if (progressDialog == null)
            progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage(R.string.fetching_location);

        LauncherUtils.fetchLastLocation(activity, new LocationCallback() {
            @Override
            public void onLocation(String[] location) {
                // A null location only closes the dialog. Unlike onError, no settings prompt
                // follows.
                if (location != null) {
                    // location[0] and location[1] go in the same order to getCityName, setLocation
                    // and loadWeather, whose parameters read lon then lat.
                    String district = LauncherUtils.getCityName(activity, location[0], location[1]);
                    PrefsStore.setLocation(activity, location[0], location[1]);
                    loadWeather(location[0], location[1], district);
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
            }

            @Override
            public void onError() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                postLocationDialog();
            }
        });
    }

    public WeatherData getWeather() {
        return weather;
    }

    public void loadWeather(String lon, String lat, String district) {
        // new Handler(callback) binds to the calling thread's Looper, so handleResult runs on that
        // thread, and the caller must have a Looper.
        WeatherApi.fetchWeatherAsync(activity, lon, lat, district, new Handler(this::handleResult));
    }

    // what == 1: weather loaded, what == 5: request failed
    private boolean handleResult(Message o) {
        // The dialog is closed for every message; codes other than 1 and 5 do nothing else.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        int kq = o.what;
        if (kq == 1) {
            weather = (WeatherData) o.obj;
            callback.onWeatherLoaded(weather);
        } else if (kq == 5) {
            postErrorDialog();
        }
        // Returning true marks the message as handled.
        return true;
    }

    public final void postLocationDialog() {
        // The dialog is posted 200 ms later through a Handler on the calling thread's Looper,
        // rather than shown at once.
        new Handler().postDelayed(this::showLocationDialog, 200);
    }

    public final void postErrorDialog() {
        new Handler().postDelayed(this::showErrorDialog, 200);
    }

    private void showLocationDialog() {
        new ConfirmDialog(activity,
                activity.getString(R.string.turn_on_location),
                activity.getString(R.string.loc_content),
                new LocationSettingsListener(this)).show();
    }

    private void showErrorDialog() {
        // No AgreeCallback is supplied, so the error dialog has no agree action of its own.
        new ConfirmDialog(activity, activity.getString(R.string.error), activity.getString(R.string.error_weather), null).show();
    }
}
