/*
 * Drives HomeActivity through HomeKit, which installs packages, starts the activity, sends
 * broadcasts and gestures and idles the looper. The tests check the workspace and the layout the
 * activity saves in the "Prefe" preferences. They cover building the first-run layout and
 * restoring it, package and shortcut broadcasts, setting-change broadcasts, badge counts over
 * LocalBroadcastManager, gestures and new intents, the dock's return with and without the lock
 * screen, the app-close animation, and the edge, wallpaper and weather settings. Most steps end
 * with HomeKit.idle, so that posted work runs before the assertions.
 */
package com.welnotix.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelecomManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.grid.AppGridView;
import app.grid.LibraryPage;
import app.grid.PageLayout;
import app.launcher.folder.AppIconView;
import app.launcher.folder.FolderIconView;
import app.launcher.model.AppItem;
import app.launcher.model.FolderItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * This is the preference file the activity saves its layout to. Tests read and edit keys such
     * as page_N, matrix_N, view_bot, all_page and all_category here.
     */
    private static SharedPreferences layout() {
        return HomeKit.context().getSharedPreferences("Prefe", Context.MODE_PRIVATE);
    }

    @Test
    public void firstRunBuildsTheDefaultLayoutAndLaterRunsRestoreIt() {
        HomeKit.install("com.example.dialer", "com.example.dialer.Main", "Phone");
        HomeKit.install("com.google.android.maps", "com.google.android.maps.Main", "Maps");
        HomeKit.install("com.example.notes", "com.example.notes.Main", "Notes");
        ((ShadowTelecomManager) shadowOf(HomeKit.context().getSystemService(android.telecom.TelecomManager.class)))
                .setDefaultDialerPackage("com.example.dialer");
        // The dialer is set as the default dialer before the first start, and the test expects it
        // in the dock and in the saved view_bot entry.
        HomeActivity home = HomeKit.start();
        // The first page must be the widget panel and the last the library. App grids lie between
        // them.
        assertTrue(home.workspace.pages.get(0) instanceof app.grid.WidgetPanel);
        assertTrue(home.workspace.pages.get(home.workspace.pages.size() - 1) instanceof LibraryPage);
        assertTrue(home.workspace.dockBar.indexOfChild(HomeKit.icon(home, "com.example.dialer")) != -1);
        // The fourth icon on page 1 must hold a folder, and the maps app must be the first item in
        // it.
        FolderItem google = (FolderItem) ((AppGridView) home.workspace.pages.get(1)).getArrLauncher().get(3).getApps();
        assertEquals("com.google.android.maps", google.getItems().get(0).getPackageName());
        assertTrue(layout().getString("view_bot", "").contains("com.example.dialer"));
        // all_page holds the saved page count. Its first-run value is kept to check that the next
        // start adds exactly one page.
        int pages = layout().getInt("all_page", -1);
        assertTrue(pages >= 1);

        // The next start restores the saved layout; an app installed meanwhile gets a new page,
        // and a saved app that is gone is left out.
        layout().edit().putString("page_1", layout().getString("page_1", "").replace("com.example.notes", "com.example.gone")).apply();
        // Notes has just been renamed in the saved page to a package that is not installed, so the
        // restore must drop it. Camera is installed after the first run, so it has no saved slot.
        HomeKit.install("com.example.camera2", "com.example.camera2.Main", "Camera");
        home = HomeKit.start();
        assertTrue(home.workspace.dockBar.indexOfChild(HomeKit.icon(home, "com.example.dialer")) != -1);
        // The new app's page goes just before the library, which is the last page, so it is second
        // to last. If 2 pages were saved, all_page must then read 3.
        AppGridView last = (AppGridView) home.workspace.pages.get(home.workspace.pages.size() - 2);
        assertTrue(last.getArrLauncher().contains(HomeKit.icon(home, "com.example.camera2")));
        assertEquals(pages + 1, layout().getInt("all_page", -1));
        // The missing package must be gone from every saved value, not only from the page it was
        // on.
        assertFalse(layout().getAll().toString().contains("com.example.gone"));
    }

    @Test
    public void followsInstallsRemovalsAndShortcutRequests() {
        HomeActivity home = HomeKit.start();
        HomeKit.install("com.example.chat", "com.example.chat.Main", "Chat");
        // Each package broadcast carries a package URI and is followed by a half-second idle, so
        // the receiver's work has run before the assertions.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        HomeKit.idle(500);
        assertNotNull(HomeKit.icon(home, "com.example.chat"));
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
        HomeKit.idle(500);
        assertNull(HomeKit.icon(home, "com.example.chat"));
        // A package with no launchable activity adds nothing.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.service")));
        HomeKit.idle(500);
        assertNull(HomeKit.icon(home, "com.example.service"));

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent().setComponent(new ComponentName("com.example.chat", "com.example.chat.Main")));
        home.sendBroadcast(shortcut);
        HomeKit.idle(500);
        assertNotNull(HomeKit.icon(home, "com.example.chat"));
        // A shortcut for an app already on the home must not add a second entry to allApps, so the
        // count stays at 1.
        assertEquals(1, home.workspace.allApps.stream().filter(a -> a.getPackageName().equals("com.example.chat")).count());
        // setAction changes the same intent, so the uninstall request keeps the shortcut intent
        // extra from the install request.
        home.sendBroadcast(shortcut.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT"));
        HomeKit.idle(500);
        assertNull(HomeKit.icon(home, "com.example.chat"));
        // A request without a shortcut intent is ignored.
        home.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT"));
        // No assertion follows. The test only requires that a request without an extra is handled
        // without an exception.
        HomeKit.idle(500);
    }

    /** The activities of the given package that icons on the home pages launch, sorted. */
    private static List<String> shownActivities(HomeActivity home, String pkg) {
        // Only AppGridView pages are walked, and icons whose item is not an AppItem, such as
        // folders, are skipped. Sorting makes the result independent of where the icons sit.
        List<String> classes = new ArrayList<>();
        for (PageLayout page : home.workspace.pages) {
            if (page instanceof AppGridView) {
                for (AppIconView view : ((AppGridView) page).getArrLauncher()) {
                    if (view.getApps() instanceof AppItem && ((AppItem) view.getApps()).getPackageName().equals(pkg)) {
                        classes.add(((AppItem) view.getApps()).getClassName());
                    }
                }
            }
        }
        Collections.sort(classes);
        return classes;
    }

    @Test
    public void updatingAPackageKeepsTheIconOfEachOfItsActivities() {
        // Two launcher activities are installed in one package, so the home shows two icons for
        // the same package.
        HomeKit.install("com.example.office", "com.example.office.Docs", "Docs");
        HomeKit.install("com.example.office", "com.example.office.Sheets", "Sheets");
        HomeActivity home = HomeKit.start();
        List<String> both = Arrays.asList("com.example.office.Docs", "com.example.office.Sheets");
        assertEquals(both, shownActivities(home, "com.example.office"));
        // EXTRA_REPLACING marks the add as an update. Both icons must stay, not collapse into one
        // per package.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.office"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        HomeKit.idle(500);
        assertEquals(both, shownActivities(home, "com.example.office"));
    }

    @Test
    public void settingChangesRenameAndRecategoriseApps() {
        HomeKit.install("com.example.notes", "com.example.notes.Main", "Notes");
        HomeActivity home = HomeKit.start();
        // One intent is reused for two changes: putExtra overwrites keys, so the second send
        // carries code 3 and the value 7 but keeps the package and class. Code 1 renames, 3
        // recategorises and 4 resizes labels.
        Intent label = new Intent("com.welnotix.launcher.setting_change").putExtra("data_id_notification", 1)
                .putExtra("data_pkg", "com.example.notes").putExtra("data_class_name", "com.example.notes.Main");
        home.sendBroadcast(label.putExtra("data_show_app", "My notes"));
        HomeKit.idle(500);
        assertEquals("My notes", HomeKit.icon(home, "com.example.notes").label.getText().toString());
        assertTrue(layout().getAll().toString().contains("My notes"));
        home.sendBroadcast(label.putExtra("data_id_notification", 3).putExtra("data_show_app", 7));
        HomeKit.idle(500);
        assertEquals(7, ((AppItem) HomeKit.icon(home, "com.example.notes").getApps()).getCategory());
        assertTrue(layout().getString("all_category", "").contains("\"category\":7"));
        home.sendBroadcast(new Intent("com.welnotix.launcher.setting_change").putExtra("data_id_notification", 4)
                .putExtra("data_show_app", 5f));
        HomeKit.idle(500);
        // The label size is expected as the given percentage of the screen width, within one
        // pixel. At 1080 pixels wide, 5 gives 54.
        assertEquals(home.getResources().getDisplayMetrics().widthPixels * 5 / 100f, HomeKit.icon(home, "com.example.notes").label.getTextSize(), 1);
        // Without the package extra the change is dropped.
        home.sendBroadcast(new Intent("com.welnotix.launcher.setting_change").putExtra("data_id_notification", 1)
                .putExtra("data_show_app", "Other"));
        HomeKit.idle(500);
        assertEquals("My notes", HomeKit.icon(home, "com.example.notes").label.getText().toString());
    }

    @Test
    public void notificationCountsShowAsBadges() {
        HomeKit.install("com.example.notes", "com.example.notes.Main", "Notes");
        HomeKit.install("com.example.dialer", "com.example.dialer.Main", "Phone");
        ((ShadowTelecomManager) shadowOf(HomeKit.context().getSystemService(android.telecom.TelecomManager.class)))
                .setDefaultDialerPackage("com.example.dialer");
        HomeActivity home = HomeKit.start();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(home);
        // action_data 3 with a count of 5 for Notes must show "5" on its badge.
        Intent count = new Intent("com.welnotix.launcher.change_notification").putExtra("action_data", 3)
                .putExtra("data_pkg", "com.example.notes").putExtra("data_id_notification", 5);
        broadcasts.sendBroadcast(count);
        HomeKit.idle(500);
        FolderIconView icon = (FolderIconView) HomeKit.icon(home, "com.example.notes");
        assertEquals("5", icon.badgeText.getText().toString());
        // A count without its package changes nothing.
        count.removeExtra("data_pkg");
        broadcasts.sendBroadcast(count);
        HomeKit.idle(500);
        assertEquals("5", icon.badgeText.getText().toString());
        FolderIconView phone = (FolderIconView) HomeKit.icon(home, "com.example.dialer");
        // The copy constructor makes a new intent for the dialer, which sits in the dock, so the
        // earlier intent with its package removed is left unchanged.
        broadcasts.sendBroadcast(new Intent(count).putExtra("data_pkg", "com.example.dialer"));
        HomeKit.idle(500);
        assertTrue(phone.badgeText.isShown());
        // Badges turned off clear every count, in the dock too.
        broadcasts.sendBroadcast(new Intent("com.welnotix.launcher.change_notification").putExtra("action_data", 2));
        HomeKit.idle(500);
        assertFalse(icon.badgeText.isShown());
        assertFalse(phone.badgeText.isShown());
    }
    @Test
    public void gesturesAndKeysReachTheServiceAndCloseLayers() {
        HomeActivity home = HomeKit.start();
        android.view.View page = home.workspace.pages.get(1);
        // Without the double-click switch a double tap does not lock (com.android.billingclient.api.PremiumSettingsTest).
        HomeKit.doubleTap(home, page);
        assertNull(shadowOf(home).getNextStartedService());
        // A downward swipe followed by Back must leave the search view out of the root layout once
        // the looper has idled.
        HomeKit.swipe(home, 0, 200);
        home.onBackPressed();
        HomeKit.idle(1000);
        assertEquals(-1, home.workspace.rootLayout.indexOfChild(home.workspace.searchView));
        HomeKit.longPress(home, page);
        home.workspace.onSwipeLeft();
        // Coming back from another app leaves the home as it was; Home pressed on it resets it.
        home.onNewIntent(new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertEquals(app.home2.RingType.RING, home.workspace.ringType);
        // A plain MAIN intent is Home pressed while the home is showing. After idling, ringType
        // must be DEFAULT and the current page 1.
        home.onNewIntent(new Intent(Intent.ACTION_MAIN));
        HomeKit.idle(1000);
        assertEquals(app.home2.RingType.DEFAULT, home.workspace.ringType);
        assertEquals(1, home.workspace.currentPage);
    }

    /**
     * Pauses, sends screen-off, then resumes, idling between the steps so each step's posted work
     * runs in that order before the next.
     */
    private static void leaveWithTheScreenOffAndComeBack(HomeActivity home) {
        home.onPause();
        HomeKit.idle(400);
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        HomeKit.idle(100);
        home.onResume();
        HomeKit.idle(1000);
    }

    /** Home's return animation brings the dock back, or, with the lock screen on, unlocking it does. */
    @Test
    public void theDockComesBackOnReturnOrWithTheLockScreensUnlock() {
        HomeActivity home = HomeKit.start();
        leaveWithTheScreenOffAndComeBack(home);
        // Without the lock screen, the return must bring the dock back to a translation of 0.
        assertEquals(0f, home.workspace.dockBar.getTranslationY(), 0.1f);

        // The permissions are granted so the lock switch can be turned on, as the lock-screen page
        // test also sets them up first.
        SettingsTestKit.grantAll();
        com.welnotix.launcher.ui.lockscreen.ActivityLockScreen screen = org.robolectric.Robolectric.buildActivity(com.welnotix.launcher.ui.lockscreen.ActivityLockScreen.class).setup().get();
        ((app.lockscreen.LockScreenPage) screen.permissionChecker).lockSwitch.statusSwitch.performClick();
        leaveWithTheScreenOffAndComeBack(home);
        assertTrue("behind the lock the dock stays down", home.workspace.dockBar.getTranslationY() > 0);
        com.welnotix.launcher.service.ServiceControl service = com.welnotix.launcher.service.ServiceTestSupport.create();
        service.onServiceConnected();
        // A screen-off broadcast shows the lock panel. Hiding it counts as the unlock that must
        // bring the dock back to 0.
        service.screenReceiver.onReceive(service, new Intent(Intent.ACTION_SCREEN_OFF));
        service.lockScreenOverlay.hidePanel();
        HomeKit.idle(1000);
        assertEquals(0f, home.workspace.dockBar.getTranslationY(), 0.1f);
        SettingsTestKit.undo();
    }

    /** App close: with the stored switch on at start, the app just left grows back into its icon on the shown page. */
    @Test
    public void theAppCloseSwitchStoredAtStartHandsTheLeftAppToHome() {
        HomeKit.install("com.example.notes", "com.example.notes.Main", "Notes");
        HomeKit.start();
        // Notes is laid out on the second page; with the two pages swapped the next start shows it.
        SharedPreferences saved = layout();
        // The saved pages and their matrices are swapped, and commit writes them synchronously, so
        // the next start shows Notes' page first.
        saved.edit().putString("page_0", saved.getString("page_1", "")).putString("page_1", saved.getString("page_0", ""))
                .putString("matrix_0", saved.getString("matrix_1", "")).putString("matrix_1", saved.getString("matrix_0", "")).commit();
        HomeActivity home = HomeKit.start();
        MyApp app = (MyApp) home.getApplication();
        com.welnotix.launcher.service.ServiceControl service = com.welnotix.launcher.service.ServiceTestSupport.create();
        service.onServiceConnected();
        // The loop runs with the switch off and then on. app.onCreate is called again after each
        // change because the switch is read at start.
        for (boolean on : new boolean[]{false, true}) {
            com.welnotix.launcher.utils.PrefsStore.setAppAnimEnabled(app, on);
            app.onCreate();
            home.onPause();
            // An accessibility event for Notes' activity, sent while home is paused, marks Notes
            // as the app just left.
            service.onAccessibilityEvent(com.welnotix.launcher.service.ServiceTestSupport.opened("com.example.notes", "com.example.notes.Main"));
            home.onResume();
            // With the switch on, the icon must start scaled to 9 and grow back to 1. With it off,
            // the icon stays at 1.
            assertEquals(on ? 9f : 1f, HomeKit.icon(home, "com.example.notes").getScaleX(), 0.01f);
            // Idling lets the animation end before the next round reads the scale.
            HomeKit.idle(1000);
        }
    }

    @Test
    public void edgeOverlayWallpaperAndWeatherFollowTheirSettings() throws Exception {
        HomeActivity home = HomeKit.start();
        com.welnotix.launcher.utils.PrefsStore.setEdgeEnabled(home, true);
        // Code 8 is the setting change that must show the edge overlay once the edge switch is
        // stored.
        home.sendBroadcast(new Intent("com.welnotix.launcher.setting_change").putExtra("data_id_notification", 8));
        HomeKit.idle(500);
        assertTrue(home.workspace.pageOverlay.isShown());
        // Album mode shows the album's pictures; without storage access nothing is read.
        java.io.File picture = new java.io.File(home.getCacheDir(), "trip.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        app.model5.Album album = new app.model5.Album("Trip", picture.getPath());
        album.setId(7);
        com.welnotix.launcher.utils.PrefsStore.setAlbumWallpapers(home, new java.util.ArrayList<>(java.util.List.of(album)));
        com.welnotix.launcher.utils.PrefsStore.setAlbumId(home, 7);
        com.welnotix.launcher.utils.PrefsStore.setAutoChangeWallpaper(home, true);
        Intent wallpaper = new Intent("com.welnotix.launcher.setting_change").putExtra("data_id_notification", 10);
        home.sendBroadcast(wallpaper);
        HomeKit.idle(500);
        // Without the storage permission, nothing is read and the wallpaper view is not added to
        // the pages row.
        assertEquals(-1, home.workspace.pagesRow.indexOfChild(home.workspace.wallpaperView));
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        home.sendBroadcast(wallpaper);
        // Decoding runs off the main looper, so the test polls up to 50 times, 100 ms apart, which
        // is five seconds, for the bitmap.
        for (int i = 0; i < 50 && home.workspace.wallpaperView.bitmap == null; i++) {
            HomeKit.idle(100);
        }
        assertTrue(home.workspace.pagesRow.indexOfChild(home.workspace.wallpaperView) != -1);
        assertNotNull(home.workspace.wallpaperView.bitmap);

        // Port 0 lets the system choose a free port. The weather API's base URL is then pointed at
        // that port.
        com.sun.net.httpserver.HttpServer server = weatherserver.WeatherServer.start(0);
        try {
            com.welnotix.launcher.widget.W_weather.utils.WeatherApi.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
            com.welnotix.launcher.utils.PrefsStore.setWeatherKey(home, "key");
            com.welnotix.launcher.utils.PrefsStore.setLocation(home, "21.03", "105.85");
            ((AppGridView) home.workspace.pages.get(1)).dropItem(new app.theme2.ClockWidgetItem(2, 2, "Weather"));
            home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            // The test polls up to 100 times, 100 ms apart, which is ten seconds, before checking
            // that weather data was stored.
            for (int i = 0; i < 100 && com.welnotix.launcher.utils.PrefsStore.getLastWeatherUpdate(home) == 0; i++) {
                HomeKit.idle(100);
            }
            assertNotNull(com.welnotix.launcher.utils.PrefsStore.getDataWeather(home));
        } finally {
            server.stop(0);
        }
    }
}
