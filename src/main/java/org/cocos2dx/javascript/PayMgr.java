/*
 * Runs one Google Play Billing in-app purchase at a time for the game script. init builds the
 * billing client and connects; on a successful connection, two fixed product IDs are queried and
 * their details are cached in allProductDetailsList. payMoney records the requested product ID in
 * nowBuyPoint, blocks further calls through callTag, and starts the purchase flow on the UI
 * thread. Purchase updates send each purchase's data string to the script and then consume the
 * matching purchase. The result reaches the script as "paySucc" or "payFail" through
 * processBuyCallback, which also clears the busy flag.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import r0.BillingClientStateListener;
import r0.ConsumeParams;
import r0.ConsumeResponseListener;
import r0.ProductDetailsResponseListener;
import r0.PurchasesResponseListener;
import r0.PurchasesUpdatedListener;
import r0.QueryPurchasesParams;

public class PayMgr {
    private static final String DEBUGTAG = "jswrapper";

    /**
     * Busy flag set by payMoney and cleared only in processBuyCallback; until that runs, every
     * further payMoney call returns at once.
     */
    private static boolean callTag = false;
    /**
     * Product ID of the purchase in progress, or empty when there is none. The lookups in
     * handlePurchase, querySkuDetails and startBuyItem all compare against it.
     */
    private static String nowBuyPoint = "";

    private BillingClient billingClient = null;

    private static PayMgr mInstace = null;

    /**
     * Null until the first successful product query. startBuyItem and querySubPurchases treat null
     * as not yet connected.
     */
    private List<ProductDetails> allProductDetailsList = null;

    public static void payMoney(String sku) {
        if (callTag)
            return;

        callTag = true;
        nowBuyPoint = sku;
        final Activity activity = SDKWrapper.mainActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayMgr.getInstance().startBuyItem();
            }
        });
    }


    public static PayMgr getInstance() {
        if (mInstace == null) {
            mInstace = new PayMgr();
        }
        return mInstace;
    }

    /**
     * The busy flag is cleared on every call, but the script callback goes out once per recorded
     * purchase. nowBuyPoint is emptied before posting, so a second call for the same purchase
     * returns early.
     */
    private void processBuyCallback(String result) {
        callTag = false;
        if (nowBuyPoint.isEmpty()) {
            return;
        }

        nowBuyPoint = "";
        SDKWrapper.mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.payMoneyCallBackSystem(\"" + result + "\");");
            }
        });
    }

    private void processPurchaseData(Purchase purchase) {
        processBillInfo(purchase.a());
    }

    /**
     * billInfo is inserted unquoted into the script call, so it has to be a valid script
     * expression by itself.
     */
    private void processBillInfo(String billInfo) {
        SDKWrapper.appLogEvent("BUY_ITEM_PROCESS_BILL_1",1);
        SDKWrapper.mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.payMoneyBillInfo(" + billInfo + ");");
            }
        });

    }


    /**
     * Consumes the purchase only when nowBuyPoint matches a cached product; with an empty
     * nowBuyPoint nothing matches and nothing is consumed. Only an OK consume result reports
     * "paySucc"; any other code is logged as an event.
     */
    private void handlePurchase(Purchase purchase) {
        ProductDetails productDetails = null;
        // The scan keeps going after a match, so the last matching entry is the one used.
        for (ProductDetails details : allProductDetailsList) {
            if (nowBuyPoint.equals(details.b())) {
                productDetails = details;
            }
        }
        if (productDetails != null) {
            ConsumeParams consumeParams = ConsumeParams.b()
                    .b(purchase.b())
                    .a();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void a(@NonNull BillingResult billingResult, @NonNull String s) {
                    if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                        processBuyCallback("paySucc");
                    } else {
                        SDKWrapper.appLogEvent("BUY_ITEM_FAILURE_"+ billingResult.b(),1);
                    }
                }
            };
            billingClient.a(consumeParams, listener);
        }
    }

    /**
     * An OK update with a list forwards and then consumes each purchase. Any other code, a user
     * cancel included, logs the code and reports "payFail".
     */
    private void initIAP() {
        PurchasesUpdatedListener billListener = new PurchasesUpdatedListener() {
            public void a(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                if (billingResult.b() == BillingClient.BillingResponseCode.OK
                        && list != null) {
                    for (Purchase purchase : list) {
                        processPurchaseData(purchase);
                        handlePurchase(purchase);
                    }
                    return;
                }
                SDKWrapper.appLogEvent("BUY_ITEM_FAIL_"+ billingResult.b(),1);
                processBuyCallback("payFail");
            }
        };

        billingClient = BillingClient.c(SDKWrapper.mainActivity).c(billListener).
               b().a();

        // Connecting right after the client is built is what starts the first product query.
        startConnectGoogle();
    }

    /**
     * Queries the two fixed in-app product IDs; on success the cache is replaced with the returned
     * list.
     */
    private void querySkuDetails() {

        List<QueryProductDetailsParams.Product> inappproductList = new ArrayList<>();
        inappproductList.add(QueryProductDetailsParams.Product.a().b("com.osramgame.xqdsdjb.admiss").c(BillingClient.ProductType.INAPP).a());
        inappproductList.add(QueryProductDetailsParams.Product.a().b("com.osramgame.xqdsdjb.item1").c(BillingClient.ProductType.INAPP).a());

        QueryProductDetailsParams inappQueryProductDetailsParams = QueryProductDetailsParams.a().b(inappproductList).a();

        billingClient.d(inappQueryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void a(@NonNull BillingResult billingResult, @Nullable List<ProductDetails> list) {
                if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                    allProductDetailsList = list;
                    // If a purchase is pending when the results arrive, it is bought now if its
                    // product is in the list; otherwise it fails with "payFail".
                    if (!nowBuyPoint.isEmpty()) {
                        ProductDetails productDetails = null;
                        for (ProductDetails details : allProductDetailsList) {
                            if (nowBuyPoint.equals(details.b())) {
                                productDetails = details;
                            }
                        }
                        if (productDetails != null) {
                            startBuyItem();
                        } else {
                            SDKWrapper.appLogEvent("BUY_ITEM_NO_RPRODUCT",1);
                            processBuyCallback("payFail");
                        }
                    }
                    return;
                } else {
                    SDKWrapper.appLogEvent("BUY_ITEM_QUERY_"+ billingResult.b(),1);
                    processBuyCallback("payFail");
                }
            }
        });
    }


    /**
     * Needs the cached product list. Without it, the request fails at once and a reconnect starts,
     * so a later payMoney can go ahead once the query completes. For example, a tap before the
     * first connection finishes reports "payFail" and triggers startConnectGoogle.
     */
    public void startBuyItem() {
        if (allProductDetailsList == null) {
            processBuyCallback("payFail");
            startConnectGoogle();
            return;
        }

        ProductDetails productDetails = null;
        for (ProductDetails details : allProductDetailsList) {
            if (nowBuyPoint.equals(details.b())) {
                productDetails = details;
            }
        }

        // A product ID missing from the cache fails the request instead of launching a flow.
        if (productDetails != null) {
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    new ArrayList<>();
                productDetailsParamsList.add(
                        BillingFlowParams.ProductDetailsParams.a()
                                .b(productDetails)
                                .a());

                BillingFlowParams billingFlowParams = BillingFlowParams.a()
                        .b(productDetailsParamsList)
                        .a();

            // The purchase outcome arrives later through the update listener set up in initIAP,
            // not from this call.
            billingClient.b(SDKWrapper.mainActivity, billingFlowParams).b();
        } else {
            SDKWrapper.appLogEvent("BUY_ITEM_NO_PRODUCT",1);
            processBuyCallback("payFail");
        }
    }

    /**
     * Lists subscription purchases and hands each one to handlePurchase, which consumes only one
     * whose product matches nowBuyPoint. It handles a missing cache the same way startBuyItem
     * does.
     */
    private void querySubPurchases() {
        if (allProductDetailsList == null) {
            processBuyCallback("payFail");
            startConnectGoogle();
            return;
        } else {
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.a()
                    .b(BillingClient.ProductType.SUBS).a();

            billingClient.e(queryPurchasesParams, new PurchasesResponseListener() {
                @Override
                public void a(BillingResult billingResult, @NonNull List<Purchase> purchases) {
                    if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only an OK connection goes on to the product query; other codes are logged. The disconnect
     * override does nothing, so a reconnect happens only when startBuyItem or querySubPurchases
     * finds no cache.
     */
    private void startConnectGoogle() {
        billingClient.f(new BillingClientStateListener() {
            @Override
            public void a(BillingResult billingResult) {
                if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails();
                    return;
                }
                SDKWrapper.appLogEvent("BUY_ITEM_FAILURE_" + billingResult.b(), 1);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Must run before payMoney, because the billing client is created here.
     */
    public void init() {
        initIAP();
    }
}
