/*
 * Decides which home-screen app currently answers the HOME intent and routes the user based on the
 * answer. checkDefaultLauncher resolves HOME through the activity's package manager and sorts the
 * result into one of three DefaultLauncherState values. It then either starts the HOME intent
 * directly or hands off to openHomeSettings. openHomeSettings opens the system home settings, or
 * the resolved package's app details screen, and falls back to showHomeChooser if starting that
 * screen throws.
 */
package com.welnotix.launcher.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.welnotix.launcher.HomeActivity;

import java.util.List;

public class DefaultLauncherHelper {

    public static final String HOME_ACTIVITY_NAME = "com.welnotix.launcher.HomeActivity";
    public static final String PACKAGE_NAME = "com.welnotix.launcher";
    public Activity activity;

    public DefaultLauncherHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Matches on both class name and package name, so same-named activity classes in different
     * apps are not confused; an empty list returns false.
     */
    public final boolean containsActivity(ResolveInfo resolveInfo, List<ResolveInfo> activities) {
        for (ResolveInfo info : activities) {
            if (info.activityInfo.name.equals(resolveInfo.activityInfo.name) &&
                    info.activityInfo.packageName.equals(resolveInfo.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("WrongConstant")
    public void checkDefaultLauncher() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // With flags 0 this returns the single entry that would handle HOME; if that entry is not
        // itself among the queried home activities, the state stays NO_DEFAULT.
        ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, 0);
        DefaultLauncherState defaultLauncherState = DefaultLauncherState.NO_DEFAULT;
        if (PACKAGE_NAME.equals(resolveInfo.activityInfo.applicationInfo.packageName) &&
                HOME_ACTIVITY_NAME.equals(resolveInfo.activityInfo.name)) {
            defaultLauncherState = DefaultLauncherState.GEL_IS_DEFAULT;
        } else if (containsActivity(resolveInfo, activity.getPackageManager().queryIntentActivities(intent, 0))) {
            defaultLauncherState = DefaultLauncherState.OTHER_LAUNCHER_IS_DEFAULT;
        }
        // GEL_IS_DEFAULT and NO_DEFAULT both start the HOME intent as a new task; only
        // OTHER_LAUNCHER_IS_DEFAULT goes to openHomeSettings, which gets the resolved entry so its
        // fallback can name that package.
        switch (defaultLauncherState) {
            case GEL_IS_DEFAULT:
            case NO_DEFAULT:
                Intent selector = new Intent(Intent.ACTION_MAIN);
                selector.addCategory(Intent.CATEGORY_HOME);
                selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(selector);
                break;
            default:
                openHomeSettings(resolveInfo);
        }
    }

    public final void showHomeChooser(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, HomeActivity.class);

        // HomeActivity is explicitly enabled around starting the HOME intent and is returned to its
        // manifest state right after. DONT_KILL_APP keeps this process alive through both changes.
        packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(selector);

        packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    public final void openHomeSettings(ResolveInfo resolveInfo) {
        Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
        // A null resolve means nothing on the device handles ACTION_HOME_SETTINGS, so the details
        // screen of the currently resolved launcher's package is opened instead.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            // No HOME_SETTINGS, fallback on Application Info
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", resolveInfo.activityInfo.packageName, null));
        }
        try {
            // NEW_TASK with CLEAR_TASK opens the screen in a fresh task and EXCLUDE_FROM_RECENTS
            // keeps it off the recents list; any exception from starting it falls through to the
            // home chooser.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception exception) {
            showHomeChooser(activity);
        }
    }

    public enum DefaultLauncherState {
        GEL_IS_DEFAULT, OTHER_LAUNCHER_IS_DEFAULT, NO_DEFAULT;

        /**
         * Builds a new array in declaration order on each call, so a caller can change it without
         * affecting others.
         */
        public static DefaultLauncherState[] allStates() {
            return new DefaultLauncherState[]{GEL_IS_DEFAULT, OTHER_LAUNCHER_IS_DEFAULT, NO_DEFAULT};
        }
    }
}
