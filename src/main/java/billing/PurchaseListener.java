package billing;

/**
 * The outcome of a purchase started through BillingManager: bought, cancelled by the user, failed
 * in the store, or the product could not be loaded. Called on the main thread.
 */
public interface PurchaseListener {
    void onCancelled();

    void onLoadFailed();

    void onPurchaseFailed();

    void onPurchased();
}
