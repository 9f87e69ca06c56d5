/*
 * Holds shared constants (numeric codes, intent and broadcast keys, server addresses) and helpers
 * that build the built-in wallpaper choices. The content-server base is mutable static state:
 * getServerUrl and getFilesUrl read it and setContentServer replaces both, while the static final
 * URL constants are fixed from API_BASE_URL when the class loads. buildWallpaperList and
 * buildWallpaperItem assemble WidgetConfig entries from bundled asset images, gradient palettes
 * from WeatherWidgetRenderer, and emoji entries. Each emoji entry combines pickRandomEmojis with a
 * random colour from getPresetColors, so repeated calls give different emoji and colours.
 */
package com.welnotix.launcher.utils;

import android.content.Context;
import android.graphics.Color;

import com.welnotix.launcher.R;

import model.ColorItem;
import app.model3.WidgetConfig;
import app.weather.widget.WeatherWidgetRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class LauncherUtils2 {
    public static final int INVALID_ID = -2;
    public static final int NO_VALUE = -1;
    public static final int RESULT_ZERO = 0;

    /**
     * 3600000 is 60 minutes × 60 seconds × 1000 ms, well inside the int range.
     */
    public static final int HOUR_IN_MILLIS = 3600000;
    /**
     * 604800000 is 7 × 24 × 3600000. It still fits in an int (max 2147483647), but about 25 days
     * or more in milliseconds would not, so longer spans need long.
     */
    public static final int WEEK_IN_MILLIS = 604800000;
    public static final int REQUEST_TWO = 2;


    /**
     * Each URL constant built from this base is concatenated once at class load. setContentServer
     * therefore does not change them; only getServerUrl follows it.
     */
    public static final String API_BASE_URL = "http://203.0.113.10:3000";
    public static final String THEMES_BY_TYPE_URL = API_BASE_URL + "/getthemebytype";
    public static final String FOLDER_WALLPAPERS_URL = API_BASE_URL + "/getfolderswallpaper";
    public static final String WALLPAPERS_URL = API_BASE_URL + "/getwallpapers";
    /**
     * Ends in a slash so a file name can be appended directly; the three theme URLs below follow
     * the same pattern.
     */
    public static final String WALLPAPER_FILES_URL = API_BASE_URL + "/wallpapers/";
    public static final String THEME_THUMBNAIL_URL = API_BASE_URL + "/themese/thumbnail/";
    public static final String THEME_PREVIEW_URL = API_BASE_URL + "/themese/preview/";
    public static final String THEME_DATA_URL = API_BASE_URL + "/themese/data/";

    /**
     * The content server in use: API_BASE_URL and DROPBOX_BASE_URL unless setContentServer has
     * pointed both at one other server (which serves the shared files under /s/).
     */
    private static String serverUrl = API_BASE_URL;
    private static String filesUrl = "https://dl.dropboxusercontent.com/s/";

    public static String getServerUrl() {
        return serverUrl;
    }

    /** Base of the shared config files; the share id and file name follow it. */
    public static String getFilesUrl() {
        return filesUrl;
    }

    /**
     * Sets both bases in one step so they name the same server. "/s/" is appended as given, so a
     * base that already ends in a slash yields "//s/".
     */
    public static void setContentServer(String base) {
        serverUrl = base;
        filesUrl = base + "/s/";
    }

    public static final String EXTRA_PACKAGE = "data_pkg";
    public static final String EXTRA_NOTIFICATION_ALL = "data_notification_all";
    public static final String ACTION_NOTIFICATION_LOCAL = "action_notification";
    public static final String EXTRA_ACTION_DATA = "action_data";
    public static final String WALLPAPER_DEFAULT = "wallpaper_default";
    public static final String WALLPAPER_APP_NAME = "Example Pictures";
    public static final String WALLPAPER_PACKAGE = "com.welnotix.launcher.wallpaper";

    public static final String PLAY_STORE_ID = "YOUR_DEVELOPER_ID";
    /**
     * A complete address fixed at load. The two *_PATH constants, by contrast, are relative and
     * need a files base such as getFilesUrl() in front.
     */
    public static final String TRENDING_THEMES_URL = "https://dl.dropboxusercontent.com/s/YOUR_TRENDING_SHARE_ID/Theme_Trending.txt?dl=0";
    /**
     * Has no scheme or host. Append it to getFilesUrl() or DROPBOX_BASE_URL, which already end in
     * "/s/".
     */
    public static final String LINK_WALLPAPER_LAUNCHER_PATH = "YOUR_WALLPAPER_SHARE_ID/linkWallpaperLauncher.txt?dl=0";
    public static final String DROPBOX_BASE_URL = "https://dl.dropboxusercontent.com/s/";
    /**
     * Relative like LINK_WALLPAPER_LAUNCHER_PATH; prefix it with a files base.
     */
    public static final String LINK_ANIM_WEATHER_PATH = "YOUR_WEATHER_SHARE_ID/LinkAnimWeather.txt?dl=0";

    public static final int HOUR_FORMAT_24 = 0;
    public static final int HOUR_FORMAT_24_NOT_LEADING_ZERO = 1;
    public static final int HOUR_FORMAT_12 = 2;
    public static final int HOUR_FORMAT_12_NOT_LEADING_ZERO = 3;

    public final static int REQUEST_ONE = 1;
    public final static int REQUEST_THREE = 3;
    public final static int REQUEST_THIRTEEN = 13;
    public final static int REQUEST_CODE_50 = 50;
    public final static int REQUEST_CODE_51 = 51;
    public final static int REQUEST_CODE_52 = 52;

    public static final String ACTION_NOTIFICATION = "com.welnotix.launcher.action_notification";

    public static final String DATA_BUNDLE = "data_bundle";
    public static final String DATA_SERVICE = "data_service";
    public static final String DATA_PLAY = "data_play";
    public static final String DATA_PRE = "data_pre";
    public static final String DATA_NEXT = "data_nex";
    public static final String DATA_NOTIFICATION = "data_notification";
    public static final String DATA_VALUE = "data_value";

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;
    /**
     * The *_ALT constants repeat values already used above (MODE_ONE_ALT equals MODE_ONE). Java
     * rejects two case labels with the same constant in one switch, so use only one name of each
     * pair there; the same holds for the other *_ALT constants in this class.
     */
    public static final int MODE_ONE_ALT = 1;
    public static final int MODE_TWO_ALT = 2;
    public static final int MODE_THREE_ALT = 3;

    public static final String CACHE_DIR_NAME = "cache";
    public static final String CUSTOM_NAME = "custom";
    public static final String DOWNLOAD_DIR_NAME = "download";
    public static final String INCREDOWNLOAD_PATH = "/incredownload";
    public static final String THEME_FOLDER_NAME = "theme_remi";

    public static final String ACTION_WALLPAPER_CHANGE = "wallpaper_change";

    public static final String EXTRA_LIST_BUNDLE = "data_list_bundle";
    public static final String EXTRA_CLASS_NAME = "data_class_name";
    public static final String EXTRA_SHOW_APP = "data_show_app";
    public static final String EXTRA_ICON_CHANGE = "data_icon_change";
    public static final String EXTRA_ID_NOTIFICATION = "data_id_notification";
    public static final String EXTRA_KEY = "data_key";
    public static final String LAUNCHER_KEY = "remi_launcher";

    public static final int PAGE_ONE = 1;
    public static final int PAGE_TWO = 2;

    public static final int CATEGORY_NONE = 0;
    public static final int CATEGORY_ONE = 1;
    public static final int CATEGORY_TWO = 2;
    public static final int CATEGORY_THREE = 3;
    public static final int CATEGORY_FOUR = 4;
    public static final int CATEGORY_FIVE = 5;

    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_THREE_ALT = 3;
    public static final int STATE_FOUR = 4;

    public static final int THEME_STATE_ONE = 1;
    public static final int THEME_STATE_ONE_ALT = 1;
    public static final int THEME_STATE_TWO = 2;
    public static final int THEME_STATE_TWO_ALT = 2;
    public static final int THEME_STATE_THREE = 3;
    public static final int THEME_STATE_FOUR = 4;

    public static final int RESULT_ONE = 1;
    public static final int RESULT_TWO = 2;
    public static final int RESULT_THREE = 3;
    public static final int RESULT_FOUR = 4;
    public static final int RESULT_FIVE = 5;
    public static final int RESULT_SIX = 6;
    public static final int RESULT_SEVEN = 7;

    public static final String SETTING_PACKAGE = "com.welnotix.launcher.setting";
    public static final String WEATHER_PACKAGE = "com.welnotix.launcher.weather";
    public static final String WIDGET_PACKAGE = "com.welnotix.widget";
    public static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    public static final int WEATHER_STATE_ZERO = 0;
    public static final int WEATHER_STATE_ONE = 1;
    public static final int WEATHER_STATE_TWO = 2;
    public static final int WEATHER_STATE_THREE = 3;
    public static final int WEATHER_STATE_FOUR = 4;
    public static final int WEATHER_STATE_FIVE = 5;
    public static final int WEATHER_STATE_SIX = 6;
    public static final int WEATHER_STATE_SEVEN = 7;
    public static final int WEATHER_STATE_EIGHT = 8;
    public static final int WEATHER_STATE_NINE = 9;

    public static final String WEATHER_RAIN = "rain";
    public static final String WEATHER_THUNDERSTORM = "thunderstorm";
    public static final String WEATHER_DRIZZLE = "drizzle";
    public static final String WEATHER_SNOW = "snow";
    public static final String WEATHER_ATMOSPHERE = "atmosphere";
    public static final String WEATHER_SUN = "sun";
    public static final String WEATHER_CLOUD = "cloud";
    public static final String DEFAULT_PASSWORD = "YOUR_PASSWORD";
    public static final String STUDIO_APP_NAME = "example_studio_app";

    public static final String DEGREE_SYMBOL = "°";
    public static final String PREMIUM_TAG = "Premium";
    public static final String SHAPE_ROUND = "round";
    public static final String WEATHER_KEY = "mykeyweather";

    public static final String ALL_THEMES_URL = API_BASE_URL + "/getalltheme";

    public static final String PRIVACY_POLICY_URL = "https://studio.example/privacy-policy.html";
    public static final String HOW_TO_USE_URL = "https://studio.example/how-to-use.html";
    public static final String THEME_LAUNCHER_JSON_URL = "https://dl.dropboxusercontent.com/s/YOUR_THEME_SHARE_ID/ThemeLauncher.json?dl=0";

    public static final String FACEBOOK_PAGE_URL = "https://www.facebook.com/YOUR_FACEBOOK_PAGE";
    public static final String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
    public static final String CATEGORY_AVATAR = "Avatar";
    public static final String CATEGORY_AVATAR_COUNTDOWN = "AvatarCountdown";
    public static final String CATEGORY_BACKGROUND = "Background";

    public static final String SUPPORT_EMAIL = "support@studio.example";
    public static final String FEEDBACK_SUBJECT = "Example App: Feedback";

    /**
     * getLayoutType and buildWallpaperItem switch on these codes. The *_ALT copies share values
     * with 5, 8 and 9.
     */
    public static final int TYPE_WALLPAPER_IMAGE = 1;
    public static final int TYPE_WALLPAPER_2 = 2;
    public static final int TYPE_WALLPAPER_3 = 3;
    public static final int TYPE_WALLPAPER_4 = 4;
    public static final int TYPE_WALLPAPER_5 = 5;
    public static final int TYPE_WALLPAPER_6 = 6;
    public static final int TYPE_WALLPAPER_7 = 7;
    public static final int TYPE_WALLPAPER_8 = 8;
    public static final int TYPE_WALLPAPER_9 = 9;
    public static final int TYPE_WALLPAPER_10 = 10;
    public static final int TYPE_WALLPAPER_11 = 11;
    public static final int TYPE_WALLPAPER_5_ALT = 5;
    public static final int TYPE_WALLPAPER_8_ALT = 8;
    public static final int TYPE_WALLPAPER_9_ALT = 9;

    public static final int LIST_SIZE_FIVE = 5;
    public static final int LIST_SIZE_SIX = 6;
    public static final int LIST_SIZE_SEVEN = 7;
    public static final int LIST_SIZE_EIGHT = 8;
    public static final int LIST_SIZE_NINE = 9;
    public static final int LIST_SIZE_TEN = 10;
    public static final int LIST_SIZE_ELEVEN = 11;
    public static final int LIST_SIZE_TWELVE = 12;
    public static final int LIST_SIZE_THIRTEEN = 13;
    public static final int LIST_SIZE_FOURTEEN = 14;
    public static final int LIST_SIZE_FIFTEEN = 15;
    public static final int LIST_SIZE_SIXTEEN = 16;
    public static final int LIST_SIZE_SEVENTEEN = 17;
    public static final int LIST_SIZE_NINETEEN = 19;
    public static final int LIST_SIZE_TWENTY = 20;
    public static final int LIST_SIZE_TWENTY_ONE = 21;
    public static final int LIST_SIZE_TWENTY_TWO = 22;
    public static final int LIST_SIZE_TWENTY_THREE = 23;
    public static final int LIST_SIZE_TWENTY_FOUR = 24;
    public static final int LIST_SIZE_TWENTY_FIVE = 25;
    public static final int LIST_SIZE_TWENTY_SIX = 26;
    public static final int LIST_SIZE_TWENTY_SEVEN = 27;
    public static final int LIST_SIZE_TWENTY_EIGHT = 28;
    public static final int LIST_SIZE_TWENTY_NINE = 29;
    public static final int LIST_SIZE_THIRTY = 30;
    public static final int LIST_SIZE_166 = 166;

    public static final String CHANGE_NOTIFICATION_ACTION = "com.welnotix.launcher.change_notification";
    public static final String NIGHT_SHIFT_CHANGE_ACTION = "com.welnotix.launcher.night_shift_change";
    public static final String ANIM_LOCK_ACTION = "com.welnotix.launcher.anim_lock";
    public static final String SETTING_CHANGE_ACTION = "com.welnotix.launcher.setting_change";
    public static final String LOCKSCREEN_NOTIFICATION_ACTION = "com.lockscreen.ilock.lockios.my_notification";

    public static final int THEME_TYPE_ZERO = 0;
    public static final int THEME_TYPE_ONE = 1;
    public static final int THEME_TYPE_TWO = 2;
    public static final int THEME_TYPE_THREE = 3;
    public static final int THEME_TYPE_FOUR = 4;
    public static final int THEME_TYPE_FIVE = 5;
    public static final int THEME_TYPE_SIX = 6;
    public static final int THEME_TYPE_SEVEN = 7;
    public static final int THEME_TYPE_ZERO_ALT = 0;
    public static final int THEME_TYPE_ONE_ALT = 1;
    public static final int THEME_TYPE_TWO_ALT = 2;

    public static final int DEFAULT_SIZE_60 = 60;
    public static final int DEFAULT_SIZE_40 = 40;
    public static final int DEFAULT_SIZE_50 = 50;
    public static final int DEFAULT_SIZE_30 = 30;


    /**
     * Returns a random sample of the characters of R.string.emoji_0 in shuffled order. The string
     * is broken into one-code-point strings, so surrogate pairs stay whole.
     */
    public static ArrayList<String> pickRandomEmojis(Context context) {
        ArrayList<String> picked = new ArrayList<>();
        // The resource is read on every call. An empty string leaves both loops idle and returns
        // an empty list.
        String emojisString = context.getString(R.string.emoji_0);

        List<String> emojiList = new ArrayList<>();
        // i advances by the code point's char count (1 or 2), so the next piece never starts on
        // the low half of a surrogate pair.
        for (int i = 0; i < emojisString.length(); ) {
            int end = i + Character.charCount(emojisString.codePointAt(i));
            emojiList.add(emojisString.substring(i, end));
            i = end;
        }

        // Shuffling first means taking a prefix of the list gives a random subset with no position
        // picked twice.
        Collections.shuffle(emojiList);

        Random random = new Random();
        // nextInt(5) yields 0 to 4, so size is 1 to 5.
        int size = random.nextInt(5) + 1;

        // The bound is i <= size, so size + 1 entries are taken: 2 to 6, or fewer if the string
        // has fewer code points. For example, nextInt returns 2, size becomes 3, and indices 0 to
        // 3 give 4 emoji.
        for (int i = 0; i < emojiList.size() && i <= size; i++) {
            picked.add(emojiList.get(i));
        }
        return picked;
    }

    /**
     * Builds the list in a fixed order: eight bundled asset images, one entry made from type 5
     * alone, one entry per gradient palette, then eight emoji entries. The total is 17 plus the
     * palette count; only the emoji content and colours vary between calls.
     */
    public static ArrayList<WidgetConfig> buildWallpaperList(Context context) {
        ArrayList<WidgetConfig> wallpaperList = new ArrayList<>();

        // The android_asset URI scheme points into the app's packaged assets rather than device
        // storage. The int after NO_VALUE is a type code passed through unchanged.
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_5, "file:///android_asset/wallpaper/image1.jpg"));
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_2, "file:///android_asset/wallpaper/image2.jpg"));
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_3, "file:///android_asset/wallpaper/image3.jpg"));
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_4, "file:///android_asset/wallpaper/image4.jpg"));
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_5, "file:///android_asset/wallpaper/image5.jpg"));
        wallpaperList.add(new WidgetConfig(NO_VALUE, 0, "file:///android_asset/wallpaper/image6.jpg"));
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_IMAGE, "file:///android_asset/wallpaper/image7.jpg"));
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_2, "file:///android_asset/wallpaper/image8.jpg"));

        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_5));

        // Palettes are rebuilt on every call and added in the order buildGradientPalettes returns
        // them.
        for (ColorItem item : WeatherWidgetRenderer.buildGradientPalettes()) {
            wallpaperList.add(new WidgetConfig(NO_VALUE, item));
        }
        // Fetched once and shared by all eight emoji entries below.
        String[] colors = getPresetColors();

        // Each emoji entry calls pickRandomEmojis afresh and draws its own colour from a new
        // Random, so two entries can get the same colour. parseColor accepts every preset because
        // each is in #RRGGBB form.
        wallpaperList.add(new WidgetConfig(NO_VALUE, 0, pickRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_6, pickRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_7, pickRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_IMAGE, pickRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_2, pickRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_3, pickRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_4, pickRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        wallpaperList.add(new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_5, pickRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        return wallpaperList;
    }

    /**
     * The array literal creates a new 44-entry array on each call, so a caller can reorder or
     * change its copy without affecting later calls.
     */
    public static String[] getPresetColors() {
        return new String[]{
                "#FF8F8F", "#FF5A5A", "#FFCC8F", "#CEFF8F", "#8FA8FF", "#63b598", "#ce7d78", "#ea9e70", "#a48a9e", "#c6e1e8", "#648177", "#0d5ac1",
                "#f205e6", "#1c0365", "#14a9ad", "#4ca2f9", "#a4e43f", "#d298e2", "#6119d0", "#d2737d", "#c0a43c", "#f2510e",
                "#651be6", "#79806e", "#61da5e", "#cd2f00", "#9348af", "#01ac53", "#c5a4fb", "#996635", "#b11573", "#4bb473",
                "#75d89e", "#2f3f94", "#2f7b99", "#da967d", "#34891f", "#b0d87b", "#ca4751", "#7e50a8", "#c4d647", "#e0eeb8",
                "#11dec1", "#289812",
        };
    }

    /**
     * Collapses the codes to two values: 2 and 7 give TYPE_WALLPAPER_2, and any other value gives
     * TYPE_WALLPAPER_IMAGE (1). This includes unknown or negative codes, so for example 5 maps to
     * 1.
     */
    public static int getLayoutType(int type) {
        if (type == TYPE_WALLPAPER_2 || type == TYPE_WALLPAPER_7) {
            return TYPE_WALLPAPER_2;
        }
        return TYPE_WALLPAPER_IMAGE;
    }

    /**
     * Returns one entry for types 1 to 4. Type 1 matches the first asset image of
     * buildWallpaperList, 2 matches its type-only entry, 3 is a fixed two-colour gradient, and 4
     * is an emoji entry with type code 0 and random emoji and colour, like the first emoji entry
     * there.
     */
    public static WidgetConfig buildWallpaperItem(Context context, int wallpaperType) {
        return switch (wallpaperType) {
            case TYPE_WALLPAPER_IMAGE ->
                    new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_5, "file:///android_asset/wallpaper/image1.jpg");
            case TYPE_WALLPAPER_2 -> new WidgetConfig(NO_VALUE, TYPE_WALLPAPER_5);
            case TYPE_WALLPAPER_3 ->
                    new WidgetConfig(NO_VALUE, new ColorItem(Color.parseColor("#1CD6FF"), Color.parseColor("#26E3AB")));
            case TYPE_WALLPAPER_4 -> {
                String[] colors = getPresetColors();
                yield new WidgetConfig(NO_VALUE, 0, pickRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)]));
            }
            // Any other code, including 0 and negatives, falls here. It uses the single-argument
            // constructor, without the NO_VALUE first argument the other cases pass.
            default -> new WidgetConfig(TYPE_WALLPAPER_5);
        };
    }

}
