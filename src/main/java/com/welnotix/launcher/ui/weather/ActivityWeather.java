/*
 * Shows a full-screen weather screen that asks for location permission, then either redraws
 * weather cached less than two hours ago or finds the device location and starts an asynchronous
 * weather request whose completion arrives on weatherHandler. The activity builds WeatherLayout
 * first and lays the loading spinner and reload button over it, because every later path hides the
 * spinner, binds data into the layout or calls showError. When a message arrives, handleTimeout
 * reads the stored weather back from PrefsStore rather than from the message, and binds it or
 * reports an error. Errors show the reload button and a dialog whose choice retries, opens system
 * settings or finishes the activity.
 */
package com.welnotix.launcher.ui.weather;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.custom.ViewLoading;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;
import com.welnotix.launcher.utils.LocationCallback;
import com.welnotix.launcher.widget.W_weather.utils.WeatherApi;
import com.welnotix.launcher.widget.W_weather.utils.WeatherRenderer;
import com.welnotix.remiads.utils.AdUtils;
import com.welnotix.remiads.utils.AppUtils;

import app.dialog.AgreeCallback;
import app.dialog.ConfirmDialog;

import app.weather.ScrollTracker;

import app.weather.card.BaseDetailCard;
import app.weather.card.FeelsLikeCard;
import app.weather.card.ForecastCard;
import app.weather.card.CurrentWeatherCard;
import app.weather.card.HourlyForecastView;
import app.weather.card.HumidityCard;
import app.weather.card.PressureCard;
import app.weather.card.PrecipitationCard;
import app.weather.card.SunCard;
import app.weather.card.UvCard;
import app.weather.card.VisibilityCard;
import app.weather.card.WindCompassView;

import java.util.ArrayList;
import java.util.List;

import weather.WeatherCondition;
import weather.WeatherData;

import ads.AdController;

public class ActivityWeather extends BaseActivityOverlayNotification {

    /**
     * Error kinds passed to showError, which uses them to choose both the dialog text and what the
     * confirm button does.
     */
    public static final int ERROR_INTERNET = 0;
    public static final int ERROR_LOCATION = 1;
    public static final int ERROR_TRY_AGAIN = 2;

    /**
     * Root view built in onCreate; later bound by handleTimeout, loadWeather's cache path and the
     * permission callbacks.
     */
    public WeatherLayout weatherLayout;
    /**
     * Replaced by each loadWeather call that goes past the cache check, and handed to WeatherApi
     * as the target for its result message.
     */
    public Handler weatherHandler;
    public ViewLoading loadingView;
    public ImageView reloadButton;

  /**
   * Handler callback for whatever message the weather request sends; the message itself is
   * ignored. It returns true so the Handler treats the message as consumed, and it does nothing
   * once the activity is going away. When the stored data is null, bindWeather returns at once, so
   * the error dialog is the only visible result.
   */
  private boolean handleTimeout(Message msg) {
      if (isDestroyed() || isFinishing() || isChangingConfigurations())
          return true;

      loadingView.hide();
      WeatherData data = PrefsStore.getDataWeather(ActivityWeather.this);

      weatherLayout.bindWeather(data);
      if (data == null)
          showError(ERROR_TRY_AGAIN);

      return true;
  }

    /**
     * Shared by the reload button and the dialog's retry. It hides the button and shows the
     * spinner before loading, so only one of the two centred views shows at a time.
     */
    private void onReloadClick(View view) {
        reloadButton.setVisibility(View.GONE);
        loadingView.show();
        loadWeather();
    }
    /**
     * Dexter asks for both location permissions together when either is missing. A denial shows a
     * toast and closes the screen, and the rationale callback continues the request without extra
     * explanation. The premium screen is started only on the branch where both permissions were
     * already held.
     */
    public final void checkLocationPermission() {
        if (!SystemUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                !SystemUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Dexter.withContext(this)
                    .withPermissions(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                weatherLayout.reset();
                                loadWeather();
                            } else {
                                LauncherUtils.showToastText(ActivityWeather.this,
                                        getString(R.string.permission_denied));
                                finish();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(
                                List<PermissionRequest> permissions,
                                PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    })
                    .check();
        } else {
            weatherLayout.reset();
            loadWeather();
            if (!AdUtils.isPremium(ActivityWeather.this)){
                // Nếu chưa trả tiền
                startActivity(new Intent(this, ActivityGoPremiumNew.class));
            }
        }
    }

    /**
     * Order matters: the layout and both overlay views must exist before checkLocationPermission,
     * because its paths call weatherLayout and loadWeather, which touch loadingView and
     * reloadButton.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        weatherLayout = new WeatherLayout(this);
        setContentView(weatherLayout);

        loadingView = new ViewLoading(this);
        loadingView.setTranY(0f);

        // Sizes scale with screen width; with 1080 px, padding is 1080/50 = 21 (truncated) and the
        // square loading and reload views are 1080/6 = 180 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = width / 50;
        int size = width / 6;

        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(size, size);
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        weatherLayout.addView(loadingView, loadingParams);

        reloadButton = new ImageView(this);
        reloadButton.setImageResource(R.drawable.ic_reload);
        reloadButton.setPadding(padding, padding, padding, padding);
        // Starts hidden and is made visible only by showError.
        reloadButton.setVisibility(View.GONE);

        RelativeLayout.LayoutParams reloadParams = new RelativeLayout.LayoutParams(size, size);
        reloadParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        weatherLayout.addView(reloadButton, reloadParams);

        reloadButton.setOnClickListener(v -> onReloadClick(v));
        loadingView.show();
        checkLocationPermission();
    }


    /**
     * Releases the ad controller owned by the layout before the activity tears down.
     */
    @Override
    public void onDestroy() {
        weatherLayout.adController.destroy();
        super.onDestroy();
    }

    /**
     * Has three outcomes: a network error dialog, an immediate bind from cache, or a location
     * lookup that leads to an asynchronous fetch.
     */
    public final void loadWeather() {
        if (!AppUtils.isNetworkAvailable(this)) {
            showError(ERROR_INTERNET);
            return;
        }

        // Weather fetched less than two hours ago is shown from the cache
        if (Math.abs(PrefsStore.getWeatherTime(this) - System.currentTimeMillis()) < 7200000L) {
            loadingView.hide();
            weatherLayout.bindWeather(PrefsStore.getDataWeather(ActivityWeather.this));
            return;
        }

        // Handler(Callback) binds to the looper of the thread calling loadWeather, so
        // handleTimeout runs on that thread.
        weatherHandler = new Handler(this::handleTimeout);

        LauncherUtils.fetchLastLocation(this, new LocationCallback() {
            @Override
            public void onLocation(String[] location) {
                // Location callbacks can arrive after the user has left, so stale results are
                // dropped before any view or dialog is touched.
                if (isDestroyed() || isFinishing() || isChangingConfigurations())
                    return;

                // Index 0 and 1 are the two coordinates; saving them here gives onError a fallback
                // for later lookups. A null array starts no request.
                if (location != null) {
                    String city = LauncherUtils.getCityName(ActivityWeather.this, location[0], location[1]);
                    PrefsStore.setLocation(ActivityWeather.this, location[0], location[1]);
                    WeatherApi.fetchWeatherAsync(ActivityWeather.this, location[0], location[1], city, weatherHandler);
                }
            }

            @Override
            public void onError() {
                if (isDestroyed() || isFinishing() || isChangingConfigurations())
                    return;

                // With location services off, the user is sent to location settings rather than
                // retried.
                if (!SystemUtils.isLocationEnabled(ActivityWeather.this)) {
                    showError(ERROR_LOCATION);  // GPS not ON
                } else {
                    // Fall back to the last saved location
                    String [] location = PrefsStore.getLocation(ActivityWeather.this);
                    // Both saved parts must be non-empty before they are reused; otherwise the
                    // user is offered a plain retry.
                    if (!location[0].isEmpty() && !location[1].isEmpty()) {
                        String city = LauncherUtils.getCityName(ActivityWeather.this, location[0], location[1]);
                        WeatherApi.fetchWeatherAsync(ActivityWeather.this, location[0], location[1], city, weatherHandler);
                    } else {
                        showError(ERROR_TRY_AGAIN);
                    }
                }
            }
        });
    }

    /**
     * Hides the spinner and shows the reload button first, so the screen stays usable even if the
     * dialog is cancelled.
     */
    public final void showError(int type) {
        loadingView.hide();
        reloadButton.setVisibility(View.VISIBLE);

        // Only ERROR_TRY_AGAIN gets a try-again label; the internet and location errors label the
        // button as a settings shortcut. Any other code falls through to the generic message.
        int buttonTextId = type == ERROR_TRY_AGAIN ? R.string.try_again : R.string.go_setting;
        int messageId;
        if (type == ERROR_INTERNET)
            messageId = R.string.error_internet;
        else if (type == ERROR_LOCATION)
            messageId = R.string.error_location;
        else
            messageId = R.string.error_none;

        new ConfirmDialog(this, getString(R.string.error), getString(messageId), getString(buttonTextId), new AgreeCallback() {
            @Override
            public void onAgree() {
                if (type == ERROR_TRY_AGAIN) {
                    // The retry runs 300 ms later on a new Handler bound to the current thread's
                    // looper rather than inside the dialog callback.
                    new Handler().postDelayed(this::retry, 300);
                } else if (type == ERROR_INTERNET) {
                    AppLauncher.openNetworkSettings(ActivityWeather.this);
                } else {
                    AppLauncher.openLocationSettings(ActivityWeather.this);
                }
            }

            // Goes through onReloadClick so the button is hidden and the spinner shown again
            // before reloading.
            private void retry() {
                onReloadClick(reloadButton);
            }

            @Override
            public void onCancel() {
                finish();
            }
        }).show();
    }

    /**
     * Root view of the screen: a full-size background, the current-weather header and a scroll
     * view of detail cards. The cards stay invisible until bindWeather reveals and fills them.
     */
    public class WeatherLayout extends RelativeLayout {

        public final ImageView backgroundView;
        public final CurrentWeatherCard headerView;
        /**
         * Every detail card in display order; bindWeather walks this list to show and bind each
         * one.
         */
        public final ArrayList<BaseDetailCard> weatherCards;
        public final LinearLayout contentLayout;
        /**
         * Slot for the native ad, holding a progress bar until adView is attached by bindWeather.
         */
        public final RelativeLayout progressContainer;
        public final AdController adController;
        public NativeAdView adView;
        /**
         * Set once any non-null data has been bound; never cleared here.
         */
        public boolean hasData;

        /**
         * All sizes derive from screen width. At 1080 px, side margins are 54, gaps between rows
         * and cards are 30 (1080/35 truncated), and the row heights are 507, 432 and 486 px.
         */
        @SuppressLint("ResourceType")
        public WeatherLayout(Context context) {
            super(context);

            weatherCards = new ArrayList<>();

            int width = getResources().getDisplayMetrics().widthPixels;

            backgroundView = new ImageView(context);
            backgroundView.setBackgroundResource(R.drawable.bg_weather_fist);
            addView(backgroundView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            headerView = new CurrentWeatherCard(context, this);
            ScrollView scrollView = new ScrollView(context);

            // Links the scroll view to the header; the instance is not kept in a field.
            new ScrollTracker(scrollView, headerView);

            RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The RelativeLayout BELOW rule places the scroll view under the sibling whose id the
            // header returns from getSummaryId.
            scrollParams.addRule(RelativeLayout.BELOW, headerView.getSummaryId());
            addView(scrollView, scrollParams);

            contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            HourlyForecastView horizontalForecastCard = new HourlyForecastView(context);
            // INVISIBLE rather than GONE keeps the card's space in the layout while hiding it
            // until data arrives.
            horizontalForecastCard.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams horizontalForecastParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            horizontalForecastParams.setMargins(width / 20, 0, width / 20, width / 35);
            contentLayout.addView(horizontalForecastCard, horizontalForecastParams);
            weatherCards.add(horizontalForecastCard);

            // Container for the native ad, showing a progress bar until the ad is attached
            progressContainer = new RelativeLayout(context);
            progressContainer.setBackgroundColor(Color.parseColor("#20000000"));
            ProgressBar progressBar = new ProgressBar(context);
            RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(width / 10, width / 10);
            progressBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            progressBarParams.setMargins(0, width / 5, 0, width / 5);
            progressContainer.addView(progressBar, progressBarParams);
            LinearLayout.LayoutParams nativeAdParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            nativeAdParams.setMargins(width / 20, 0, width / 20, width / 35);
            contentLayout.addView(progressContainer, nativeAdParams);

            // Ad loading starts during layout construction, independent of weather loading, and
            // targets the placeholder container.
            adController = new AdController();
            adController.loadAd(progressContainer);

            WindCompassView windCompassView = new WindCompassView(context);
            windCompassView.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams windCompassParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            windCompassParams.setMargins(width / 20, 0, width / 20, width / 35);
            contentLayout.addView(windCompassView, windCompassParams);
            weatherCards.add(windCompassView);

            // Height of the two-card rows below; each row holds a pair of cards split by a small
            // square spacer view.
            int h = width * 47 / 100;
            LinearLayout ll1 = new LinearLayout(context);
            ll1.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
            llParams1.setMargins(width / 20, 0, width / 20, width / 35);
            contentLayout.addView(ll1, llParams1);

            UvCard uvCard = new UvCard(context);
            uvCard.setVisibility(View.INVISIBLE);
            // Zero width with weight 1 makes the two cards in a row share the width left after the
            // spacer equally.
            LinearLayout.LayoutParams uvParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1F);
            ll1.addView(uvCard, uvParams);
            ll1.addView(new View(context), width / 35, width / 35);
            weatherCards.add(uvCard);

            SunCard sunCard = new SunCard(context);
            sunCard.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams sunParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1F);
            ll1.addView(sunCard, sunParams);
            weatherCards.add(sunCard);

            LinearLayout ll2 = new LinearLayout(context);
            ll2.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams llParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
            llParams2.setMargins(width / 20, 0, width / 20, width / 35);
            contentLayout.addView(ll2, llParams2);

            ForecastCard forecastCard = new ForecastCard(context);
            forecastCard.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams forecastParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1F);
            ll2.addView(forecastCard, forecastParams);
            weatherCards.add(forecastCard);

            ll2.addView(new View(context), width / 35, width / 35);

            PrecipitationCard rainCard = new PrecipitationCard(context);
            rainCard.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams rainParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1F);
            ll2.addView(rainCard, rainParams);
            weatherCards.add(rainCard);

            int h2 = width * 40 / 100;
            LinearLayout ll3 = new LinearLayout(context);
            ll3.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams llParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h2);
            llParams3.setMargins(width / 20, 0, width / 20, width / 35);
            contentLayout.addView(ll3, llParams3);

            FeelsLikeCard feelLikeCard = new FeelsLikeCard(context);
            feelLikeCard.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams feelLikeParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1F);
            ll3.addView(feelLikeCard, feelLikeParams);
            ll3.addView(new View(context), width / 35, width / 35);
            weatherCards.add(feelLikeCard);

            HumidityCard humidityCard = new HumidityCard(context);
            humidityCard.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams humidityParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1F);
            ll3.addView(humidityCard, humidityParams);
            weatherCards.add(humidityCard);

            int h3 = width * 45 / 100;
            LinearLayout ll4 = new LinearLayout(context);
            ll4.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams llParams4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h3);
            llParams4.setMargins(width / 20, 0, width / 20, width / 35);
            contentLayout.addView(ll4, llParams4);

            VisibilityCard visibilityCard = new VisibilityCard(context);
            visibilityCard.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams visibilityParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1F);
            ll4.addView(visibilityCard, visibilityParams);
            weatherCards.add(visibilityCard);
            ll4.addView(new View(context), width / 35, width / 35);

            PressureCard pressureCard = new PressureCard(context);
            pressureCard.setVisibility(View.INVISIBLE);
            weatherCards.add(pressureCard);
            LinearLayout.LayoutParams pressureParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1F);
            ll4.addView(pressureCard, pressureParams);

            // Blank space at the end of the list so the last row can scroll clear of the screen
            // bottom.
            contentLayout.addView(new View(context), LayoutParams.MATCH_PARENT, width / 5);
        }

        /**
         * Has no body, so the calls before loadWeather in checkLocationPermission change nothing
         * in the layout.
         */
        @SuppressLint("InflateParams")
        public void reset() {
        }

        /**
         * Silently ignores null data and calls made while the activity is closing. In both cases
         * no card is revealed and no error is raised from here.
         */
        public void bindWeather(WeatherData data) {
            if (data == null || isDestroyed() || isFinishing() || isChangingConfigurations())
                return;

            hasData = true;

            // The background is chosen from the first current condition only, and only when that
            // list exists and is non-empty. Otherwise the default background stays.
            if (data.getCurrent() != null && data.getCurrent().getConditions() != null && data.getCurrent().getConditions().size() > 0) {
                WeatherRenderer.applyBackground(getContext(), backgroundView, data.getCurrent().getConditions().get(0), null);
            }

            headerView.bindWeather(data);

            // Top padding equal to the header's details height keeps the first card from starting
            // under the header's details area.
            contentLayout.setPadding(0, headerView.getDetailsHeight(), 0, 0);

            // Each bind reveals every card and hands it the same data object, so repeated binds
            // refresh all cards.
            for (BaseDetailCard weatherCard : weatherCards) {
                weatherCard.setVisibility(View.VISIBLE);
                weatherCard.setWeatherCurrent(data);
            }

            if (adView != null) {
                // Adding the same child twice throws, so the ad is attached only once across
                // repeated binds.
                if (progressContainer.indexOfChild(adView) == -1)
                    progressContainer.addView(adView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
