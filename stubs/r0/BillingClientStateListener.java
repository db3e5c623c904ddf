package r0;

import com.android.billingclient.api.BillingResult;

/** Stand-in for Play Billing's BillingClientStateListener (obfuscated name r0): a() setup finished. */
public interface BillingClientStateListener {
    void a(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
