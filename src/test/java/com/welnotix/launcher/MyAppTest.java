/*
 * Writes a theme.json into the app's files directory and loads that folder as the theme. It checks
 * that the colour is read, that a relative background name resolves against the folder, and that
 * the folder path is saved in preferences. Loading a folder without theme.json returns false and
 * leaves the current theme in place. clearTheme() removes both the theme and the saved path.
 */
package com.welnotix.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void loadsAThemeFolderResolvesItsPathsAndClearsIt() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        File folder = new File(app.getFilesDir(), "themes/blue");
        // mkdirs must create the folder fresh; this fails if the folder already exists.
        assertTrue(folder.mkdirs());
        try (FileWriter writer = new FileWriter(new File(folder, "theme.json"))) {
            writer.write("{\"textColor\":\"#ffffff\",\"background\":\"bg.png\"}");
        }

        assertTrue(app.loadTheme(folder.getPath()));
        assertEquals("#ffffff", app.theme.textColor);
        // "bg.png" resolves to the theme folder plus "/bg.png".
        assertEquals(folder.getPath() + "/bg.png", app.resolveThemePath(app.theme.background));
        assertEquals(folder.getPath(), PrefsStore.getThemePath(app));

        // A folder without theme.json keeps the applied theme.
        assertFalse(app.loadTheme(new File(app.getFilesDir(), "themes/none").getPath()));
        assertEquals("#ffffff", app.theme.textColor);

        // After clearing, the saved path becomes an empty string, not null.
        app.clearTheme();
        assertNull(app.theme);
        assertEquals("", PrefsStore.getThemePath(app));
    }
}
