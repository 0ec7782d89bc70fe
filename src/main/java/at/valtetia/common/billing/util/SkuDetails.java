package at.valtetia.common.billing.util;

/**
 * A product as the store describes it.
 */
public class SkuDetails {

    public String productId;
    public String description;
    /**
     * The price is kept as text, not parsed into a number.
     */
    public String price;
}
