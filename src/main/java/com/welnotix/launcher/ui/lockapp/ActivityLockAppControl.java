/*
 * Guards the lock-app settings behind a passcode, then lets the user choose which apps to lock
 * once both overlay and accessibility permissions are granted. On start a PasscodeView covers
 * LockAppView, and lockState picks the flow. With no saved password the user enters one and
 * confirms it; otherwise the entry must match the saved one. A match animates the passcode view
 * away, and only then are the permissions checked and the app list loaded. LockAppView shows
 * either PermissionView or the list, saves each toggle at once and starts ServiceControl.
 * Returning from a permission screen, or resuming after unlock, re-runs the permission check.
 */
package com.welnotix.launcher.ui.lockapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.annotation.Nullable;

import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;

import com.welnotix.remiads.utils.AdUtils;

import app.adapter3.AppListAdapter;
import app.adapter3.AppPickListener;
import app.dialog.AgreeCallback;
import app.dialog.ConfirmDialog;
import app.launcher.model.AppItem;
import app.model4.ComponentInfo;
import app.notification.PassResultListener;
import app.ui.widgets.HeaderView;
import app.ui.widgets.PasscodeView;
import app.ui.widgets.SettingsItemView;

import java.util.ArrayList;

public class ActivityLockAppControl extends BaseActivityOverlayNotification {
    public LockAppView lockView;
    public PasscodeView passView;
    /**
     * The values used are 1 for no saved password, expecting a new one; 4 for expecting the same
     * code again as confirmation; and 5 for expecting the saved password.
     */
    public int lockState;
    /**
     * In state 5 this holds the saved password. In states 1 and 4 it holds the not yet saved first
     * entry that the confirmation is compared against.
     */
    public String password;

    /**
     * This is registered during construction as a field initializer, because
     * registerForActivityResult must be called before the activity is started. Both permission
     * buttons launch through it, and every result re-runs the permission check.
     */
    public final androidx.activity.result.ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onPermissionResult);

    public final PassResultListener passListener = new PassResultListener() {
        @Override
        public void onPassEntered(String enteredPass) {
            switch (lockState) {
                case 1:
                    // The first entry is kept only in memory. Nothing is saved until the
                    // confirmation in state 4 matches.
                    setPassword(ActivityLockAppControl.this, enteredPass);
                    setLockState(ActivityLockAppControl.this, 4);
                    passView.setStatus(getLockState(ActivityLockAppControl.this));
                    break;
                case 4:
                    // A wrong confirmation only shakes and stays in state 4, so the user keeps
                    // retrying against the first entry. On a match the code, the input mode and,
                    // in pattern mode, whether it was 4 characters long are saved. onCreate reads
                    // the same flags back into PasscodeView next time.
                    if (getPassword(ActivityLockAppControl.this).equals(enteredPass)) {
                        PrefsStore.setPassLockApp(ActivityLockAppControl.this, enteredPass);
                        boolean isPatternMode = passView.isPatternMode();
                        PrefsStore.setNumberEnabled(ActivityLockAppControl.this, isPatternMode);

                        if (isPatternMode) {
                            PrefsStore.setPassSizeApps(ActivityLockAppControl.this, enteredPass.length() == 4 ? true : false);
                        }

                        dismissLock(ActivityLockAppControl.this);

                    } else {
                        passView.shake();
                    }
                    break;
                case 5:
                    if (getPassword(ActivityLockAppControl.this).equals(enteredPass)) {
                        dismissLock(ActivityLockAppControl.this);
                    } else {
                        passView.shake();
                    }
                    break;
            }
        }

        @Override
        public void onCancel() {
            // Cancelling the passcode closes the activity instead of revealing the list.
            ActivityLockAppControl.this.finish();
        }
    };

    private void onPermissionResult(androidx.activity.result.ActivityResult result) {
        // This runs when the user returns from either permission settings screen.
        refreshLockView();
    }

    public final void refreshLockView() {
        // Both permissions are queried again on each call rather than cached, since they can
        // change in system settings while this screen is in the background.
        boolean hasOverlayPermission = SystemUtils.canDrawOverlays(this);
        boolean hasAccessibility = SystemUtils.isAccessibilityServiceEnabled(this);
        lockView.updatePermissionState(hasOverlayPermission, hasAccessibility);
    }

    /**
     * This runs once the exit animation ends. Detaching the passcode view is what lets onResume
     * refresh, and the app list is loaded only here, once per unlock.
     */
    private void removeLockView() {
        lockView.removeView(passView);
        refreshLockView();
        lockView.loadAppList();
    }

    public final void animateOutLock() {
        // The view fades and doubles in scale over 500 ms. It stays attached and keeps covering
        // the list until the animation ends.
        passView.animate().alpha(0).scaleX(2).scaleY(2).setDuration(500).withEndAction(
                () -> removeLockView()

        ).start();
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockView = new LockAppView(this);
        setContentView(lockView);
        passView = new PasscodeView(this);
        passView.setViewPassResult(passListener);
        // These restore the input style saved with the last password, so the code is asked for in
        // the same form it was set in.
        passView.setPassSize(PrefsStore.isPassSizeApps(this));
        passView.setPatternMode(PrefsStore.isNumberEnabled(this));
        lockView.addView(passView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        password = PrefsStore.getPassLockApp(this);

        // A null or empty saved password means none was set. That selects the create-and-confirm
        // flow (1) instead of verification (5).
        if (password == null || password.isEmpty()) {
            lockState = 1;
        } else {
            lockState = 5;
        }

        passView.setStatus(lockState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the passcode view is still attached the user has not unlocked yet, so the
        // permission state and the list stay hidden.
        if (lockView.indexOfChild(passView) != -1) {
            // The passcode view is still showing
            return;
        }
        refreshLockView();
    }

    /**
     * Both PermissionView and the list start GONE. Each call to updatePermissionState shows
     * exactly one of them.
     */
    public class LockAppView extends HeaderView implements AppPickListener {
        public final RecyclerView appRecycler;
        public final AppListAdapter appListAdapter;
        public final ArrayList<ComponentInfo> selectedComponentApps;
        public final ArrayList<AppItem> installedApps;
        public final PermissionView permissionView;
        public boolean hasPermissions;

        @SuppressLint("ResourceType")
        public LockAppView( Context context) {
            super(context);
            setTitle(R.string.lock_app);
            showBackButton();

            permissionView = new PermissionView(context);
            // A fixed id is needed so the list can be positioned BELOW this view by a
            // RelativeLayout rule. The SuppressLint covers using a literal as an id.
            permissionView.setId(56677);
            permissionView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams permissionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            addToCard(permissionView, permissionParams);

            installedApps = new ArrayList<>();
            // onAppClick uses adapter positions directly as installedApps indexes, counting this
            // entry. Loaded apps therefore start at index 1.
            installedApps.add(null); // Placeholder entry at the top of the list
            selectedComponentApps = new ArrayList<>();
            appListAdapter = new AppListAdapter(installedApps, selectedComponentApps, this);

            appRecycler = new RecyclerView(context);
            appRecycler.setVisibility(View.GONE);
            appRecycler.setAdapter(appListAdapter);
            appRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            RelativeLayout.LayoutParams appListParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            appListParams.addRule(RelativeLayout.BELOW, permissionView.getId());
            addToCard(appRecycler, appListParams);
        }

        @Override
        public void onBackClick(View v) {
            super.onBackClick(v);
            ActivityLockAppControl.this.onBackPressed();
        }

        public void updatePermissionState(boolean overlayGranted, boolean accessibilityEnabled) {

            // Both permissions are required. If either is missing, the list is hidden and the
            // buttons show which permission to grant next.
            hasPermissions = overlayGranted && accessibilityEnabled;
            if (hasPermissions) {
                appRecycler.setVisibility(View.VISIBLE);
                permissionView.setVisibility(View.GONE);
            } else {
                appRecycler.setVisibility(View.GONE);
                permissionView.setVisibility(View.VISIBLE);
                permissionView.updateButtons(overlayGranted, accessibilityEnabled);
            }
        }

        @Override
        public void onAddClick() {
            if (hasPermissions) {
                // Settings are only opened once both permissions are granted
                ActivityLockAppControl.this.startActivity(new Intent(getContext(), ActivitySetting.class));
            }
        }

        @Override
        public void onAppClick(int position) {
            // Get the clicked app
            AppItem installedApp = installedApps.get(position);
            boolean isNewSelection = true;

            // Check if the app is already selected
            for (ComponentInfo componentInfo : selectedComponentApps) {
                // Apps match by package and class name. A match is removed and the loop breaks at
                // once, which avoids ConcurrentModificationException, so clicking a selected app
                // deselects it.
                if (componentInfo.packageName.equals(installedApp.getPackageName()) && componentInfo.className.equals(installedApp.getClassName())) {
                    isNewSelection = false;

                    //Already selected
                    selectedComponentApps.remove(componentInfo);
                    break;
                }
            }

            // If it's a new selection, add the app to the selected list
            if (isNewSelection) {
                // Without premium, only one app can be locked. With one already selected, a new
                // pick opens the premium dialog and returns before anything is saved. Example: 0
                // selected adds the app, 1 selected shows the dialog, and premium users have no
                // limit.
                if (selectedComponentApps.size() == 1 && !AdUtils.isPremium(getContext())) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), R.string.lock_app, R.string.content_go_premium_lock_app,
                            R.string.go_premium, new AgreeCallback() {
                        @Override
                        public void onAgree() {
                            getContext().startActivity(new Intent(getContext(), ActivityGoPremiumNew.class));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    confirmDialog.show();
                    return;
                }
                selectedComponentApps.add(new ComponentInfo(installedApp.getPackageName(), installedApp.getClassName()));
            }

            // Notify the adapter about the item change
            appListAdapter.notifyItemChanged(position);

            // Save the selected apps to preferences

            PrefsStore.setLockApps(getContext(), selectedComponentApps);

            // Notify the service about the changes
            Intent intent = new Intent(ActivityLockAppControl.this, ServiceControl.class);
            // The full list is saved on every toggle, then ServiceControl is started with code 27.
            // An IllegalStateException from startService, which Android throws when background
            // service starts are not allowed, is ignored, so the saved change is kept.
            intent.putExtra("data_id_notification", 27);
            try {
                startService(intent);
            } catch (IllegalStateException ignored) {
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        public void loadAppList() {
            // Results are appended to the existing lists, after the placeholder row.
            AppLoader.loadAppsWithCallback(getContext(), (apps, componentApps) -> {
                onAppsLoaded(apps, componentApps);
            });
        }

        private void onAppsLoaded(ArrayList<AppItem> apps, ArrayList<ComponentInfo> componentApps) {
            if (!(isDestroyed() || isFinishing() || isChangingConfigurations())) {
                // The stored components become the selected set and the apps follow the
                // placeholder entry. One notifyDataSetChanged covers both, and the whole update is
                // dropped if the activity is finishing, destroyed or being recreated.
                selectedComponentApps.addAll(componentApps);
                installedApps.addAll(apps);
                appListAdapter.notifyDataSetChanged();
            }
        }
    }

    public class PermissionView extends LinearLayout implements View.OnClickListener {
        public final SettingsItemView overlayPermissionButton, accessibilityButton;

        public PermissionView( Context context) {
            super(context);

            setOrientation(LinearLayout.VERTICAL);

            // Sizes scale with screen width. At 1080 px the margin is 43 px, each button 151 px
            // tall, the title padding 49 px on top and 21 px below, and the title text 43.2 px.
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int margin = screenWidth / 25;
            int buttonHeight = screenWidth * 14 / 100;

            // Add the preview image to the card
            CardView cardViewContainer = new CardView(context);
            cardViewContainer.setCardElevation(getResources().getDimension(R.dimen._7sdp));
            cardViewContainer.setRadius(getResources().getDimension(R.dimen._20sdp));
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cardParams.setMargins(margin, margin, margin, margin);
            addView(cardViewContainer, cardParams);

            ImageView previewImage = new ImageView(context);
            previewImage.setAdjustViewBounds(true);
            cardViewContainer.addView(previewImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            previewImage.setImageResource(R.drawable.im_preview_lockapp);

            // Small title for permissions
            TextView permissionTitle = new TextB(getContext());
            permissionTitle.setTextColor(Color.parseColor("#797979"));
            permissionTitle.setBackgroundColor(Color.parseColor("#F5F7FA"));

            int paddingTop = screenWidth / 22;
            int paddingBottom = screenWidth / 50;
            permissionTitle.setPadding(margin, paddingTop, margin, paddingBottom);
            permissionTitle.setText(R.string.permission);
            permissionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.0f / 100);

            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.setMargins(0, paddingBottom, 0, paddingBottom);
            addView(permissionTitle, titleParams);

            // Button for granting the overlay permission
            overlayPermissionButton = new SettingsItemView(getContext());
            overlayPermissionButton.showNextIcon();
            overlayPermissionButton.setOnClickListener(this);
            overlayPermissionButton.bindItem(R.drawable.ic_draw_other_app, R.string.draw_other_apps);
            addView(overlayPermissionButton, ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);

            // Button for enabling the accessibility service
            accessibilityButton = new SettingsItemView(getContext());
            accessibilityButton.showNextIcon();
            accessibilityButton.setOnClickListener(this);
            accessibilityButton.onPress();
            accessibilityButton.bindItem(R.drawable.ic_accessibility, R.string.permission_service);
            addView(accessibilityButton, ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
        }

        public void updateButtons(boolean hasOverlayPermission, boolean hasAccessibility) {
            // Dim both buttons and highlight the first permission still missing
            overlayPermissionButton.setAlpha(0.4f);
            accessibilityButton.setAlpha(0.4f);
            if (!hasOverlayPermission) {
                overlayPermissionButton.setAlpha(1f);
            } else if (!hasAccessibility) {
                accessibilityButton.setAlpha(1f);
            }
        }

        @Override
        public void onClick( View v) {
            // Only the full-alpha button reacts, which makes the user grant the overlay permission
            // before the accessibility one.
            if (v.getAlpha() < 0.9f) {
                // Click while the View is disabled
                return;
            }
            if (v == overlayPermissionButton) {
                // The overlay settings action exists from API 23 (M), and below that the click
                // does nothing. The package: URI opens this app's own entry.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + ActivityLockAppControl.this.getPackageName()));
                    getPermissionLauncher(ActivityLockAppControl.this).launch(intent);
                }
            } else {
                // open Accessibility permission page
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                // This is launched through the result launcher too, so returning re-runs
                // refreshLockView. onResume also repeats the check once unlocked.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                getPermissionLauncher(ActivityLockAppControl.this).launch(intent);
            }
        }
    }

    /**
     * These static accessors let the anonymous passcode listener and the inner views reach the
     * activity state. The setters return the value they stored.
     */
    public static int getLockState( ActivityLockAppControl activityLockAppControl) {
        return activityLockAppControl.lockState;
    }

    public static int setLockState( ActivityLockAppControl activityLockAppControl, int i) {
        activityLockAppControl.lockState = i;
        return i;
    }

    public static String getPassword( ActivityLockAppControl activityLockAppControl) {
        return activityLockAppControl.password;
    }

    public static String setPassword( ActivityLockAppControl activityLockAppControl,  String v) {
        activityLockAppControl.password = v;
        return v;
    }

    public static PasscodeView getPassView( ActivityLockAppControl activityLockAppControl) {
        return activityLockAppControl.passView;
    }

    /**
     * This only starts the exit animation. The rest of the unlock happens in removeLockView when
     * the animation ends.
     */
    public static void dismissLock( ActivityLockAppControl activityLockAppControl) {
        activityLockAppControl.animateOutLock();
    }

    public static androidx.activity.result.ActivityResultLauncher getPermissionLauncher( ActivityLockAppControl activityLockAppControl) {
        return activityLockAppControl.permissionLauncher;
    }
}
