package app.widget;

/**
 * Called when a notification with a custom view must stay on the bar, to cancel the bar's hide
 * timer.
 */
public interface CustomViewHelper {
    void reset();
}
