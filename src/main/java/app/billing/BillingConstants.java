package app.billing;

import androidx.annotation.NonNull;

/**
 * Constants related to BillingClient library metadata
 */
public final class BillingConstants {
    /**
     * The Billing package name
     */
    public static final @NonNull String BILLING_PACKAGE = "com.android.billingclient";

    /**
     * The Billing version
     */
    public static final @NonNull String BILLING_VERSION = "5.1.0";
}
