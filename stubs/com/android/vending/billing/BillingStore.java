/*
 * Stand-in for the app store's in-app billing service (a billing service is not rebuilt): it
 * knows each product that it is asked about, with a description and a price, owns nothing
 * for the user and fails every purchase with BILLING_UNAVAILABLE. Only a test's own call to
 * markOwned makes an item owned; buying an owned item then succeeds.
 */
package com.android.vending.billing;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class BillingStore {

    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final String PRICE = "1,99 \u20ac";

    private static final Set<String> OWNED = Collections.synchronizedSet(new HashSet<String>());

    private BillingStore() {
    }

    public static String getDescription(String sku) {
        return sku + " (" + PRICE + ")";
    }

    public static boolean isOwned(String sku) {
        return OWNED.contains(sku);
    }

    public static int purchase(String sku) {
        return isOwned(sku) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    /** For tests only: the user owns this item from now on. */
    public static void markOwned(String sku) {
        OWNED.add(sku);
    }

    /** For tests only: the user owns nothing. */
    public static void reset() {
        OWNED.clear();
    }
}
