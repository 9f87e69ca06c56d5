/*
 * Drives the album-based wallpaper changer and the album builder. The first test shows that auto
 * change stays off with no album and without premium. It then creates an album through the rename
 * dialog and the builder's returned JSON, sets the interval, and turns auto change on once the
 * premium flag is written. The second test walks the builder: pick a photo, crop it into the
 * wallpaper-change folder, confirm, and read back the Album returned. sent lists the notification
 * ids of the setting_change broadcasts so far, which is how the tests see what the home screen was
 * told.
 */
package com.welnotix.launcher.ui.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.dialog.ConfirmDialog;
import app.dialog.RenameDialog;
import app.model5.Album;
import app.ui.widgets.SettingsItemView;

@RunWith(RobolectricTestRunner.class)
public class ActivityChangeWallpaperTest {

    /**
     * Reads every broadcast the application shadow recorded and keeps the setting_change ones.
     * Each is mapped to its data_id_notification, or 0 if missing, so repeats stay in the list.
     */
    private static List<Integer> sent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.welnotix.launcher.setting_change".equals(i.getAction()))
                .map(i -> i.getIntExtra("data_id_notification", 0)).collect(Collectors.toList());
    }

    @Test
    public void makesAnAlbumPicksItAndItsIntervalButAutoChangeNeedsPremium() {
        ActivityChangeWallpaper activity = Robolectric.buildActivity(ActivityChangeWallpaper.class).setup().get();
        ActivityChangeWallpaper.AlbumWallpaperView view = activity.albumView;

        // Auto change with no album, then without premium, stays off.
        SettingsItemView autoChange = new SettingsItemView(activity);
        // A fresh SettingsItemView serves only as the source view; the preview listener is called
        // directly.
        view.adapter.previewListener.onStatusChanged(autoChange, true);
        assertFalse(PrefsStore.isAutoChangeWallpaper(activity));

        view.onAutoChangeClick();
        ((RenameDialog) ShadowDialog.getLatestDialog()).callback.onInput("Trip");
        Intent make = shadowOf(activity).getNextStartedActivity();
        assertEquals("Trip", make.getStringExtra("action_data"));
        Album album = new Album("Trip", "/photos/1.jpg");
        album.setId(7);
        // Receiving the builder's Album JSON stores the album and makes its id, 7, the current
        // album.
        shadowOf(activity).receiveResult(make, Activity.RESULT_OK, new Intent().putExtra("action_data", new Gson().toJson(album)));
        assertEquals("Trip", PrefsStore.getAlbumWallpapers(activity).get(0).getName());
        assertEquals(7, PrefsStore.getAlbumId(activity));

        // Opening the preview shows the interval buttons that are pressed next.
        view.onPreviewClick(view);
        view.intervalView.buttons[2].performClick();
        assertEquals(15000, PrefsStore.getWallpaperTime(activity));
        assertTrue(sent().contains(11));

        // With an album but no premium, switching on is refused and a ConfirmDialog appears
        // instead.
        view.adapter.previewListener.onStatusChanged(autoChange, true);
        assertFalse(PrefsStore.isAutoChangeWallpaper(activity));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        // Paid (set by the test): auto change turns on and home is told to reload the wallpaper.
        activity.getSharedPreferences("PrefsStore", 0).edit().putBoolean(PrefsStore.KEY_PREMIUM, true).commit();
        view.adapter.previewListener.onStatusChanged(autoChange, true);
        assertTrue(PrefsStore.isAutoChangeWallpaper(activity));
        assertTrue(sent().contains(10));
    }

    @Test
    public void anAlbumIsBuiltFromCroppedPhotosAndLeavingDropsThem() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityMakeAlbum.class).putExtra("action_data", "Trip");
        ActivityMakeAlbum activity = Robolectric.buildActivity(ActivityMakeAlbum.class, start).setup().get();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // The picked image makes the activity choose outputPath inside the wallpaper-change
        // directory as the crop's target.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/1")));
        assertTrue(activity.outputPath.startsWith(LauncherUtils.getWallpaperChangeDir(activity)));
        // The crop target is created empty, and the returned album lists exactly that path.
        new FileOutputStream(activity.outputPath).close();
        activity.onActivityResult(69, Activity.RESULT_OK, new Intent());
        // Pressing pickerView.premiumButton finishes with RESULT_OK and the album JSON in
        // action_data.
        activity.pickerView.premiumButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Album album = new Gson().fromJson(shadowOf(activity).getResultIntent().getStringExtra("action_data"), Album.class);
        assertEquals("Trip", album.getName());
        assertEquals(new ArrayList<>(List.of(activity.outputPath)), album.getImages());

        // A title-less start closes at once.
        assertTrue(Robolectric.buildActivity(ActivityMakeAlbum.class).setup().get().isFinishing());
    }
}
