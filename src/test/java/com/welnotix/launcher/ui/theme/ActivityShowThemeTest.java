/*
 * Exercises the theme detail screen against the local sample content server that the JUnit rule
 * provides. Themes arrive as JSON in the action_data extra, either hand-written or produced by
 * Gson from a ThemeInfo, and the tests press the screen's apply, delete and watch-ads controls
 * directly. The tests cover downloading and applying a free theme, a delete request on the applied
 * theme, deleting a downloaded theme and returning to the default. They also cover how the home
 * screen's icons and label colour follow those changes, and what a paid theme or a missing network
 * shows. Downloads, deletions and broadcasts finish later, so most checks poll with waitFor.
 */
package com.welnotix.launcher.ui.theme;

import static contentserver.SampleServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.welnotix.launcher.HomeActivity;
import com.welnotix.launcher.HomeKit;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog2;
import app.launcher.model.AppItem;
import app.model.ThemeInfo;
import contentserver.SampleServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityShowThemeTest {
    /**
     * The rule starts the sample server around each test; its per-theme download counter shows
     * that fetching a theme is reported back to it.
     */
    @Rule
    public SampleServer sample = new SampleServer();
    /**
     * The cast is needed because the tests read the application's loaded theme and call its
     * loader.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /**
     * Builds the activity through the full create-start-resume cycle, with the theme JSON in
     * action_data.
     */
    private ActivityShowTheme open(String json) {
        Intent intent = new Intent(app, ActivityShowTheme.class).putExtra("action_data", json);
        return Robolectric.buildActivity(ActivityShowTheme.class, intent).setup().get();
    }

    /**
     * A free theme: price 0 makes the apply button start as Download. The paid variants are made
     * by replacing the price text.
     */
    private static final String OCEAN = "{\"id\":\"t1\",\"name\":\"Ocean_01\",\"thumb\":\"ocean.png\",\"data\":\"Ocean_01.zip\","
            + "\"prev\":[\"ocean_1.png\"],\"price\":0}";

    @Test
    public void getsAFreeThemeAppliesItAndKeepsTheAppliedOneFromDeletion() throws Exception {
        ActivityShowTheme activity = open(OCEAN);
        ActivityShowTheme.ThemeDetailView view = activity.themeView;
        // The button reads Download until the theme has been fetched, then switches to Apply; the
        // test waits on that change.
        assertEquals(activity.getString(R.string.download), view.applyButton.getText().toString());

        view.applyButton.performClick();
        waitFor(() -> activity.getString(R.string.apply).equals(view.applyButton.getText().toString()));
        // The unpacked theme lands in a folder named after the theme's name under the download
        // directory, not after its data archive.
        String folder = LauncherUtils.getThemeDownloadDir(app) + "/Ocean_01";
        assertTrue(new File(folder, "theme.json").isFile());
        waitFor(() -> sample.server.getDownloads("t1") == 1);
        // Robolectric on SDK 35 cannot load WallpaperManager: apply the theme without its background.
        try (java.io.FileWriter w = new java.io.FileWriter(new File(folder, "theme.json"))) {
            w.write("{\"textColor\":\"#ffffff\"}");
        }

        view.applyButton.performClick();
        // Applying records the folder as the current theme path and loads it into app.theme. It
        // then sends a setting_change broadcast with data_id_notification 5.
        assertEquals(folder, PrefsStore.getThemePath(app));
        assertEquals("#ffffff", app.theme.textColor);
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                i.getAction().equals("com.welnotix.launcher.setting_change") && i.getIntExtra("data_id_notification", 0) == 5));

        // On the applied theme, delete only raises a ConfirmDialog and the folder stays. Compare
        // the next test, where ConfirmDialog2 is agreed to and the folder goes.
        view.deleteButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertTrue(new File(folder).isDirectory());
    }

    @Test
    public void deletesADownloadedThemeAndGoesBackToTheDefault() throws Exception {
        File folder = new File(LauncherUtils.getThemeDownloadDir(app), "Night_02");
        folder.mkdirs();
        // The name and base path together locate the Night_02 folder; setPrevs is called before
        // the object is serialised as the screen's input.
        ThemeInfo night = new ThemeInfo(-1);
        night.setName("Night_02");
        night.setBasePath(folder.getParent());
        night.setPrevs();
        ActivityShowTheme activity = open(new Gson().toJson(night));
        activity.themeView.deleteButton.performClick();
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).callback.onAgree();
        waitFor(() -> !folder.exists());
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("data_pkg", false));

        // A non-empty saved path beforehand shows that applying the default resets it to an empty
        // string and sets app.theme to null.
        PrefsStore.setThemePath(app, "/some/theme");
        String name = app.getString(R.string.theme_default);
        ThemeInfo standard = new ThemeInfo(-2);
        standard.setName(name);
        standard.setBasePath(name);
        standard.setPrevs();
        open(new Gson().toJson(standard)).themeView.applyButton.performClick();
        assertNull(app.theme);
        assertEquals("", PrefsStore.getThemePath(app));
    }

    /** A theme's app icon and label colour go when Default is applied; an icon the user chose stays. */
    @Test
    public void backToTheDefaultTheHomeDropsTheThemesIconButNotTheUsers() throws Exception {
        HomeKit.install("com.example.mail", "com.example.mail.Main", "Mail");
        HomeActivity home = HomeKit.start();
        String mine = LauncherUtils.getExternalDataDir(app) + "/mine.png";
        // The setting_change broadcast, keyed by package and class name, gives the launcher's own
        // icon the user-chosen path mine. That icon must survive the later return to Default.
        app.sendBroadcast(new Intent("com.welnotix.launcher.setting_change").putExtra("data_id_notification", 2)
                .putExtra("data_pkg", app.getPackageName()).putExtra("data_class_name", HomeActivity.class.getName()).putExtra("data_show_app", mine));
        File folder = new File(LauncherUtils.getThemeDownloadDir(app), "Night_02");
        folder.mkdirs();
        try (java.io.FileWriter w = new java.io.FileWriter(new File(folder, "theme.json"))) {
            // The theme makes labels red and maps com.example.mail to mail.png inside the theme
            // folder.
            w.write("{\"textColor\":\"#ff0000\",\"apps\":[{\"pkg\":\"com.example.mail\",\"name\":\"mail.png\"}]}");
        }
        ThemeInfo night = new ThemeInfo(-1);
        night.setName("Night_02");
        night.setBasePath(folder.getParent());
        night.setPrevs();
        open(new Gson().toJson(night)).themeView.applyButton.performClick();
        // The home screen is given time to handle the theme change before its icons are read.
        HomeKit.idle(1000);
        assertEquals(folder + "/mail.png", ((AppItem) HomeKit.icon(home, "com.example.mail").getApps()).getPathIcon());
        assertEquals(android.graphics.Color.RED, HomeKit.icon(home, "com.example.mail").label.getCurrentTextColor());

        ThemeInfo standard = new ThemeInfo(-2);
        standard.setName(app.getString(R.string.theme_default));
        standard.setBasePath(standard.getName());
        standard.setPrevs();
        open(new Gson().toJson(standard)).themeView.applyButton.performClick();
        HomeKit.idle(1000);
        // After Default, the themed icon path is empty and labels are white again, while mine
        // stays the launcher's icon.
        assertTrue(TextUtils.isEmpty(((AppItem) HomeKit.icon(home, "com.example.mail").getApps()).getPathIcon()));
        assertEquals(android.graphics.Color.WHITE, HomeKit.icon(home, "com.example.mail").label.getCurrentTextColor());
        assertEquals(mine, ((AppItem) HomeKit.icon(home, app.getPackageName()).getApps()).getPathIcon());
    }

    @Test
    public void aPremiumThemeAsksForPremiumAndNoNetworkStopsADownload() {
        // A price of 1 turns the apply button into Go premium and shows the watch-ads button.
        ActivityShowTheme premium = open(OCEAN.replace("\"price\":0", "\"price\":1"));
        assertEquals(premium.getString(R.string.go_premium), premium.themeView.applyButton.getText().toString());
        assertEquals(View.VISIBLE, premium.themeView.watchAdsButton.getVisibility());

        // With no active network, pressing apply on the free theme shows the no-internet toast and
        // writes no archive.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityShowTheme free = open(OCEAN);
        free.themeView.applyButton.performClick();
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(LauncherUtils.getThemeDownloadDir(app), "Ocean_01.zip").exists());
    }
}
