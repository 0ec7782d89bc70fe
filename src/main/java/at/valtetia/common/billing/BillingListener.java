package at.valtetia.common.billing;

/**
 * Receives the results of {@link BillingHelper} and names the products it sells.
 */
public interface BillingListener {

    /**
     * A purchase or query failed with a billing result code (1 user cancelled, 3 billing
     * unavailable, 4 item unavailable, 5 developer error, 6 error, 7 already owned, 8 not owned)
     * or -1 for a failure outside the store.
     */
    void onBillingError(String productID, int errorCode);

    /**
     * BillingHelper calls this with isAvailable true after a successful purchase.
     */
    void onFeatureConsumed(String productID, boolean isAvailable);

    String[] getProductIds();

    String getProductKey();
}
