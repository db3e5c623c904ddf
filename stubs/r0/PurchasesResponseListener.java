package r0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/** Stand-in for Play Billing's PurchasesResponseListener (obfuscated name r0). */
public interface PurchasesResponseListener {
    void a(BillingResult billingResult, List<Purchase> purchases);
}
