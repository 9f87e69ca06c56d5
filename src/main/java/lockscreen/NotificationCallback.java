/*
 * Declares callbacks for a listener connecting, a notification posted or removed, the whole list
 * changing, and everything cleared.
 */
package lockscreen;

import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

public interface NotificationCallback
{
    void onConnected();

    void onNotificationPosted(StatusBarNotification sbn);

    void onNotificationRemoved(StatusBarNotification sbn);

    void onNotificationsChanged(ArrayList<StatusBarNotification> list);

    void onAllCleared();
}
