/*
 * Static helpers that turn launcher actions into Android intents: apps, shortcuts, store and web
 * pages, contacts, system settings, and share, pick or set-as requests. Most go through the
 * private start, which fixes the flags and turns a missing handler into an error toast.
 * openPlayStore and openFacebook fall back to a web address through LauncherUtils.openUrl, and
 * openPackage falls back to the store page. launchApp and launchShortcut go through LauncherApps
 * so the item's user profile is honoured. Results of voice search and image picking arrive later
 * in the calling activity's onActivityResult. The class holds no state.
 */
package com.welnotix.launcher.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.UserHandle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.theme.ActivityTheme;
import com.welnotix.launcher.ui.weather.ActivityWeather;

import app.launcher.model.AppItem;

/**
 * Starts apps, system screens and share/pick intents. Every start adds FLAG_ACTIVITY_NEW_TASK,
 * since callers include views shown by the overlay service. The open*Settings methods used by
 * the quick panel let ActivityNotFoundException through, so the caller can fall back to the
 * network settings.
 */
public class AppLauncher {

    /** System UI flags of the home screen: drawn under the bars, navigation bar hidden. */
    private static final int HOME_UI_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /** Starts intent, showing the error toast when nothing handles it. */
    private static void start(Context context, Intent intent) {
        // The flag is added to the caller's Intent object itself, and it is required when context
        // is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only ActivityNotFoundException is caught; any other failure of startActivity, such as a
        // SecurityException, reaches the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LauncherUtils.showToast(context, R.string.error);
        }
    }

    public static void init(Activity activity) {
        // Restoring the bars is currently all that init does.
        restoreSystemBars(activity);
    }

    public static void restoreSystemBars(Activity activity) {
        // setSystemUiVisibility replaces the whole flag set rather than adding to it; with
        // IMMERSIVE_STICKY a swipe shows the navigation bar briefly before it hides again.
        activity.getWindow().getDecorView().setSystemUiVisibility(HOME_UI_FLAGS);
    }

    /**
     * Asks for a spoken search; the words come back to the activity as request 1.
     */
    public static void startVoiceSearch(Activity activity) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            // The recognised phrases arrive as a String list under RecognizerIntent.EXTRA_RESULTS
            // in the result Intent.
            activity.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            LauncherUtils.showToast(activity, R.string.error);
        }
    }

    /** Leaves to the home screen. */
    public static void handleExit(Activity activity) {
        start(activity, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
    }

    /** Opens this app. */
    public static void launch(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Null when the package has no launcher activity; then nothing opens and no toast is
        // shown.
        if (intent != null) {
            start(context, intent);
        }
    }

    /**
     * Scales the view in (made visible first) or out (gone at the end), about its pivot.
     */
    public static void animateVisibility(View view, boolean show) {
        if (show) {
            view.setVisibility(View.VISIBLE);
            // Scales back to 1, so the zoom-in is only visible when an earlier hide left the view
            // at scale 0.
            view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        } else {
            // The end action runs only when the animation ends normally; a show started during a
            // hide cancels it, so the view stays visible.
            view.animate().scaleX(0f).scaleY(0f).setDuration(200)
                    .withEndAction(() -> view.setVisibility(View.GONE)).start();
        }
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Focus comes first because the keyboard attaches to the focused view; SHOW_IMPLICIT lets
        // the system decline the request.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is null for a view that is not attached, and then nothing is hidden.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** A short vibration (wrong passcode, notification panel pulled). */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A one-shot of 100 ms at the device's default strength; VibrationEffect needs API 26 or
        // later.
        vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    /**
     * The built-in wallpaper and weather entries open this app's screens; any other app starts
     * its main activity in the item's profile.
     */
    public static void launchApp(Context context, AppItem app) {
        String pkg = app.getPackageName();
        // The two built-in entries are checked before LauncherApps so they open this app's own
        // screens instead.
        if (pkg.equals(LauncherUtils2.WALLPAPER_PACKAGE)) {
            start(context, new Intent(context, ActivityTheme.class));
        } else if (pkg.equals(LauncherUtils2.WEATHER_PACKAGE)) {
            start(context, new Intent(context, ActivityWeather.class));
        } else {
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            try {
                // Starts the main activity in the item's user, so a work-profile app opens in that
                // profile; no source bounds or options are passed.
                launcherApps.startMainActivity(new ComponentName(pkg, app.getClassName()), app.getUserHandle(), null, null);
            } catch (ActivityNotFoundException e) {
                LauncherUtils.showToast(context, R.string.error);
            }
        }
    }

    public static void launchShortcut(Context context, String pkg, ShortcutInfo shortcut, UserHandle user) {
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        try {
            // The shortcut is found by the pkg argument plus its id; the call only works while
            // this app may host shortcuts, which Android grants to the default launcher.
            launcherApps.startShortcut(pkg, shortcut.getId(), null, null, user);
        } catch (ActivityNotFoundException e) {
            LauncherUtils.showToast(context, R.string.error);
        }
    }

    public static void openPackage(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            start(context, intent);
        } else {
            // Covers both an uninstalled package and one without a launcher activity.
            openPlayStore(context, pkg);
        }
    }

    public static void uninstallApp(Context context, AppItem app) {
        // ACTION_DELETE only asks the system to show its uninstall confirmation; the user decides.
        start(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getPackageName())));
    }

    public static void openAppInfo(Context context, String pkg) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg)));
    }

    public static void shareApp(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + pkg);
        // The chooser is titled with the app name, and start adds NEW_TASK to the chooser intent,
        // not to the inner send intent.
        start(context, Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    public static void openPlayStore(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // This does not go through start, so a device without a store app gets the web page rather
        // than the error toast.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LauncherUtils.openUrl(context, "https://play.google.com/store/apps/details?id=" + pkg);
        }
    }

    /** The developer's page on the store. */
    public static void openOtherApps(Context context) {
        LauncherUtils.openUrl(context, "https://play.google.com/store/apps/dev?id=" + LauncherUtils2.PLAY_STORE_ID);
    }

    /** The page in the Facebook app, or on the web without it. */
    public static void openFacebook(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + LauncherUtils2.FACEBOOK_PAGE_ID));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LauncherUtils.openUrl(context, LauncherUtils2.FACEBOOK_PAGE_URL);
        }
    }

    /** No Instagram address is kept in the app, so this opens the Instagram app (or its store page). */
    public static void openInstagram(Context context) {
        // Three steps: the app if installed, otherwise the store app page, otherwise the store web
        // page.
        openPackage(context, "com.instagram.android");
    }

    public static void sendFeedback(Context context) {
        // SENDTO with a mailto address limits the choice to email apps, unlike ACTION_SEND.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + LauncherUtils2.SUPPORT_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, LauncherUtils2.FEEDBACK_SUBJECT);
        start(context, intent);
    }

    /** Web search for the query. */
    public static void openSafari(Context context, String query) {
        // Uri.encode percent-encodes the query, e.g. red car becomes red%20car.
        LauncherUtils.openUrl(context, "https://www.google.com/search?q=" + Uri.encode(query));
    }

    /** Store search for the query. */
    public static void openStore(Context context, String query) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query))));
    }

    public static void openMaps(Context context, String query) {
        // With 0,0 as coordinates and a q parameter, the maps app searches for the text instead of
        // showing a point.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(query))));
    }

    public static void launchCamera(Context context) {
        // Opens the camera app in photo mode; no picture is returned to the caller.
        start(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static void launchDialer(Context context, String number) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user still
        // presses call.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** Dials the contact's first number; a contact without numbers does nothing. */
    public static void call(Context context, String contactId) {
        // Reading phone rows needs the contacts permission; no sort order is given, so which
        // number comes first is up to the provider.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                launchDialer(context, cursor.getString(0));
            }
            // Closed whether or not a row was found; a null cursor means the query could not run.
            cursor.close();
        }
    }

    public static void sendSms(Context context, String number) {
        // smsto opens a messaging app with the recipient filled in and an empty body.
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
    }

    public static void openContacts(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
    }

    public static void openClockApp(Context context) {
        // Shows the alarm list of the clock app.
        start(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    public static void openCalendar(Context context) {
        // A selector intent lets the system pick the default calendar app and start its main
        // activity.
        start(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
    }

    public static void openBatterySettings(Context context) {
        start(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }

    public static void openDisplaySettings(Context context) {
        start(context, new Intent(Settings.ACTION_DISPLAY_SETTINGS));
    }

    public static void openLocationSettings(Context context) {
        start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void openNetworkSettings(Context context) {
        start(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static void openAirplaneSettings(Context context) {
        // Unlike the start-based methods, this throws ActivityNotFoundException to the caller when
        // the screen is missing.
        context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openWifiSettings(Context context) {
        // Settings.Panel.ACTION_WIFI is a bottom-sheet panel added in API 29; older devices have
        // no handler for it.
        context.startActivity(new Intent(Settings.Panel.ACTION_WIFI).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openMobileDataSettings(Context context) {
        // The data roaming screen stands in for mobile data settings, as there is no general
        // mobile data action.
        context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Tethering has no public settings action; devices without this screen throw. */
    public static void openHotspotSettings(Context context) {
        // Names an explicit component inside the Settings package, so it depends on that class
        // existing on the device.
        context.startActivity(new Intent().setClassName("com.android.settings", "com.android.settings.TetherSettings")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Image chooser; the result comes back to activity with requestCode. */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // The image type admits any picker for images, and the MIME list then narrows the choice
        // to JPEG and PNG; CATEGORY_OPENABLE asks only for content that can be opened as a stream.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        // Not wrapped in a try, so a device with no content picker throws here.
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.app_name)), requestCode);
    }

    public static void shareImage(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI; createChooser passes this grant on to the
        // app that is picked.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    /** Hands the image to the system's "set as" choosers (wallpaper apps, contacts). */
    public static void setAsWallpaper(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(uri, "image/*");
        // The same type is also put in a plain mimeType extra, for receivers that read it from
        // there.
        intent.putExtra("mimeType", "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, context.getString(R.string.app_name)));
    }
}
