package widget2;

/**
 * Long press on the body of the lock panel.
 */
public interface NotificationShowResult {
    void onPressStart();
}
