package com.android.billingclient.api;

/** Stand-in for Play Billing's ProductDetails: b() is the product id. */
public class ProductDetails {
    /**
     * Only id and type, without the library's title or prices.
     */
    final String productId;
    final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String b() {
        return productId;
    }
}
