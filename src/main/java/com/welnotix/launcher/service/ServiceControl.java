package com.welnotix.launcher.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;
import com.welnotix.launcher.utils.TorchController;
import com.welnotix.launcher.widget.W_weather.utils.WeatherApi;
import com.welnotix.remiads.utils.AppUtils;

import app.model3.WidgetConfig;
import app.model4.ComponentInfo;
import app.overlay2.BarOverlay;

import weather.WeatherData;

import lockscreen.InputCallback;

import overlay.popup.OverlayCallback;
import overlay.popup.PopupOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Accessibility service that hosts the overlay panels, follows the active media session and
 * applies commands sent to it as start intents. Overlay controllers exist only after
 * onServiceConnected, so they are null-checked throughout.
 */
public class ServiceControl extends AccessibilityService {
    public MediaController mediaController;
    public boolean playing;
    public AudioManager audioManager;
    public boolean backEnabled;
    public boolean toggled;
    public VolumeObserver volumeObserver;
    public PopupOverlay appLockOverlay;
    public ScreenStateReceiver screenReceiver;
    public ScreenOverlayManager lockScreenOverlay;
    public PermissionUtils controlCenter;
    public OverlayController deviceController;
    public BarOverlay notificationController;
    public MediaSessionManager sessionManager;
    public List<MediaController> sessionControllers;
    public TorchController torchController;
    public String lastPackage;
    public ArrayList<ComponentInfo> enabledApps;
    public ArrayList<ComponentInfo> hiddenApps;
    public ArrayList<String> excludedPackages;
    public String targetPackage;
    public boolean notifyEnabled;
    public boolean ignoreListEnabled;
    public boolean ready;
    public boolean firstConnect;
    public boolean metadataPending;
    public ArrayList<String> barPackages;
    public Handler handler;

    public static boolean serviceConnected;

    public final MediaSessionManager.OnActiveSessionsChangedListener sessionsListener = this::onSessionsChanged;

    /**
     * Receives notification updates sent locally under "action_notification".
     * "data_notification_all" marks a full batch in "data_list_bundle". Otherwise a single
     * notification comes in "data_bundle", with "data_value" true for add or update and false for
     * remove.
     */
    public final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals("action_notification")) {
                boolean isAll = intent.getBooleanExtra("data_notification_all", false);
                if (isAll) {
                    StatusBarNotification[] notifications = (StatusBarNotification[]) intent.getParcelableArrayExtra("data_list_bundle");
                    // An empty batch leaves the panel's current list untouched.
                    if (notifications == null || notifications.length == 0) return;
                    if (isLockScreenActive()) {
                        // Get application instance
                        MyApp application = (MyApp) getApplication();
                        lockScreenOverlay.getPanel().getViewNotificationNew().setNotifications(notifications, application);
                    }
                    return;
                }
                boolean posted = intent.getBooleanExtra("data_value", false);
                StatusBarNotification notification = intent.getParcelableExtra("data_bundle");
                String packageName = notification.getPackageName();
                // Check lock screen active
                if (isLockScreenActive()) {
                    if (posted) {
                        // Get application instance
                        MyApp application = (MyApp) getApplication();
                        lockScreenOverlay.getPanel().getViewNotificationNew().addNotification(notification, application);
                    } else {
                        lockScreenOverlay.getPanel().getViewNotificationNew().removeNotification(notification);
                    }
                }
                // Check saved package list
                boolean found = false;
                if (barPackages != null && barPackages.size() > 0) {
                    for (String name : barPackages) {
                        if (name.equals(packageName)) {
                            found = true;
                            break;
                        }
                    }
                }
                // Check found state
                if (found) {
                    // Check google map notification
                    if ("com.google.android.apps.maps".equals(packageName)) {
                        notificationController.onNotificationChanged(posted, notification.getNotification());
                    } else {
                        notificationController.onStatusNotification(posted, notification);
                    }
                }
            }
        }
    };

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Handle window state change
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // Get package from event
            CharSequence sequence = event.getPackageName();
            if (sequence == null || sequence.toString().isEmpty()) return;
            // Check the passcode lock is on
            if (lockScreenOverlay != null && lockScreenOverlay.isLockPassEnabled()) {
                // Check target package
                if (targetPackage != null && !targetPackage.isEmpty()) {
                    // Compare value on this panel
                    if (sequence.toString().equals(targetPackage)) {
                        // Hide panel layout
                        lockScreenOverlay.hidePanel();
                    } else {
                        // Show panel layout
                        lockScreenOverlay.showPanel();
                    }
                    // Exclude this event
                    return;
                }
            }
            // Check package this app
            if (!sequence.toString().equals(getPackageName())) {
                // Get application instance
                MyApp application = (MyApp) getApplication();
                // Check the app close switch
                if (!application.appCloseAnimEnabled) {
                    // Clear the closed app's package
                    application.closedAppPackage = null;
                } else {
                    // Get the closed app's package
                    String closedAppPackage = application.closedAppPackage;
                    // Check the closed app's package
                    if (closedAppPackage == null || !closedAppPackage.equals(sequence.toString())) {
                        // Store current package name
                        application.closedAppPackage = sequence.toString();
                    }
                }
            }
            CharSequence chars = event.getClassName();
            if (chars == null) return;
            // The package and class name together must resolve to a real activity. Other windows,
            // such as dialogs or views, give no ActivityInfo and are ignored.
            ComponentName cn = new ComponentName(event.getPackageName().toString(), event.getClassName().toString());
            ActivityInfo info = findActivityInfo(cn);
            if (info == null) return;
            // Get package name
            String packageName = cn.getPackageName();
            // Check last state
            if (lastPackage != null && lastPackage.equals(packageName))
                return;
            // Clear last state
            lastPackage = null;
            // Get app size
            if (enabledApps == null || enabledApps.size() <= 0) return;
            // Find enabled app
            for (ComponentInfo item : enabledApps) {
                // Check package name
                if (packageName.equals(item.packageName)) {
                    // Compare current selected flag and current list
                    if (!ignoreListEnabled && excludedPackages.size() > 0) {
                        // Compare iterator value to found element
                        for (String value : excludedPackages) {
                            if (item.packageName.equals(value)) {
                                // Exclude this event
                                return;
                            }
                        }
                    }
                    // Set hidden value
                    boolean hidden = false;
                    // Set hidden check state
                    for (ComponentInfo component : hiddenApps) {
                        if (component.packageName.equals(item.packageName)) {
                            // Update hidden value
                            hidden = true;
                            break;
                        }
                    }
                    // Update state
                    lastPackage = packageName;
                    // Show overlay
                    appLockOverlay.show(hidden, packageName);
                    break;
                }
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate() {
        super.onCreate();
        // Setup key state
        firstConnect = true;
        // ready starts true so media updates reach the views before the first screen broadcast.
        ready = true;
        // Create torch controller
        torchController = new TorchController(this, this::applyTorchState);
        // Initialize receiver instance
        screenReceiver = new ScreenStateReceiver();
        // Create intent filter
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.WALLPAPER_CHANGED");
        filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        // Register screen receiver
        registerReceiver(screenReceiver, filter);
        // Add local broadcast receiver for notifications
        IntentFilter localFilter = new IntentFilter("action_notification");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(notificationReceiver, localFilter);
        // Create handler instance
        handler = new Handler();
        // Get audio manager from current service
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Initialize volume observer instance
        volumeObserver = new VolumeObserver(null);
        // Register content observer
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        // Initialize active list
        enabledApps = PrefsStore.getLockApps(this);
        // Get hidden list
        hiddenApps = PrefsStore.getCrashApps(this);
        // Get apply list feature
        ignoreListEnabled = PrefsStore.isReLock(this);
        // Create excluded packages
        excludedPackages = new ArrayList<>();
    }

    /**
     * getActiveSessions needs the listener component to have notification access and throws
     * without it. The current sessions are handled first, then changes are watched. On failure
     * sessionManager goes back to null, so a later startSessionWatch tries again.
     */
    private void initMediaSessions() {
        ComponentName name = new ComponentName(getApplicationContext(), MyServiceNotification.class);
        try {
            onSessionsChanged(sessionManager.getActiveSessions(name));
            sessionManager.addOnActiveSessionsChangedListener(sessionsListener, name);
        } catch (Exception e) {
            sessionManager = null;
        }
    }

    @Override
    public void onDestroy() {
        // Remove pending runnables
        handler.removeCallbacksAndMessages(null);
        // Check session manager
        if (sessionManager != null) {
            // Check controller
            if (mediaController != null) {
                // Unregister media controller callback
                mediaController.unregisterCallback(sessionCallback);
                // Clear controller
                mediaController = null;
            }
            // Remove active sessions listener
            sessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
            // Clear session manager
            sessionManager = null;
        }
        // Unregister screen state receiver
        unregisterReceiver(screenReceiver);
        // Unregister notification receiver
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(notificationReceiver);
        // Remove content observer
        getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
        // Remove control center
        releaseControlCenter();
        // Remove lock screen overlay
        releaseLockScreenOverlay();
        // Remove device controller
        releaseDeviceController();
        // Let superclass handle
        super.onDestroy();
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Check volume key state
        boolean result = isControlCenterActive() && PrefsStore.isVolumeEffect(this);
        // Check result state
        if (result) {
            // Check key state
            if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Press volume down
                controlCenter.changeVolume(false);
            }
            // Check key state
            if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Press volume up
                controlCenter.changeVolume(true);
            }
        }
        // Check volume state
        return result && (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP);
    }

    @Override
    public void onServiceConnected() {
        // Overlays are built here rather than in onCreate, and notificationController is created
        // last.
        super.onServiceConnected();
        // Change service flag
        serviceConnected = true;
        // Enables the lock-screen command (id 30) only once the service is connected.
        backEnabled = true;
        // Get bar packages
        barPackages = PrefsStore.getNotificationSaved(this);
        // Create lock screen overlay instance
        lockScreenOverlay = new ScreenOverlayManager(this, inputCallback);
        // Set flashlight provider
        lockScreenOverlay.getPanel().setFlashlightProvider(torchController);
        // Create control center instance
        controlCenter = new PermissionUtils(this, inputCallback, torchController);
        // Create device controller instance
        deviceController = new OverlayController(this);
        // Initialize popup overlay
        appLockOverlay = new PopupOverlay(this, new OverlayCallback() {
            @Override
            public void onComplete() {
                // After a completed popup, the app is not prompted again until the screen turns
                // off. With ignoreListEnabled on, nothing is recorded and the popup shows on every
                // switch to the app.
                if (!ignoreListEnabled) {
                    if (lastPackage != null) {
                        // Ignore this app
                        excludedPackages.add(lastPackage);
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancelling lets the same app trigger the popup again on its next window change.
                lastPackage = null;
            }
        });
        // Start session watch
        startSessionWatch();
        // Check first connect state
        if (firstConnect) {
            // Clear first connect state
            firstConnect = false;
            // Check lock screen state
            if (PrefsStore.isLockscreenEnabled(this) && !PrefsStore.getPasswordLock(this).isEmpty()) {
                // Expand panel first
                lockScreenOverlay.expandPanel();
            }
            // Check view state
            if (PrefsStore.isLockscreenEnabled(this) || PrefsStore.isNotificationEnabled(this)) {
                // Send refresh broadcast
                sendRefreshBroadcast();
            }
        }
        // Store notify value
        notifyEnabled = PrefsStore.isViewEnabled(this);
        // Initialize notification controller
        notificationController = new BarOverlay(this);
    }

    /**
     * Command channel. The action is checked first. Then "data_id_notification" selects a panel
     * command, and "data_notification" selects a bar command that takes its argument from
     * "data_value". Both switches can act on the same intent, and -1 (missing) matches no case.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Check intent value
        if (intent == null) return super.onStartCommand(null, flags, startId);
        // Get intent key
        String action = intent.getAction();
        // Update notification packages
        if ("action_notification".equals(action)) {
            // Get bar packages
            barPackages = PrefsStore.getNotificationSaved(this);
        }
        // Check action value
        if ("com.welnotix.launcher.setting_change".equals(action)) {
            // Reload bar settings
            notificationController.refreshTimeout();
            // A settings change ends here, so neither switch below runs for it.
            return super.onStartCommand(null, flags, startId);
        }
        // Check id value
        int idKey = intent.getIntExtra("data_id_notification", -1);
        // Update id value
        switch (idKey) {
            case 5:
                // Send refresh broadcast
                if (PrefsStore.isLockscreenEnabled(this))
                    sendRefreshBroadcast();
                break;
            case 7:
                if (lockScreenOverlay != null) {
                    lockScreenOverlay.slideInPanel();
                }
                break;
            case 8:
                if (lockScreenOverlay != null) {
                    // Only the password length is handed to the panel.
                    lockScreenOverlay.getPanel().setPassSize(PrefsStore.getPasswordLock(this).length());
                }
                break;
            case 9:
                if (PrefsStore.isNotificationEnabled(this)) {
                    if (lockScreenOverlay != null) {
                        lockScreenOverlay.showHandle();
                    }
                    sendRefreshBroadcast();
                } else if (lockScreenOverlay != null) {
                    lockScreenOverlay.hideHandle();
                }
                break;
            case 10:
                if (lockScreenOverlay != null) {
                    lockScreenOverlay.updateHandleLayout();
                }
                if (controlCenter != null) {
                    controlCenter.reload();
                }
                break;
            case 11:
                // Check control state
                if (PrefsStore.isControlCenterEnabled(this)) {
                    // Show control panel again
                    if (controlCenter != null) {
                        controlCenter.showPanel();
                    }
                } else {
                    // Hide control panel
                    if (controlCenter != null) {
                        controlCenter.hidePanel();
                    }
                }
                break;
            case 13:
                if (controlCenter != null) {
                    controlCenter.onScreenOn();
                }
                break;
            case 14:
                if (controlCenter != null) {
                    controlCenter.refreshLayout();
                }
                break;
            case 15:
                if (controlCenter != null) {
                    controlCenter.collapse();
                }
                // Clear toggled state
                toggled = false;
                break;
            case 16:
                if (controlCenter != null) {
                    controlCenter.updateBackground();
                }
                break;
            case 17:
            // 166 is handled exactly like 17.
            case 166:
                // Apply lock screen style
                if (lockScreenOverlay != null) {
                    lockScreenOverlay.applyStyle();
                }
                break;
            case 19:
                // Check device state
                if (deviceController != null) {
                    // Check state
                    if (PrefsStore.isAssistiveTouch(this)) {
                        // Show menu ball layout
                        deviceController.showBall();
                    } else {
                        // Hide menu ball layout
                        deviceController.hideBall();
                    }
                }
                break;
            case 20:
                if (deviceController != null) {
                    deviceController.getPanel().updateBackground();
                }
                break;
            case 21:
                if (deviceController != null) {
                    deviceController.getBall().loadIcon();
                }
                break;
            case 22:
                if (deviceController != null) {
                    deviceController.getBall().updateSize();
                }
                break;
            case 23:
                if (deviceController != null) {
                    deviceController.getPanel().refreshMainIcon();
                }
                break;
            case 24:
                if (deviceController != null) {
                    deviceController.getPanel().refreshSecondaryIcon();
                }
                break;
            case 25:
                if (deviceController != null) {
                    deviceController.getPanel().refreshBackIcon();
                }
                break;
            case 26:
                // Update layout for lock screen
                if (lockScreenOverlay != null) {
                    lockScreenOverlay.attachApp((MyApp) getApplication());
                }
                // Update layout for control center
                if (controlCenter != null) {
                    controlCenter.attachApp((MyApp) getApplication());
                }
                break;
            case 27:
                // Update current list apps
                enabledApps = PrefsStore.getLockApps(this);
                break;
            case 28:
                // Get apply list feature
                ignoreListEnabled = PrefsStore.isReLock(this);
                break;
            case 29:
                // Update current list crash apps
                hiddenApps = PrefsStore.getCrashApps(this);
                break;
            case 30:
                if (backEnabled) {
                    performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
                }
                break;
        }
        // Check value input
        int value = intent.getIntExtra("data_value", -1);
        // Check notification input
        int barCommand = intent.getIntExtra("data_notification", -1);
        switch (barCommand) {
            case 1:
                notifyEnabled = PrefsStore.isViewEnabled(this);
                if (notifyEnabled) {
                    notificationController.showBar();
                } else {
                    notificationController.hideBar();
                }
                break;
            case 2:
                // Change auto hide handle
                notificationController.setAutoHideMode(PrefsStore.isAutoHide(this));
                notificationController.showBar();
                break;
            case 3:
                // Add width to bar layout
                notificationController.setSize(value, -1);
                notificationController.showBar();
                break;
            case 4:
                // Add height to bar layout
                notificationController.setSize(-1, value);
                notificationController.showBar();
                break;
            case 5:
                notificationController.setPosition(value, -1, -1);
                notificationController.showBar();
                break;
            case 6:
                notificationController.setPosition(-1, value, -1);
                notificationController.showBar();
                break;
            case 7:
                notificationController.setPosition(-1, -1, value);
                notificationController.showBar();
                break;
            case 8:
                notificationController.getBarLayout().getViewCenter().setBlend(true);
                break;
            case 9:
                notificationController.getBarLayout().getViewCenter().setBlend(false);
                break;
        }
        // Let superclass handle
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Change service flag
        serviceConnected = false;
        // Let superclass handle
        return super.onUnbind(intent);
    }

    private boolean handleWeatherMessage(Message message) {
        // Only what == 1 carries data. The message is always reported handled.
        if (message.what == 1) {
            // Get weather data from current object
            WeatherData data = (WeatherData) message.obj;
            if (data != null) {
                // Save the weather data
                PrefsStore.setWeatherData(this, data, true);
                // Get chosen setting
                WidgetConfig config = PrefsStore.getChosenSetting(this);
                // The panel widget is refreshed only when the chosen setting has type 2 and the
                // lock screen is active.
                if (config.getType() == 2 && isLockScreenActive()) {
                    lockScreenOverlay.getPanel().applyTheme(config);
                }
            }
        }
        return true;
    }

    /**
     * Torch callback: mirrors the torch on/off state on both panels that exist.
     */
    private void applyTorchState(boolean on) {
        if (lockScreenOverlay != null) {
            lockScreenOverlay.getPanel().updateFlashIcon(on);
        }
        if (controlCenter != null) {
            controlCenter.getMainView().setFlashlightState(on);
        }
    }

    public TorchController getTorchController() {
        return torchController;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public boolean isToggled() {
        return toggled;
    }

    public final boolean canUseDevice() {
        return deviceController != null && SystemUtils.canDrawOverlays(this) && PrefsStore.isAssistiveTouch(this);
    }

    public void toggleTorch() {
        if (torchController.isTorchOn()) {
            torchController.turnOff();
        } else {
            torchController.turnOn();
        }
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    /**
     * Returns 0 when there is no controller or no playback state.
     */
    public long getPlaybackPosition() {
        if (mediaController != null && mediaController.getPlaybackState() != null) {
            return mediaController.getPlaybackState().getPosition();
        }
        return 0L;
    }

    /**
     * Runs only once per successful setup. Init is deferred by 200 ms on a new main-thread
     * Handler.
     */
    public final void startSessionWatch() {
        if (sessionManager == null) {
            // Get session service
            sessionManager = (MediaSessionManager) getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
            new Handler().postDelayed(this::initMediaSessions, 200L);
        }
    }

    public final boolean isControlCenterActive() {
        return controlCenter != null && SystemUtils.canDrawOverlays(this) && PrefsStore.isControlCenterEnabled(this);
    }

    public final boolean isLockScreenActive() {
        return lockScreenOverlay != null && SystemUtils.canDrawOverlays(this) && (PrefsStore.isLockscreenEnabled(this) || PrefsStore.isNotificationEnabled(this));
    }

    /**
     * Needs a network connection and a stored location. Coordinates are passed as strings, for
     * example 48.85 becomes "48.85". The result is handled by handleWeatherMessage on the main
     * looper.
     */
    public final void updateWeather() {
        if (!AppUtils.isNetworkAvailable(this))
            return;
        WeatherData data = PrefsStore.getDataWeather(this);
        if (data == null)
            return;
        WeatherApi.fetchWeatherAsync(this, "" + data.getLat(), "" + data.getLon(), LauncherUtils.getCityName(this, "" + data.getLat(), "" + data.getLon()), new Handler(this::handleWeatherMessage));
    }

    /**
     * While the screen is off (ready false), nothing is pushed to any view and metadataPending is
     * set. SCREEN_ON then replays the controller's current metadata, so only the latest value
     * counts, not each skipped one.
     */
    public final void handleMetadata(MediaMetadata metadata) {
        // Get ready state
        if (ready) {
            metadataPending = false;
            // Check notification view state
            if (notificationController != null)
                // Update meta data for notification
                notificationController.onMediaChanged(metadata, mediaController);
        } else {
            metadataPending = true;
        }
        // Check control center state
        if (isControlCenterActive() && ready) {
            controlCenter.getMainView().setMetadata(metadata, mediaController);
        }
        // Check lock screen
        if (isLockScreenActive() && ready) {
            lockScreenOverlay.getPanel().getViewNotificationNew().updateMusic(metadata, mediaController);
        }
    }

    /**
     * playing is updated even while the screen is off, so the play/pause toggle in inputCallback
     * always acts on the latest known state. Views are updated only when ready.
     */
    public final void handlePlayback(PlaybackState playbackState) {
        // Check playing state
        playing = playbackState.getState() == PlaybackState.STATE_PLAYING;
        // Check lock screen state
        if (isLockScreenActive() && ready) {
            lockScreenOverlay.getPanel().getViewNotificationNew().updatePlayback(playbackState, audioManager.isBluetoothA2dpOn(), audioManager.isWiredHeadsetOn());
        }
        // Check control center state
        if (isControlCenterActive() && ready) {
            controlCenter.getMainView().setPlaybackState(playbackState, mediaController.getPlaybackInfo().getCurrentVolume());
        }
        // Check view state
        if (ready && notificationController != null) {
            notificationController.getMediaModule().updatePlaybackState(playbackState, audioManager.isBluetoothA2dpOn(), audioManager.isWiredHeadsetOn());
        }
    }

    /**
     * Any change in active sessions is debounced by 1 s through sessionsRunnable, so a burst of
     * changes leads to one selection pass. An empty or null list is ignored, so the end of the
     * last session is handled by onSessionDestroyed, not here. Nothing happens while neither the
     * lock screen nor the control center is active.
     */
    public final void onSessionsChanged(List<MediaController> controllers) {
        // Check active state
        if (isLockScreenActive() || isControlCenterActive()) {
            // Check controller list
            if (controllers == null || controllers.size() == 0) return;
            // Store controller list
            this.sessionControllers = controllers;
            // Remove callback
            handler.removeCallbacks(sessionsRunnable);
            // Post new callback
            handler.postDelayed(sessionsRunnable, 1000L);
        }
    }

    /**
     * Opens the control center at offset 10 when it is active. Otherwise it falls back to the system
     * notification shade.
     */
    public void onPrimaryKey() {
        if (isControlCenterActive()) {
            controlCenter.panelView.setOffset(10.0f);
            controlCenter.open();
        } else {
            performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
        }
    }

    public void onSecondaryKey() {
        if (isLockScreenActive()) {
            lockScreenOverlay.slideInPanel();
        } else {
            performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
        }
    }

    /**
     * Alternates between action 2 with expand and action 3 with collapse, then flips toggled.
     * Without a control center the state is left unchanged.
     */
    public void toggleMode() {
        if (controlCenter == null) {
            return;
        }
        // Check the toggled state
        if (toggled) {
            controlCenter.performAction(3);
            controlCenter.collapse();
        } else {
            controlCenter.performAction(2);
            controlCenter.expand();
        }
        // Change toggled state
        toggled = !toggled;
    }

    /**
     * Each release clears its field, so calling it twice is harmless.
     */
    public final void releaseDeviceController() {
        if (deviceController != null) {
            // Dismiss device controller
            deviceController.hideAll();
            // Clear device controller
            deviceController = null;
        }
    }

    public final void releaseControlCenter() {
        if (controlCenter != null) {
            // Dismiss control center
            controlCenter.dismiss();
            // Clear control center
            controlCenter = null;
        }
    }

    public final void releaseLockScreenOverlay() {
        if (lockScreenOverlay != null) {
            // Dismiss lock screen overlay
            lockScreenOverlay.hideAll();
            // Clear lock screen overlay
            lockScreenOverlay = null;
        }
    }

    public void triggerSpecialKey() {
        // Check control center state
        if (isControlCenterActive()) {
            controlCenter.performAction(1);
        } else {
            // Check android version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                performGlobalAction(GLOBAL_ACTION_TAKE_SCREENSHOT);
            } else {
                // Show toast not support
                LauncherUtils.showToast(this, R.string.not_support);
            }
        }
    }

    /**
     * Sent only when notification access is granted. Its action differs from the
     * "action_notification" this service listens to, so it does not come back to
     * notificationReceiver.
     */
    public final void sendRefreshBroadcast() {
        if (SystemUtils.isNotificationListenerEnabled(this)) {
            // Create intent
            Intent intent = new Intent("com.welnotix.launcher.action_notification");
            // Add refresh notification
            intent.putExtra("data_service", 3);
            // Send broadcast
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    /**
     * Refreshes playback once a second, for example the position, and reschedules itself only
     * while a controller is PLAYING and the screen is on. A pause or SCREEN_OFF ends the loop on
     * the next tick. Callers remove it before posting, so two loops never run at once.
     */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Check media controller
            if (mediaController != null && mediaController.getPlaybackState() != null && ready && mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                // Schedule next update
                handler.postDelayed(updateRunnable, 1000L);
                // Update playback state
                handlePlayback(mediaController.getPlaybackState());
            }
        }
    };

    public final class ScreenStateReceiver extends BroadcastReceiver {
        public ScreenStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "android.intent.action.ACTION_POWER_CONNECTED":
                    // Send notify action
                    notificationController.onScreenChanged(true, true);
                    break;
                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                    // Send notify action
                    notificationController.onScreenChanged(false, true);
                    break;
                case "android.intent.action.CONFIGURATION_CHANGED":
                    // Check panel ready state
                    if (lockScreenOverlay != null || controlCenter != null || deviceController != null) {
                        // Remove callback cached
                        handler.removeCallbacks(refreshRunnable);
                        // Post refresh after transition
                        handler.postDelayed(refreshRunnable, 200L);
                    }
                    break;
                // The registered wallpaper change shares this branch with default. Panels are
                // repainted only when they use the default wallpaper setting.
                case "android.intent.action.WALLPAPER_CHANGED":
                default:
                    // Update image background for lock screen
                    if (isLockScreenActive() && PrefsStore.getWallpaperLock(context).equals("wallpaper_default")) {
                        lockScreenOverlay.applyStyle();
                    }
                    // Update image background for control
                    if (isControlCenterActive() && PrefsStore.getWallpaperControl(context).equals("wallpaper_default")) {
                        controlCenter.updateBackground();
                    }
                    break;
                case "android.intent.action.SCREEN_OFF":
                    // Clear ignore app state
                    lastPackage = null;
                    // Clear excluded state
                    if (excludedPackages.size() > 0) {
                        excludedPackages.clear();
                    }
                    // Update ready state
                    ready = false;
                    // Check lock screen state
                    if (isLockScreenActive()) {
                        // Set target package
                        targetPackage = SystemUtils.getDialerPackage(context);
                        // Notify panel of screen off
                        lockScreenOverlay.getPanel().setScreenActive(false);
                        // Arrange panel on screen off
                        if (PrefsStore.isLockscreenEnabled(ServiceControl.this)) {
                            lockScreenOverlay.expandPanel();
                        }
                    }
                    // Check control center state
                    if (isControlCenterActive()) {
                        controlCenter.onScreenOff();
                    }
                    // Check State
                    if (notificationController != null && isNotifyEnabled()) {
                        // Hide view again
                        notificationController.setActive(false);
                    }
                    break;
                case "android.intent.action.SCREEN_ON":
                    // Check weather refresh
                    if (PrefsStore.needsWeatherRefresh(ServiceControl.this)) {
                        updateWeather();
                    }
                    // Update ready state
                    ready = true;
                    // Check overlay permission
                    if (SystemUtils.canDrawOverlays(ServiceControl.this)) {
                        // Check metadata ready state
                        if (mediaController != null && (lockScreenOverlay != null || controlCenter != null)) {
                            // Check playback state
                            if (mediaController.getPlaybackState() != null && mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                                // Remove update if has
                                handler.removeCallbacks(updateRunnable);
                                // Post update runnable
                                handler.post(updateRunnable);
                            }
                            // Handle pending metadata
                            if (metadataPending && mediaController != null && mediaController.getMetadata() != null) {
                                handleMetadata(mediaController.getMetadata());
                            }
                            // Check media controller
                            if (mediaController != null && mediaController.getPlaybackState() != null) {
                                handlePlayback(mediaController.getPlaybackState());
                            }
                        }
                        // Check control center panel
                        if (controlCenter != null) {
                            controlCenter.onScreenOn();
                            // Clear media when no controller
                            if (mediaController == null) {
                                controlCenter.getMainView().clearMedia();
                            }
                        }
                        // Check lock screen panel
                        if (lockScreenOverlay != null) {
                            lockScreenOverlay.getPanel().setScreenActive(true);
                            // Clear media when no controller
                            if (mediaController == null) {
                                lockScreenOverlay.getPanel().getViewNotificationNew().hideMusic();
                            }
                        }
                        // Check State
                        if (!isNotifyEnabled() || notificationController == null) {
                            // Leaves onReceive early when the bar is off, after the lock screen and
                            // control center panels have already been refreshed.
                            return;
                        }
                        // Check media controller
                        if (mediaController != null) {
                            // Check meta data state
                            if (metadataPending && mediaController.getMetadata() != null) {
                                handleMetadata(mediaController.getMetadata());
                            }
                            // Check playback state
                            if (mediaController != null && mediaController.getPlaybackState() != null) {
                                handlePlayback(mediaController.getPlaybackState());
                            }
                        }
                        // Update active state again
                        notificationController.setActive(true);
                        // Check notification media controller
                        if (mediaController == null) {
                            notificationController.onMediaStopped();
                        }
                    }
                    break;
            }
        }
    }

    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Check lock screen panel state
            if (lockScreenOverlay != null) {
                lockScreenOverlay.onRotationChanged();
            }
            // Check control center panel state
            if (controlCenter != null) {
                controlCenter.onRotationChanged();
            }
            // Check device panel state
            if (deviceController != null) {
                deviceController.updateLayout();
            }
            // Check notification panel state
            if (notificationController != null) {
                // Update rotation check
                boolean portrait = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() == Surface.ROTATION_0;
                if (portrait) {
                    // Update layout
                    notificationController.showBar();
                } else {
                    // Hide bar for landscape
                    notificationController.hideBar();
                }
            }
        }
    };

    /**
     * Picks which session to follow and rebinds the callback to it. Sessions with no playback
     * state, or in state NONE, -1 or ERROR, are skipped. The first usable one is taken only when
     * no controller is held; after that, only a PLAYING one replaces it. Example: with no current
     * controller, [A paused, B playing] ends on B, and [A playing, B playing] ends on the last
     * playing one, B.
     */
    public final Runnable sessionsRunnable = new Runnable() {
        @Override
        public void run() {
            // Check current controller
            if (mediaController != null) {
                // Remove callback
                mediaController.unregisterCallback(sessionCallback);
            }
            // Update controller
            for (MediaController controller : sessionControllers) {
                // Check playback state
                if (controller.getPlaybackState() == null) continue;
                // Get controller state
                int state = controller.getPlaybackState().getState();
                // Check controller
                if (state == PlaybackState.STATE_NONE || state == -1 || state == PlaybackState.STATE_ERROR) {
                    continue;
                }
                // Check last controller
                if (mediaController == null) {
                    // Update controller
                    mediaController = controller;
                    continue;
                }
                switch (state) {
                    case PlaybackState.STATE_PLAYING:
                        // Update controller
                        mediaController = controller;
                        break;
                }
            }
            // Check controller
            if (mediaController != null) {
                // Update callback
                mediaController.registerCallback(sessionCallback);
                // Check metadata
                if (mediaController.getMetadata() != null) {
                    // Update metadata
                    handleMetadata(mediaController.getMetadata());
                    // Check playback state
                    if (mediaController.getPlaybackState() != null) {
                        // Check state
                        if (mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                            // Remove update if has
                            handler.removeCallbacks(updateRunnable);
                            // Post update runnable
                            handler.post(updateRunnable);
                        }
                        // Update playback state
                        handlePlayback(mediaController.getPlaybackState());
                    }
                }
                // A controller is kept, so the views below are not cleared. Playback is pushed
                // only when metadata is also present.
                return;
            }
            // Clear media on control center panel
            if (isControlCenterActive()) {
                controlCenter.getMainView().clearMedia();
            }
            // Clear media on lock screen panel
            if (isLockScreenActive()) {
                lockScreenOverlay.getPanel().getViewNotificationNew().hideMusic();
            }
            // Notify bar that media stopped
            if (notificationController != null) {
                notificationController.onMediaStopped();
            }
        }
    };

    public final MediaController.Callback sessionCallback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(@Nullable PlaybackState state) {
            super.onPlaybackStateChanged(state);
            // Check state
            if (state == null || mediaController == null)
                return;
            // Check media player state
            if (isLockScreenActive()) {
                // Check for playing state
                playing = state.getState() == PlaybackState.STATE_PLAYING;
                // Update playback state
                handlePlayback(state);
                // Check ready and state
                if (ready && state.getState() == PlaybackState.STATE_PLAYING) {
                    // Remove update if has
                    handler.removeCallbacks(updateRunnable);
                    // Post update runnable
                    handler.post(updateRunnable);
                }
            }
        }

        @Override
        public void onMetadataChanged(@Nullable MediaMetadata metadata) {
            super.onMetadataChanged(metadata);
            // Check metadata
            if (metadata == null || mediaController == null)
                return;
            // Check lock screen panel is active
            if (isLockScreenActive()) {
                handleMetadata(metadata);
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            // Check media controller release
            if (mediaController != null) {
                // Unregister callback
                mediaController.unregisterCallback(sessionCallback);
                // Clear media controller
                mediaController = null;
                // Clear media on lock screen panel
                if (isLockScreenActive()) {
                    lockScreenOverlay.getPanel().getViewNotificationNew().hideMusic();
                }
                // Clear media on control center panel
                if (isControlCenterActive()) {
                    controlCenter.getMainView().clearMedia();
                }
                // Notify bar that media stopped
                if (notificationController != null) {
                    notificationController.onMediaStopped();
                }
            }
        }
    };

    /**
     * Pushes the music stream volume to the control center after every observed settings change.
     */
    public class VolumeObserver extends ContentObserver {
        public final AudioManager audioManager;

        public VolumeObserver(Handler handler) {
            super(handler);
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Get current music volume
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Check ready
            if (controlCenter != null) {
                // Change current volume
                controlCenter.setVolume(volume);
            }
        }
    }

    /**
     * Returns null when the name does not resolve to an activity.
     */
    public final ActivityInfo findActivityInfo(ComponentName componentName) {
        // Create component instance
        ActivityInfo info = null;
        try {
            info = getPackageManager().getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Result validation
        return info;
    }

    /**
     * True from onServiceConnected until onUnbind.
     */
    public static boolean isServiceConnected() {
        return serviceConnected;
    }

    /**
     * "data_play" toggles using the last known playing flag, and "data_pre" skips back. Any other
     * key skips forward. Input is ignored without a controller.
     */
    public final InputCallback inputCallback = new InputCallback() {
        @Override
        public void onInput(String key) {
            if (key == null) return;
            if (mediaController != null && mediaController.getTransportControls() != null) {
                if (key.equals("data_play")) {
                    if (playing) {
                        mediaController.getTransportControls().pause();
                    } else {
                        mediaController.getTransportControls().play();
                    }
                } else if (key.equals("data_pre")) {
                    mediaController.getTransportControls().skipToPrevious();
                } else {
                    mediaController.getTransportControls().skipToNext();
                }
            }
        }

        @Override
        public void onTimeChanged(long value) {
            // Seek time on progress
            if (mediaController != null && mediaController.getTransportControls() != null) {
                // MediaController seeks in milliseconds.
                mediaController.getTransportControls().seekTo(value);
            }
        }
    };
}
