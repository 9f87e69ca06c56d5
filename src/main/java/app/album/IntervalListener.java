package app.album;

/**
 * Receives the wallpaper change interval picked, in milliseconds.
 */
public interface IntervalListener {
    void onIntervalSelected(long interval);
}
