/*
 * A vertical settings list for a launcher: each row opens a screen, runs an action or flips a
 * stored preference. Rows are routed by view id, which the switches compare against the title
 * string resources. Screens gated by the policy screen or by accessibility are deferred through
 * pendingAction. The host must call setListeners first and call refreshPermissions or
 * runPendingAction when the user returns, so a deferred step can finish. Premium status decides
 * which toggles may turn on and whether a promo block is added.
 */
package com.welnotix.launcher.ui.theme.fragment.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import androidx.annotation.Nullable;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.service.MyServiceNotification;
import com.welnotix.launcher.ui.ActivityPolicy;
import com.welnotix.launcher.ui.assistivetouch.ActivityAssistiveTouch;
import com.welnotix.launcher.ui.controlcenter.ActivityControlCenter;
import com.welnotix.launcher.ui.dynamic_setting.ActivityDynamic;
import com.welnotix.launcher.ui.edge.ActivityListLed;
import com.welnotix.launcher.ui.hideapp.ActivityHideApp;
import com.welnotix.launcher.ui.label.ActivityChangeLabel;
import com.welnotix.launcher.ui.layout.ActivityChangeLayout;
import com.welnotix.launcher.ui.library.ActivityChangeLibrary;
import com.welnotix.launcher.ui.lockapp.ActivityLockAppControl;
import com.welnotix.launcher.ui.lockscreen.ActivityLockScreen;
import com.welnotix.launcher.ui.notification.ActivityNotification;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.launcher.ui.theme.ThemeActionListener;
import com.welnotix.launcher.ui.theme.theme_setting.ActivitySettingWallpaper;
import com.welnotix.launcher.ui.wallpaper.ActivityChangeWallpaper;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.DefaultLauncherHelper;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;
import com.welnotix.remiads.utils.AdUtils;

import app.dialog.AgreeCallback;
import app.dialog.ConfirmDialog;
import app.dialog.RatingDialog;
import app.promo.PromoView;
import app.ui.widgets.SettingsItemView;

import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Serves as its own switch listener for the three toggle rows: app close animation, double click
 * and notification badges.
 */
public class ViewSettingNew extends LinearLayout implements SettingsItemView.OnStatusChangeListener {
    /**
     * Supplied by the host through setListeners; it opens the policy screen and the accessibility
     * settings, so it must be set before any row is tapped.
     */
    public ActivityResultLauncher<Intent> activityLauncher;
    public SettingsItemView doubleClickItem;
    public SettingsItemView badgesItem;
    public SettingsItemView wallpaperItem;
    /**
     * Written only by refreshPermissions; it is true only when overlay, notification listener,
     * camera and accessibility checks all pass.
     */
    public boolean permissionsGranted;
    /**
     * 0 means nothing pending. -1 means the double-click toggle is waiting on the policy screen,
     * and -2 means it is waiting on accessibility settings. Any other value is the title resource
     * id of a screen to open later.
     */
    public int pendingAction;
    public ThemeActionListener listener;

    public ViewSettingNew(Context context) {
        super(context);
        buildLayout(context);
    }

    public ViewSettingNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        buildLayout(context);
    }

    public ViewSettingNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildLayout(context);
    }

    /**
     * Advances the deferred step recorded in pendingAction. It opens a screen when pendingAction
     * holds a row id; pendingAction is cleared only in the -2 case, so a row id stays after its
     * screen starts.
     */
    @SuppressLint("NonConstantResourceId")
    public void runPendingAction() {
        switch (pendingAction) {
            // Returning from the policy screen: it moves to the accessibility step, first setting
            // -2 so refreshPermissions can call back here once the user comes back from settings.
            case -1 -> {
                pendingAction = -2;
                ensureAccessibilityEnabled();
            }
            // Final double-click step: the switch is turned on and stored only if accessibility
            // state now reads 0. Otherwise the switch stays off and nothing is stored.
            case -2 -> {
                pendingAction = 0;
                if (SystemUtils.getAccessibilityState(getContext()) == 0) {
                    doubleClickItem.setStatus(true);
                    PrefsStore.setDoubleClickOff(getContext(), true);
                } else {
                    doubleClickItem.setStatus(false);
                }
            }
            // Each case matches a row's title resource id stored by onItemClicked; ids with no
            // case do nothing.
            case R.string.notification_setting ->
                    getContext().startActivity(new Intent(getContext(), ActivityNotification.class));
            case R.string.lock_screen ->
                    getContext().startActivity(new Intent(getContext(), ActivityLockScreen.class));
            case R.string.control_center ->
                    getContext().startActivity(new Intent(getContext(), ActivityControlCenter.class));
            case R.string.assistive_touch ->
                    getContext().startActivity(new Intent(getContext(), ActivityAssistiveTouch.class));
            case R.string.lock_app ->
                    getContext().startActivity(new Intent(getContext(), ActivityLockAppControl.class));
            case R.string.layout ->
                    getContext().startActivity(new Intent(getContext(), ActivityChangeLayout.class));
            case R.string.change_wallpaper ->
                    getContext().startActivity(new Intent(getContext(), ActivityChangeWallpaper.class));
            case R.string.led_theme ->
                    getContext().startActivity(new Intent(getContext(), ActivityListLed.class));
            case R.string.change_label ->
                    getContext().startActivity(new Intent(getContext(), ActivityChangeLabel.class));
            case R.string.app_library ->
                    getContext().startActivity(new Intent(getContext(), ActivityChangeLibrary.class));
            case R.string.hidden_apps ->
                    getContext().startActivity(new Intent(getContext(), ActivityHideApp.class));
            case R.string.dynamic ->
                    getContext().startActivity(new Intent(getContext(), ActivityDynamic.class));
        }
    }

    /**
     * Adds a standard navigation row, with its next icon, whose taps go through onItemClicked.
     */
    public final void addItem(int iconRes, int titleRes) {
        SettingsItemView itemView = new SettingsItemView(getContext());
        itemView.bindItem(iconRes, titleRes);
        itemView.showNextIcon();
        // Row height is 14% of screen width, for example 14 * 1080 / 100 = 151 px with integer
        // division.
        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, 14 * getResources().getDisplayMetrics().widthPixels / 100);
        itemView.setOnClickListener(this::onItemClicked);
    }

    /**
     * Handles all three toggles: badges by id, app close by id, and any other switch as the
     * double-click toggle, since only those three rows get a status switch.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onStatusChanged(SettingsItemView item, boolean enabled) {
        if (item.getId() == R.string.notification_badges) {
            // Without notification listener access, the host is asked to obtain it and the
            // preference is left unchanged.
            if (!SystemUtils.isNotificationListenerEnabled(getContext())) {
                listener.onNotificationAccessRequested();
            } else {
                PrefsStore.setNotificationBadgesEnabled(getContext(), enabled);
                // Turning badges off is announced through a local broadcast and turning them on
                // starts the notification service; the extras 2 and 6 are what the receivers read.
                if (!enabled) {
                    Intent intent = new Intent("com.welnotix.launcher.change_notification");
                    intent.putExtra("action_data", 2);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                } else {
                    Intent intent = new Intent(getContext(), MyServiceNotification.class);
                    intent.putExtra("data_id_notification", 6);
                    getContext().startService(intent);
                }
            }
        } else if (item.getId() == R.string.app_close) {
            // Only premium users may change the app close animation.
            if (AdUtils.isPremium(getContext())) {
                // A nonzero accessibility state means the service is not usable, so the switch is
                // forced back off and the host asked to request access.
                if (SystemUtils.getAccessibilityState(getContext()) != 0) {
                    item.setStatus(false);
                    listener.onAccessibilityRequested();
                } else {
                    PrefsStore.setAppAnimEnabled(getContext(), enabled);
                    listener.setEnabledFlag(enabled);
                }
            } else {
                // Non-premium: the switch is reset before the upsell dialog, and only agreeing
                // opens the premium screen.
                item.setStatus(false);
                new ConfirmDialog(getContext(), R.string.app_close, R.string.content_go_premium,
                        R.string.go_premium, new AgreeCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onAgree() {
                        getContext().startActivity(new Intent(getContext(), ActivityGoPremiumNew.class));
                    }
                }).show();
            }
        } else if (AdUtils.isPremium(getContext())) {
            // Any other toggle is the double-click row, which also requires premium.
            if (enabled) {
                // Without the policy applied, -1 is recorded and the policy screen launched. The
                // switch is reset off because the flow finishes in runPendingAction.
                if (!PrefsStore.isPolicyApplied(getContext())) {
                    pendingAction = -1;
                    activityLauncher.launch(new Intent(getContext(), ActivityPolicy.class));
                    doubleClickItem.setStatus(false);
                } else if (!ensureAccessibilityEnabled()) {
                    doubleClickItem.setStatus(false);
                } else {
                    PrefsStore.setDoubleClickOff(getContext(), true);
                }
            } else {
                // Turning the toggle off is stored at once, with no premium or accessibility check
                // needed.
                PrefsStore.setDoubleClickOff(getContext(), false);
            }
        } else {
            // Non-premium users get the switch reset and the same upsell dialog as the app close
            // row.
            item.setStatus(false);
            new ConfirmDialog(getContext(), R.string.app_close, R.string.content_go_premium,
                    R.string.go_premium, new AgreeCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onAgree() {
                    getContext().startActivity(new Intent(getContext(), ActivityGoPremiumNew.class));
                }
            }).show();
        }
    }

    /**
     * Builds all rows in display order and is called from every constructor, so the rows exist
     * before setListeners can be called. Spacing is derived from screen width: at 1080 px,
     * width/25 = 43, width/22 = 49 and width/50 = 21.
     */
    public final void buildLayout(Context context) {
        setOrientation(VERTICAL);

        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setBackgroundColor(Color.parseColor("#F5F7FA"));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.BOTTOM);
        // Bottom gravity together with this padding keeps the title and PRO badge aligned on the
        // header's lower edge.
        headerLayout.setPadding(displayWidth / 25, displayWidth / 22,
                displayWidth / 25, displayWidth / 50);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, displayWidth / 25, 0, displayWidth / 50);
        addView(headerLayout, layoutParams);

        TextView titleTextView = new TextB(getContext());
        titleTextView.setTextColor(Color.parseColor("#797979"));
        titleTextView.setText(R.string.advanced_features);
        // Text is 4% of the screen width, 43.2 px at 1080 px, in raw pixels.
        float textSize = (4.0f * displayWidth) / 100.0f;
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleTextView.setBackgroundColor(Color.TRANSPARENT);
        titleTextView.setPadding(0, 0, 0, 0);
        headerLayout.addView(titleTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // "PRO" label
        TextView proBadge = new TextB(getContext());
        // The badge shares the title's text size so both sit on one line.
        proBadge.setTextColor(Color.WHITE);
        proBadge.setPadding(displayWidth / 50, 0, displayWidth / 50, 0);
        proBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        proBadge.setBackgroundResource(R.drawable.bg_tv_pro);
        proBadge.setText(R.string.pro);
        LinearLayout.LayoutParams proParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        proParams.setMargins(displayWidth / 25, 0, 0, 0);
        headerLayout.addView(proBadge, proParams);

        addItem(R.drawable.ic_lock_screen, R.string.lock_screen);
        addItem(R.drawable.ic_control_center, R.string.control_center);

        // Built by hand instead of with addItem so its taps go to the permission-checked wallpaper
        // flow; refreshPermissions may later hide it.
        wallpaperItem = new SettingsItemView(context);
        wallpaperItem.showNextIcon();
        wallpaperItem.bindItem(R.drawable.ic_theme, R.string.wallpaper);
        addView(wallpaperItem, ViewGroup.LayoutParams.MATCH_PARENT, 14 * displayWidth / 100);
        // Clicks bypass onItemClicked, so this row never sets pendingAction.
        wallpaperItem.setOnClickListener(this::onWallpaperClicked);

        addItem(R.drawable.ic_notification_setting, R.string.notification_setting);
        addItem(R.drawable.ic_assistive_touch, R.string.assistive_touch);
        addItem(R.drawable.ic_dynamic, R.string.dynamic);
        addItem(R.drawable.ic_lock_app, R.string.lock_app);
        addItem(R.drawable.ic_edge_lighting, R.string.led_theme);
        addItem(R.drawable.ic_change_wallpaper, R.string.change_wallpaper);

        // App close animation toggle
        SettingsItemView appCloseItem = new SettingsItemView(getContext());
        // Its switch starts from the stored animation preference.
        appCloseItem.bindItem(R.drawable.ic_app_anim, R.string.app_close);
        addView(appCloseItem, ViewGroup.LayoutParams.MATCH_PARENT, 14 * displayWidth / 100);
        appCloseItem.addStatusSwitch(this, PrefsStore.isAppAnimEnabled(context));

        // Double click toggle
        doubleClickItem = new SettingsItemView(getContext());
        doubleClickItem.bindItem(R.drawable.ic_lock_app, R.string.double_click);
        addView(doubleClickItem, ViewGroup.LayoutParams.MATCH_PARENT, 14 * displayWidth / 100);
        // The switch starts from the stored preference, but the next check overrides it: a nonzero
        // accessibility state forces it off and clears the stored value.
        doubleClickItem.addStatusSwitch(this, PrefsStore.isDoubleClickOff(context));
        if (SystemUtils.getAccessibilityState(getContext()) != 0) {
            doubleClickItem.setStatus(false);
            PrefsStore.setDoubleClickOff(getContext(), false);
        }

        // The spacer and promo view are added only for non-premium users.
        if (!AdUtils.isPremium(context)) {
            View spacer = new View(context);
            spacer.setBackgroundColor(Color.parseColor("#F5F7FA"));
            addView(spacer, ViewGroup.LayoutParams.MATCH_PARENT, displayWidth / 25);

            PromoView promoView = new PromoView(context);
            LinearLayout.LayoutParams promoParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            promoParams.setMargins(displayWidth / 25, 0, displayWidth / 25, 0);
            addView(promoView, promoParams);
        }

        // The section header starts a new group; rows added after it appear beneath it in order.
        addSectionHeader(R.string.custom_launcher);

        addItem(R.drawable.ic_default, R.string.make_default);
        addItem(R.drawable.ic_layout, R.string.layout);
        addItem(R.drawable.ic_text, R.string.change_label);
        addItem(R.drawable.ic_library, R.string.app_library);
        addItem(R.drawable.ic_hidden, R.string.hidden_apps);

        // Notification badges
        badgesItem = new SettingsItemView(getContext());
        // Its switch starts from the stored badges preference, and refreshBadges may later re-run
        // its handler.
        badgesItem.bindItem(R.drawable.ic_badge, R.string.notification_badges);
        addView(badgesItem, ViewGroup.LayoutParams.MATCH_PARENT, 14 * displayWidth / 100);
        badgesItem.addStatusSwitch(this, PrefsStore.isNotificationBadges(context));

        addItem(R.drawable.ic_premium, R.string.go_premium);

        addSectionHeader(R.string.more);
        addItem(R.drawable.ic_star, R.string.rate_star);
        addItem(R.drawable.ic_download_setting, R.string.download_other_app);
        addItem(R.drawable.ic_guide, R.string.how_to_use);
        addItem(R.drawable.ic_policy, R.string.policy);
        addItem(R.drawable.ic_facebook, R.string.face);
        addItem(R.drawable.ic_insta, R.string.insta);

        // Bottom spacer
        View spacer = new View(context);
        // The bottom spacer lets the last row scroll clear of anything overlaying the list's end.
        addView(spacer, ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen._50sdp));
    }

    /**
     * Shares its colour and text size with the top header, but is a single text view with its own
     * padding and equal top and bottom margins.
     */
    public final void addSectionHeader(int titleRes) {
        int displayWidth = getResources().getDisplayMetrics().widthPixels;

        TextView textView = new TextB(getContext());
        textView.setTextColor(Color.parseColor("#797979"));
        textView.setBackgroundColor(Color.parseColor("#F5F7FA"));
        textView.setPadding(displayWidth / 25, displayWidth / 22,
                displayWidth / 25, displayWidth / 50);
        textView.setText(titleRes);
        float textSize = (4.0f * displayWidth) / 100.0f;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, displayWidth / 50, 0, displayWidth / 50);
        addView(textView, layoutParams);
    }

    /**
     * Rows with direct actions are handled at once. All others go to the default branch, which
     * records the id and either defers the row behind the policy screen or hands it to the host.
     */
    @SuppressLint("NonConstantResourceId")
    public final void onItemClicked(View view) {
        switch (view.getId()) {
            case R.string.download_other_app -> AppLauncher.openOtherApps(getContext());
            case R.string.policy ->
                    LauncherUtils.openUrl(view.getContext(),
                            "https://launcher-help.example/privacy-policy.html");
            case R.string.how_to_use ->
                    LauncherUtils.openUrl(view.getContext(),
                            "https://launcher-help.example/how-to-use.html");
            case R.string.insta -> AppLauncher.openInstagram(view.getContext());
            case R.string.face -> AppLauncher.openFacebook(view.getContext());
            case R.string.rate_star -> new RatingDialog(getContext()).show();
            case R.string.go_premium ->
                    getContext().startActivity(new Intent(getContext(), ActivityGoPremiumNew.class));
            // This cast requires the view's context to be an Activity; any other context throws
            // ClassCastException.
            case R.string.make_default ->
                    new DefaultLauncherHelper((Activity) getContext()).checkDefaultLauncher();
            default -> {
                // The id is stored before the policy check so the screen can still be opened once
                // the policy screen returns.
                pendingAction = view.getId();
                // Only these six screens wait for the policy; layout, wallpaper, label, library,
                // hidden apps and LED rows go straight on.
                if (!PrefsStore.isPolicyApplied(getContext()) &&
                        (pendingAction == R.string.lock_screen ||
                         pendingAction == R.string.notification_setting ||
                         pendingAction == R.string.control_center ||
                         pendingAction == R.string.lock_app ||
                         pendingAction == R.string.assistive_touch ||
                         pendingAction == R.string.dynamic)) {
                    // Returning early leaves pendingAction holding the row id for a later
                    // runPendingAction.
                    activityLauncher.launch(new Intent(getContext(), ActivityPolicy.class));
                    return;
                }
                // Library, label and hidden apps ask the host to start its request flow, while the
                // rest go to the host's confirmation; the host decides when the stored screen
                // opens.
                switch (view.getId()) {
                    case R.string.app_library,
                         R.string.change_label,
                         R.string.hidden_apps ->
                            listener.onRequestStart();
                    case R.string.dynamic,
                         R.string.notification_setting,
                         R.string.lock_app,
                         R.string.lock_screen,
                         R.string.layout,
                         R.string.control_center,
                         R.string.led_theme,
                         R.string.assistive_touch,
                         R.string.change_wallpaper ->
                            listener.onConfirmed();
                }
            }
        }
    }

    /**
     * Opens the wallpaper settings screen, requesting the required permissions first
     * (calendar and location) if they have not been granted yet.
     */
    public final void openWallpaperSettings() {
        // All three permissions must already be held to skip the dialog; missing any one triggers
        // a request for all three.
        if (SystemUtils.hasPermission(getContext(), Manifest.permission.READ_CALENDAR) &&
                SystemUtils.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) &&
                SystemUtils.hasPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            getContext().startActivity(new Intent(getContext(), ActivitySettingWallpaper.class));
        } else {
            new ConfirmDialog(getContext(), R.string.permission_title,
                    R.string.content_permission, R.string.allow, new AgreeCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onAgree() {
                    // Dexter requests the three permissions together and reports them in one
                    // callback.
                    Dexter.withContext(getContext())
                            .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.READ_CALENDAR)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(
                                        MultiplePermissionsReport report) {
                                    // The screen opens only if every permission is granted; a
                                    // partial grant or denial leaves the user on this list with no
                                    // message.
                                    if (report.areAllPermissionsGranted()) {
                                        getContext().startActivity(
                                                new Intent(getContext(),
                                                        ActivitySettingWallpaper.class));
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(
                                        List<PermissionRequest> permissions,
                                        PermissionToken token) {
                                    // The request continues with no explanation shown, so the
                                    // system dialog appears again.
                                    token.continuePermissionRequest();
                                }
                            })
                            .check();
                }
            }).show();
        }
    }

    /**
     * Call this whenever the view becomes visible again. It recomputes the combined permission
     * flag and resumes a double-click flow paused on accessibility settings.
     */
    public void refreshPermissions() {
        // Accessibility counts as enabled when its state reads 0, the same test used by
        // ensureAccessibilityEnabled and the toggles.
        permissionsGranted = SystemUtils.canDrawOverlays(getContext()) &&
                SystemUtils.isNotificationListenerEnabled(getContext())
                && SystemUtils.hasPermission(getContext(), Manifest.permission.CAMERA)
                && SystemUtils.getAccessibilityState(getContext()) == 0;
        // The wallpaper row is shown only when all four checks pass and is removed from layout
        // otherwise.
        wallpaperItem.setVisibility(permissionsGranted ? View.VISIBLE : View.GONE);
        // Only -2 is resumed here; -1 and row ids wait for a direct runPendingAction call.
        if (pendingAction == -2) {
            runPendingAction();
        }
    }

    /**
     * Returns true when the accessibility state is 0. Otherwise it opens system accessibility
     * settings and returns false, leaving callers to reset their switch and check again later.
     */
    public final boolean ensureAccessibilityEnabled() {
        boolean enabled = SystemUtils.getAccessibilityState(getContext()) == 0;
        if (!enabled) {
            Intent intent = new Intent(
                    Settings.ACTION_ACCESSIBILITY_SETTINGS);
            // NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
            activityLauncher.launch(intent);
        }
        return enabled;
    }

    /**
     * Both values are used by the click and toggle handlers without null checks, so this must run
     * before user interaction.
     */
    public void setListeners(ThemeActionListener listener, ActivityResultLauncher<Intent> activityLauncher) {
        this.listener = listener;
        this.activityLauncher = activityLauncher;
    }

    /**
     * With listener access present, the badges handler runs as if turned on, which stores the
     * preference and starts the service. Otherwise only the switch is turned off and the stored
     * value is kept.
     */
    public void refreshBadges() {
        if (SystemUtils.isNotificationListenerEnabled(getContext())) {
            onStatusChanged(badgesItem, true);
        } else {
            badgesItem.setStatus(false);
        }
    }

    /**
     * Method reference target for the wallpaper row, kept separate from onItemClicked.
     */
    private void onWallpaperClicked(View view) {
        openWallpaperSettings();
    }
}
