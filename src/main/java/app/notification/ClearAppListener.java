package app.notification;

/**
 * Clicks from the header of one app's notification stack: collapse the stack or clear it.
 */
public interface ClearAppListener {
    void onCollapse();

    void onClearAll();
}
