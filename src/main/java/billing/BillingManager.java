/*
 * Keeps one BillingClient per screen and runs each request as a chain of asynchronous callbacks.
 * Only one purchase flow is tracked at a time: startFlow records its product, type and listener,
 * and onPurchasesUpdated takes the listener back, answers it once and forgets it. The premium flag
 * in PrefsStore is rewritten from owned purchases on each connection, and any bought premium
 * product sets it to true.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Google Play Billing for a screen. On connection it reads the owned purchases and stores the
 * premium state (PrefsStore.KEY_PREMIUM: owned lifetime, yearly or monthly product), then runs
 * onReady. Purchases: purchaseInApp (lifetime, kept), purchaseSubscription (plans) and purchase
 * (a theme: consumed, so it can be bought again for the next theme). Answers come on the main
 * thread.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    public interface SkuDetailsListener {
        void onSkuDetails(List<SkuDetails> skuDetails);
    }

    /**
     * Receives the owned purchases of one type, and is called only when the query succeeds.
     */
    private interface PurchasesCallback {
        void onPurchases(List<Purchase> purchases);
    }

    public final Activity activity;
    public final boolean debug;
    public final BillingClient billingClient;
    /** The purchase flow under way: its product, type, whether it is consumed, and its listener. */
    private String flowSku;
    private String flowType;
    private boolean flowConsumable;
    private PurchaseListener flowListener;

    public BillingManager(Activity activity, boolean debug, Runnable onReady) {
        this.activity = activity;
        this.debug = debug;
        // Registering this as the listener routes every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                log("setup", billingResult);
                // When setup fails, neither the restore nor onReady runs.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                restorePurchases();
                if (onReady != null) onReady.run();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** Details of the given products, in-app and subscription alike, in one list. */
    public void querySkuDetails(SkuDetailsListener listener, String... skus) {
        // Both queries get the whole list, and each returns only products of its own type. The
        // second query starts inside the first one's callback, so the listener is called once,
        // with subscriptions before in-app products.
        queryDetails(BillingClient.SkuType.SUBS, Arrays.asList(skus), subs ->
                queryDetails(BillingClient.SkuType.INAPP, Arrays.asList(skus), inApp -> {
                    List<SkuDetails> all = new ArrayList<>(subs);
                    all.addAll(inApp);
                    listener.onSkuDetails(all);
                }));
    }

    /** Details of one in-app product. */
    public void querySkus(SkuDetailsListener listener, String sku) {
        queryDetails(BillingClient.SkuType.INAPP, Arrays.asList(sku), listener);
    }

    public void purchaseInApp(String sku, PurchaseListener listener) {
        startFlow(sku, BillingClient.SkuType.INAPP, false, listener);
    }

    public void purchaseSubscription(String sku, SubscriptionListener listener) {
        startFlow(sku, BillingClient.SkuType.SUBS, false, listener);
    }

    public void purchase(String sku, PurchaseListener listener) {
        startFlow(sku, BillingClient.SkuType.INAPP, true, listener);
    }

    private void queryDetails(String type, List<String> skus, SkuDetailsListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, list) -> {
            log("details", billingResult);
            // A failed query or a null list yields an empty list, so listeners never receive null.
            listener.onSkuDetails(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null
                    ? list : new ArrayList<>());
        });
    }

    private void startFlow(String sku, String type, boolean consumable, PurchaseListener listener) {
        // If the client is not connected, the flow fails at once with onLoadFailed; an unknown
        // product fails the same way.
        if (!billingClient.isReady()) {
            listener.onLoadFailed();
            return;
        }
        queryDetails(type, Arrays.asList(sku), details -> {
            if (details.isEmpty()) {
                listener.onLoadFailed();
                return;
            }
            // These fields are set before launching because onPurchasesUpdated reads them when the
            // result arrives. Only the first details entry is bought.
            flowSku = sku;
            flowType = type;
            flowConsumable = consumable;
            flowListener = listener;
            BillingResult result = billingClient.launchBillingFlow(activity,
                    BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // Clearing the listener leaves any later update for this failed launch unanswered.
                flowListener = null;
                listener.onLoadFailed();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        log("purchase", billingResult);
        // Taking and clearing the listener answers each flow once. Updates that arrive with no
        // flow under way are dropped, and their purchases are not handled.
        PurchaseListener listener = flowListener;
        flowListener = null;
        if (listener == null) return;
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            // If no bought purchase matches the flow's product, for example because it is still
            // pending, the listener hears nothing.
            if (handleOwned(purchases, flowSku, flowConsumable)) listener.onPurchased();
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            listener.onCancelled();
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // These values are copied now because a new flow can overwrite the fields before the
            // owned query answers.
            String sku = flowSku;
            boolean consumable = flowConsumable;
            // An owned product is handled as if just bought, so a theme left unconsumed is
            // consumed now and reported as purchased.
            queryOwned(flowType, owned -> {
                if (handleOwned(owned, sku, consumable)) {
                    listener.onPurchased();
                } else if (listener instanceof SubscriptionListener) {
                    ((SubscriptionListener) listener).onRestoreFailed();
                } else {
                    listener.onPurchaseFailed();
                }
            });
        } else {
            listener.onPurchaseFailed();
        }
    }

    /** Reads the owned in-app products and subscriptions and stores whether one of them is premium. */
    private void restorePurchases() {
        // The in-app and subscription queries run one after the other; if either fails, nothing is
        // stored.
        queryOwned(BillingClient.SkuType.INAPP, inApp -> queryOwned(BillingClient.SkuType.SUBS, subs -> {
            List<Purchase> owned = new ArrayList<>(inApp);
            owned.addAll(subs);
            boolean premium = false;
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && isPremiumProduct(purchase)) {
                    premium = true;
                    acknowledge(purchase);
                }
            }
            // The flag is written even when false, so a premium product that is no longer owned
            // clears it.
            PrefsStore.getPrefs(activity).edit().putBoolean(PrefsStore.KEY_PREMIUM, premium).apply();
        }));
    }

    private void queryOwned(String type, PurchasesCallback callback) {
        billingClient.queryPurchasesAsync(type, (billingResult, list) -> {
            log("owned " + type, billingResult);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                callback.onPurchases(list != null ? list : new ArrayList<>());
            }
        });
    }

    /**
     * Takes the bought purchases of the flow's product: premium products set the premium state and
     * are acknowledged, a theme is consumed. True when one was bought.
     */
    private boolean handleOwned(List<Purchase> purchases, String sku, boolean consumable) {
        boolean bought = false;
        for (Purchase purchase : purchases) {
            // Pending purchases and purchases of other products are skipped, so bought stays false
            // unless the flow's product is PURCHASED.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || !purchase.getSkus().contains(sku)) {
                continue;
            }
            bought = true;
            if (isPremiumProduct(purchase)) {
                // This path only ever sets the flag; clearing it is left to restorePurchases.
                PrefsStore.getPrefs(activity).edit().putBoolean(PrefsStore.KEY_PREMIUM, true).apply();
            }
            if (consumable) {
                // Consuming lets the same product be bought again; the result is only logged.
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        (billingResult, token) -> log("consume", billingResult));
            } else {
                acknowledge(purchase);
            }
        }
        return bought;
    }

    private void acknowledge(Purchase purchase) {
        // Purchases already acknowledged are skipped, so restorePurchases can pass the same
        // purchase on every connection.
        if (purchase.isAcknowledged()) return;
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                billingResult -> log("acknowledge", billingResult));
    }

    /** The lifetime product and the yearly and monthly plans are premium. */
    private boolean isPremiumProduct(Purchase purchase) {
        // A purchase counts as premium when any of its products matches one of the three ids from
        // the string resources.
        for (String sku : purchase.getSkus()) {
            if (sku.equals(activity.getString(R.string.id_pay)) || sku.equals(activity.getString(R.string.id_sub_year))
                    || sku.equals(activity.getString(R.string.id_sub_month))) {
                return true;
            }
        }
        return false;
    }

    private void log(String step, BillingResult billingResult) {
        // Logs only when debug is set.
        if (debug) Log.d(TAG, step + ": " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    }
}
