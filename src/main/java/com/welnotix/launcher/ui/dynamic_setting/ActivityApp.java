/*
 * Shows a settings screen for weather and popup options. onCreate installs an AppSettingView, and
 * onResume re-reads the calendar and location permissions so the rows reflect changes made outside
 * the app. The view stacks three cards in a scroll view: permission rows, temperature, wind and
 * location-update rows, and a popup display-time row. Setting changes are announced by starting
 * ServiceControl with a setting-change action. A location grant leads to fetchWeather, which
 * checks location services and network, shows a blocking loading dialog, resolves the location and
 * stores the weather result that comes back on a Handler.
 */
package com.welnotix.launcher.ui.dynamic_setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import androidx.annotation.Nullable;

import app.widget.PermissionRowView;
import app.widget.SegmentedToggleView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.LocationCallback;
import com.welnotix.launcher.widget.W_weather.utils.WeatherApi;
import com.welnotix.remiads.utils.AppUtils;

import app.dialog.ConfirmDialog;
import app.dialog.CountPickerDialog;
import app.dialog.IntervalPickerDialog;
import app.dialog.AgreeCallback;
import app.dialog.LoadingDialog;

import app.ui.widgets.HeaderView;
import app.weather.AppTextView;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import weather.WeatherData;

import java.util.List;

public class ActivityApp extends BaseActivityOverlayNotification {
    /**
     * Kept so onResume can refresh the permission rows. It is assigned in onCreate, which always
     * runs before the first onResume.
     */
    public AppSettingView appSettingView;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.appSettingView = new AppSettingView(this);
        setContentView(this.appSettingView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches permissions granted or revoked in system settings while this screen was in the
        // background.
        this.appSettingView.refreshPermissionStatus();
    }

    /**
     * An inner class, so its handlers can finish the activity, start the service and check the
     * activity's lifecycle state.
     */
    public class AppSettingView extends HeaderView {
        /**
         * The text view returned by the wind row's text option. It is relabelled whenever the
         * picker reports a value.
         */
        public final AppTextView windSpeedTv;
        public final PermissionRowView calendarRow;
        public final PermissionRowView locationRow;
        /**
         * Its alpha doubles as the location-permission flag that onLocationClick reads.
         */
        public final SegmentedToggleView locationRowView;
        public final AppTextView dynamicTimeTv;
        /**
         * Created once and reused by every fetchWeather call. Both location callbacks close it.
         */
        public final LoadingDialog loadingDialog;

        public AppSettingView(Context context) {
            super(context);
            this.loadingDialog = new LoadingDialog(context, ActivityApp.this.getString(R.string.load_weather));
            // On a 1080 px screen, rows are 180 px tall, padding is 43 px, card corners are 36 px,
            // elevation is 12 px and the gap under each card is 21 px.
            int width = LauncherUtils.getScreenWidth(context);
            int itemHeight = width / 6;
            int padding = width / 25;
            showBackButton();
            setTitle(R.string.app);
            final ScrollView scrollView = new ScrollView(context);
            scrollView.setFillViewport(true);
            scrollView.setVerticalScrollBarEnabled(false);
            OverScrollDecoratorHelper.setUpOverScroll(scrollView);
            addToCard(scrollView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            scrollView.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final AppTextView appTextView = new AppTextView(context);
            appTextView.setFont(400, 3.8f);
            appTextView.setPadding(padding, padding, padding, padding);
            appTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            appTextView.setTextColor(Color.parseColor("#888888"));
            appTextView.setText(R.string.app_content);
            linearLayout.addView(appTextView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            CardView cardView = new CardView(context);
            final float widthF = width;
            final float cardRadius = widthF / 30.0f;
            cardView.setRadius(cardRadius);
            cardView.setCardElevation(widthF / 90.0f);
            LinearLayout linearLayout2 = new LinearLayout(context);
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            final LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final int cardMargin = padding / 2;
            layoutParams4.setMargins(padding, padding, padding, cardMargin);
            linearLayout.addView(cardView, layoutParams4);
            cardView.addView(linearLayout2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            (this.calendarRow = new PermissionRowView(context)).setTextContent(R.string.calendar_per);
            this.calendarRow.setOnGrantClick(this::onCalendarPermClick);
            linearLayout2.addView(this.calendarRow, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            final View view = new View(context);
            view.setBackgroundColor(Color.parseColor("#eeeeee"));
            linearLayout2.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, 2);
            (this.locationRow = new PermissionRowView(context)).setTextContent(R.string.location_per);
            this.locationRow.setOnGrantClick(this::onLocationPermClick);
            linearLayout2.addView(this.locationRow, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            final CardView cardView2 = new CardView(context);
            cardView2.setRadius(cardRadius);
            cardView2.setCardElevation(widthF / 90.0f);
            LinearLayout linearLayout3 = new LinearLayout(context);
            linearLayout3.setOrientation(LinearLayout.VERTICAL);
            final LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams5.setMargins(padding, padding, padding, cardMargin);
            linearLayout.addView(cardView2, layoutParams5);
            cardView2.addView(linearLayout3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final SegmentedToggleView tvTempRowView = new SegmentedToggleView(context);
            tvTempRowView.setIconAndText(R.drawable.ic_temp_setting, R.string.temperature);
            // The stored flag is passed in negated, and onTemperatureChanged writes the negation
            // of the toggle state. The two negations must change together or the row and the
            // preference will disagree.
            tvTempRowView.setOptions(R.drawable.ic_temp_f, R.drawable.ic_temp_c, !PrefsStore.isTempValue(context), this::onTemperatureChanged);
            linearLayout3.addView(tvTempRowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final SegmentedToggleView tvWindRowView = new SegmentedToggleView(context);
            tvWindRowView.setIconAndText(R.drawable.ic_wind, R.string.wind_speed);
            // The listener reads windSpeedTv only when tapped, by which time this assignment has
            // completed, so referring to the final field inside it is valid.
            this.windSpeedTv = tvWindRowView.addTextOption(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    new IntervalPickerDialog(AppSettingView.this.getContext(), windSpeed -> {
                        AppSettingView.this.windSpeedTv.setText(PrefsStore.getWindSpeedUnit(windSpeed));
                        AppSettingView.this.notifySettingChanged();
                    }).show();
                }
            });
            // The first label converts the stored wind speed through the same getWindSpeedUnit
            // used after a pick.
            this.windSpeedTv.setText(PrefsStore.getWindSpeedUnit(PrefsStore.getWindSpeed(context)));
            linearLayout3.addView(tvWindRowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.locationRowView = new SegmentedToggleView(context);
            this.locationRowView.setIconAndText(R.drawable.ic_location, R.string.update_location);
            linearLayout3.addView(this.locationRowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.locationRowView.setOnClickListener(this::onLocationClick);
            final CardView dynamicTimeCard = new CardView(context);
            dynamicTimeCard.setRadius(cardRadius);
            dynamicTimeCard.setCardElevation(widthF / 90.0f);
            LinearLayout infoLayout = new LinearLayout(context);
            infoLayout.setOrientation(LinearLayout.VERTICAL);
            final LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams6.setMargins(padding, padding, padding, cardMargin);
            linearLayout.addView(dynamicTimeCard, layoutParams6);
            dynamicTimeCard.addView(infoLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final AppTextView infoTextView = new AppTextView(context);
            infoTextView.setFont(400, 4.5f);
            infoTextView.setTextColor(Color.parseColor("#454545"));
            infoTextView.setText(R.string.auto_hide_small_popup);
            infoTextView.setPadding(padding, padding, padding, padding);
            infoLayout.addView(infoTextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.dynamicTimeTv = new AppTextView(context);
            this.dynamicTimeTv.setFont(400, 3.8f);
            this.dynamicTimeTv.setText(R.string.time_show_dynamic);
            this.dynamicTimeTv.setTextColor(Color.WHITE);
            this.dynamicTimeTv.setGravity(Gravity.CENTER_HORIZONTAL);
            this.dynamicTimeTv.setBackgroundResource(R.drawable.sel_tv_action_ads);
            this.dynamicTimeTv.setPadding(padding, padding, padding, padding);
            infoLayout.addView(this.dynamicTimeTv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.dynamicTimeTv.setOnClickListener(this::onDynamicTimeClick);
            // Replaces the plain title set above with the title plus the saved duration.
            updateTimeText();
        }

        private void onCalendarPermClick(View view) {
            requestCalendarPermission();
        }

        /**
         * Stores the inverse of the toggle state, mirroring the negation used when the row was
         * built, then tells the service.
         */
        private void onTemperatureChanged(CompoundButton compoundButton, boolean z) {
            PrefsStore.setTempValue(getContext(), !z);
            notifySettingChanged();
        }

        /**
         * refreshPermissionStatus sets alpha to exactly 1 or 0.4, and 0.6 lies between them. Any
         * new alpha values must stay on opposite sides of this threshold.
         */
        private void onLocationClick(View view) {
            // the row is dimmed while location permission is missing
            if (this.locationRowView.getAlpha() > 0.6f) {
                fetchWeather();
            }
        }

        private void onLocationPermClick(View view) {
            requestLocationPermission();
        }

        /**
         * Rebuilds the label from preferences after the picker reports a choice, and notifies the
         * service.
         */
        private void onTimeChosen(int idx) {
            notifySettingChanged();
            updateTimeText();
        }

        private void onDynamicTimeClick(View view) {
            new CountPickerDialog(getContext(), this::onTimeChosen).show();
        }

        /**
         * Two guards run first: location services, then network. A failure opens showErrorDialog,
         * whose retry calls this method again. Only when both pass does it show the loading dialog
         * and ask for the location.
         */
        public final void fetchWeather() {
            if (!LauncherUtils.isLocationEnabled(getContext())) {
                showErrorDialog(R.string.turn_on_location, R.string.error_location);
                return;
            }
            if (!AppUtils.isNetworkAvailable(getContext())) {
                showErrorDialog(R.string.no_internet, R.string.error_internet);
                return;
            }
            // Made non-cancelable so back presses and outside taps cannot close it; only the two
            // callbacks below do.
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.show();
            LauncherUtils.requestLocation(getContext(), new LocationCallback() {
                @Override
                public void onLocation(String[] latLon) {
                    // The dialog closes as soon as coordinates arrive, before the weather request
                    // starts. The isShowing check avoids cancelling it twice.
                    if (AppSettingView.this.loadingDialog.isShowing()) {
                        AppSettingView.this.loadingDialog.cancel();
                    }
                    // latLon[0] and latLon[1] go to both the address lookup and the weather
                    // request; the looked-up address travels with the request.
                    WeatherApi.fetchWeatherAsync(AppSettingView.this.getContext(), latLon[0], latLon[1], LauncherUtils.getAddress(ActivityApp.this, latLon[0], latLon[1]), new Handler(msg -> {
                        // Only what == 1 with a non-null WeatherData is saved. Nothing is saved
                        // while the activity is destroyed, finishing or being recreated, so a late
                        // reply is dropped. Returning true marks the message handled in every
                        // case.
                        if (msg.what == 1 && !ActivityApp.this.isDestroyed() && !ActivityApp.this.isFinishing() && !ActivityApp.this.isChangingConfigurations()) {
                            WeatherData weatherData = (WeatherData) msg.obj;
                            if (weatherData != null) {
                                PrefsStore.setWeatherData(ActivityApp.this, weatherData, true);
                            }
                        }
                        return true;
                    }));
                }

                @Override
                public void onError() {
                    if (AppSettingView.this.loadingDialog.isShowing()) {
                        AppSettingView.this.loadingDialog.cancel();
                    }
                    // A location failure only closes the dialog and shows a toast; unlike the
                    // guard failures, it offers no retry.
                    LauncherUtils.showToast(AppSettingView.this.getContext(), R.string.error);
                }
            });
        }

        /**
         * Asks only when READ_CALENDAR is missing. A grant refreshes the rows at once, while a
         * denial leaves them unchanged until the next onResume.
         */
        public final void requestCalendarPermission() {
            if (!SystemUtils.hasPermission(getContext(), "android.permission.READ_CALENDAR")) {
                Dexter.withContext(getContext()).withPermission("android.permission.READ_CALENDAR").withListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        refreshPermissionStatus();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continuing at once shows the system prompt without any custom
                        // explanation first.
                        token.continuePermissionRequest();
                    }
                }).check();
            }
        }

        /**
         * Location counts as granted only when both fine and coarse are held. The update-location
         * row is then fully opaque; otherwise it is dimmed to 0.4.
         */
        public final void refreshPermissionStatus() {
            this.calendarRow.setStatus(SystemUtils.hasPermission(getContext(), "android.permission.READ_CALENDAR"));
            boolean isLocationGranted = SystemUtils.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") &&
                    SystemUtils.hasPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION");
            this.locationRow.setStatus(isLocationGranted);
            if (isLocationGranted) {
                this.locationRowView.setAlpha(1f);
            } else {
                this.locationRowView.setAlpha(0.4f);
            }
        }

        public final void requestLocationPermission() {
            if (!SystemUtils.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") || !SystemUtils.hasPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION")) {
                Dexter.withContext(getContext()).withPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Refresh and fetch run only when every requested permission was granted.
                        // A partial grant changes nothing here until onResume refreshes the rows.
                        if (report.areAllPermissionsGranted()) {
                            refreshPermissionStatus();
                            fetchWeather();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
            }
        }

        /**
         * Every setting handler ends here. The intent carries only the action string, with no
         * extras.
         */
        public final void notifySettingChanged() {
            Intent settingIntent = new Intent(ActivityApp.this, ServiceControl.class);
            settingIntent.setAction("com.welnotix.launcher.setting_change");
            ActivityApp.this.startService(settingIntent);
        }

        /**
         * Retry re-enters fetchWeather, which repeats every check, so this dialog returns for as
         * long as the problem persists. Cancel closes the whole activity, not just the dialog.
         */
        public final void showErrorDialog(int titleRes, int messageRes) {
            new ConfirmDialog(getContext(), titleRes, messageRes, R.string.try_again, new AgreeCallback() {
                @Override
                public void onCancel() {
                    ActivityApp.this.finish();
                }

                @Override
                public void onAgree() {
                    fetchWeather();
                }
            }).show();
        }

        /**
         * Converts the stored display-time choice to milliseconds with getDelayMillis, then
         * formats it into a label of the form title, colon, duration.
         */
        public final void updateTimeText() {
            long delayMillis = PrefsStore.getDelayMillis(PrefsStore.getTimeShowDynamic(getContext()));
            String label = ActivityApp.this.getString(R.string.time_show_dynamic) + ": " + LauncherUtils.formatDuration(getContext(), delayMillis);
            this.dynamicTimeTv.setText(label);
        }
    }
}
