/*
 * Runs the launcher's home screen: it builds a WorkspaceLayout inside a RelativeLayout, gives it a
 * WidgetCallback, and turns system and in-app events into calls on that workspace. Five receivers
 * registered with the system and one with LocalBroadcastManager carry package, screen, time,
 * settings and badge broadcasts. All six are registered in onCreate and unregistered in onDestroy.
 * An app widget goes from setWidgetInfo through an optional bind screen (request 50) and an
 * optional configure screen (request 51) into workspace.addPendingAppWidget, with
 * pendingAppWidgetId carrying the id between steps. Picked images are cropped with UCrop into the
 * file named by cropFilePath, and the crop result hands that path to the workspace.
 */
package com.welnotix.launcher;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welnotix.launcher.broadcast.InstallShortcutReceiver;
import com.welnotix.launcher.broadcast.UninstallShortcutReceiver;
import com.welnotix.launcher.service.FileDownloadService;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;
import com.yalantis.ucrop.UCrop;

import app.dialog.LoadingDialog;

import app.launcher.folder.WidgetItemView;

import app.theme2.PackageWidgetItem;

import app.widget6.WidgetHost;
import app.widget6.WidgetHostView;

import app.widget8.WidgetPickerView;

import app.home2.WidgetCallback;
import app.home2.WorkspaceLayout;
import app.home2.RingType;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import model.PackageBadge;
import model.ContactGroup;

import java.io.File;
import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {
    public WorkspaceLayout workspace;
    public AppWidgetManager appWidgetManager;
    public WidgetHost appWidgetHost;
    /**
     * Set true in onCreate and on screen-on, and false on screen-off. The time receiver and the
     * delayed screen-on refresh only act while it is true.
     */
    public boolean active;
    /**
     * True between onResume and onPause. Screen-off only tells the workspace it is hidden while
     * this is false.
     */
    public boolean resumed;
    public Handler handler;
    /**
     * Chosen before an image pick and read when the pick returns to set the crop shape. 8 gives a
     * 1107:512 crop at up to 900 px, 16 a square at up to 900 px, and any other value a square at
     * up to 512 px.
     */
    public int cropMode;
    public LoadingDialog loadingDialog;
    /**
     * Destination file of the current crop. It is set when the crop starts and handed to the
     * workspace when the crop result (request 69 or 299) arrives.
     */
    public String cropFilePath;
    public InstallShortcutReceiver installShortcutReceiver;
    public UninstallShortcutReceiver uninstallShortcutReceiver;
    /**
     * Position in the list that downloadFiles is working through. downloadAnimations resets it to
     * 0, and it advances after each file finishes or fails.
     */
    public int downloadIndex;
    /**
     * Set by setRow before the premium screen opens. When that screen returns OK, a value of 1
     * skips addPendingWidget.
     */
    public int pageMode;
    /**
     * Id of a widget sent to its configure screen, or -1 when there is none. It is used when the
     * configure result comes back without an id.
     */
    private int pendingAppWidgetId = -1;
    /**
     * Posted 300 ms after onPause and removed in onResume, so the workspace hears it is hidden
     * only when a pause lasts longer than that.
     */
    public final Runnable delayedHideRunnable = new Runnable() {
        @Override
        public void run() {
            workspace.onHomeVisibilityChanged(false, null);
        }
    };
    /**
     * Keeps home-screen apps in step with installs, updates and removals of packages.
     */
    public final BroadcastReceiver packageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (workspace == null || isDestroyed()) {
                return;
            }
            // The package name is the scheme-specific part of the package: URI that the filter
            // requires.
            String packageName = intent.getData().getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            switch (action) {
                // Component changes inside a package are ignored.
                case Intent.ACTION_PACKAGE_CHANGED -> {
                }
                // An app update arrives as REMOVED and then ADDED, both with EXTRA_REPLACING set.
                // Skipping the replacing REMOVED keeps the app on the home screen, and the ADDED
                // branch below reports it as updated.
                case Intent.ACTION_PACKAGE_REMOVED -> {
                    if (!replacing) {
                        workspace.onPackageRemoved(packageName);
                    }
                }
                // ACTION_PACKAGE_ADDED is the only action left in the filter, so this branch
                // handles both fresh installs and replacements.
                default -> {
                    if (!replacing) {
                        workspace.onPackageAdded(packageName);
                    } else {
                        workspace.onPackageUpdated(packageName);
                    }
                }
            }
        }
    };
    /**
     * ACTION_TIME_TICK arrives every minute. While the screen is on, pages are therefore updated
     * and the service restarted about that often.
     */
    public final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (active) {
                startBackgroundService();
            }
        }
    };
    public final BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
        // Runs 500 ms after screen-on and checks active again, so a screen-off in between skips
        // the refresh.
        private void delayedRefresh() {
            if (active) {
                workspace.onLauncherShown();
                startBackgroundService();
            }
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null || workspace == null) {
                return;
            }
            switch (action) {
                case Intent.ACTION_SCREEN_OFF -> {
                    // Screen-off clears active. The workspace is told it is hidden only when the
                    // activity is not in the foreground.
                    active = false;
                    if (!isDestroyed() && !resumed) {
                        workspace.onLauncherHidden();
                    }
                }
                case Intent.ACTION_SCREEN_ON -> {
                    // Screen-on sets active at once but defers the workspace refresh and service
                    // start to delayedRefresh.
                    active = true;
                    if (!isDestroyed()) {
                        new Handler().postDelayed(this::delayedRefresh, 500L);
                    }
                }
                // Settings changes from elsewhere in the app arrive here, and data_id_notification
                // selects the change. The extra data_show_app has a type that depends on the code:
                // float for 4, boolean for 0, string for 1 and 2, int for 3.
                case "com.welnotix.launcher.setting_change" -> {
                    int param = intent.getIntExtra("data_id_notification", 0);
                    if (param == 4) {
                        // -1 marks a missing size. Any other value, such as 1.2, goes straight to
                        // setIconSize.
                        float sub = intent.getFloatExtra("data_show_app", -1.0F);
                        if (sub == -1) {
                            return;
                        }
                        workspace.setIconSize(sub);
                        return;
                    }
                    if (param == 5) {
                        workspace.applyTheme();
                        return;
                    }
                    if (param == 6) {
                        workspace.refreshLayout();
                        return;
                    }
                    if (param == 7) {
                        if (workspace != null) {
                            workspace.layoutDock();
                        }
                        return;
                    }
                    if (param == 8) {
                        if (workspace != null) {
                            workspace.setOverlayEnabled(PrefsStore.isOverlayEnabled(context));
                        }
                        return;
                    }
                    if (param == 9) {
                        if (workspace != null) {
                            workspace.updateOverlayItem();
                        }
                        return;
                    }
                    if (param == 10) {
                        if (workspace != null) {
                            workspace.updateWallpaper();
                        }
                        return;
                    }
                    if (param == 11) {
                        if (workspace != null) {
                            workspace.readWallpaperInterval();
                        }
                        return;
                    }
                    // Codes 0 to 3 target a single app and need both its package and its class, or
                    // the broadcast is dropped. A code above 11 with both extras present matches
                    // no branch and does nothing.
                    String packageName = intent.getStringExtra("data_pkg");
                    String className = intent.getStringExtra("data_class_name");
                    if (packageName == null || className == null) {
                        return;
                    }
                    if (param == 0) {
                        boolean show = intent.getBooleanExtra("data_show_app", false);
                        if (show) {
                            workspace.addAppToHome(packageName, className);
                        } else {
                            workspace.removeApp(packageName, className);
                        }
                    } else if (param == 1) {
                        String label = intent.getStringExtra("data_show_app");
                        if (label != null && !label.isEmpty()) {
                            workspace.updateAppName(packageName, className, label);
                        }
                    } else if (param == 2) {
                        String tag = intent.getStringExtra("data_show_app");
                        int changeIcon = intent.getIntExtra("data_icon_change", 0);
                        workspace.updateAppIcon(changeIcon, packageName, className, tag);
                    } else if (param == 3) {
                        // -3 is the "absent" marker for the category. Any other value, including
                        // negative ones, is passed on.
                        int category = intent.getIntExtra("data_show_app", -3);
                        if (category != -3) {
                            workspace.updateAppStatus(packageName, className, category);
                        }

                    }
                }
                // ACTION_WALLPAPER_CHANGED is the only other action in the filter, so a wallpaper
                // change triggers the storage permission check.
                default -> workspace.checkStoragePermission();
            }
        }
    };
    /**
     * Lets the workspace call back into the activity for things that need it: widget hosting,
     * starting activities for a result, downloads and the loading dialog.
     */
    public final WidgetCallback widgetCallback = new WidgetCallback() {
        // downloadFiles reads the entry at downloadIndex straight away, so an empty list stops
        // here.
        private void onDownloadListLoaded(ArrayList<ContactGroup> list) {
            if (list.size() > 0) {
                downloadFiles(list);
            }
        }

        @SuppressLint({"ClickableViewAccessibility"})
        @Override
        public void bindWidgetView(WidgetItemView widgetItemView) {
            if (appWidgetHost == null) {
                return;
            }
            // The item's id is the app widget id that the host allocated when the widget was
            // added.
            PackageWidgetItem packageWidgetItem = (PackageWidgetItem) widgetItemView.getApps();
            int appWidgetId = (int) packageWidgetItem.getId();
            AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
            WidgetHostView hostView;
            try {
                // If the view cannot be built, the item is left without a widget and only an error
                // toast is shown.
                hostView = (WidgetHostView) appWidgetHost.createView(getApplicationContext(), appWidgetId, appWidgetInfo);
            } catch (Exception e) {
                LauncherUtils.showToast(HomeActivity.this, R.string.error);
                return;
            }
            hostView.setAppWidget(appWidgetId, appWidgetInfo);
            widgetItemView.attachWidget(hostView);
            // When the workspace is in ring mode, a newly bound widget joins the ring animation.
            if (workspace.getStatusView() == RingType.RING) {
                widgetItemView.startRingAnimation();
            }
            int[] size = LauncherUtils.getWidgetSize(HomeActivity.this, packageWidgetItem.getArea());

            Bundle bundle = new Bundle();
            // The widget is told it may shrink to a quarter of its area. For example, a size of
            // 800 x 400 gives a minimum of 200 x 100 and a maximum of 800 x 400.
            bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, size[0] / 4);
            bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, size[0]);
            bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, size[1] / 4);
            bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, size[1]);

            appWidgetManager.updateAppWidgetOptions(appWidgetId, bundle);
            // Touches on the widget go through the workspace's swipe listener, so a swipe that
            // starts on a widget still reaches the workspace.
            widgetItemView.getAppWidgetHostView().setOnTouchListener(workspace.getOnSwipeTouchListener());
        }

        @Override
        public void deleteAppWidgetId(int appWidgetId) {
            if (appWidgetHost == null) {
                return;
            }

            appWidgetHost.deleteAppWidgetId(appWidgetId);
        }

        @Override
        public void downloadAnimations() {
            if (SystemUtils.isNetworkDisconnected(HomeActivity.this)) {
                LauncherUtils.showToast(HomeActivity.this, R.string.no_internet);
                return;
            }
            // downloadIndex restarts at 0 so that each run walks the fetched list from its first
            // entry.
            getLoadingDialog().setMessage(R.string.downloading);
            downloadIndex = 0;
            LauncherUtils.fetchAnimationListAsync(list -> {
                onDownloadListLoaded(list);
            });
        }

        @Override
        public void refreshNotifications() {
            // The in-app notification handler gets a local broadcast with data_service 3. This
            // happens only when the listener permission is granted and the preference is on.
            if (SystemUtils.isNotificationListenerEnabled(HomeActivity.this) && PrefsStore.isNotificationEnabled(HomeActivity.this)) {
                Intent intent = new Intent("com.welnotix.launcher.action_notification");
                intent.putExtra("data_service", 3);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        }

        @Override
        public void setWidgetInfo(AppWidgetProviderInfo info) {
            if (appWidgetHost == null) {
                return;
            }
            // Each pick allocates a new id. If binding needs the user's consent, the system bind
            // screen opens with request 50, and its OK result reaches configureWidget through
            // onActivityResult. Otherwise the widget goes to configureWidget at once.
            int appWidgetId = appWidgetHost.allocateAppWidgetId();
            if (!appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.provider)) {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, info.getProfile());
                startActivityForResult(intent, 50);
            } else {
                AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
                configureWidget(HomeActivity.this, appWidgetId, appWidgetInfo);
            }
        }

        @Override
        public void dismissLoading() {
            if (isDestroyed()) {
                return;
            }
            if (getLoadingDialog().isShowing()) {
                // The dialog is dismissed only when it is showing. The isDestroyed check avoids
                // touching a dialog whose activity is gone.
                getLoadingDialog().cancel();
            }
        }

        @Override
        public void pickImage(int num) {
            // The one-argument form always uses request code 3 and treats its argument as the crop
            // mode.
            cropMode = num;
            AppLauncher.pickImage(HomeActivity.this, 3);
        }

        @Override
        public void setRow(int num) {
            pageMode = num;
            // Request 52: on an OK result, onActivityResult adds a pending widget unless pageMode
            // is 1, then refreshes the home screen.
            startActivityForResult(new Intent(HomeActivity.this, ActivityGoPremiumNew.class), 52);
        }

        @Override
        public void pickImage(int num, int flag) {
            // In this form the first argument is the request code (301 saves into the background
            // folder) and the second is the crop mode.
            cropMode = flag;
            AppLauncher.pickImage(HomeActivity.this, num);
        }

        @Override
        public void startVoiceSearch() {
            AppLauncher.startVoiceSearch(HomeActivity.this);
        }

        @Override
        public void onItemSelected(int num) {
        }

        @Override
        public void showWidgetPicker(WidgetPickerView widgetPickerView) {
            widgetPickerView.show(workspace, appWidgetManager.getInstalledProviders());
        }
    };
    /**
     * Registered only with LocalBroadcastManager, so only senders in this process reach it.
     */
    public final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("com.welnotix.launcher.change_notification")) {
                int data = intent.getIntExtra("action_data", -1);
                // 1 reapplies every badge stored in preferences, 2 redraws the icons, and 3 sets
                // one package's count from the intent. Other values are ignored.
                if (data == 1) {
                    ArrayList<PackageBadge> list = PrefsStore.getPackageBadges(HomeActivity.this);
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    for (PackageBadge item : list) {
                        workspace.setBadgeCount(item.packageName, item.count);
                    }
                } else if (data == 2) {
                    workspace.refreshIcons();
                } else if (data == 3) {
                    String packageName = intent.getStringExtra("data_pkg");
                    int notificationCount = intent.getIntExtra("data_id_notification", 0);
                    if (packageName != null) {
                        workspace.setBadgeCount(packageName, notificationCount);
                    }
                }

            } else if (action.equals("com.welnotix.launcher.anim_lock")) {
                if (isDestroyed()) {
                    return;
                }
                if (workspace == null) {
                    return;
                }
                // anim_lock plays the workspace's return animation, but only while the activity
                // and its workspace are alive.
                workspace.playReturnAnimation();
            }
        }
    };

    /**
     * super is not called, so back never finishes the home screen; it only closes open panels.
     */
    @Override
    public void onBackPressed() {
        if (workspace == null) return;
        workspace.closeAllPanels();
    }

    /**
     * Called when the remote config fetch finishes. An empty value leaves any stored key
     * unchanged.
     */
    private void saveWeatherKey(FirebaseRemoteConfig mFirebaseRemoteConfig, Task<Boolean> task) {
        if (task.isComplete()) {
            String key = mFirebaseRemoteConfig.getString("mykeyweather");
            if (!key.isEmpty()) {
                PrefsStore.setWeatherKey(this, key);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
        AppLauncher.init(this);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.parseColor("#01ffffff"));
        RelativeLayout layout = new RelativeLayout(this);
        loadingDialog = new LoadingDialog(this);
        workspace = new WorkspaceLayout(HomeActivity.this);
        // The callback is attached before the apps load, so the workspace can already reach the
        // activity while it builds.
        workspace.setOrgResult(widgetCallback);
        workspace.loadApps(loadingDialog);
        workspace.setRlAll(layout);
        layout.addView(workspace, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(layout);
        // Receivers and the widget host are set up after the content view exists, because their
        // callbacks use the workspace.
        registerReceivers();
        registerNotificationReceiver();
        initAppWidgetHost();
        // Created here and used by onPause and onResume to post and cancel delayedHideRunnable.
        handler = new Handler();
        ((MyApp) getApplication()).loaded = true;
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The listener runs on completion whether or not the fetch succeeded; saveWeatherKey then
        // reads whatever value is active.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> saveWeatherKey(mFirebaseRemoteConfig, task));
    }

    @Override
    public void onDestroy() {
        // Every receiver registered in registerReceivers and registerNotificationReceiver is
        // unregistered here. The local one goes through the same LocalBroadcastManager it was
        // registered with.
        MyApp myApp = (MyApp) getApplication();
        myApp.loaded = false;
        if (getLoadingDialog().isShowing()) {
            getLoadingDialog().cancel();
        }
        // Any exception from stopListening is ignored so that the receivers below are still
        // unregistered.
        try {
            if (appWidgetHost != null) {
                appWidgetHost.stopListening();
            }
        } catch (Exception ignore) {
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        unregisterReceiver(settingsReceiver);
        unregisterReceiver(packageChangeReceiver);
        unregisterReceiver(installShortcutReceiver);
        unregisterReceiver(uninstallShortcutReceiver);
        unregisterReceiver(timeReceiver);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            // flag is true when the intent lacks FLAG_ACTIVITY_BROUGHT_TO_FRONT. The workspace
            // therefore reacts to a Home intent delivered while this activity is already in front,
            // and not to one that only brought it forward.
            boolean flag = (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                    != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
            if (flag) {
                if (workspace != null) {
                    workspace.onHomePressed();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Hiding is deferred by 300 ms so that a quick pause and resume never hides the workspace.
        handler.postDelayed(delayedHideRunnable, 300L);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        handler.removeCallbacks(delayedHideRunnable);
        MyApp myApp = (MyApp) getApplication();
        String closedAppPackage = myApp.closedAppPackage;
        // A pending package name is delivered once and then cleared, so later resumes pass null.
        workspace.onHomeVisibilityChanged(true, closedAppPackage);
        if (closedAppPackage != null) {
            myApp.closedAppPackage = null;
        }
        if (appWidgetHost != null) {
            // Listening is started in both onStart and onResume, so widget updates resume on
            // either path back to the foreground.
            appWidgetHost.startListening();
        }
    }

    @Override
    public void onStart() {
        if (appWidgetHost != null) {
            appWidgetHost.startListening();
        }
        super.onStart();
    }

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Window window = getWindow();
            // Reapplied each time the window regains focus. It hides the navigation bar and lays
            // content out behind it, and the sticky immersive flag lets a swipe show the bars for
            // a moment.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 51) {
            // A confirmed configure places the widget. Any other result deletes the bound id. A
            // missing id falls back to the id that was sent to the configure screen.
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingAppWidgetId) : pendingAppWidgetId;
            // Cleared before use, so a later configure result cannot pick up a stale id.
            pendingAppWidgetId = -1;
            if (resultCode == RESULT_OK) {
                workspace.addPendingAppWidget(appWidgetId);
            } else if (appWidgetId != -1 && appWidgetHost != null) {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        } else {
            // Request 52 reads nothing from data, so it is the only code accepted with a null
            // intent. Every other OK branch below reads data.
            if (resultCode == RESULT_OK && (data != null || requestCode == 52)) {
                if (requestCode == 1) {
                    // Request 1 takes the first speech recognition result and puts it into the
                    // workspace's search field.
                    ArrayList<String> es = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (es == null || es.size() == 0) {
                        return;
                    }
                    String s = es.get(0);
                    if (s != null) {
                        workspace.getViewSearch().setTextSearch(s);
                    }
                } else {
                    if (requestCode == 3 || requestCode == 301) {
                        // Request 3 saves into the photo folder and 301 into the background
                        // folder. Both file names are the current time in milliseconds plus .jpg.
                        String timeMillis = System.currentTimeMillis() + ".jpg";
                        if (requestCode == 301) {
                            cropFilePath = LauncherUtils.getBackgroundDir(this) + "/" + timeMillis;
                        } else {
                            cropFilePath = LauncherUtils.getPhotoDir(this) + "/" + timeMillis;
                        }
                        // crop shape and output size follow the mode chosen before picking the image
                        int ratioX = 1;
                        int ratioY = 1;
                        int maxSize = 512;
                        if (cropMode == 8) {
                            ratioX = 1107;
                            ratioY = 512;
                            maxSize = 900;
                        } else if (cropMode == 16) {
                            maxSize = 900;
                        }
                        // UCrop.start(this) reports back with the library's default request code
                        // 69, which is handled below.
                        UCrop.of(data.getData(), Uri.fromFile(new File(cropFilePath)))
                                .withAspectRatio(ratioX, ratioY)
                                .withMaxResultSize(maxSize, maxSize)
                                .start(this);
                    } else if (requestCode == 302) {
                        String timeMillis = System.currentTimeMillis() + ".jpg";
                        cropFilePath = LauncherUtils.getAvatarDir(this) + "/" + timeMillis;
                        // Avatar crop: a square at up to 150 px, returned with the default request
                        // code 69.
                        UCrop.of(data.getData(), Uri.fromFile(new File(cropFilePath)))
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(150, 150)
                                .start(this);
                    } else if (requestCode == 300) {
                        String timeMillis = System.currentTimeMillis() + ".jpg";
                        cropFilePath = LauncherUtils.getAvatarCountdownDir(this) + "/" + timeMillis;
                        // Countdown avatar crop: a square at up to 400 px, returned with request
                        // 299 so the workspace can tell it apart from code 69.
                        UCrop.of(data.getData(), Uri.fromFile(new File(cropFilePath)))
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(400, 400)
                                .start(this, 299);

                    } else if (requestCode == 69 ||
                            requestCode == 299) {
                        if (cropFilePath != null && workspace != null) {
                            // The request code is passed on along with the path. Without a stored
                            // path the result cannot be placed, and an error toast is shown
                            // instead.
                            workspace.onPickResult(cropFilePath, requestCode);
                        } else {
                            LauncherUtils.showToast(this, R.string.error);
                        }

                    } else if (requestCode == 50) {
                        // An OK from the bind screen returns the widget id, which moves on to
                        // configuration.
                        int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
                        configureWidget(HomeActivity.this, appWidgetId, appWidgetInfo);
                    } else if (requestCode == 52) {
                        if (pageMode != 1) {
                            workspace.addPendingWidget();
                        }
                        refreshHome();
                    }
                }
            } else if (resultCode == RESULT_CANCELED && data != null) {
                // Any cancelled result that carries a widget id, such as a declined bind screen,
                // frees that id on the host.
                int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                if (appWidgetId != -1) {
                    if (appWidgetHost != null) {
                        appWidgetHost.deleteAppWidgetId(appWidgetId);
                    }
                }
            }
        }
    }

    public void refreshHome() {
        if (workspace != null) {
            workspace.onLauncherShown();
        }
    }

    /**
     * If the provider declares a configure activity, the id is stored in pendingAppWidgetId and
     * that activity opens with request 51. onActivityResult then places the widget on OK or
     * deletes the id otherwise. A provider without a configure activity is placed at once.
     */
    public final void configureWidget(AppCompatActivity activity, int appWidgetId, AppWidgetProviderInfo appWidgetInfo) {
        if (appWidgetInfo.configure != null) {
            pendingAppWidgetId = appWidgetId;
            try {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                intent.setComponent(appWidgetInfo.configure);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                activity.startActivityForResult(intent, 51);
            } catch (SecurityException e) {
                try {
                    // Starting another app's configure activity directly can be refused. The
                    // host's own start method is then tried with the same request 51, and if no
                    // activity is found only a toast is shown.
                    appWidgetHost.startAppWidgetConfigureActivityForResult(HomeActivity.this, appWidgetId, 0, 51, null);
                } catch (ActivityNotFoundException e2) {
                    LauncherUtils.showToast(HomeActivity.this, R.string.error_widget);
                }
            }
        } else {
            workspace.addPendingAppWidget(appWidgetId);
        }
    }

    public final void initAppWidgetHost() {
        // The host id R.id.app_widget_host is the key under which the system keeps this host's
        // allocated widget ids.
        appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        appWidgetHost = new WidgetHost(
                getApplicationContext(), R.id.app_widget_host);
    }

    public final void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("com.welnotix.launcher.setting_change");
        // Not exported, so the custom setting_change action is received only from this app, while
        // the system still delivers the screen and wallpaper broadcasts.
        registerReceiver(settingsReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        IntentFilter homeFilter = new IntentFilter();
        // Package broadcasts carry a package: URI, so without this scheme none of the three
        // package actions would match.
        homeFilter.addDataScheme("package");
        homeFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        homeFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        homeFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        registerReceiver(packageChangeReceiver, homeFilter);

        installShortcutReceiver = new InstallShortcutReceiver();
        IntentFilter installShortcutFilter = new IntentFilter("com.android.launcher.action.INSTALL_SHORTCUT");
        // Other apps send these two requests, so their receivers are exported.
        registerReceiver(installShortcutReceiver, installShortcutFilter, Context.RECEIVER_EXPORTED);

        uninstallShortcutReceiver = new UninstallShortcutReceiver();
        IntentFilter uninstallShortcutFilter = new IntentFilter("com.android.launcher.action.UNINSTALL_SHORTCUT");
        registerReceiver(uninstallShortcutReceiver, uninstallShortcutFilter, Context.RECEIVER_EXPORTED);

        IntentFilter f = new IntentFilter();
        f.addAction(Intent.ACTION_TIME_CHANGED);
        f.addAction(Intent.ACTION_TIME_TICK);
        // Registered without an export flag: the time broadcasts come from the system.
        registerReceiver(timeReceiver, f);
    }

    public final void registerNotificationReceiver() {
        if (!notificationReceiver.isOrderedBroadcast()) {
            IntentFilter notificationFilter = new IntentFilter();
            notificationFilter.addAction("com.welnotix.launcher.change_notification");
            notificationFilter.addAction("com.welnotix.launcher.anim_lock");
            // The action strings here are the same ones the notificationReceiver branches on.
            LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, notificationFilter);
        }
    }

    private LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Downloads the entry at downloadIndex, unzips it into a folder named after the group, and
     * then recurses for the next entry. Files therefore download one at a time, and the loading
     * dialog closes after the last one.
     */
    public final void downloadFiles(ArrayList<ContactGroup> arrayList) {
        ContactGroup group = arrayList.get(downloadIndex);
        String folder = LauncherUtils.getAnimDir(this);
        String url = com.welnotix.launcher.utils.LauncherUtils2.getFilesUrl() + group.getFileId();
        // For a group named Fire, the zip goes to <animDir>/Fire.zip, is unpacked into
        // <animDir>/Fire, and is then deleted.
        FileDownloadService.DownloadRequest request = new FileDownloadService.DownloadRequest(url, folder + "/" + group.getName() + ".zip");
        request.setUnzip(true);
        request.setDeleteZip(true);
        request.setUnzipDir(folder + "/" + group.getName());
        FileDownloadService.Downloader.create(request, new FileDownloadService.DownloadCallback() {
            @Override
            public void onProgress(int i) {
                getLoadingDialog().setProgress(i);
            }

            @Override
            public void onStart() {
                getLoadingDialog().setMessageText(group.getName());
            }

            @Override
            public void onComplete() {
                // The shared index moves on before recursing. With a list of three, the dialog
                // closes once the index reaches 3.
                downloadIndex++;
                if (downloadIndex < arrayList.size()) {
                    downloadFiles(arrayList);
                } else {
                    if (getLoadingDialog().isShowing()) {
                        getLoadingDialog().cancel();
                    }
                }
            }

            @Override
            public void onError() {
                // A failed file is skipped in the same way as a finished one, so one error does
                // not stop the remaining downloads.
                downloadIndex++;
                if (downloadIndex < arrayList.size()) {
                    downloadFiles(arrayList);
                } else {
                    if (getLoadingDialog().isShowing()) {
                        getLoadingDialog().cancel();
                    }
                }
            }
        }).start(this);
    }

    /**
     * Pages are updated on every call. The service starts only when it is enabled in preferences,
     * and an IllegalStateException, which Android throws when a background app starts a service,
     * is swallowed.
     */
    public final void startBackgroundService() {
        workspace.updatePages();
        if (PrefsStore.isServiceEnabled(this)) {
            Intent intent = new Intent(this, ServiceControl.class);
            intent.putExtra("data_id_notification", 13);
            try {
                startService(intent);
            } catch (IllegalStateException ignored) {
            }
        }
    }
}
