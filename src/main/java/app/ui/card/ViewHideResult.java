package app.ui.card;

/**
 * Told when a card has finished hiding.
 */
public interface ViewHideResult {
    void onHidden();
}
