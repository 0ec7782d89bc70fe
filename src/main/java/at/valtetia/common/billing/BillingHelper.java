/*
 * Answers ownership, price and purchase questions for in-app products by asking the BillingStore,
 * and reports each purchase outcome to the listener given at construction. Once dispose has run,
 * every call answers as if nothing were available: isPurchased gives false, queryInventory gives
 * null, and purchase reports billing unavailable.
 */
package at.valtetia.common.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import at.valtetia.common.billing.util.Inventory;
import at.valtetia.common.billing.util.SkuDetails;

import com.android.vending.billing.BillingStore;

import java.util.List;

/**
 * In-app billing: asks the store which products the user owns, what the products cost, and
 * buys them, reporting to its {@link BillingListener}.
 */
public class BillingHelper {

    private final BillingListener listener;
    private final boolean debug;
    private boolean disposed;

    public BillingHelper(Context context, BillingListener listener, boolean debug) {
        this.listener = listener;
        this.debug = debug;
    }

    public boolean isPurchased(String productId) {
        // A null id answers false without reaching the store.
        return !disposed && productId != null && BillingStore.isOwned(productId);
    }

    public Inventory queryInventory(List<String> productIds) {
        if (disposed) {
            return null;
        }
        Inventory inventory = new Inventory();
        // productIds must not be null. A duplicate id overwrites its earlier entry, and every
        // product gets the same BillingStore.PRICE.
        for (String productId : productIds) {
            SkuDetails details = new SkuDetails();
            details.productId = productId;
            details.description = BillingStore.getDescription(productId);
            details.price = BillingStore.PRICE;
            inventory.skuMap.put(productId, details);
        }
        return inventory;
    }

    public void purchase(Activity activity, String productId) {
        // After dispose the store is not asked; the unavailable code goes to onBillingError
        // instead.
        int result = disposed ? BillingStore.RESULT_BILLING_UNAVAILABLE : BillingStore.purchase(productId);
        if (debug) {
            Log.d("BillingHelper", "purchase " + productId + ": " + result);
        }
        if (result == BillingStore.RESULT_OK) {
            listener.onFeatureConsumed(productId, true);
        } else {
            listener.onBillingError(productId, result);
        }
    }

    public void dispose() {
        disposed = true;
    }
}
