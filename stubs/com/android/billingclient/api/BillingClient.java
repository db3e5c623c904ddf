package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import r0.BillingClientStateListener;
import r0.ConsumeParams;
import r0.ConsumeResponseListener;
import r0.ProductDetailsResponseListener;
import r0.PurchasesResponseListener;
import r0.PurchasesUpdatedListener;
import r0.QueryPurchasesParams;

/**
 * Stand-in for Google Play Billing (a billing service, not rebuilt), with the obfuscated names the
 * game calls: c(ctx) newBuilder; f startConnection, d queryProductDetailsAsync, b launchBillingFlow,
 * a consumeAsync, e queryPurchasesAsync. It connects and gives details for each product asked. A
 * billing flow ends unpaid (USER_CANCELED) unless a test's own call sets testPays; a paid purchase
 * is owned until its one consume. Answers come later on the main looper.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static boolean testPays = false;

    private final PurchasesUpdatedListener purchasesListener;
    private final Map<String, Purchase> owned = new HashMap<>();

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * The context is ignored here, while Play Billing needs it to reach the Play Store.
     */
    public static Builder c(Context context) {
        return new Builder();
    }

    /** c(listener) setListener, b() enablePendingPurchases, a() build. */
    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder c(PurchasesUpdatedListener purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        /**
         * Does nothing in this stub.
         */
        public Builder b() {
            return this;
        }

        /**
         * Builds even with no listener set; the Play Billing builder throws without one.
         */
        public BillingClient a() {
            return new BillingClient(listener);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void f(final BillingClientStateListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                Log.i("Billing", "connected");
                listener.a(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void d(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products)
            details.add(new ProductDetails(product.productId, product.productType));
        post(new Runnable() {
            @Override
            public void run() {
                Log.i("Billing", details.size() + " product details");
                listener.a(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    /**
     * Returns OK at once and shows no purchase screen, while the library opens Google Play's
     * purchase UI over the given activity, which is ignored here.
     */
    public BillingResult b(Activity activity, BillingFlowParams params) {
        final ProductDetails product = params.productDetailsParams.get(0).details;
        final boolean pays = testPays;
        post(new Runnable() {
            @Override
            public void run() {
                Log.i("Billing", "billing flow for " + product.productId + (pays ? ": paid" : ": not paid"));
                if (!pays) {
                    purchasesListener.a(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                    return;
                }
                Purchase purchase = new Purchase(product, "GPA." + UUID.randomUUID(), UUID.randomUUID().toString());
                owned.put(purchase.b(), purchase);
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                purchasesListener.a(new BillingResult(BillingResponseCode.OK), purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void a(final ConsumeParams params, final ConsumeResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                boolean consumed = owned.remove(params.purchaseToken) != null;
                listener.a(new BillingResult(consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken);
            }
        });
    }

    public void e(final QueryPurchasesParams params, final PurchasesResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                List<Purchase> purchases = new ArrayList<>();
                for (Purchase purchase : owned.values())
                    if (purchase.product.productType.equals(params.productType))
                        purchases.add(purchase);
                listener.a(new BillingResult(BillingResponseCode.OK), purchases);
            }
        });
    }
}
