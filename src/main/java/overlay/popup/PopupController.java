package overlay.popup;

/**
 * What GuideView reports: onDismiss when its button is long-pressed (the way past a disguised
 * app's fake crash), onShow when it is only tapped.
 */
public interface PopupController {
    void onDismiss();

    void onShow();
}
