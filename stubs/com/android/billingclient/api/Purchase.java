package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing's Purchase: a() is the original JSON, b() the purchase token. */
public class Purchase {
    final ProductDetails product;
    private final String originalJson;
    private final String purchaseToken;

    Purchase(ProductDetails product, String orderId, String purchaseToken) {
        this.product = product;
        this.purchaseToken = purchaseToken;
        try {
            // Only these three keys, unlike the library's fuller purchase JSON.
            originalJson = new JSONObject().put("orderId", orderId).put("productId", product.productId)
                    .put("purchaseToken", purchaseToken).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String a() {
        return originalJson;
    }

    public String b() {
        return purchaseToken;
    }
}
