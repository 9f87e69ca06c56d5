/*
 * Listens to the system's notifications, keeps a per-package badge count list and relays
 * notification events to the rest of the launcher through local broadcasts. onCreate creates the
 * list and registers the command receiver. onListenerConnected rebuilds the list from the active
 * notifications, each post or removal recounts one package, and a disconnect clears it.
 * broadcastChange saves the list through PrefsStore before announcing a change. The receiver
 * carries out launcher commands: replaying the counts and notifications, cancelling by key, or
 * firing a notification's content intent.
 */
package com.welnotix.launcher.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;

import model.PackageBadge;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Tracks per-package badge counts in notifiedPackages and relays notification events through LocalBroadcastManager
 * intents.
 */
public class MyServiceNotification extends NotificationListenerService {
    /**
     * Holds one PackageBadge per package other than this app. It is created in onCreate and read
     * and changed by the listener callbacks and by commandReceiver.
     */
    public ArrayList<PackageBadge> notifiedPackages;
    /**
     * Registered with LocalBroadcastManager, so only in-process broadcasts reach it. A missing
     * "data_service" extra gives -1, which matches no case and does nothing.
     */
    public final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent == null) {
                return;
            }
                String Action = intent.getAction();

                if (Action == null || !Action.equals("com.welnotix.launcher.action_notification")) {

                    return;
                }

                int cmd = intent.getIntExtra("data_service", -1);

                // Command codes sent by the launcher
                switch (cmd) {
                    // Re-sends the stored counts first, and then the whole active list only when
                    // hasRequiredAccess holds.
                    case 3:
                        broadcastChange(notifiedPackages);

                        if (hasRequiredAccess()) {
                            broadcastAllNotifications();
                        }

                        return;
                    case 40:
                        String packageName = intent.getStringExtra("data_pkg");

                        if (packageName != null) {
                            cancelNotificationByKey(packageName);
                        }
                        break;
                    // The extra is a JSON string array such as ["k1","k2"], parsed with Gson. A
                    // null parse result, as from the text "null", cancels nothing.
                    case 30:
                        String extra = intent.getStringExtra("data_pkg");

                        if (extra != null && !extra.isEmpty()) {
                            Type type = new TypeToken<String[]>() {}.getType();
                            String[] pkgs = new Gson().fromJson(extra, type);

                            if (pkgs != null) {
                                cancelNotificationsByKeys(pkgs);
                            }
                        }
                        break;
                    case 50:
                        cancelAllActiveNotifications();
                        break;
                    case 60:
                        // The extra holds a notification key (ScreenOverlayManager sends sbn.getKey()):
                        // its content intent is fired, then the notification is cancelled.
                        String pkg = intent.getStringExtra("data_pkg");

                        if (pkg != null) {
                            triggerNotificationIntents(pkg);
                            cancelNotificationByKey(pkg);
                        }
                        break;

                }
        }
    };
    /**
     * True only with overlay permission plus either the lockscreen or the notification preference
     * enabled.
     */
    public final boolean hasRequiredAccess() {
        return SystemUtils.canDrawOverlays(this) &&
                (PrefsStore.isLockscreenEnabled(this) || PrefsStore.isNotificationEnabled(this));
    }

    public final void cancelNotificationsByKeys(String[] pkgs) {
        cancelNotifications(pkgs);
    }
    public final void cancelNotificationByKey(String string) {
        cancelNotification(string);
    }
    /**
     * Collects the keys of all non-null active notifications, skipping any whose key lookup
     * throws, and cancels them in one bulk call.
     */
    public final void cancelAllActiveNotifications() {
        ArrayList<String> keys = new ArrayList<>();
        for (StatusBarNotification sbn : getActiveNotifications()) {
            if (sbn == null)
                continue;
            try {keys.add(sbn.getKey());} catch (Exception e) {}
        }
        String[] pkgs = new String[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            pkgs[i] = keys.get(i);
        }
        cancelNotifications(pkgs);
    }
    /**
     * getActiveNotifications(String[]) looks notifications up by key, so the argument must be a
     * key. Exceptions from send are swallowed so that case 60 still cancels the notification
     * afterwards.
     */
    public final void triggerNotificationIntents(String packageName) {
        for (StatusBarNotification sbn : getActiveNotifications(new String[]{packageName})) {
            if (sbn == null)
                continue;

            try {
                Notification notification = sbn.getNotification();
                PendingIntent pi = notification.contentIntent;
                if (pi != null) {
                    pi.send();
                }
            } catch (Exception e) {}
        }
    }
    /**
     * The intent carries only action_data 1, not the list; the counts themselves go to PrefsStore
     * first. A null list skips saving but still broadcasts.
     */
    public final void broadcastChange(ArrayList<PackageBadge> notifiedPackages) {
        Intent intent = new Intent("com.welnotix.launcher.change_notification");
        intent.putExtra("action_data", 1);

        if (notifiedPackages != null) {
            PrefsStore.setNotiCounts(getApplicationContext(), notifiedPackages);
        }

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
    /**
     * Recounts one package from the active notifications. Those without a number add 1 each, and a
     * numbered one raises the count to its number. For example, numbers 0, 0, 5 in that order give
     * 1, 2, then max(2, 5) = 5.
     */
    public final void updateBadgeCount(String pkg) {
        try {
            int count = 0;
            boolean sendUpdate = true;
            boolean addPkg = true;
            String packageName;
            Notification notification;
            for (StatusBarNotification sbn : getActiveNotifications()) {
                packageName = sbn.getPackageName();
                notification = sbn.getNotification();

                if (packageName == null || notification == null || packageName.equals(getPackageName())) {
                    continue;
                }

                if (packageName.equals(pkg)) {

                    if (notification.number == 0) {
                        count++;
                    } else {
                        count = Math.max(count, notification.number);
                    }
                }
            }

            // An unchanged count suppresses the broadcast, and a zero count removes the entry. The
            // break right after the removal ends the loop before the iterator can be used again.
            for (PackageBadge entry : notifiedPackages) {
                if (entry.packageName.equals(pkg)) {
                    if (entry.count != count) {
                        entry.count = count;
                    } else {
                        sendUpdate = false;
                    }
                    if (entry.count == 0) {
                        notifiedPackages.remove(entry);
                    }
                    addPkg = false;
                    break;
                }
            }

            // A package with no entry is added even when its count is 0.
            if (addPkg) {
                notifiedPackages.add(new PackageBadge(pkg, count));
            }

            // Reports the single package with action_data 3, its new count in
            // "data_id_notification" and its name in "data_pkg".
            if (sendUpdate) {
                Intent intent = new Intent("com.welnotix.launcher.change_notification");
                intent.putExtra("action_data", 3);
                intent.putExtra("data_id_notification", count);
                intent.putExtra("data_pkg", pkg);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }

        } catch (Exception e) {}
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // The list is created before the receiver is registered because commands such as 3 read
        // it.
        notifiedPackages = new ArrayList<>();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(commandReceiver, new IntentFilter("com.welnotix.launcher.action_notification"));
    }
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(commandReceiver);
        super.onDestroy();
    }
    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // The list is rebuilt here because active notifications can be read only once the listener
        // is connected.
        rebuildNotificationList();
    }
    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // Clearing and broadcasting saves an empty list, so no stale badges remain while the
        // listener is disconnected.
        notifiedPackages.clear();
        broadcastChange(notifiedPackages);
    }
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        String packageName = sbn.getPackageName();
        if (packageName == null) {
            return;
        }

        // Media-style notifications are not relayed to the overlay, but they still count toward
        // badges below.
        String template = sbn.getNotification().extras.getString(Notification.EXTRA_TEMPLATE);
        if (template == null || !template.toLowerCase().contains("mediastyle")) {
            Intent intent = new Intent("action_notification");
            intent.putExtra("data_value", true);
            intent.putExtra("data_bundle", sbn);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        if (PrefsStore.isNotificationBadges(this)) {
            updateBadgeCount(packageName);
        }
    }
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        String packageName = sbn.getPackageName();

        if (packageName == null) {
            return;
        }

        // Same relay as for posted notifications, but with "data_value" false. The recount runs
        // over the notifications still active.
        String template = sbn.getNotification().extras.getString(Notification.EXTRA_TEMPLATE);
        if (template == null || !template.toLowerCase().contains("mediastyle")) {
            Intent intent = new Intent("action_notification");
            intent.putExtra("data_value", false);
            intent.putExtra("data_bundle", sbn);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        if (PrefsStore.isNotificationBadges(this)) {
            updateBadgeCount(packageName);
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        }

        int serviceId = intent.getIntExtra("data_id_notification", -1);
        // A start intent carrying id 6 re-sends the stored badge counts.
        if (serviceId == 6) {
            broadcastChange(notifiedPackages);
        }

        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Sends all active notifications as one array, flagged with "data_notification_all"; with none
     * active, nothing is sent.
     */
    public final void broadcastAllNotifications() {
        StatusBarNotification[] list = getActiveNotifications();

        if (list == null || list.length == 0) {
            return;
        }

        Intent intent = new Intent("action_notification");
        intent.putExtra("data_notification_all", true);
        intent.putExtra("data_list_bundle", list);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    /**
     * Rebuilds the list from scratch in one pass. A package's first notification starts at its
     * number, or at 1 when it has none. Later ones add 1 when they have no number and otherwise
     * raise the count to their number. For example, numbers 0, 0, 3 give 1, 2, then 3.
     */
    public final void rebuildNotificationList() {
        notifiedPackages.clear();

        try {
            for (StatusBarNotification sbn : getActiveNotifications()) {
                String packageName = sbn.getPackageName();
                Notification notification = sbn.getNotification();

                if (packageName == null || notification == null || packageName.equals(getPackageName()))
                    continue;

                int number = notification.number;
                boolean addPkg = true;
                for (PackageBadge entry : notifiedPackages) {
                    if (entry.packageName.equals(packageName)) {
                        if (number == 0) {
                            entry.count++;
                        }
                        entry.count = entry.count < number ? number : entry.count;
                        addPkg = false;
                        break;
                    }
                }
                if (number == 0) {
                    number = 1;
                }
                if (addPkg) {
                    notifiedPackages.add(new PackageBadge(packageName, number));
                }
            }

            // The rebuilt list is saved and announced only when badges are enabled. An exception
            // midway leaves a partly filled list that is not broadcast.
            if (PrefsStore.isNotificationBadges(this)) {
                broadcastChange(notifiedPackages);
            }
        } catch (Exception e) {}
    }
}
