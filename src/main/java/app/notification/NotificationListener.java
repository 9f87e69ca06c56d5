/*
 * Receives posted and removed status-bar notifications, plus connect and disconnect events of
 * their source.
 */
package app.notification;

import android.service.notification.StatusBarNotification;

public interface NotificationListener {
    void onNotificationPosted(StatusBarNotification sbn);
    void onNotificationRemoved(StatusBarNotification sbn);
    void onConnected();

    void onDisconnected();
    
}
