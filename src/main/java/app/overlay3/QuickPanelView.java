/*
 * Full-screen overlay that grows a rounded card from an anchor view into a centred panel, then
 * shrinks it back. The card holds three circular panels: the main one, an app shortcut panel and a
 * toggle panel. Long-pressing a tile either swaps in a sub-panel or runs performTileAction, which
 * changes system settings such as Wi-Fi, Bluetooth, ringer, rotation, timeout and torch.
 * applyWindowParams must run before expand, because expand reads windowManager and serviceControl.
 * animateClose needs the anchor and target values that expand stores, and it ends by notifying the
 * HideListener.
 */
package app.overlay3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welnotix.launcher.R;
import com.welnotix.launcher.service.OverlayController;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;

import app.anim.Interpolators;
import app.quickpanel.AppShortcutPanel;
import app.quickpanel.CirclePanelBase;
import app.quickpanel.QuickTogglePanel;

import actions.ActionRegistry;

import androidx.core.content.PermissionChecker;

import ui.dock.AppItemView;
import ui.dock.ItemLongPressListener;

public class QuickPanelView extends RelativeLayout implements ItemLongPressListener {

    /**
     * The first panel shown. Sub-panels fade it out when they open and bring it back through
     * resetMainButton.
     */
    public final CirclePanelBase mainButton;
    public final CardView cardView;
    /**
     * Side of the square card in pixels, 75% of the smaller screen dimension; 1080 gives 810.
     */
    public final int panelSize;
    /**
     * targetScale, targetX and targetY describe the collapsed card over the anchor. expand sets
     * them and animateClose animates back to them.
     */
    public float targetScale;
    public float targetX, targetY;
    public View anchorView;
    public HideListener listener;

    public final BluetoothAdapter bluetoothAdapter;
    public final WifiManager wifiManager;
    public final AudioManager audioManager;
    public final AppShortcutPanel backButton;
    public final QuickTogglePanel secondaryButton;
    public WindowManager windowManager;
    public ServiceControl serviceControl;
    /**
     * The tile whose action performTileAction runs. It is cleared again before onLongPress
     * returns, whichever way the action ends.
     */
    public AppItemView selectedTile;
    public final RelativeLayout contentLayout;

    @SuppressLint("ResourceType")
    public QuickPanelView(Context context) {

        super(context);

        int dimension = LauncherUtils.getMinScreenDimension(context);

        panelSize = 75 * dimension / 100;


        cardView = new CardView(getContext());
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        // Corner radius and elevation scale with the screen, at 1/14 and 3% of the smaller
        // dimension.
        cardView.setRadius(dimension / 14f);
        cardView.setCardElevation((dimension * 3) / 100f);
        // A centred pivot makes scaling shrink the card toward its middle. expand's translation
        // arithmetic depends on this.
        cardView.setPivotY(panelSize / 2f);
        cardView.setPivotX(panelSize / 2f);
        // The card stays invisible until expand fades it in.
        cardView.setAlpha(0f);

        contentLayout = new RelativeLayout(context);
        updateBackground();
        // The empty listener makes the content clickable, so taps on the card stop there. Only
        // taps outside it reach the outer listener that closes the panel.
        contentLayout.setOnClickListener(QuickPanelView::onContentClick);
        cardView.addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(cardView, panelSize, panelSize);
        // Tapping anywhere outside the card closes the panel.
        setOnClickListener(this::onCardClick);


        // Circle panels are 72% of the smaller dimension, slightly smaller than the 75% card.
        int topLevelSize = (72 * dimension / 100);

        mainButton = new CirclePanelBase(context);
        // onLongPress tells the shortcut panel apart by comparing ids, so the three panels need
        // distinct ids.
        mainButton.setId(123);
        mainButton.setItemClickResult(this);
        LayoutParams lp_circle = new LayoutParams(topLevelSize, topLevelSize);
        lp_circle.addRule(CENTER_IN_PARENT);
        contentLayout.addView(mainButton, lp_circle);
        mainButton.setTypes(PrefsStore.getHomeAssistive(context));
        // The main panel starts hidden; expand shows it.
        mainButton.hide();

        backButton = new AppShortcutPanel(context);
        backButton.setId(124);
        // Its back action returns to the main panel.
        backButton.setBackResult(this::resetMainButton);
        backButton.setItemClickResult(this);

        backButton.setPivotY(topLevelSize / 2f);
        backButton.setPivotX(topLevelSize / 2f);
        // Sub-panels start at one third scale, transparent and GONE. hideSubButtons' visibility
        // checks therefore skip them until one has been shown.
        backButton.setScaleX(0.33333334f);
        backButton.setScaleY(0.33333334f);
        backButton.setAlpha(0f);
        backButton.setVisibility(GONE);

        lp_circle = new LayoutParams(topLevelSize, topLevelSize);
        lp_circle.addRule(CENTER_IN_PARENT);
        contentLayout.addView(backButton, lp_circle);
        backButton.setApps(PrefsStore.getFavAssistive(context));

        secondaryButton = new QuickTogglePanel(context);
        secondaryButton.setId(125);
        secondaryButton.setBackResult(this::resetMainButton);
        secondaryButton.setItemClickResult(this);

        secondaryButton.setPivotY(topLevelSize / 2f);
        secondaryButton.setPivotX(topLevelSize / 2f);
        secondaryButton.setScaleX(0.33333334f);
        secondaryButton.setScaleY(0.33333334f);
        secondaryButton.setAlpha(0f);
        secondaryButton.setVisibility(GONE);

        lp_circle = new LayoutParams(topLevelSize, topLevelSize);
        lp_circle.addRule(CENTER_IN_PARENT);
        contentLayout.addView(secondaryButton, lp_circle);
        secondaryButton.setTypes(PrefsStore.getDeviceAssistive(context));


        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }


    public static void onContentClick(View view) {
    }

    private void onCardClick(View view) {

        animateClose();
    }

    /**
     * End action of the close animation. It hides whichever sub-panel is visible, then hands off
     * to dismissAndAct.
     */
    private void hideSubButtons() {
        if (backButton.getVisibility() == VISIBLE)
            backButton.hide();
        if (secondaryButton.getVisibility() == VISIBLE)
            secondaryButton.hide();

        dismissAndAct();
    }

    public final void resetMainButton() {
        mainButton.fadeIn();
    }

    /**
     * Reverses expand: the anchor fades back in over 230 ms while the card shrinks onto it over
     * 280 ms. anchorView must already be set by expand.
     */
    public final void animateClose() {


        mainButton.hide();

        anchorView.animate().alpha(1f).setDuration(230).start();

        cardView.animate()

                .scaleX(targetScale)
                .scaleY(targetScale)
                .translationX(targetX)
                .translationY(targetY)
                .alpha(0f)
                .setDuration(280)
                .withEndAction(this::hideSubButtons)
                .start();

    }

    /**
     * By the time this runs, selectedTile is null for any tile onLongPress handled, so
     * performTileAction here only returns true.
     */
    public final void dismissAndAct() {

        listener.onHidden();
        performTileAction();
    }


    /**
     * Stores the collaborators and fills the caller's window params to cover the whole real
     * display from the top-left corner. Devices on API 22 and later get an accessibility overlay;
     * older ones get a system error window with translucent bars.
     */
    @SuppressLint("WrongConstant")
    public void applyWindowParams(ServiceControl serviceControl, WindowManager windowManager, WindowManager.LayoutParams mParams, HideListener listener) {

        this.serviceControl = serviceControl;
        this.listener = listener;
        this.windowManager = windowManager;

        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }

        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.format = PixelFormat.TRANSLUCENT;

        mParams.width = size.x;
        mParams.height = size.y;
    }

    /**
     * x, y and size give the anchor's top-left corner and side. The card starts scaled to match
     * the anchor and animates to full size. Tile states are refreshed first so they show current
     * settings.
     */
    public void expand(int x, int y, int size, View anchorView) {

        mainButton.refreshStates(serviceControl, wifiManager, bluetoothAdapter, audioManager);

        this.anchorView = anchorView;

        // With a centred pivot, a card of panelSize scaled to size leaves (panelSize - size) / 2
        // of empty space on each side. Subtracting it puts the visible edge at x. With panelSize
        // 810 and size 90, the scale is 0.111 and targetX is x - 360.
        targetScale = size / (float) panelSize;
        cardView.setScaleX(targetScale);
        cardView.setScaleY(targetScale);


        targetX = x - (panelSize - size) / 2f;
        targetY = y - (panelSize - size) / 2f;
        float endTargetScale = 1f;
        cardView.setTranslationX(targetX);
        cardView.setTranslationY(targetY);


        Point size_ = new Point();
        windowManager.getDefaultDisplay().getRealSize(size_);
        int rotation = windowManager.getDefaultDisplay().getRotation();

        // Horizontally the panel always ends centred on the screen.
        float endX = (size_.x - panelSize) / 2f;
        float endY = 0;

        // In ROTATION_0 the card keeps the anchor's height, clamped to stay a tenth of the screen
        // height from the top and bottom. For a height of 2000 and a panel of 810, endY stays
        // between 200 and 990, so an anchor at y 1800 with size 90 gives 1440, clamped to 990.
        // Other rotations centre the card vertically.
        switch (rotation) {
            case Surface.ROTATION_0: {
                float keepAway = size_.y / 10f;
                endY = (y - (panelSize - size) / 2f);

                if (endY < keepAway)
                    endY = keepAway;

                else if (endY > size_.y - (panelSize + keepAway))
                    endY = size_.y - (panelSize + keepAway);

                break;
            }
            default: {
                endY = (size_.y - panelSize) / 2f;
                break;
            }
        }


        mainButton.show();
        // The anchor fades out so only the growing card is seen.
        anchorView.animate().alpha(0f).setDuration(200).start();

        cardView.animate()
                .scaleX(endTargetScale)
                .scaleY(endTargetScale)
                .alpha(1f)
                .translationX(endX)
                .translationY(endY)
                .setDuration(250)
                .withEndAction(null)
                .setInterpolator(Interpolators.cubicBezierFromDoubles(0.185, 0.64, 0.42, 0.95))
                .start();

    }


    /**
     * One color gives a flat background; any other count, including zero, goes to the gradient
     * built by LauncherUtils.
     */
    public void updateBackground() {

        int colors[] = PrefsStore.getAssistiveColorHome(getContext()).getColors();


        if (colors.length == 1)
            contentLayout.setBackgroundColor(colors[0]);

        else
            contentLayout.setBackground(LauncherUtils.createGradientFromColors(colors));

    }

    /**
     * On the shortcut panel, a long press launches the tile's app, or runs the registry action
     * when it has none, then closes. Elsewhere, type 22 opens the toggle panel and type 18 the
     * shortcut panel, each at the tile's location. Any other tile runs performTileAction; true
     * closes the panel, false keeps it open.
     */
    @Override
    public void onLongPress(CirclePanelBase panel, AppItemView itemView) {


        if (panel.getId() == backButton.getId()) {

            if (itemView.getApp() != null)
                AppLauncher.launchApp(getContext(), itemView.getApp());
            else {
                ActionRegistry.runAction(serviceControl);
            }


            animateClose();


        } else {


            if (itemView.getType() == 22) {

                secondaryButton.refreshStates(serviceControl, wifiManager, bluetoothAdapter, audioManager);
                secondaryButton.setPoint(itemView.getLocation());

                secondaryButton.show();
                mainButton.fadeOut();

            } else if (itemView.getType() == 18) {

                backButton.setPoint(itemView.getLocation());
                backButton.show();
                mainButton.fadeOut();

            } else {
                selectedTile = itemView;

                if (performTileAction()) {
                    animateClose();
                } else
                    selectedTile = null;
            }
        }

    }


    /**
     * Returns true when the panel should close, clearing selectedTile first. It returns false to
     * stay open so the tile can show its new state. With no selected tile it does nothing and
     * returns true.
     */
    public final boolean performTileAction() {

        if (selectedTile != null)
            switch (selectedTile.getType()) {

                case 4: {

                    // A launch that throws falls back to AppLauncher.openNetworkSettings; types 16, 17
                    // and 21 do the same.
                    try {
                        AppLauncher.openAirplaneSettings(serviceControl);
                    } catch (Exception e) {

                        AppLauncher.openNetworkSettings(serviceControl);
                    }

                    break;
                }
                case 1:
                case 2:
                case 3:
                case 10:
                case 31:


                    // These types are passed through unchanged to OverlayController.performAction.
                    OverlayController.performAction(serviceControl, selectedTile.getType());


                    break;

                case 24:
                case 25: {

                    // With RECORD_AUDIO granted, the mode toggles. The panel stays open with the
                    // recording image only if it is now on; otherwise it closes. Without the
                    // permission, Dexter asks for it, a grant toggles the mode later, and the
                    // panel closes either way.
                    if (SystemUtils.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
                        serviceControl.toggleMode();

                        if (serviceControl.isToggled()) {
                            selectedTile.setImage(R.drawable.ic_a_screen_record_on);
                            return false;
                        }
                    } else {
                        Dexter.withContext(getContext())
                                .withPermission(Manifest.permission.RECORD_AUDIO)
                                .withListener(new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted(PermissionGrantedResponse response) {

                                        getServiceControl(QuickPanelView.this).toggleMode();
                                    }

                                    @Override
                                    public void onPermissionDenied(PermissionDeniedResponse response) {
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    }
                    break;
                }

                case 6: {

                    // Opens display settings and dims the tile when auto-brightness is off,
                    // keeping the panel open.
                    AppLauncher.openDisplaySettings(getContext());
                    if (SystemUtils.isAutoBrightnessEnabled(getContext()))
                        selectedTile.setAlpha(1f);
                    else
                        selectedTile.setAlpha(0.5f);
                    return false;
                }
                case 8:
                    serviceControl.onSecondaryKey();
                    break;

                case 20:
                    serviceControl.onPrimaryKey();
                    break;

                case 9: {

                    serviceControl.toggleTorch();
                    // The alpha follows the torch state read back after the toggle.
                    if (serviceControl.getTorchController().isTorchOn())
                        selectedTile.setAlpha(1f);
                    else
                        selectedTile.setAlpha(0.5f);
                    return false;
                }


                case 5: {

                    if (bluetoothAdapter.isEnabled()) {
                        // From Android 12, turning Bluetooth off needs BLUETOOTH_CONNECT; without
                        // it nothing changes and the panel stays open. Alpha is set to the
                        // requested state, not read back.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                            return false;
                        bluetoothAdapter.disable();
                        selectedTile.setAlpha(0.5f);
                    } else {
                        bluetoothAdapter.enable();
                        selectedTile.setAlpha(1f);

                    }

                    break;
                }

                case 11:
                case 12: {

                    // Reads the current auto-rotate value, defaulting to 0, and writes its inverse
                    // only if write access is available. The tile type changes either way: off
                    // gives type 11 and on gives type 12.
                    boolean shouldToggle = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

                    if (SystemUtils.requestWriteSettings(getContext()))
                        SystemUtils.setAutoRotation(!shouldToggle, getContext());

                    if (!shouldToggle)
                        selectedTile.setType(11);
                    else
                        selectedTile.setType(12);

                    return false;
                }

                case 16: {


                    // On Android 10 and later the tile only opens Wi-Fi settings and closes. Below
                    // that, the alpha is set to the state being switched to, and the toggle runs
                    // on a background thread while the panel stays open.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        try {
                            AppLauncher.openWifiSettings(serviceControl);
                        } catch (Exception e) {
                            AppLauncher.openNetworkSettings(serviceControl);
                        }

                        break;
                    }

                    if (wifiManager.isWifiEnabled())
                        selectedTile.setAlpha(0.5f);
                    else
                        selectedTile.setAlpha(1f);

                    new Thread(this::toggleWifi).start();
                    return false;
                }


                case 13:
                case 26:
                case 27:
                case 28: {


                    NotificationManager notificationManager = (NotificationManager) serviceControl.getSystemService(Context.NOTIFICATION_SERVICE);

                    // Without notification policy access, it opens the access settings screen and
                    // closes.
                    if (!notificationManager.isNotificationPolicyAccessGranted() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        serviceControl.startActivity(intent);
                        selectedTile = null;

                        return true;
                    } else {

                        // The ringer cycles silent to vibrate to normal and back to silent. The
                        // tile type is set to 28, 13 and 27 in turn.
                        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {

                            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                            selectedTile.setType(28);

                        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {

                            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                            selectedTile.setType(13);

                        } else {

                            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                            selectedTile.setType(27);

                        }
                    }


                    return false;
                }

                case 7: {

                    ActionRegistry.runAction(serviceControl);

                    break;
                }

                case 14: {
                    // The volume steps show the system UI and vibrate, and the panel stays open
                    // for repeated presses.
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_VIBRATE);
                    return false;
                }

                case 15: {
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_VIBRATE);
                    return false;
                }

                case 19: {

                    // Missing values default to 30000 ms. Each press steps to the next timeout: 60
                    // s falls under 70 and becomes 120 s. From 30 minutes (1800 s, at least 650)
                    // it wraps to 15 s.
                    int seconds = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000) / 1000;

                    int target;
                    if (seconds < 20)
                        target = 30; //half
                    else if (seconds < 40)
                        target = 60; //1
                    else if (seconds < 70)
                        target = 120; //2
                    else if (seconds < 150)
                        target = 300; //5
                    else if (seconds < 350)
                        target = 600; //10
                    else if (seconds < 650)
                        target = 30 * 60; //30
                    else
                        target = 15; //Initial


                    Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, target * 1000);

                    CirclePanelBase.updateTimeoutIcon(getContext(), selectedTile);

                    return false;
                }


                case 17: {

                    try {
                        AppLauncher.openMobileDataSettings(serviceControl);
                    } catch (Exception e) {
                        AppLauncher.openNetworkSettings(serviceControl);
                    }
                    break;
                }
                case 21: {

                    try {
                        AppLauncher.openHotspotSettings(serviceControl);
                    } catch (Exception e) {

                        AppLauncher.openNetworkSettings(serviceControl);
                    }
                    break;
                }

                case 23: {

                    serviceControl.triggerSpecialKey();

                    break;
                }

                // Unknown types do nothing and close the panel.
                default:
                    break;

            }

        selectedTile = null;
        return true;
    }


    /**
     * Static accessor the permission listener uses to reach serviceControl.
     */
    public static ServiceControl getServiceControl(QuickPanelView object) {
        return object.serviceControl;
    }


    /**
     * Exceptions are swallowed so the background thread ends quietly.
     */
    private void toggleWifi() {
        try {
            wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
        } catch (Exception ignored) {
        }
    }


    /**
     * Each refresh method reloads a panel's list from PrefsStore, since the panels keep the lists
     * they were given at construction.
     */
    public void refreshSecondaryIcon() {

        secondaryButton.setTypes(PrefsStore.getDeviceAssistive(getContext()));

    }

    public void refreshBackIcon() {

        backButton.setApps(PrefsStore.getFavAssistive(getContext()));

    }

    public void refreshMainIcon() {
        mainButton.setTypes(PrefsStore.getHomeAssistive(getContext()));

    }
}
