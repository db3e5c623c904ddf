package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingResult: b() is the response code. */
public class BillingResult {
    /**
     * Holds only the response code; the library's result also carries a debug message.
     */
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int b() {
        return responseCode;
    }
}
