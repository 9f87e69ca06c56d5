/*
 * Opens the wallpaper viewer on images served by the sample server, with the folder name in
 * data_pkg and a Gson-encoded WallpaperItem in action_data. Setting a served wallpaper first saves
 * it to the gallery through MediaStore. It then starts a chooser that wraps an ACTION_ATTACH_DATA
 * intent for the saved image. A file the server does not have ends instead with an error toast and
 * no started activity.
 */
package com.welnotix.launcher.ui.theme;

import static contentserver.SampleServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.welnotix.launcher.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import contentserver.SampleServer;
import wallpaper.WallpaperItem;

@RunWith(RobolectricTestRunner.class)
public class ActivityShowWallpaperTest {
    @Rule
    public SampleServer sample = new SampleServer();

    private ActivityShowWallpaper open(String file) {
        // The base URL is built per call from the running server, so each test's items point at
        // that test's own server instance.
        String base = sample.server.getUrl() + "/wallpapers/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShowWallpaper.class)
                .putExtra("data_pkg", "Nature")
                .putExtra("action_data", new Gson().toJson(new WallpaperItem(base + file, base + file)));
        return Robolectric.buildActivity(ActivityShowWallpaper.class, intent).setup().get();
    }

    @Test
    public void downloadsAServerWallpaperToTheGalleryAndSetsIt() throws Exception {
        ActivityShowWallpaper activity = open("sea.png");
        // The controls are looked up with drawable resource ids used as view ids.
        activity.findViewById(R.drawable.ic_set_wallpaper).performClick();
        // The test waits for wallpaperInfo.id to be cleared after the save, and later expects
        // wallpaperInfo.data to be the very URI passed to ACTION_ATTACH_DATA.
        waitFor(() -> activity.wallpaperInfo.id == null);
        ContentValues saved = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("DCIM/Launcher Wallpaper", saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        // The chooser starts only after the save, so a second wait is needed. The actual set
        // intent is inside its EXTRA_INTENT.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent set = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, set.getAction());
        assertEquals(activity.wallpaperInfo.data, set.getData().toString());
    }

    @Test
    public void aMissingImageShowsAnError() throws Exception {
        ActivityShowWallpaper activity = open("gone.png");
        activity.findViewById(R.drawable.ic_download_wallpaper).performClick();
        // gone.png is not served. The progress dialog closes on this failure too, which is what
        // the test waits on before checking the toast.
        waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
