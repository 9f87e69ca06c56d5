/*
 * Builds the lock screen settings panel and runs the passcode set, remove and change flows, plus
 * turning the lock off, through one PasscodeView laid over the panel. Switch and row callbacks
 * store the flow in mode, load the stored passcode into savedPassword where a check is needed, and
 * call openPassView to fade the pad in. The shared passResultListener then reads mode and the
 * pad's status to decide what each entered code means. A finished flow writes PrefsStore, sends a
 * service intent through the activity, fades the pad out and calls updateItems to show or hide the
 * dependent rows. Cancelling restores the switch that started the flow.
 */
package app.lockscreen;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.lockscreen.ActivityLockScreen;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.dialog.ChoiceDialog;

import app.notification.PassResultListener;

import app.ui.widgets.SettingsItemView;
import app.ui.widgets.PermissionPanelView;
import app.ui.widgets.PasscodeView;

public class LockScreenPage extends PermissionPanelView {

    /**
     * Used to launch service intents, start the control service, pick images and forward back
     * presses.
     */
    public final ActivityLockScreen activity;

    public final SettingsItemView lockSwitch;
    public final SettingsItemView passwordSwitch;
    public final SettingsItemView changePassItem;
    public final SettingsItemView wallpaperItem;
    public final PasscodeView passView;

    // 1 = set password, 2 = remove password, 3 = change password, 5 = disable lock screen
    public int mode;
    /**
     * During set, savedPassword holds the first entry until it is confirmed; for remove, change
     * and disable it holds the stored passcode that the entry must match.
     */
    public String savedPassword;
    /**
     * First entry of the new code during a change, compared against the confirmation entry.
     */
    public String newPassword;

    public LockScreenPage(Context context) {
        super(context);

        // The hosting context must be an ActivityLockScreen; any other context makes this cast
        // throw ClassCastException.
        activity = (ActivityLockScreen) context;

        setTitle(R.string.lock_screen);
        showBackButton();
        showHelpButton(2);

        setPreview(R.drawable.im_lock);
        setTitleSmall(R.string.lock_screen);
        addRow(R.drawable.ic_preview_lockscreen, R.string.preview_lock, this::onPreviewClick);

        var lockEnable = PrefsStore.isLockscreenEnabled(context);
        lockSwitch = addRow(R.drawable.ic_lock_screen, R.string.enable_lock, null);
        lockSwitch.addStatusSwitch(this::onLockToggled, lockEnable);

        // A passcode counts as set whenever the stored string is non-empty; the switch shows it as
        // on only if the lock is also enabled.
        var passEnable = !PrefsStore.getPasswordLock(context).isEmpty();
        passwordSwitch = addRow(R.drawable.ic_password_lock, R.string.password, null);
        passwordSwitch.addStatusSwitch(this::onPasswordToggled, lockEnable && passEnable);

        changePassItem = addRow(R.drawable.ic_change_pass, R.string.change_pass, this::onChangePassClick);
        wallpaperItem = addRow(R.drawable.ic_image, R.string.wallpapers, this::onWallpaperClick);
        addRow(R.drawable.disable_system_lock, R.string.disable_system_lock, this::onDisableSystemLockClick);

        //extra space
        View space = new View(context);
        // Spacer height is a seventh of the screen width, e.g. 1080 px wide gives 154 px.
        var h = getResources().getDisplayMetrics().widthPixels / 7;
        extraContainer.addView(space, ViewGroup.LayoutParams.MATCH_PARENT, h);

        // The pad starts transparent and detached; showPassView attaches it only when a flow
        // begins.
        passView = new PasscodeView(context);
        passView.setViewPassResult(passResultListener);
        passView.setAlpha(0f);

        updateItems(lockEnable, passEnable);
    }

    public final PassResultListener passResultListener = new PassResultListener() {
        @Override
        public void onPassEntered(String password) {
            switch (mode) {
                case 1: {
                    // In set mode showPassView puts the pad in status 1, so the first entry lands
                    // here; it is kept and the pad moves to status 4, making the next entry the
                    // confirmation.
                    if (passView.getStatusPass() == 1) {
                        savedPassword = password;
                        passView.setStatus(4);
                    } else if (savedPassword.equals(password)) {
                        PrefsStore.setPasswordLock(getContext(), password);
                        // Stores whether the code has four characters, e.g. "1234" gives true and
                        // "123456" false; showPassView reads it back to size the pad.
                        PrefsStore.setPassSize(getContext(), password.length() == 4);
                        PrefsStore.setNumberPass(getContext(),
                                passView.isPatternMode());

                        // The same service intent follows every passcode write in this listener.
                        activity.launchService(createServiceIntent(8));

                        hidePassView();
                        LauncherUtils.showToast(getContext(), R.string.complete);
                        updateItems(true, true);
                    } else {
                        // A mismatched confirmation keeps savedPassword, so the user can retry the
                        // confirmation.
                        passView.shake();
                    }
                    break;
                }
                case 2: {
                    // Removing needs the current code; clearing it to an empty string is what
                    // marks the passcode as unset.
                    if (savedPassword.equals(password)) {
                        PrefsStore.setPasswordLock(getContext(), "");
                        activity.launchService(createServiceIntent(8));
                        hidePassView();
                        updateItems(true, false);
                    } else {
                        passView.shake();
                    }
                    break;
                }

                case 3: {
                    // A change has three steps: status 3 (from mode 3) checks the old code, status
                    // 1 takes the new code and moves to status 4, and any other status compares
                    // the confirmation with newPassword.
                    if (passView.getStatusPass() == 3) {
                        if (savedPassword.equals(password)) {
                            passView.setStatus(1);
                        } else {
                            passView.shake();
                        }
                    } else if (passView.getStatusPass() == 1) {
                        newPassword = password;
                        passView.setStatus(4);
                    } else {
                        if (newPassword.equals(password)) {
                            PrefsStore.setPasswordLock(getContext(), password);
                            PrefsStore.setPassSize(getContext(), password.length() == 4);
                            PrefsStore.setNumberPass(getContext(),
                                    passView.isPatternMode());

                            activity.launchService(createServiceIntent(8));

                            hidePassView();
                            LauncherUtils.showToast(getContext(), R.string.complete);
                            updateItems(true, true);
                        } else {
                            passView.shake();
                        }
                    }
                    break;
                }
                // Turning the lock off with a passcode set needs that code; on a match it does the
                // same disable as onLockToggled does when no passcode is set.
                case 5: {
                    if (savedPassword.equals(password)) {
                        PrefsStore.setLockscreenEnabled(getContext(), false);
                        activity.launchService(createServiceIntent(5));
                        hidePassView();
                        updateItems(false, false);
                    } else {
                        passView.shake();
                    }
                    break;
                }
            }
        }

        @Override
        public void onCancel() {
            // Reverts the switch the user flipped: in mode 1 the password switch goes back off, in
            // mode 2 back on, and in mode 5 the lock switch goes back on; a change has no switch
            // to revert.
            switch (mode) {
                case 1:
                    passwordSwitch.setStatus(false);
                    break;
                case 2:
                    passwordSwitch.setStatus(true);
                    break;
                case 5:
                    lockSwitch.setStatus(true);
                    break;
            }
            // With mode 0, any later entry matches no case in onPassEntered.
            mode = 0;
            hidePassView();
        }
    };

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.onBackPressed();
    }

    private void onPreviewClick(View v) {
        // Preview and the system-lock screen do nothing until every permission on the panel is
        // granted.
        if (!allGranted) return;
        activity.launchService(createServiceIntent(7));
    }

    private void onDisableSystemLockClick(View v) {
        if (!allGranted) return;
        Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        getContext().startActivity(intent);
    }

    public final void onLockToggled(SettingsItemView item, boolean status) {
        // Without permissions the lock is forced off in the switch, the rows and the stored
        // setting.
        if (!allGranted) {
            item.setStatus(false);
            updateItems(false, false);
            if (PrefsStore.isLockscreenEnabled(getContext())) {
                PrefsStore.setLockscreenEnabled(getContext(), false);
            }
            return;
        }

        if (status) {
            PrefsStore.setLockscreenEnabled(getContext(), true);
            activity.launchService(createServiceIntent(5));
            // A passcode kept while the lock was off still guards the lock screen.
            var passEnable = !PrefsStore.getPasswordLock(getContext()).isEmpty();
            updateItems(true, passEnable);
            passwordSwitch.setStatus(passEnable);
        } else {
            // With no stored code the lock turns off at once; otherwise mode 5 asks for the code
            // first.
            savedPassword = PrefsStore.getPasswordLock(getContext());
            if (savedPassword.isEmpty()) {
                PrefsStore.setLockscreenEnabled(getContext(), false);
                activity.launchService(createServiceIntent(5));
                updateItems(false, false);
            } else {
                mode = 5;
                openPassView();
            }
        }
    }

    public final void onPasswordToggled(SettingsItemView item, boolean status) {
        if (!allGranted) {
            // Flips the switch back, because no flow starts without permissions.
            item.setStatus(!status);
            return;
        }

        if (status) {
            mode = 1;
        } else {
            mode = 2;
            savedPassword = PrefsStore.getPasswordLock(getContext());
        }
        passView.setStatus(mode);
        openPassView();
    }

    private void onChangePassClick(View v) {
        mode = 3;
        savedPassword = PrefsStore.getPasswordLock(getContext());
        openPassView();
    }

    public final void onWallpaperClick(View v) {
        // The dialog is given the current wallpaper setting, and the choice comes back through
        // onWallpaperChosen.
        new ChoiceDialog(
                this.getContext(),
                PrefsStore.getWallpaperLock(getContext()),
                this::onWallpaperChosen).show();
    }

    private void onWallpaperChosen(int which) {
        // Choice 1 resets to the default wallpaper name and restarts the control service; any
        // other choice opens the image picker.
        if (which == 1) {
            PrefsStore.setWallpaperLock(getContext(), "wallpaper_default");
            activity.startControlService();
        } else {
            activity.pickImage();
        }
    }

    public final void openPassView() {
        showPassView();
    }

    public void showPassView() {
        // Adds the pad only once, so opening it again reuses the same attached view.
        if (layoutHolder.indexOfChild(passView) == -1) {
            layoutHolder.addView(passView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The pad's size and mode come from the values saved with the last passcode.
        passView.setPassSize(PrefsStore.isPassSize(getContext()));
        passView.setPatternMode(PrefsStore.isNumberPass(getContext()));
        passView.setStatus(mode);
        passView.animate().alpha(1f).setDuration(300).withEndAction(null).start();
    }

    public boolean cancelPassIfShown() {
        // The pad counts as open while it is attached, including during its fade-out; if it is
        // open, cancelling reverts the flow through onCancel.
        boolean opened = layoutHolder.indexOfChild(passView) >= 0;
        if (opened) {
            passResultListener.onCancel();
        }
        return opened;
    }

    public void hidePassView() {
        // The pad is detached only when the 300 ms fade ends, and showPassView and
        // cancelPassIfShown test for exactly that.
        passView.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(this::removePassView)
                .start();
    }

    private void removePassView() {
        layoutHolder.removeView(passView);
    }

    /**
     * With the lock off, all three dependent rows are hidden whatever passOn is; the change row
     * shows only when both are on, e.g. (true, false) shows the password switch and wallpaper row
     * but hides the change row.
     */
    public final void updateItems(boolean lockOn, boolean passOn) {
        if (!lockOn) {
            passwordSwitch.setVisibility(GONE);
            changePassItem.setVisibility(GONE);
            wallpaperItem.setVisibility(GONE);
        } else {
            passwordSwitch.setVisibility(VISIBLE);
            wallpaperItem.setVisibility(VISIBLE);
            if (passOn) {
                changePassItem.setVisibility(VISIBLE);
            } else {
                changePassItem.setVisibility(GONE);
            }
        }
    }
}
