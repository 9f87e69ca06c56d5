package app.ui.dialog;

/**
 * Signals that a background load has finished filling the caller's list.
 */
public interface DoneCallback {
    void onDone();
}
