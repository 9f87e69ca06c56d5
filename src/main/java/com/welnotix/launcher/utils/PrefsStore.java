/*
 * Keeps every launcher setting in one private SharedPreferences file named "PrefsStore", with each
 * public getter or setter going through a small set of private helpers that read a typed value
 * with a default or write one value with apply. Lists and objects go through getJson and putJson,
 * which turn them into JSON with a new Gson on each call. getJson answers null for a missing key:
 * most getters swap that null for an empty list or a freshly built default, while a few hand the
 * null to the caller. Several defaults are computed from the display metrics at read time, so they
 * follow the current screen until a value is stored. A few getters read the theme held by MyApp
 * instead of the preferences, and several are aliases that forward to another getter, so both
 * names always agree.
 */
package com.welnotix.launcher.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;

import app.data.ThemeConfig;
import app.model5.Album;
import app.model6.ShortcutEntry;
import app.widget.config2.WidgetConfig;
import categories.AppCategory;
import control.ControlItem;
import model.ColorItem;
import model.PackageBadge;
import videosetting.VideoSettings;
import weather.WeatherData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Every user setting, one key per setting. Lists and objects are kept as Gson JSON. A getter with
 * no value stored returns the setting's default.
 */
public class PrefsStore {

    /**
     * Purchase state written by billing once a premium purchase is confirmed, and read by
     * isPremium. It is never true before that.
     */
    public static final String KEY_PREMIUM = "premium_purchased";

    /**
     * These strings are the names stored on disk, so renaming one leaves the old value behind and
     * the getter falls back to its default. Each key must also keep one value type, because
     * SharedPreferences throws ClassCastException when a key written as one type is read as
     * another.
     */
    private static final String KEY_POLICY = "policy_applied";
    private static final String KEY_FIRST_CRASH = "first_crash";
    private static final String KEY_GUILD_APP_1 = "guild_app_1";
    private static final String KEY_GUILD_NOTIFICATION = "guild_notification";
    private static final String KEY_RATE_APP = "rate_app";
    private static final String KEY_COUNT_RATE = "count_rate";
    private static final String KEY_THEMES_BOUGHT = "themes_bought";
    private static final String KEY_TRENDING_TITLE = "trending_title";
    private static final String KEY_THEME_PATH = "theme_path";

    /**
     * album_wallpapers holds a JSON list. album_id and wallpaper_time are written with putLong, so
     * they must be read with getLong. The lock and control wallpaper keys hold strings.
     */
    private static final String KEY_ALBUMS = "album_wallpapers";
    private static final String KEY_ALBUM_ID = "album_id";
    private static final String KEY_AUTO_CHANGE_WALLPAPER = "auto_change_wallpaper";
    private static final String KEY_WALLPAPER_TIME = "wallpaper_time";
    private static final String KEY_WALLPAPER_LOCK = "wallpaper_lock";
    private static final String KEY_WALLPAPER_CONTROL = "wallpaper_control";

    /**
     * latitude and longitude are stored as strings and written together by setLocation.
     * weather_time is a long in milliseconds. weather_data holds the JSON of a WeatherData.
     */
    private static final String KEY_WEATHER_KEY = "weather_key";
    private static final String KEY_WEATHER_DATA = "weather_data";
    private static final String KEY_WEATHER_TIME = "weather_time";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_TEMP_CELSIUS = "temp_celsius";
    private static final String KEY_WIND_SPEED = "wind_speed";
    private static final String KEY_ANIM_WEATHER = "anim_weather";
    private static final String KEY_TIME_24H = "time_24h";

    /**
     * assistive_alpha is a float. assistive_x and assistive_y hold percentages of the screen, not
     * pixels. The home, device and fav keys hold JSON lists, and the three tap keys hold single
     * action ids.
     */
    private static final String KEY_ASSISTIVE_TOUCH = "assistive_touch";
    private static final String KEY_ASSISTIVE_SIZE = "assistive_size";
    private static final String KEY_ASSISTIVE_ALPHA = "assistive_alpha";
    private static final String KEY_ASSISTIVE_COLOR = "assistive_color";
    private static final String KEY_ASSISTIVE_COLOR_HOME = "assistive_color_home";
    private static final String KEY_ASSISTIVE_CIRCLE = "assistive_circle";
    private static final String KEY_ASSISTIVE_X = "assistive_x";
    private static final String KEY_ASSISTIVE_Y = "assistive_y";
    private static final String KEY_CUSTOM_ASSISTIVE = "custom_assistive";
    private static final String KEY_HOME_ASSISTIVE = "home_assistive";
    private static final String KEY_DEVICE_ASSISTIVE = "device_assistive";
    private static final String KEY_FAV_ASSISTIVE = "fav_assistive";
    private static final String KEY_SINGLE_TAP = "single_tap";
    private static final String KEY_LONG_PRESS = "long_press";
    private static final String KEY_DOUBLE_TAP = "double_tap";

    /**
     * controls and record are JSON. night_shift_color is an ARGB int, and the rest are booleans.
     */
    private static final String KEY_CONTROL_CENTER = "control_center";
    private static final String KEY_CONTROLS = "controls";
    private static final String KEY_SHOW_ON_LOCK = "show_on_lock";
    private static final String KEY_VIBRATION_CONTROL = "vibration_control";
    private static final String KEY_VOLUME_EFFECT = "volume_effect";
    private static final String KEY_NIGHT_SHIFT = "night_shift";
    private static final String KEY_NIGHT_SHIFT_COLOR = "night_shift_color";
    private static final String KEY_SCHEDULED = "scheduled";
    private static final String KEY_RECORD = "record";

    /**
     * Width, height and colour are separate int keys, read together by getNotificationSize.
     * noti_counts is a JSON list of PackageBadge.
     */
    private static final String KEY_NOTIFICATION = "notification";
    private static final String KEY_NOTIFICATION_WIDTH = "notification_width";
    private static final String KEY_NOTIFICATION_HEIGHT = "notification_height";
    private static final String KEY_NOTIFICATION_COLOR = "notification_color";
    private static final String KEY_VIBRATION_NOTIFICATION = "vibration_notification";
    private static final String KEY_NOTIFICATION_BADGES = "notification_badges";
    private static final String KEY_NOTI_COUNTS = "noti_counts";

    /**
     * The size and position keys of the dynamic bar hold pixels, while time_show_dynamic holds a
     * choice index that getDelayMillis turns into milliseconds.
     */
    private static final String KEY_VIEW_DYNAMIC = "view_dynamic";
    private static final String KEY_AUTO_HIDE = "auto_hide";
    private static final String KEY_WIDTH_DYNAMIC = "width_dynamic";
    private static final String KEY_HEIGHT_DYNAMIC = "height_dynamic";
    private static final String KEY_LOCATION_DYNAMIC = "location_dynamic";
    private static final String KEY_X_DYNAMIC = "x_dynamic";
    private static final String KEY_Y_DYNAMIC = "y_dynamic";
    private static final String KEY_TIME_SHOW_DYNAMIC = "time_show_dynamic";
    private static final String KEY_NOTIFICATION_SAVED = "notification_saved";

    /**
     * settings is a JSON list of lock-screen styles, and theme_choose holds the id of the style in
     * use, matched against WidgetConfig.getId.
     */
    private static final String KEY_LOCKSCREEN = "lockscreen";
    private static final String KEY_PASSWORD_LOCK = "password_lock";
    private static final String KEY_PASS_SIZE = "pass_size";
    private static final String KEY_NUMBER_PASS = "number_pass";
    private static final String KEY_SETTINGS = "settings";
    private static final String KEY_THEME_CHOOSE = "theme_choose";

    /**
     * lock_apps and crash_apps are separate JSON lists of app.model4.ComponentInfo, and the rest
     * are strings, booleans or ints.
     */
    private static final String KEY_LOCK_APPS = "lock_apps";
    private static final String KEY_CRASH_APPS = "crash_apps";
    private static final String KEY_PASS_LOCK_APP = "pass_lock_app";
    private static final String KEY_PASS_SIZE_APPS = "pass_size_apps";
    private static final String KEY_NUMBER_ENABLED = "number_enabled";
    private static final String KEY_RE_LOCK = "re_lock";
    private static final String KEY_CAMERA_SELFIE = "camera_selfie";
    private static final String KEY_NUM_CHANCES = "num_chances";

    /**
     * led_themes is a JSON list and theme_in_use a single JSON object, both of the
     * app.widget.config2 WidgetConfig type.
     */
    private static final String KEY_EDGE = "edge";
    private static final String KEY_LED_THEMES = "led_themes";
    private static final String KEY_THEME_IN_USE = "theme_in_use";

    /**
     * screen_size is an int array saved as JSON. icon_size and label_size are floats holding
     * percentages.
     */
    private static final String KEY_HIDDEN_APPS = "hidden_apps";
    private static final String KEY_SCREEN_SIZE = "screen_size";
    private static final String KEY_ICON_SIZE = "icon_size";
    private static final String KEY_LABEL_SIZE = "label_size";
    private static final String KEY_DOCK_RAISED = "dock_raised";
    private static final String KEY_STYLE_PHONE_8 = "style_phone_8";
    private static final String KEY_APP_ANIM = "app_anim";
    private static final String KEY_DOUBLE_CLICK_OFF = "double_click_off";
    private static final String KEY_SERVICE = "service";

    public static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE makes the file readable only by this app. Within one process, Context
        // returns the same cached SharedPreferences instance for a given name, so calling this on
        // every access does not reopen the file.
        return context.getSharedPreferences("PrefsStore", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    private static <T> T getJson(Context context, String key, Type type) {
        // A missing key yields the empty default, which the next check turns into null, so callers
        // can tell "never saved" apart from a saved value.
        String json = getPrefs(context).getString(key, "");
        if (json.isEmpty()) {
            return null;
        }
        // The Type carries the full generic type from a TypeToken, so list elements come back as
        // their declared classes rather than as Gson's generic maps. A malformed string makes
        // fromJson throw, and the text "null" comes back as null.
        return new Gson().fromJson(json, type);
    }

    private static void putJson(Context context, String key, Object value) {
        // A null value is written as the text "null", which getJson reads back as null, so the
        // matching getter falls back to its default.
        getPrefs(context).edit().putString(key, new Gson().toJson(value)).apply();
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        // Returns def when the key is missing. It throws ClassCastException if the key holds a
        // non-boolean.
        return getPrefs(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after sees the new value. A failed disk write is not reported to the caller.
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    private static int getInt(Context context, String key, int def) {
        // Returns def when the key is missing. The default expressions that callers pass are
        // evaluated even when a value is stored.
        return getPrefs(context).getInt(key, def);
    }

    private static void putInt(Context context, String key, int value) {
        // Stores the int as given; no setter in this class clamps to a range, so range rules rest
        // with the callers.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    private static String getString(Context context, String key, String def) {
        // Returns def only when the key is missing. A stored empty string is returned as empty.
        return getPrefs(context).getString(key, def);
    }

    private static void putString(Context context, String key, String value) {
        // Each put is its own edit and apply. Setters that must change two keys together build one
        // edit instead, as setLocation does.
        getPrefs(context).edit().putString(key, value).apply();
    }

    private static int getMinScreenSize(Context context) {
        // The shorter side does not change with rotation, so defaults built on it stay the same in
        // portrait and landscape. For example, a 1080 x 2340 display gives 1080 whichever way the
        // device is held.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    // ================= premium, policy, guides, rating =================

    public static boolean isPremium(Context context) {
        // False until something writes KEY_PREMIUM. No method of this class writes it, which is
        // why the key is public.
        return getBoolean(context, KEY_PREMIUM, false);
    }

    public static void acceptPolicy(Context context) {
        // Once accepted, no method here resets the flag, so isPolicyApplied stays true for the
        // life of the preferences file.
        putBoolean(context, KEY_POLICY, true);
    }

    public static boolean isPolicyApplied(Context context) {
        return getBoolean(context, KEY_POLICY, false);
    }

    public static boolean isFirstCrash(Context context) {
        // The default is true, so a new install answers true until clearFirstCrash stores false.
        // After that it answers false for good.
        return getBoolean(context, KEY_FIRST_CRASH, true);
    }

    public static void clearFirstCrash(Context context) {
        putBoolean(context, KEY_FIRST_CRASH, false);
    }

    public static void clearGuildApp1(Context context) {
        putBoolean(context, KEY_GUILD_APP_1, false);
    }

    public static boolean isGuildNotification(Context context) {
        // Same one-shot pattern: true until clearGuildNotification stores false.
        return getBoolean(context, KEY_GUILD_NOTIFICATION, true);
    }

    public static void clearGuildNotification(Context context) {
        putBoolean(context, KEY_GUILD_NOTIFICATION, false);
    }

    public static void markRateApp(Context context) {
        putBoolean(context, KEY_RATE_APP, true);
    }

    /**
     * 1 while a rating has unlocked one paid theme, 0 once it is used.
     */
    public static int getCountRate(Context context) {
        return getInt(context, KEY_COUNT_RATE, 0);
    }

    public static void setCountRate(Context context, int count) {
        // Any int is stored unchecked. getCountRate documents only 0 and 1 as meaningful.
        putInt(context, KEY_COUNT_RATE, count);
    }

    // ================= themes =================

    public static ArrayList<String> getPurchasedThemes(Context context) {
        // The anonymous TypeToken subclass keeps ArrayList<String> available at runtime, so Gson
        // rebuilds a list of strings.
        ArrayList<String> themes = getJson(context, KEY_THEMES_BOUGHT, new TypeToken<ArrayList<String>>() {
        }.getType());
        // A missing key gives a new empty list that is not saved. Changes to the returned list
        // reach storage only through setThemesBought.
        return themes != null ? themes : new ArrayList<>();
    }

    public static void setThemesBought(Context context, ArrayList<String> themes) {
        putJson(context, KEY_THEMES_BOUGHT, themes);
    }

    /**
     * Theme type passed to the trending feed.
     */
    public static String getTrendingTitle(Context context) {
        // No setter for this key exists in this class, so without another writer this returns
        // "Trending".
        return getString(context, KEY_TRENDING_TITLE, "Trending");
    }

    /**
     * Folder of the applied icon theme; empty for the default theme.
     */
    public static String getThemePath(Context context) {
        return getString(context, KEY_THEME_PATH, "");
    }

    public static void setThemePath(Context context, String path) {
        putString(context, KEY_THEME_PATH, path);
    }

    /**
     * Icon mask image of the applied theme (its mark); empty for none.
     */
    public static String getMarkPath(Context context) {
        // Reads the theme loaded into the application object instead of the preferences. The cast
        // requires the application to be MyApp, or it throws ClassCastException.
        MyApp app = (MyApp) context.getApplicationContext();
        // Returns the empty string when no theme is loaded or the theme has no mark. Otherwise
        // MyApp.resolveThemePath turns the mark into a path.
        return app.theme != null && app.theme.mark != null ? app.resolveThemePath(app.theme.mark) : "";
    }

    // ================= wallpaper albums =================

    public static ArrayList<Album> getAlbumWallpapers(Context context) {
        ArrayList<Album> albums = getJson(context, KEY_ALBUMS, new TypeToken<ArrayList<Album>>() {
        }.getType());
        // Same fallback as the theme list: an unsaved empty list when nothing is stored.
        return albums != null ? albums : new ArrayList<>();
    }

    public static void setAlbumWallpapers(Context context, ArrayList<Album> albums) {
        putJson(context, KEY_ALBUMS, albums);
    }

    /**
     * -1 when no album is chosen.
     */
    public static long getAlbumId(Context context) {
        // Written with putLong, so reading it with getInt elsewhere would throw.
        return getPrefs(context).getLong(KEY_ALBUM_ID, -1);
    }

    public static void setAlbumId(Context context, long id) {
        getPrefs(context).edit().putLong(KEY_ALBUM_ID, id).apply();
    }

    /**
     * The stored album whose id is the chosen one, or null.
     */
    public static Album getChosenAlbum(Context context) {
        // Reads the id once, then scans a freshly parsed album list.
        long id = getAlbumId(context);
        for (Album album : getAlbumWallpapers(context)) {
            // Compares the primitive long ids with ==. The first album with a matching id wins, so
            // duplicate ids resolve to the earlier entry.
            if (album.getId() == id) {
                return album;
            }
        }
        // Reached when no album is chosen (-1, unless an album really has id -1) or when the
        // chosen album was removed from the stored list.
        return null;
    }

    public static boolean isAutoChangeWallpaper(Context context) {
        return getBoolean(context, KEY_AUTO_CHANGE_WALLPAPER, false);
    }

    public static void setAutoChangeWallpaper(Context context, boolean enabled) {
        putBoolean(context, KEY_AUTO_CHANGE_WALLPAPER, enabled);
    }

    /**
     * Album change interval in ms, one of the IntervalSelectorView values.
     */
    public static long getWallpaperTime(Context context) {
        // The default is 5000 ms, i.e. 5 seconds. The value is a long and is stored as given.
        return getPrefs(context).getLong(KEY_WALLPAPER_TIME, 5000);
    }

    public static void setWallpaperTime(Context context, long time) {
        getPrefs(context).edit().putLong(KEY_WALLPAPER_TIME, time).apply();
    }

    /**
     * Image path, or "wallpaper_default" for the system wallpaper.
     */
    public static String getWallpaperLock(Context context) {
        // The sentinel is the default, so a caller must test for "wallpaper_default" before
        // treating the result as a file path.
        return getString(context, KEY_WALLPAPER_LOCK, "wallpaper_default");
    }

    public static void setWallpaperLock(Context context, String path) {
        putString(context, KEY_WALLPAPER_LOCK, path);
    }

    /**
     * Image path, or "wallpaper_default" for the system wallpaper.
     */
    public static String getWallpaperControl(Context context) {
        // Same sentinel rule as the lock-screen wallpaper, kept under a separate key.
        return getString(context, KEY_WALLPAPER_CONTROL, "wallpaper_default");
    }

    public static void setWallpaperControl(Context context, String path) {
        putString(context, KEY_WALLPAPER_CONTROL, path);
    }

    /** Home's album mode: on while the album wallpaper changes by itself. */
    public static boolean isLiveWallpaperEnabled(Context context) {
        // Reads the same auto_change_wallpaper key, so this can never disagree with
        // isAutoChangeWallpaper.
        return isAutoChangeWallpaper(context);
    }

    // ================= weather =================

    /**
     * OpenWeatherMap appid, written by setWeatherKey.
     */
    public static String getApiKey(Context context) {
        // Returns the empty string until setWeatherKey stores a key, so a weather request built
        // from it has no appid.
        return getString(context, KEY_WEATHER_KEY, "");
    }

    public static void setWeatherKey(Context context, String key) {
        putString(context, KEY_WEATHER_KEY, key);
    }

    /**
     * The cached weather, or null if none was stored.
     */
    public static WeatherData getDataWeather(Context context) {
        // Each call parses the stored JSON again and returns a new WeatherData, so edits to it are
        // not saved until setWeatherData.
        return getJson(context, KEY_WEATHER_DATA, new TypeToken<WeatherData>() {
        }.getType());
    }

    public static WeatherData getWeather(Context context) {
        // Alias of getDataWeather: same key, same null when nothing is stored.
        return getDataWeather(context);
    }

    /**
     * With updateTime the weather time is stamped with the current time.
     */
    public static void setWeatherData(Context context, WeatherData data, boolean updateTime) {
        // Data and timestamp are written in two separate edits.
        putJson(context, KEY_WEATHER_DATA, data);
        // When updateTime is false the old timestamp stays, so needsWeatherRefresh keeps measuring
        // from the last save that stamped the time.
        if (updateTime) {
            getPrefs(context).edit().putLong(KEY_WEATHER_TIME, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Time in ms of the last stored weather, 0 if none.
     */
    public static long getWeatherTime(Context context) {
        // Also read through getLastWeatherUpdate. 0 means the weather was never stamped.
        return getPrefs(context).getLong(KEY_WEATHER_TIME, 0);
    }

    public static long getLastWeatherUpdate(Context context) {
        return getWeatherTime(context);
    }

    /**
     * True when the stored weather is two hours old or more.
     */
    public static boolean needsWeatherRefresh(Context context) {
        // Math.abs also marks a stamp more than two hours in the future as stale, for example
        // after the clock moves back. With no stamp (0) the difference is the whole current epoch
        // time, so the answer is true. 7200000 ms is 2 × 60 × 60 × 1000.
        return Math.abs(getWeatherTime(context) - System.currentTimeMillis()) >= 7200000L;
    }

    /**
     * {lat, lon} of the last known location; both empty if none.
     */
    public static String[] getLocation(Context context) {
        // Returns a new array on each call. Both entries are empty strings until setLocation runs,
        // so callers must check for that before parsing numbers.
        return new String[]{getString(context, KEY_LATITUDE, ""), getString(context, KEY_LONGITUDE, "")};
    }

    public static void setLocation(Context context, String lat, String lon) {
        // Both coordinates go into one edit and are applied together, so a reader never pairs a
        // latitude from one fix with a longitude from another.
        getPrefs(context).edit().putString(KEY_LATITUDE, lat).putString(KEY_LONGITUDE, lon).apply();
    }

    /**
     * True for Celsius, false for Fahrenheit.
     */
    public static boolean isTempValue(Context context) {
        // The default is Celsius. The odd name stays as it is, and the boolean's meaning is only
        // what the comment above states.
        return getBoolean(context, KEY_TEMP_CELSIUS, true);
    }

    public static void setTempValue(Context context, boolean celsius) {
        putBoolean(context, KEY_TEMP_CELSIUS, celsius);
    }

    /**
     * Wind speed unit: 0 km/h, 1 m/s, 2 mph.
     */
    public static int getWindSpeed(Context context) {
        // The default unit is 0 (km/h). The stored int is not checked against the three units.
        return getInt(context, KEY_WIND_SPEED, 0);
    }

    public static void setWindSpeed(Context context, int unit) {
        putInt(context, KEY_WIND_SPEED, unit);
    }

    public static int getSpeedUnit(Context context) {
        // Alias of getWindSpeed for callers that use this name.
        return getWindSpeed(context);
    }

    public static String getWindSpeedUnit(int unit) {
        // Any unit other than 0 or 1, including negative or out-of-range values, falls through to
        // "mph".
        switch (unit) {
            case 0:
                return "km/h";
            case 1:
                return "m/s";
            default:
                return "mph";
        }
    }

    public static boolean isAnimWeather(Context context) {
        return getBoolean(context, KEY_ANIM_WEATHER, false);
    }

    public static void setAnimWeather(Context context, boolean enabled) {
        putBoolean(context, KEY_ANIM_WEATHER, enabled);
    }

    /**
     * Follows the system clock format until set.
     */
    public static boolean isTimeFormat24h(Context context) {
        // The default is evaluated on each read, so until the key is written a change to the
        // system 24-hour setting shows up here at once. No setter for the key exists in this
        // class.
        return getBoolean(context, KEY_TIME_24H, DateFormat.is24HourFormat(context));
    }

    // ================= assistive touch =================

    public static boolean isAssistiveTouch(Context context) {
        return getBoolean(context, KEY_ASSISTIVE_TOUCH, false);
    }

    public static void setAssistiveTouch(Context context, boolean enabled) {
        putBoolean(context, KEY_ASSISTIVE_TOUCH, enabled);
    }

    /**
     * Ball side in px; a ninth of the shorter screen side, 120 at 1080.
     */
    public static int getAssistiveSize(Context context) {
        // Integer division rounds down. A 1080 px short side gives 120, and a 720 px one gives 80.
        return getInt(context, KEY_ASSISTIVE_SIZE, getMinScreenSize(context) / 9);
    }

    /**
     * Alpha the ball fades to when idle.
     */
    public static float getAssistiveAlpha(Context context) {
        // A float key, so it must be written with putFloat, as setAssistiveAlpha does.
        return getPrefs(context).getFloat(KEY_ASSISTIVE_ALPHA, 0.5f);
    }

    public static void setAssistiveSize(Context context, int size) {
        putInt(context, KEY_ASSISTIVE_SIZE, size);
    }

    public static void setAssistiveAlpha(Context context, float alpha) {
        getPrefs(context).edit().putFloat(KEY_ASSISTIVE_ALPHA, alpha).apply();
    }

    public static ColorItem getAssistiveColor(Context context) {
        ColorItem item = getJson(context, KEY_ASSISTIVE_COLOR, new TypeToken<ColorItem>() {
        }.getType());
        // The default is built new on each call, opaque black.
        return item != null ? item : new ColorItem(Color.BLACK);
    }

    /**
     * Background of the assistive menu panel.
     */
    public static ColorItem getAssistiveColorHome(Context context) {
        ColorItem item = getJson(context, KEY_ASSISTIVE_COLOR_HOME, new TypeToken<ColorItem>() {
        }.getType());
        // #cc000000 is black with alpha 0xcc, i.e. 204 of 255, about 80 % opaque.
        return item != null ? item : new ColorItem(Color.parseColor("#cc000000"));
    }

    public static void setAssistiveColorHome(Context context, ColorItem item) {
        putJson(context, KEY_ASSISTIVE_COLOR_HOME, item);
    }

    public static boolean isAssistiveCircle(Context context) {
        return getBoolean(context, KEY_ASSISTIVE_CIRCLE, false);
    }

    public static void setAssistiveCircle(Context context, boolean circle) {
        putBoolean(context, KEY_ASSISTIVE_CIRCLE, circle);
    }

    /**
     * Ball position as percentages of the screen size; right edge, half height by default.
     */
    public static Point getAssistivePosition(Context context) {
        // Two int keys read separately. Defaults of 100 and 50 place the ball at the right edge,
        // halfway down.
        return new Point(getInt(context, KEY_ASSISTIVE_X, 100), getInt(context, KEY_ASSISTIVE_Y, 50));
    }

    public static void setAssistivePosition(Context context, int percentX, int percentY) {
        // Both percentages go into one edit so the stored position never mixes an old x with a new
        // y.
        getPrefs(context).edit().putInt(KEY_ASSISTIVE_X, percentX).putInt(KEY_ASSISTIVE_Y, percentY).apply();
    }

    /**
     * Custom ball image path; empty for the drawn icon.
     */
    public static String getCustomAssistive(Context context) {
        return getString(context, KEY_CUSTOM_ASSISTIVE, "");
    }

    public static void setCustomAssistive(Context context, String path) {
        putString(context, KEY_CUSTOM_ASSISTIVE, path);
    }

    /**
     * Action ids of the main menu: notification center, device, control center, home,
     * screenshot, favourites.
     */
    public static ArrayList<Integer> getHomeAssistive(Context context) {
        // A stored list is returned as saved. An empty stored list stays empty and does not bring
        // back the defaults.
        ArrayList<Integer> list = getJson(context, KEY_HOME_ASSISTIVE, new TypeToken<ArrayList<Integer>>() {
        }.getType());
        // The default list is built only when the key is missing, and its order is the order of
        // the menu actions listed above.
        if (list == null) {
            list = new ArrayList<>();
            list.add(8);
            list.add(22);
            list.add(20);
            list.add(1);
            list.add(23);
            list.add(18);
        }
        return list;
    }

    public static void setHomeAssistive(Context context, ArrayList<Integer> list) {
        putJson(context, KEY_HOME_ASSISTIVE, list);
    }

    /**
     * Action ids of the device menu: lock, rotation, volume up, volume down, ringer.
     */
    public static ArrayList<Integer> getDeviceAssistive(Context context) {
        // Same rule as the main menu: defaults only for a missing key, and a saved list is used as
        // is.
        ArrayList<Integer> list = getJson(context, KEY_DEVICE_ASSISTIVE, new TypeToken<ArrayList<Integer>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
            list.add(10);
            list.add(11);
            list.add(14);
            list.add(15);
            list.add(13);
        }
        return list;
    }

    public static void setDeviceAssistive(Context context, ArrayList<Integer> list) {
        putJson(context, KEY_DEVICE_ASSISTIVE, list);
    }

    /**
     * Favourite app slots; empty slots by default.
     */
    public static ArrayList<ShortcutEntry> getFavAssistive(Context context) {
        ArrayList<ShortcutEntry> list = getJson(context, KEY_FAV_ASSISTIVE, new TypeToken<ArrayList<ShortcutEntry>>() {
        }.getType());
        // With nothing stored, six placeholder entries are made. The list size fixes the slot
        // count until a list of another size is saved.
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                // ShortcutEntry(0) marks the slot as empty.
                list.add(new ShortcutEntry(0));
            }
        }
        return list;
    }

    public static void setFavAssistive(Context context, ArrayList<ShortcutEntry> list) {
        putJson(context, KEY_FAV_ASSISTIVE, list);
    }

    /**
     * Ball tap actions (OverlayController.handleAction); 29 opens the menu, 0 does nothing.
     */
    public static int getSingleTap(Context context) {
        // The default 29 makes a single tap open the menu. Long press and double tap default to 0,
        // which does nothing.
        return getInt(context, KEY_SINGLE_TAP, 29);
    }

    public static int getLongPress(Context context) {
        return getInt(context, KEY_LONG_PRESS, 0);
    }

    public static int getDoubleTap(Context context) {
        return getInt(context, KEY_DOUBLE_TAP, 0);
    }

    // ================= control center =================

    public static boolean isControlCenterEnabled(Context context) {
        // The default is off. It is turned on only through setControlCenterEnabled.
        return getBoolean(context, KEY_CONTROL_CENTER, false);
    }

    public static void setControlCenterEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_CONTROL_CENTER, enabled);
    }

    /**
     * The chosen controls in order, or null before any choice was saved.
     */
    public static ArrayList<app.model2.ComponentInfo> getControls(Context context) {
        // Unlike most list getters, this has no fallback, so callers must handle null before a
        // choice is saved.
        return getJson(context, KEY_CONTROLS, new TypeToken<ArrayList<app.model2.ComponentInfo>>() {
        }.getType());
    }

    public static void setControls(Context context, ArrayList<app.model2.ComponentInfo> list) {
        putJson(context, KEY_CONTROLS, list);
    }

    /**
     * The built-in controls, by LauncherItem type: 0 theme, 1 flashlight, 2 clock, 3 calculator,
     * 4 camera, 5 screen record, 6 screenshot, 7 battery, 8 voice record, 9 settings.
     */
    public static List<ControlItem> getDefaultControls() {
        // Builds new items on each call, types 0 to 9 inclusive, so there are ten in the order of
        // the types.
        List<ControlItem> list = new ArrayList<>();
        for (int type = 0; type <= 9; type++) {
            list.add(new ControlItem(type));
        }
        return list;
    }

    public static boolean isShowOnLock(Context context) {
        return getBoolean(context, KEY_SHOW_ON_LOCK, false);
    }

    public static void setShowOnLock(Context context, boolean show) {
        putBoolean(context, KEY_SHOW_ON_LOCK, show);
    }

    public static boolean isVibrationControl(Context context) {
        // Vibration on control actions defaults to on.
        return getBoolean(context, KEY_VIBRATION_CONTROL, true);
    }

    public static void setVibrationControl(Context context, boolean enabled) {
        putBoolean(context, KEY_VIBRATION_CONTROL, enabled);
    }

    public static boolean isVolumeEffect(Context context) {
        // Defaults to on, and no setter for the key exists in this class.
        return getBoolean(context, KEY_VOLUME_EFFECT, true);
    }

    public static boolean isNightShift(Context context) {
        return getBoolean(context, KEY_NIGHT_SHIFT, false);
    }

    public static boolean isScheduled(Context context) {
        return getBoolean(context, KEY_SCHEDULED, false);
    }

    public static void setNightShift(Context context, boolean enabled) {
        putBoolean(context, KEY_NIGHT_SHIFT, enabled);
    }

    public static void setScheduled(Context context, boolean scheduled) {
        putBoolean(context, KEY_SCHEDULED, scheduled);
    }

    /**
     * Colour of the night-shift overlay: a translucent amber.
     */
    public static int getNightShiftColor(Context context) {
        // The default colour string has alpha 0x4d, i.e. 77 of 255, about 30 % opaque.
        return getInt(context, KEY_NIGHT_SHIFT_COLOR, Color.parseColor("#4dff9800"));
    }

    public static VideoSettings getRecord(Context context) {
        VideoSettings settings = getJson(context, KEY_RECORD, new TypeToken<VideoSettings>() {
        }.getType());
        // When nothing is stored, a new VideoSettings with its own constructor defaults is
        // returned and not saved.
        return settings != null ? settings : new VideoSettings();
    }

    public static void setRecord(Context context, VideoSettings settings) {
        putJson(context, KEY_RECORD, settings);
    }

    // ================= notification center =================

    public static boolean isNotificationEnabled(Context context) {
        // Defaults to off until setNotificationEnabled stores true.
        return getBoolean(context, KEY_NOTIFICATION, false);
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_NOTIFICATION, enabled);
    }

    /**
     * Pull handle {width, height, color}. The defaults sit at the middle of the width range and
     * the bottom of the height range of SizeColorPanel, in half-transparent white.
     */
    public static int[] getNotificationSize(Context context) {
        // Uses the current width, not the shorter side, so with nothing stored the defaults change
        // with orientation.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // For a width of 1080: width 1080/25 + 1080*45/200 = 43 + 243 = 286 px, height 43 px,
        // colour white at alpha 128.
        return new int[]{
                getInt(context, KEY_NOTIFICATION_WIDTH, width / 25 + width * 45 / 200),
                getInt(context, KEY_NOTIFICATION_HEIGHT, width / 25),
                getInt(context, KEY_NOTIFICATION_COLOR, Color.argb(128, 255, 255, 255))};
    }

    public static void setNotificationWidth(Context context, int width) {
        putInt(context, KEY_NOTIFICATION_WIDTH, width);
    }

    public static void setNotificationHeight(Context context, int height) {
        putInt(context, KEY_NOTIFICATION_HEIGHT, height);
    }

    public static void setNotificationColor(Context context, int color) {
        putInt(context, KEY_NOTIFICATION_COLOR, color);
    }

    public static boolean isVibrationNotification(Context context) {
        // Vibration for notifications defaults to on.
        return getBoolean(context, KEY_VIBRATION_NOTIFICATION, true);
    }

    public static void setVibrationNotification(Context context, boolean enabled) {
        putBoolean(context, KEY_VIBRATION_NOTIFICATION, enabled);
    }

    /** Home's double tap locks the screen while the double-click switch is on. */
    public static boolean isNotificationSwipeEnabled(Context context) {
        // Reads double_click_off, not a notification key, so this and isDoubleClickOff always
        // agree.
        return isDoubleClickOff(context);
    }

    public static boolean isNotificationBadges(Context context) {
        // Badges default to on.
        return getBoolean(context, KEY_NOTIFICATION_BADGES, true);
    }

    public static void setNotificationBadgesEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_NOTIFICATION_BADGES, enabled);
    }

    /**
     * Badge counts saved by the notification service, or null.
     */
    public static ArrayList<PackageBadge> getPackageBadges(Context context) {
        // Returns null both before the first save and when null was saved.
        return getJson(context, KEY_NOTI_COUNTS, new TypeToken<ArrayList<PackageBadge>>() {
        }.getType());
    }

    public static void setNotiCounts(Context context, ArrayList<PackageBadge> list) {
        putJson(context, KEY_NOTI_COUNTS, list);
    }

    // ================= dynamic bar =================

    public static boolean isViewEnabled(Context context) {
        // The dynamic bar view defaults to enabled.
        return getBoolean(context, KEY_VIEW_DYNAMIC, true);
    }

    public static void setViewEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_VIEW_DYNAMIC, enabled);
    }

    public static void setAutoHide(Context context, boolean autoHide) {
        putBoolean(context, KEY_AUTO_HIDE, autoHide);
    }

    public static boolean isAutoHide(Context context) {
        return getBoolean(context, KEY_AUTO_HIDE, false);
    }

    /**
     * Bar width in px, within ActivityPosition's 30% to 90% of the shorter screen side.
     */
    public static int getWidthDynamic(Context context) {
        // The default is 32 % of the shorter side: 1080 * 32 / 100 = 345 px after integer
        // division.
        return getInt(context, KEY_WIDTH_DYNAMIC, getMinScreenSize(context) * 32 / 100);
    }

    public static void setDynamicWidth(Context context, int width) {
        putInt(context, KEY_WIDTH_DYNAMIC, width);
    }

    /**
     * Bar height in px, within ActivityPosition's 4% to 14% of the shorter screen side.
     */
    public static int getHeightDynamic(Context context) {
        // The default is 9 % of the shorter side: 1080 * 9 / 100 = 97 px.
        return getInt(context, KEY_HEIGHT_DYNAMIC, getMinScreenSize(context) * 9 / 100);
    }

    public static void setDynamicHeight(Context context, int height) {
        putInt(context, KEY_HEIGHT_DYNAMIC, height);
    }

    /**
     * 0 left, 1 center, 2 right.
     */
    public static int getLocationDynamic(Context context) {
        // The default is 1 (center). Values are stored unchecked.
        return getInt(context, KEY_LOCATION_DYNAMIC, 1);
    }

    public static void setLocationDynamic(Context context, int location) {
        putInt(context, KEY_LOCATION_DYNAMIC, location);
    }

    public static int getXDynamic(Context context) {
        // The x offset defaults to 0 px.
        return getInt(context, KEY_X_DYNAMIC, 0);
    }

    public static void setXDynamic(Context context, int x) {
        putInt(context, KEY_X_DYNAMIC, x);
    }

    public static int getYDynamic(Context context) {
        // The default is a fiftieth of the shorter side: 1080 / 50 = 21 px.
        return getInt(context, KEY_Y_DYNAMIC, getMinScreenSize(context) / 50);
    }

    public static void setYDynamic(Context context, int y) {
        putInt(context, KEY_Y_DYNAMIC, y);
    }

    /**
     * Index 0 to 9 of the display time, see getDelayMillis.
     */
    public static int getTimeShowDynamic(Context context) {
        // The default index 2 gives 3 seconds through getDelayMillis.
        return getInt(context, KEY_TIME_SHOW_DYNAMIC, 2);
    }

    public static void setTimeShowDynamic(Context context, int index) {
        putInt(context, KEY_TIME_SHOW_DYNAMIC, index);
    }

    /**
     * Display time of choice index: 1 s for 0 up to 10 s for 9.
     */
    public static long getDelayMillis(int index) {
        // The long literal makes the product a long. The index is not clamped, so -1 gives 0 ms
        // and 19 gives 20 s.
        return (index + 1) * 1000L;
    }

    /**
     * Packages whose notifications the bar shows, or null.
     */
    public static ArrayList<String> getNotificationSaved(Context context) {
        // Null both when never saved and when null was saved, so callers must handle both the same
        // way.
        return getJson(context, KEY_NOTIFICATION_SAVED, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public static void setNotificationSaved(Context context, ArrayList<String> packages) {
        putJson(context, KEY_NOTIFICATION_SAVED, packages);
    }

    // ================= lock screen =================

    public static boolean isLockscreenEnabled(Context context) {
        // The lock screen defaults to off.
        return getBoolean(context, KEY_LOCKSCREEN, false);
    }

    public static void setLockscreenEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_LOCKSCREEN, enabled);
    }

    /**
     * Empty when no passcode is set.
     */
    public static String getPasswordLock(Context context) {
        // Stored as given, with no hashing or other transform in this class.
        return getString(context, KEY_PASSWORD_LOCK, "");
    }

    public static void setPasswordLock(Context context, String password) {
        putString(context, KEY_PASSWORD_LOCK, password);
    }

    /**
     * True for a 4-digit passcode, false for 6 digits.
     */
    public static boolean isPassSize(Context context) {
        // The default false means six digits.
        return getBoolean(context, KEY_PASS_SIZE, false);
    }

    public static void setPassSize(Context context, boolean fourDigits) {
        putBoolean(context, KEY_PASS_SIZE, fourDigits);
    }

    /**
     * True for a number passcode, false for a pattern.
     */
    public static boolean isNumberPass(Context context) {
        // The default is a number passcode.
        return getBoolean(context, KEY_NUMBER_PASS, true);
    }

    public static void setNumberPass(Context context, boolean number) {
        putBoolean(context, KEY_NUMBER_PASS, number);
    }

    /**
     * Lock-screen styles; the default one until a list is saved.
     */
    public static ArrayList<app.model3.WidgetConfig> getSettings(Context context) {
        // Reads the JSON list of app.model3 WidgetConfig, a different class from the edge themes'
        // WidgetConfig.
        ArrayList<app.model3.WidgetConfig> list = getJson(context, KEY_SETTINGS, new TypeToken<ArrayList<app.model3.WidgetConfig>>() {
        }.getType());
        // The default list is built per call and not saved, so edits to it need setSettings.
        return list != null ? list : createDefaultSettings();
    }

    public static void setSettings(Context context, ArrayList<app.model3.WidgetConfig> list) {
        putJson(context, KEY_SETTINGS, list);
    }

    /**
     * One style, id 0, of type 0: the lock-screen wallpaper (the picture chosen with
     * setWallpaperLock, or the system wallpaper).
     */
    private static ArrayList<app.model3.WidgetConfig> createDefaultSettings() {
        // Built new each time, so callers never share one default instance.
        ArrayList<app.model3.WidgetConfig> list = new ArrayList<>();
        // The constructor argument 0 sets the type named in the comment above.
        app.model3.WidgetConfig config = new app.model3.WidgetConfig(0);
        // Id 0 matches the default of getThemeChoose, so with nothing stored getChosenSetting
        // finds this style.
        config.setId(0);
        list.add(config);
        return list;
    }

    /**
     * Id of the lock-screen style in use.
     */
    public static int getThemeChoose(Context context) {
        // The default is 0, the id of the built-in style.
        return getInt(context, KEY_THEME_CHOOSE, 0);
    }

    public static void setThemeChoose(Context context, int id) {
        putInt(context, KEY_THEME_CHOOSE, id);
    }

    /**
     * The style with the chosen id; the first style when none has it.
     */
    public static app.model3.WidgetConfig getChosenSetting(Context context) {
        // The list and the id are read separately, each from its own key.
        ArrayList<app.model3.WidgetConfig> list = getSettings(context);
        int id = getThemeChoose(context);
        // The first style with a matching id wins.
        for (app.model3.WidgetConfig config : list) {
            if (config.getId() == id) {
                return config;
            }
        }
        // Example: a chosen id of 3 with stored styles of ids 0 and 5 returns the id-0 style. A
        // stored but empty list returns a new default style that is not saved.
        return list.isEmpty() ? createDefaultSettings().get(0) : list.get(0);
    }

    // ================= app lock =================

    public static ArrayList<app.model4.ComponentInfo> getLockApps(Context context) {
        // The same empty-list fallback as the other app lists.
        ArrayList<app.model4.ComponentInfo> list = getJson(context, KEY_LOCK_APPS, new TypeToken<ArrayList<app.model4.ComponentInfo>>() {
        }.getType());
        return list != null ? list : new ArrayList<>();
    }

    public static void setLockApps(Context context, ArrayList<app.model4.ComponentInfo> list) {
        putJson(context, KEY_LOCK_APPS, list);
    }

    /**
     * Locked apps that open behind a fake crash dialog.
     */
    public static ArrayList<app.model4.ComponentInfo> getCrashApps(Context context) {
        // A separate key from lock_apps. Nothing here keeps the two lists in step.
        ArrayList<app.model4.ComponentInfo> list = getJson(context, KEY_CRASH_APPS, new TypeToken<ArrayList<app.model4.ComponentInfo>>() {
        }.getType());
        return list != null ? list : new ArrayList<>();
    }

    public static void setCrashApps(Context context, ArrayList<app.model4.ComponentInfo> list) {
        putJson(context, KEY_CRASH_APPS, list);
    }

    public static String getPassLockApp(Context context) {
        // The app-lock passcode is separate from the lock-screen passcode, and empty means none is
        // set.
        return getString(context, KEY_PASS_LOCK_APP, "");
    }

    public static void setPassLockApp(Context context, String password) {
        putString(context, KEY_PASS_LOCK_APP, password);
    }

    public static boolean isPassSizeApps(Context context) {
        // The default false means six digits, as with the lock-screen passcode.
        return getBoolean(context, KEY_PASS_SIZE_APPS, false);
    }

    public static void setPassSizeApps(Context context, boolean fourDigits) {
        putBoolean(context, KEY_PASS_SIZE_APPS, fourDigits);
    }

    public static boolean isNumberEnabled(Context context) {
        // The default is a number passcode rather than a pattern.
        return getBoolean(context, KEY_NUMBER_ENABLED, true);
    }

    public static void setNumberEnabled(Context context, boolean number) {
        putBoolean(context, KEY_NUMBER_ENABLED, number);
    }

    public static boolean isReLock(Context context) {
        // Relock defaults to off.
        return getBoolean(context, KEY_RE_LOCK, false);
    }

    public static void setReLock(Context context, boolean reLock) {
        putBoolean(context, KEY_RE_LOCK, reLock);
    }

    public static boolean isCameraSelfieEnabled(Context context) {
        // The selfie on wrong attempts defaults to off.
        return getBoolean(context, KEY_CAMERA_SELFIE, false);
    }

    public static void setCameraSelfieEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_CAMERA_SELFIE, enabled);
    }

    /**
     * Wrong attempts (1 to 5) before a selfie is taken.
     */
    public static int getNumChances(Context context) {
        // The default is 3. The 1 to 5 range is not enforced here, and setNumChances stores any
        // int.
        return getInt(context, KEY_NUM_CHANCES, 3);
    }

    public static void setNumChances(Context context, int chances) {
        putInt(context, KEY_NUM_CHANCES, chances);
    }

    // ================= edge lighting =================

    public static boolean isEdgeEnabled(Context context) {
        // Edge lighting defaults to off.
        return getBoolean(context, KEY_EDGE, false);
    }

    public static void setEdgeEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_EDGE, enabled);
    }

    /**
     * The home edge-lighting overlay is the edge feature.
     */
    public static boolean isOverlayEnabled(Context context) {
        // Alias of isEdgeEnabled on the same key.
        return isEdgeEnabled(context);
    }

    /**
     * Saved edge themes, or null before any were saved.
     */
    public static ArrayList<WidgetConfig> getLedThemes(Context context) {
        // No fallback here. Callers needing themes before any save can use getDefaultThemes.
        return getJson(context, KEY_LED_THEMES, new TypeToken<ArrayList<WidgetConfig>>() {
        }.getType());
    }

    /**
     * The list screen keeps empty header slots in its list; only the themes are stored.
     */
    public static void setLedThemes(Context context, ArrayList<WidgetConfig> themes) {
        // Copies into a new list, so the caller's list, with its empty slots, is left unchanged.
        ArrayList<WidgetConfig> list = new ArrayList<>();
        for (WidgetConfig theme : themes) {
            // Dropping nulls means [null, A, null, B] is stored as [A, B], and getLedThemes
            // returns only the themes.
            if (theme != null) {
                list.add(theme);
            }
        }
        // Even an input of all nulls stores an empty list, so getLedThemes then returns an empty
        // list instead of null.
        putJson(context, KEY_LED_THEMES, list);
    }

    /**
     * Built-in edge themes, laid out for a 1080 px wide screen and scaled to this one. Their icons
     * are filled in by the list screen.
     */
    public static ArrayList<WidgetConfig> getDefaultThemes(Context context) {
        // The width is held as a float and passed with 1080 as the reference width to each copying
        // constructor.
        float width = context.getResources().getDisplayMetrics().widthPixels;
        ArrayList<WidgetConfig> list = new ArrayList<>();
        // Each theme is built with 14, an id from 1 to 6, a name, a null icon and its colours,
        // then wrapped by the constructor that takes the screen width.
        list.add(new WidgetConfig(new WidgetConfig(14, 1, "Rainbow", null,
                Color.parseColor("#ff0000"), Color.parseColor("#ff9900"), Color.parseColor("#ffee00"),
                Color.parseColor("#33cc33"), Color.parseColor("#0099ff"), Color.parseColor("#9933ff")), width, 1080));
        list.add(new WidgetConfig(new WidgetConfig(14, 2, "Ocean", null,
                Color.parseColor("#00c6ff"), Color.parseColor("#0072ff")), width, 1080));
        list.add(new WidgetConfig(new WidgetConfig(14, 3, "Sunset", null,
                Color.parseColor("#ff512f"), Color.parseColor("#f09819")), width, 1080));
        list.add(new WidgetConfig(new WidgetConfig(14, 4, "Neon", null,
                Color.parseColor("#ff00cc"), Color.parseColor("#3333ff")), width, 1080));
        list.add(new WidgetConfig(new WidgetConfig(14, 5, "Forest", null,
                Color.parseColor("#56ab2f"), Color.parseColor("#a8e063")), width, 1080));
        // The last theme has a single colour, while the others have two or six.
        list.add(new WidgetConfig(new WidgetConfig(14, 6, "White", null,
                Color.WHITE), width, 1080));
        return list;
    }

    /**
     * A new copy of the first built-in theme.
     */
    public static WidgetConfig getDefaultTheme(Context context) {
        // The list is rebuilt on each call, so the theme returned is a new object and editing it
        // does not change later defaults.
        return getDefaultThemes(context).get(0);
    }

    public static WidgetConfig getThemeInUse(Context context) {
        WidgetConfig theme = getJson(context, KEY_THEME_IN_USE, new TypeToken<WidgetConfig>() {
        }.getType());
        // The fallback is built per call and not saved, so the in-use theme stays unset until
        // setThemeInUse runs.
        return theme != null ? theme : getDefaultTheme(context);
    }

    public static void setThemeInUse(Context context, WidgetConfig theme) {
        putJson(context, KEY_THEME_IN_USE, theme);
    }

    /**
     * The theme drawn by the home edge-lighting overlay.
     */
    public static WidgetConfig getOverlayItem(Context context) {
        // Alias of getThemeInUse, so the overlay and the settings screen read the same theme.
        return getThemeInUse(context);
    }

    // ================= home screen =================

    /**
     * Hidden apps, or null when none are hidden.
     */
    public static ArrayList<app.model4.ComponentInfo> getHiddenApps(Context context) {
        // Null both before any save and after saving null.
        return getJson(context, KEY_HIDDEN_APPS, new TypeToken<ArrayList<app.model4.ComponentInfo>>() {
        }.getType());
    }

    public static void setHiddenApps(Context context, ArrayList<app.model4.ComponentInfo> list) {
        putJson(context, KEY_HIDDEN_APPS, list);
    }

    /**
     * App library categories: the suggestion panel (-2), the ApplicationInfo categories and the
     * undefined one (-1).
     */
    public static ArrayList<AppCategory> getCategories(Context context) {
        ArrayList<AppCategory> list = new ArrayList<>();
        // Ids -2 and -1 mark the suggestion and undefined entries.
        // ApplicationInfo.CATEGORY_UNDEFINED is -1 on the platform, so the last entry carries -1.
        // Labels come from string resources, so the list is rebuilt per locale on each call.
        list.add(new AppCategory(-2, context.getString(R.string.suggest)));
        list.add(new AppCategory(ApplicationInfo.CATEGORY_GAME, context.getString(R.string.game)));
        list.add(new AppCategory(ApplicationInfo.CATEGORY_AUDIO, context.getString(R.string.audio)));
        list.add(new AppCategory(ApplicationInfo.CATEGORY_VIDEO, context.getString(R.string.video)));
        list.add(new AppCategory(ApplicationInfo.CATEGORY_IMAGE, context.getString(R.string.image)));
        list.add(new AppCategory(ApplicationInfo.CATEGORY_SOCIAL, context.getString(R.string.social)));
        list.add(new AppCategory(ApplicationInfo.CATEGORY_NEWS, context.getString(R.string.news)));
        list.add(new AppCategory(ApplicationInfo.CATEGORY_MAPS, context.getString(R.string.maps)));
        list.add(new AppCategory(ApplicationInfo.CATEGORY_PRODUCTIVITY, context.getString(R.string.productivity)));
        list.add(new AppCategory(ApplicationInfo.CATEGORY_UNDEFINED, context.getString(R.string.undefined)));
        return list;
    }

    /**
     * Home size {width, height, top inset} in px, measured once by the workspace; zeros until
     * then.
     */
    public static int[] getScreenSize(Context context) {
        // A stored array comes back at its saved length, which need not be 3.
        int[] size = getJson(context, KEY_SCREEN_SIZE, new TypeToken<int[]>() {
        }.getType());
        // With nothing stored, new int[3] is all zeros, so callers must treat a zero width as not
        // measured yet.
        return size != null ? size : new int[3];
    }

    public static void setScreenSize(Context context, int[] size) {
        putJson(context, KEY_SCREEN_SIZE, size);
    }

    /**
     * Alias of getScreenSize, returning the same array contents.
     */
    public static int[] getSmallSizes(Context context) {
        return getScreenSize(context);
    }

    /**
     * Height in px of the system navigation bar; 0 when the device shows none.
     */
    public static int getNavigationSize(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the framework has no resource by that name, so such a
        // device reports no bar.
        int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // When config_showNavigationBar is false, the answer is 0 even if the height dimen exists.
        if (showId <= 0 || !res.getBoolean(showId)) {
            return 0;
        }
        int heightId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // Converts the framework dimen to whole pixels for this density.
        return heightId > 0 ? res.getDimensionPixelSize(heightId) : 0;
    }

    public static boolean hasNavigationBar(Context context) {
        // True only when both framework resources exist, the bar is configured on, and its height
        // is above 0.
        return getNavigationSize(context) > 0;
    }

    /**
     * Alias of hasNavigationBar.
     */
    public static boolean isNavigationBarShown(Context context) {
        return hasNavigationBar(context);
    }

    /**
     * Icon side as a percent of screen width.
     */
    public static float getIconSize(Context context) {
        // The default is 15 %: a 1080 px wide screen gives a 162 px icon.
        return getPrefs(context).getFloat(KEY_ICON_SIZE, 15f);
    }

    /**
     * Label text size as a percent of screen width.
     */
    public static float getLabelSize(Context context) {
        // The default is 3 %: a 1080 px wide screen gives 32.4 px text.
        return getPrefs(context).getFloat(KEY_LABEL_SIZE, 3f);
    }

    public static void setIconSize(Context context, float percent) {
        getPrefs(context).edit().putFloat(KEY_ICON_SIZE, percent).apply();
    }

    public static void setLabelSize(Context context, float percent) {
        getPrefs(context).edit().putFloat(KEY_LABEL_SIZE, percent).apply();
    }

    public static void setDockRaised(Context context, boolean raised) {
        putBoolean(context, KEY_DOCK_RAISED, raised);
    }

    /**
     * The applied theme's text colour; white for the default look.
     */
    public static int getLabelColor(Context context) {
        ThemeConfig theme = ((MyApp) context.getApplicationContext()).theme;
        // Color.parseColor throws IllegalArgumentException for a textColor it cannot read. With no
        // theme or no textColor the colour is white.
        return theme != null && theme.textColor != null ? Color.parseColor(theme.textColor) : Color.WHITE;
    }

    public static boolean isDockRaised(Context context) {
        // The dock is not raised by default.
        return getBoolean(context, KEY_DOCK_RAISED, false);
    }

    /**
     * Lift in px of a raised dock: a tenth of the screen width, the least lift that leaves room
     * for the 10 % taller search bar that layoutDock gives a dock with twice the lift free.
     */
    public static int getBottomMargin(Context context) {
        // A 1080 px wide screen gives 108 px. It is computed from the width on each call and never
        // stored.
        return context.getResources().getDisplayMetrics().widthPixels / 10;
    }

    public static boolean isStylePhone8(Context context) {
        // No setter for this key exists in this class, so it reads false unless it is written
        // elsewhere.
        return getBoolean(context, KEY_STYLE_PHONE_8, false);
    }

    /**
     * Home leaves its return animation to the lock screen while that is on: unlocking it plays the
     * animation (anim_lock).
     */
    public static boolean isAnimationDisabled(Context context) {
        // Reads the lockscreen key, so it is true exactly when the lock screen is enabled.
        return isLockscreenEnabled(context);
    }

    public static boolean isAppAnimEnabled(Context context) {
        // The app open animation defaults to off.
        return getBoolean(context, KEY_APP_ANIM, false);
    }

    public static void setAppAnimEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_APP_ANIM, enabled);
    }

    public static boolean isDoubleClickOff(Context context) {
        // Defaults to off. Also read through isNotificationSwipeEnabled.
        return getBoolean(context, KEY_DOUBLE_CLICK_OFF, false);
    }

    public static void setDoubleClickOff(Context context, boolean enabled) {
        putBoolean(context, KEY_DOUBLE_CLICK_OFF, enabled);
    }

    public static boolean isServiceEnabled(Context context) {
        // The service defaults to enabled, and no setter for the key exists in this class.
        return getBoolean(context, KEY_SERVICE, true);
    }
}
