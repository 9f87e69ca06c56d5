/*
 * Walks the custom-theme editor through a full save: a first attempt with no background, then a
 * picked and cropped image, a typed name and a second save. It then checks that the application's
 * theme loader can read back the folder that was written. The result intent carries the folder
 * name, which begins with the typed name and an underscore. The save ends with finish at some
 * later point, so the test polls for that before reading the result.
 */
package com.welnotix.launcher.ui.theme;

import static contentserver.SampleServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.LauncherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ActivityCustomThemeTest {

    @Test
    public void savesAThemeTheLoaderReadsAndNeedsAName() throws Exception {
        ActivityCustomTheme activity = Robolectric.buildActivity(ActivityCustomTheme.class).setup().get();
        // The view with id 6546, pressed before any background is chosen, leaves the activity
        // open.
        activity.findViewById(6546).performClick();
        assertFalse(activity.isFinishing());

        // The background pick, then its crop.
        activity.onActivityResult(4, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // Before the crop result is delivered, the test writes a 90x160 JPEG to the activity's
        // imagePath, so the crop handling finds an image there.
        try (FileOutputStream out = new FileOutputStream(activity.imagePath)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.onActivityResult(52, Activity.RESULT_OK, new Intent());
        activity.editor.nameEdit.setText("Blue");
        activity.findViewById(6546).performClick();
        // The save does not finish synchronously, so waitFor polls until the activity is
        // finishing.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String name = shadowOf(activity).getResultIntent().getStringExtra("action_data");
        assertTrue(name.startsWith("Blue_"));
        File folder = new File(LauncherUtils.getThemeCustomDir(activity), name);
        MyApp app = (MyApp) activity.getApplication();
        // loadTheme fills app.theme from the folder. Its file fields are relative names, so the
        // thumbnail and first preview are resolved against the same folder.
        assertTrue(app.loadTheme(folder.getPath()));
        assertEquals("imageBg.jpg", app.theme.background);
        assertEquals("#ffffff", app.theme.textColor);
        assertTrue(new File(folder, "imageBg.jpg").isFile());
        assertTrue(new File(folder, app.theme.thumb).isFile());
        assertTrue(new File(folder, app.theme.prev.get(0)).isFile());
    }
}
