package r0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

/** Stand-in for Play Billing's ProductDetailsResponseListener (obfuscated name r0). */
public interface ProductDetailsResponseListener {
    void a(BillingResult billingResult, List<ProductDetails> list);
}
