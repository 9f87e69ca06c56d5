package billing;

/**
 * The outcome of a subscription started through BillingManager. When the store says the plan is
 * already owned, it is restored from the owned purchases; onRestoreFailed tells that none was found.
 */
public interface SubscriptionListener extends PurchaseListener {
    void onRestoreFailed();
}
