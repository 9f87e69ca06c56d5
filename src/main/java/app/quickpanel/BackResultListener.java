package app.quickpanel;

/**
 * Told when a sub panel of the quick panel is closed with its back button.
 */
public interface BackResultListener {
    void onBack();
}
