package at.valtetia.common.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The store's products, by product id.
 */
public class Inventory {

    /**
     * Keyed by product id; a repeated id keeps the last details put.
     */
    public final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
}
