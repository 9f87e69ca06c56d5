/*
 * Builds the control center settings panel: rows whose switches and click handlers write
 * PrefsStore values, then ask the hosting ActivityControlCenter to relaunch its service with a
 * numeric command intent. Most row actions first require allGranted from PermissionPanelView.
 * Resize, night shift and custom controls also require the control center to be enabled. Resize
 * and night shift open sub-panels inside layoutHolder, and handleBackPress closes those before the
 * activity handles back. Custom controls and record setup go through mode and openScreen, which
 * alternates between calling InterstitialManager first and opening the screen directly.
 */
package app.ui.control;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.controlcenter.ActivityControlCenter;
import com.welnotix.launcher.ui.controlcenter.ActivityCustom;
import com.welnotix.launcher.ui.controlcenter.ActivitySetupVideo;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.remiads.utils.AdUtils;

import mirevel.InterstitialManager;

import app.dialog.AgreeCallback;
import app.dialog.ChoiceDialog;
import app.dialog.ConfirmDialog;

import app.ui.widgets.NightShiftSettingView;
import app.ui.widgets.PermissionPanelView;
import app.ui.widgets.SettingsItemView;
import app.ui.widgets.SizeColorPanel;

import com.flask.colorpicker.ColorPickerView;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class ControlCenterView extends PermissionPanelView {




    /**
     * Built once in the constructor and attached to layoutHolder only while shown, which is what
     * handleBackPress tests.
     */
    private final SizeColorPanel sizeView;
    private final ActivityControlCenter activity;
    /**
     * Screen chosen by the last custom or record click (3 or 4). openSelectedScreen reads it when
     * it runs, possibly later from the InterstitialManager callback, so it must be set before
     * openScreen is called.
     */
    private int mode;
    private final NightShiftSettingView nightShiftView;
    /**
     * Flipped on every openScreen call, so the first, third and later odd openings go through
     * InterstitialManager, and the even ones open directly.
     */
    private boolean flipped;
    public ControlCenterView(Context context) {
        super(context);
        // The cast requires an ActivityControlCenter as context; any other context throws
        // ClassCastException.
        activity = (ActivityControlCenter) context;
        setTitle(R.string.control_center);
        showBackButton();
        showHelpButton(3);
        setPreview(R.drawable.im_control);
        setTitleSmall(R.string.lock_screen);
        showWriteSettings();
        // Each switch row starts from its stored preference, so the UI shows the saved state.
        addRow(R.drawable.ic_control_center, R.string.enable_control_center, null)
                .addStatusSwitch(this::onEnableToggled, PrefsStore.isControlCenterEnabled(context));
        addRow(R.drawable.ic_resize, R.string.resize, this::onResizeClicked);
        addRow(R.drawable.ic_color_setting, R.string.color, this::showColorPicker);
        addRow(R.drawable.ic_nightshift_setting, R.string.night_shift, this::onNightShiftClicked);
        addRow(R.drawable.ic_image, R.string.wallpapers, this::onWallpaperClicked);
        addRow(R.drawable.ic_preview_lockscreen, R.string.show_on_lock, null)
                .addStatusSwitch(this::onShowOnLockToggled, PrefsStore.isShowOnLock(context));
        addRow(R.drawable.ic_vibration, R.string.vibration, null)
                .addStatusSwitch(this::onVibrationToggled, PrefsStore.isVibrationControl(context));
        addRow(R.drawable.ic_favorite, R.string.custom_controls, this::onCustomClicked);
        addRow(R.drawable.ic_record_item, R.string.setup_the_record, this::onRecordClicked);

        // Blank spacer one seventh of the screen width tall; on a 1080 px wide display that is 154
        // px.
        extraContainer.addView(new View(context), ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels/7);
        sizeView = new SizeColorPanel(context);
        sizeView.setupSize(PrefsStore.getNotificationSize(context));
        // Every size or color change from the panel is saved first and then followed by service
        // command 10, the same command onColorPicked sends.
        sizeView.setSizeResult(new SizeColorPanel.SizeListener() {
            @Override
            public void onColorChanged(int color) {
                PrefsStore.setNotificationColor(getContext(), color);
                activity.launchService(createServiceIntent(10));
            }

            @Override
            public void onWidthChanged(int width) {
                PrefsStore.setNotificationWidth(getContext(), width);
                activity.launchService(createServiceIntent(10));
            }

            @Override
            public void onHeightChanged(int height) {
                PrefsStore.setNotificationHeight(getContext(), height);
                activity.launchService(createServiceIntent(10));
            }
        });
        nightShiftView = new NightShiftSettingView(context);
        nightShiftView.setNightShiftSettingResult(this::onNightShiftResult);
    }
    /**
     * Returns true when an open sub-panel was hidden, consuming the back press; false lets the
     * caller run its normal back handling. The size panel is checked before the night shift panel.
     */
    public boolean handleBackPress(){
        if (layoutHolder.indexOfChild(sizeView) != -1) {
            //back to main
            sizeView.hide();
            return true;
        }
        if(layoutHolder.indexOfChild( nightShiftView) != -1){
           //Back to main
            nightShiftView.hide();
            return true;
        }
        return false;
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        activity.onBackPressed();
    }



    private static void onColorChosen(int color) {
    }
    private void onVibrationToggled(SettingsItemView item,boolean vibrationControl){
        PrefsStore.setVibrationControl(getContext(),vibrationControl);
    }
    private void onShowOnLockToggled(SettingsItemView item, boolean showOnLock){
        // When AdUtils.isPremium returns false, the preference is not written. The switch is turned back
        // off and a dialog offers ActivityGoPremiumNew.
        if(!AdUtils.isPremium(getContext())) {
            new ConfirmDialog(getContext(),  R.string.show_on_lock,  R.string.content_go_premium,  R.string.go_premium, new AgreeCallback() {
                @Override
                public void onAgree() {
                    getContext().startActivity(new Intent(getContext(), ActivityGoPremiumNew.class));
                }

                @Override
                public void onCancel() {

                }
            }).show();
            item.setStatus(false);
            return;
        }
        PrefsStore.setShowOnLock(getContext(),showOnLock);
    }
    private void onEnableToggled(SettingsItemView item,boolean enableControlCenter){
        // Without permissions the switch is forced off, and a stored enabled flag is cleared so
        // the preference cannot stay on.
        if(!allGranted) {
            item.setStatus(false);
            if(PrefsStore.isControlCenterEnabled(getContext())) {
                PrefsStore.setControlCenterEnabled(getContext(), false);
            }
            return;
        }
        // The value is stored before command 11 is sent. Switching off also clears the schedule
        // and night shift flags and refreshes the night shift panel to match.
        PrefsStore.setControlCenterEnabled(getContext(),enableControlCenter);
        activity.launchService(createServiceIntent(11));
        if(!enableControlCenter){
            PrefsStore.setScheduled(getContext(),false);
            PrefsStore.setNightShift(getContext(),false);
            resetNightShift();
        }

    }

    private void onColorPicked(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // A TRANSPARENT result is ignored; any other color is saved, shown in the size panel and
        // sent with command 10.
        if(selectedColor!= Color.TRANSPARENT) {
            PrefsStore.setNotificationColor(getContext(), selectedColor);
            sizeView.setColor(selectedColor);
            activity.launchService(createServiceIntent(10));
        }
    }
    private void onCustomClicked(View view) {
        if(!allGranted){
            return;
        }
        // A missing permission returns silently, but a disabled control center shows a toast.
        if(!PrefsStore.isControlCenterEnabled(getContext())){
            LauncherUtils.showToast(getContext(),R.string.please_ena_control);
            return;
        }
        mode=3;

        openScreen();

    }
    private void onNightShiftResult(){
        activity.launchService(createServiceIntent(13));
    }
    private static void onColorCancelled(DialogInterface dialogInterface, int i) {
    }
    /**
     * Index 1 stores the default wallpaper and refreshes the notification; every other index opens
     * the image picker.
     */
    private void onWallpaperSelected(int index) {
        if (index == 1) {
            PrefsStore.setWallpaperControl(getContext(), "wallpaper_default");
            activity.sendControlNotification();
        } else {
            activity.pickImage();
        }
    }

    protected void onWallpaperClicked(View view) {
        if(!allGranted){
            return;
        }
        // The dialog starts from the currently stored wallpaper value.
        new ChoiceDialog(getContext(), PrefsStore.getWallpaperControl(getContext()), this::onWallpaperSelected).show();
    }
    private void onNightShiftClicked(View view){
        if(!allGranted){
            return;
        }
        if(!PrefsStore.isControlCenterEnabled(getContext())){
            LauncherUtils.showToast(getContext(),R.string.please_ena_control);
            return;
        }
        nightShiftView.showIn(layoutHolder);    }
    private void onRecordClicked(View view) {
        if(!allGranted){
            return;
        }
        mode=4;
        openScreen();

    }
    private void openScreen(){
        // The assignment flips the flag and tests the new value. For example, false becomes true,
        // so the screen opens through the InterstitialManager callback; the next call sets false
        // and opens immediately.
        if(flipped = !flipped){
            InterstitialManager.getInstance().requestShow(activity, this::openSelectedScreen);
        } else {
            openSelectedScreen();
        }
    }
    private void openSelectedScreen() {
        // Any other mode opens nothing.
        switch (mode) {
            case 3:
                getContext().startActivity(new Intent(getContext(), ActivityCustom.class));
                break;
            case 4:
                getContext().startActivity(new Intent(getContext(), ActivitySetupVideo.class));
                break;
        }
    }


    private void onResizeClicked(View view){
        if(!allGranted){
            return;
        }
        if(!PrefsStore.isControlCenterEnabled(getContext())){
            LauncherUtils.showToast(getContext(),R.string.please_ena_control);
            return;
        }
        sizeView.showIn(layoutHolder);
    }

    private void showColorPicker(View view) {
        if(!allGranted){
            return;
        }
        // Only the positive button saves the color, through onColorPicked.
        ColorPickerDialogBuilder.with(getContext()).setTitle(getContext().getString(R.string.choose_color))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12)
                .setOnColorSelectedListener(ControlCenterView::onColorChosen)
                .setPositiveButton(getContext().getString(R.string.ok_pre), this::onColorPicked)
                .setNegativeButton(getContext().getString(R.string.cancel), ControlCenterView::onColorCancelled).build().show();

    }
    /**
     * Also run after switching the control center off, so the night shift panel is refreshed once
     * its flags are cleared.
     */
    public void resetNightShift(){
        nightShiftView.refreshState();
    }

}
