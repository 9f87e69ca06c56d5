/*
 * Settings screen for the app lock. It lets the user change the lock passcode, open the intruder
 * selfie screen after camera permission is granted, and open the disguise screen when at least one
 * app is locked. It also offers two relock switches that are always kept opposite to each other.
 * SettingView drives the passcode change through the step and pendingPass fields. showPasswordView
 * sets step 3 to check the current passcode, and passListener then moves through step 1 (new
 * passcode) and step 4 (confirmation) before saving. Each relock toggle stores the preference and
 * starts ServiceControl.
 */
package com.welnotix.launcher.ui.lockapp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;

import app.notification.PassResultListener;
import app.ui.widgets.HeaderView;
import app.ui.widgets.PasscodeView;
import app.ui.widgets.SettingsItemView;

/**
 * Settings screen of the app lock.
 */
public class ActivitySetting extends BaseActivityOverlayNotification {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole UI comes from SettingView, an inner class that can call the activity's
        // startActivity, startService and onBackPressed.
        setContentView(new SettingView(this));
    }

    /**
     * The passcode overlay, the flow step and the pending passcode are shared between
     * showPasswordView and passListener.
     */
    public class SettingView extends HeaderView {
        /**
         * Flow: at step 3, a match with the stored passcode moves to step 1. At step 1, the entry
         * is kept in pendingPass and the flow moves to step 4. At step 4, a matching entry is
         * saved. A mismatch shakes the view and keeps the current step, and other step values are
         * ignored.
         */
        public final PassResultListener passListener = new PassResultListener() {
            @Override
            public void onPassEntered(String pass) {
                switch (step) {
                    case 1:
                        // The new passcode is only remembered at this point. Nothing is saved
                        // until the same passcode is entered again at step 4.
                        pendingPass = pass;
                        step = 4;
                        passView.setStatus(step);
                        break;
                    case 3:
                        // At step 3, pendingPass holds the stored passcode that showPasswordView
                        // loaded.
                        if (pendingPass.equals(pass)) {
                            step = 1;
                            passView.setStatus(step);
                        } else {
                            passView.shake();
                        }
                        break;
                    case 4:
                        if (pendingPass.equals(pass)) {
                            PrefsStore.setPassLockApp(getContext(), pass);
                            // The result of isPatternMode is stored as the number-enabled flag.
                            // For number passcodes, the size flag is true only for a length of 4,
                            // so "1234" gives true and "123456" gives false. For other modes the
                            // size flag is left unchanged.
                            boolean isNumberPass = passView.isPatternMode();
                            PrefsStore.setNumberEnabled(getContext(), isNumberPass);
                            if (isNumberPass) {
                                PrefsStore.setPassSizeApps(getContext(), pass.length() == 4);
                            }
                            // The overlay closes and a completion toast confirms that the new
                            // passcode was saved.
                            onCancel();
                            LauncherUtils.showToast(ActivitySetting.this, R.string.complete);
                        } else {
                            passView.shake();
                        }
                        break;
                }
            }

            @Override
            public void onCancel() {
                // Fades out over 400 ms and only then detaches the view. The passView field keeps
                // the instance so showPasswordView can reuse it.
                passView.animate().alpha(0).setDuration(400).withEndAction(this::hidePassView).start();
            }

            private void hidePassView() {
                // Removes the overlay from this HeaderView. showPasswordView checks indexOfChild
                // and adds it again the next time it runs.
                removeView(passView);
            }
        };
        public PasscodeView passView;
        /**
         * Holds 3, 1 or 4 during a passcode change, and is read by passListener on each entry.
         */
        public int step;
        /**
         * Holds the stored passcode while it is being verified, then the new passcode while it
         * awaits confirmation.
         */
        public String pendingPass;
        public final SettingsItemView relockScreenItem;
        public final SettingsItemView relockAppItem;

        public SettingView(Context context) {
            super(context);
            setTitle(R.string.setting_d);
            showBackButton();
            // This value is the screen width in pixels. On a 1080 px screen each row is
            // 14*1080/100 = 151 px high.
            int widthInDP = getResources().getDisplayMetrics().widthPixels;
            int heightItem = 14 * widthInDP / 100;
            ScrollView scrollView = new ScrollView(context);
            // fillViewport stretches the content to at least the scroll view's height when the
            // list is short.
            scrollView.setFillViewport(true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addToCard(scrollView, params);
            //Pass -------------------
            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvPassword = new TextB(context);
            tvPassword.setTextColor(Color.parseColor("#797979"));
            tvPassword.setBackgroundColor(Color.parseColor("#F5F7FA"));
            // Padding scales with the width: left 1080/25 = 43, top 1080/23 = 46 and bottom
            // 1080/35 = 30 px on a 1080 px screen.
            tvPassword.setPadding(widthInDP / 25, widthInDP / 23, 0, widthInDP / 35);
            tvPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthInDP * 4f / 100);
            tvPassword.setText(R.string.password);
            contentLayout.addView(tvPassword, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final SettingsItemView change_pass = new SettingsItemView(context);
            change_pass.showNextIcon();
            change_pass.bindItem(R.drawable.ic_change_pass, R.string.change_pass);
            change_pass.setOnClickListener(v -> showPasswordView(v));
            contentLayout.addView(change_pass, ViewGroup.LayoutParams.MATCH_PARENT, heightItem);

            TextView tvAdvance = new TextB(context);
            tvAdvance.setTextColor(Color.parseColor("#797979"));
            tvAdvance.setBackgroundColor(Color.parseColor("#F5F7FA"));
            tvAdvance.setPadding(widthInDP / 25, widthInDP / 23, 0, widthInDP / 35);
            tvAdvance.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthInDP * 4f / 100);
            tvAdvance.setText(R.string.advance);
            contentLayout.addView(tvAdvance, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final SettingsItemView intruderSelfie = new SettingsItemView(context);
            intruderSelfie.bindItem(R.drawable.ic_camera_selfie, R.string.intruder_selfie);
            intruderSelfie.showNextIcon();
            intruderSelfie.setOnClickListener(v -> openSelfie(v));
            contentLayout.addView(intruderSelfie, ViewGroup.LayoutParams.MATCH_PARENT, heightItem);

            final SettingsItemView disguise_lock = new SettingsItemView(context);
            disguise_lock.showNextIcon();
            disguise_lock.setOnClickListener(v -> openDisguise(v));
            disguise_lock.bindItem(R.drawable.ic_disguise_lock, R.string.disguise_lock);
            contentLayout.addView(disguise_lock, ViewGroup.LayoutParams.MATCH_PARENT, heightItem);

            // Both relock switches share this listener. It flips the other switch to the opposite
            // state and stores a relock flag that always equals the relock-app switch. For
            // example, turning relock screen on turns relock app off and stores false.
            final SettingsItemView.OnStatusChangeListener listener = new SettingsItemView.OnStatusChangeListener() {
                @Override
                public void onStatusChanged(SettingsItemView view, boolean enable) {
                    if (view == relockScreenItem) {
                        relockAppItem.setStatusWithAnim(!enable);
                        PrefsStore.setReLock(getContext(), !enable);
                    } else {
                        relockScreenItem.setStatusWithAnim(!enable);
                        PrefsStore.setReLock(getContext(), enable);
                    }

                    Intent intent = new Intent(ActivitySetting.this, ServiceControl.class);
                    intent.putExtra("data_id_notification", 28);
                    // Android throws IllegalStateException when an app in the background may not
                    // start a service. It is ignored here, so the stored preference still stands.
                    try {
                        startService(intent);
                    } catch (IllegalStateException ignored) {
                    }
                }
            };

            // Relock screen starts in the opposite state of the stored flag and relock app starts
            // in the same state, which matches the rule the listener enforces.
            boolean isReLock = PrefsStore.isReLock(context);

            // The listener compares the changed view against these two fields, so both must be
            // assigned before the user can toggle either switch.
            relockScreenItem = new SettingsItemView(context);
            relockScreenItem.addStatusSwitch(listener, !isReLock);
            relockScreenItem.bindItem(R.drawable.ic_relock_screen, R.string.relock_screen);
            contentLayout.addView(relockScreenItem, ViewGroup.LayoutParams.MATCH_PARENT, heightItem);

            relockAppItem = new SettingsItemView(context);
            relockAppItem.addStatusSwitch(listener, isReLock);
            relockAppItem.bindItem(R.drawable.ic_relock_app, R.string.relock_app);
            contentLayout.addView(relockAppItem, ViewGroup.LayoutParams.MATCH_PARENT, heightItem);

        }

        @Override
        public void onBackClick(View view) {
            super.onBackClick(view);
            onBackPressed();
        }

        public final void showPasswordView(View layout) {
            // The overlay is created once and then reused. Its passcode size and mode come from
            // the preferences that passListener writes after a change.
            if (passView == null) {
                passView = new PasscodeView(getContext());
                passView.setAlpha(0);

                passView.setViewPassResult(passListener);
                passView.setPassSize(PrefsStore.isPassSizeApps(getContext()));
                passView.setPatternMode(PrefsStore.isNumberEnabled(getContext()));
            }

            // Adds the overlay again if hidePassView removed it after an earlier change.
            if (indexOfChild(passView) == -1) {
                addView(passView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Every change begins by checking the current passcode, which is loaded into
            // pendingPass here.
            step = 3;
            pendingPass = PrefsStore.getPassLockApp(getContext());
            passView.setStatus(step);
            // Fades the overlay in from the alpha 0 it was given when created, or from the 0 left
            // by onCancel's fade-out.
            passView.animate().alpha(1).setDuration(400).withEndAction(null).start();
        }

        public final void openSelfie(View image) {
            // If the camera permission is already granted, the selfie screen opens directly.
            // Otherwise Dexter asks for it, opens the screen only on grant, does nothing on
            // denial, and continues the request when a rationale would be shown.
            if (SystemUtils.hasPermission(getContext(), Manifest.permission.CAMERA)) {
                startActivity(new Intent(getContext(), ActivitySelfie.class));
            } else {
                Dexter.withContext(ActivitySetting.this).withPermission(Manifest.permission.CAMERA).withListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        startActivity(new Intent(ActivitySetting.this, ActivitySelfie.class));
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
                        token.continuePermissionRequest();
                    }

                }).check();
            }
        }

        public final void openDisguise(View v) {
            // The disguise screen is only opened when at least one app is locked; otherwise a
            // toast asks the user to choose one.
            if (PrefsStore.getLockApps(getContext()).size() == 0) {
                LauncherUtils.showToast(ActivitySetting.this, R.string.please_choose_app);
                return;
            }
            startActivity(new Intent(getContext(), ActivityDisguise.class));
        }

    }
}
