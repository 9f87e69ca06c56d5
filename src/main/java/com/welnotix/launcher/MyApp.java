package com.welnotix.launcher;

import android.graphics.Typeface;

import com.google.gson.Gson;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.remiads.RemiApplication;

import java.io.FileReader;

import app.data.ThemeConfig;

/**
 * Holds the applied theme: the theme.json of the folder saved as the theme path, read once at
 * start and again by loadTheme. theme is null while the default look is in use.
 */
public class MyApp extends RemiApplication {

    public ThemeConfig theme;

    /** Folder of the applied theme; the file names in theme are relative to it. */
    public String themeDir;

    /** True while HomeActivity exists. */
    public boolean loaded;

    /** The app-close switch (PrefsStore.isAppAnimEnabled), read at start and set by the theme hub. */
    public boolean appCloseAnimEnabled;

    /** Package of the app last left, handed to the workspace on the next HomeActivity resume. */
    public String closedAppPackage;

    @Override
    public void onCreate() {
        super.onCreate();
        appCloseAnimEnabled = PrefsStore.isAppAnimEnabled(this);
        String path = PrefsStore.getThemePath(this);
        if (path != null && !path.isEmpty()) {
            loadTheme(path);
        }
    }

    /**
     * Reads folder/theme.json and makes it the applied theme, saving folder as the theme path.
     * Returns false, leaving the current theme, when the file is missing or unreadable.
     */
    public boolean loadTheme(String folder) {
        try (FileReader reader = new FileReader(folder + "/theme.json")) {
            ThemeConfig config = new Gson().fromJson(reader, ThemeConfig.class);
            if (config == null) {
                return false;
            }
            theme = config;
            themeDir = folder;
            PrefsStore.setThemePath(this, folder);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Goes back to the default look. */
    public void clearTheme() {
        theme = null;
        themeDir = null;
        PrefsStore.setThemePath(this, "");
    }

    public String resolveThemePath(String name) {
        return themeDir + "/" + name;
    }

    /**
     * 1 light, 2 medium, 3 bold. A theme font path starting with "fonts/" is a bundled asset,
     * any other lives in the theme folder; without one (or if it fails to load) the bundled
     * fonts/IOS_0, IOS_1 or IOS_2 is used.
     */
    public Typeface getTypeface(int weight) {
        String path = null;
        if (theme != null && theme.fonts != null) {
            path = weight == 1 ? theme.fonts.light : weight == 2 ? theme.fonts.medium : theme.fonts.bold;
        }
        if (path != null && !path.isEmpty()) {
            try {
                if (path.startsWith("fonts/")) {
                    return Typeface.createFromAsset(getAssets(), path);
                }
                return Typeface.createFromFile(themeDir + "/" + path);
            } catch (Exception ignored) {
            }
        }
        return Typeface.createFromAsset(getAssets(), "fonts/IOS_" + (weight - 1) + ".ttf");
    }
}
