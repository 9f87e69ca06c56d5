/*
 * Groups the notifications of one package with the app item shown for them, and tracks the largest
 * notification time seen. Both constructors and refreshApp resolve the app through AppLoader and
 * fall back to a placeholder item labelled with the android string when the lookup gives null.
 * addNotification keeps the list sorted newest first through compareByTime and raises latestTime
 * when needed. replaceNotifications rebuilds latestTime from scratch. Gson annotations give the
 * serialized shape.
 */
package app.notify;

import android.content.Context;

import app.launcher.model.AppItem;

import com.google.gson.annotations.SerializedName;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.AppLoader;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationGroup {
    @SerializedName("time")
    private long latestTime;

    @SerializedName("app")
    private AppItem app;

    @SerializedName("arrNotification")
    private final ArrayList<NotificationEntry> notifications;

    public NotificationGroup(Context context, NotificationEntry newEntry) {
        notifications = new ArrayList<>();
        notifications.add(newEntry);
        latestTime = newEntry.time;
        AppItem appInfo = AppLoader.findAppOrDefault(context.getApplicationContext(), newEntry.packageName);
        if (appInfo == null)
            app = new AppItem(null, context.getString(R.string.android), newEntry.packageName);
        else
            app = appInfo;
    }

    public NotificationGroup(Context context, String appPackage, ArrayList<NotificationEntry> group) {
        // The caller's list is used as the group's own list, so later changes on either side are
        // shared; its first element is treated as newest, which holds only if the caller sorted it
        // newest first.
        notifications = group;
        if (group.size() > 0)
            latestTime = group.get(0).time;
        else
            latestTime = System.currentTimeMillis();
        AppItem appInfo = AppLoader.findAppOrDefault(context.getApplicationContext(), appPackage);
        if (appInfo == null)
            app = new AppItem(null, context.getString(R.string.android), appPackage);
        else
            app = appInfo;
    }

    public AppItem getApp() {
        return app;
    }

    public void refreshApp(Context context, String appPackage) {
        AppItem appInfo = AppLoader.findAppOrDefault(context.getApplicationContext(), appPackage);
        if (appInfo == null)
            app = new AppItem(null, context.getString(R.string.android), appPackage);
        else
            app = appInfo;
    }

    public ArrayList<NotificationEntry> getNotifications() {
        return notifications;
    }

    public long getLatestTime() {
        return latestTime;
    }

    public void addNotification(NotificationEntry newEntry) {
        notifications.add(newEntry);
        // Re-sorted on every add; Collections.sort is stable, so entries with equal times keep
        // their insertion order.
        Collections.sort(notifications, NotificationGroup::compareByTime);
        if (newEntry.time > latestTime)
            latestTime = newEntry.time;
    }

    public void replaceNotifications(ArrayList<NotificationEntry> notificationList) {
        notifications.clear();
        notifications.addAll(notificationList);
        // Reset before taking the maximum, so an empty list leaves latestTime at 0 rather than the
        // old value.
        latestTime = 0;
        for (NotificationEntry entry : notificationList) {
            latestTime = Math.max(latestTime, entry.time);
        }
    }

    // Newest first
    public static int compareByTime(NotificationEntry entry1, NotificationEntry entry2) {
        // Arguments are swapped so larger times sort first: for times 5 and 9, compare(entry1=5,
        // entry2=9) returns Long.compare(9, 5) = 1, putting the 9 entry ahead.
        return Long.compare(entry2.time, entry1.time);
    }
}
