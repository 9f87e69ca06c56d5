package overlay.popup;

/**
 * Outcome of the app-lock prompt: the right passcode was entered, or the prompt was cancelled.
 */
public interface OverlayCallback {
    void onComplete();

    void onCancel();
}
