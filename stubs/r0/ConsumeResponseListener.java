package r0;

import com.android.billingclient.api.BillingResult;

/** Stand-in for Play Billing's ConsumeResponseListener (obfuscated name r0). */
public interface ConsumeResponseListener {
    void a(BillingResult billingResult, String purchaseToken);
}
