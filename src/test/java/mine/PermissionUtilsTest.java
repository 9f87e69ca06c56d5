/*
 * Hosts a PermissionUtils fragment in a bare Robolectric activity after creating one theme folder
 * in the custom-theme directory and one, with a theme.json, in the download directory. It then
 * checks the theme list the fragment builds, selection through its listener, search and deletion.
 * The applied-theme path goes into PrefsStore before the fragment is added, so both the list and
 * the delete rule see it.
 */
package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog2;
import app.model.ThemeInfo;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void listsMadeAndDownloadedThemesSearchesAndDeletesOne() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File made = new File(LauncherUtils.getThemeCustomDir(activity), "Mine_5");
        File got = new File(LauncherUtils.getThemeDownloadDir(activity), "Ocean_01");
        made.mkdirs();
        got.mkdirs();
        // The names in theme.json are relative; the asserts below expect them joined to the theme
        // folder, e.g. got + "/thumb.png".
        try (FileWriter writer = new FileWriter(new File(got, "theme.json"))) {
            writer.write("{\"thumb\":\"thumb.png\",\"prev\":[\"prev.png\"]}");
        }
        PrefsStore.setThemePath(activity, made.getPath());
        // One-element array so the lambda can hand the picked theme back to the test.
        ThemeInfo[] picked = new ThemeInfo[1];
        PermissionUtils mine = new PermissionUtils();
        mine.setListener(theme -> picked[0] = theme);
        // commitNow attaches the fragment at once, so themes is filled before the asserts run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();

        // Expected order: a null first slot, the default theme, the made theme, then the
        // downloaded one.
        assertEquals(4, mine.themes.size());
        assertNull(mine.themes.get(0));
        assertEquals(activity.getString(R.string.theme_default), mine.themes.get(1).getName());
        assertEquals("Mine_5", mine.themes.get(2).getName());
        ThemeInfo ocean = mine.themes.get(3);
        assertEquals(got.getParent(), ocean.getBasePath());
        assertEquals(got + "/thumb.png", ocean.getThumb());
        assertEquals(got + "/prev.png", ocean.getPrev().get(0));
        mine.onThemeSelected(3, ocean);
        assertEquals(ocean, picked[0]);

        mine.updateQuery("oce", made.getPath());
        assertEquals(1, mine.themes.size());
        mine.updateQuery("", made.getPath());

        // The applied theme is refused; another one is deleted after the confirm.
        mine.onPremiumClick(2, mine.themes.get(2));
        // The applied theme gets a ConfirmDialog; a deletable one gets a ConfirmDialog2, whose
        // agree callback starts the delete.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        mine.onPremiumClick(3, mine.themes.get(3));
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).callback.onAgree();
        // The delete ends off the main thread, so this waits up to 100 × 10 ms = 1 s for the
        // folder to vanish, then idles the main looper so the list update runs.
        for (int i = 0; i < 100 && got.exists(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(got.exists());
        assertTrue(made.exists());
        assertEquals(3, mine.themes.size());
    }
}
