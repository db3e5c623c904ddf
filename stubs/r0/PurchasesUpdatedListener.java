package r0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/** Stand-in for Play Billing's PurchasesUpdatedListener (obfuscated name r0). */
public interface PurchasesUpdatedListener {
    void a(BillingResult billingResult, List<Purchase> list);
}
