package app.overlay3;

/**
 * Told when the quick panel has finished closing.
 */
public interface HideListener {
    void onHidden();
}
