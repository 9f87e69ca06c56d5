package app.dialog;

/**
 * Callbacks from AgreeDialog. At most one fires per tap, just before the dialog closes.
 */
public interface AgreeCallback {

    /**
     * Called when the user taps the agree button.
     */
    void onAgree();

    /**
     * Called when the user taps the cancel button.
     */
    void onCancel();


}
