/*
 * Checks PayMgr.payMoney against the billing client. A paid flow sends the bill JSON and then
 * paySucc. An unpaid flow or unknown product sends payFail. A second request while one is pending
 * is dropped, and a request made before the product list exists fails and reconnects. Every test
 * but the last idles once after start(), so the connection and product query have answered first.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class PayTest extends JobTest {
    private static final String PAY_SUCC = "cc.payMoneyCallBackSystem(\"paySucc\");";
    private static final String PAY_FAIL = "cc.payMoneyCallBackSystem(\"payFail\");";

    /** A sku that billing gave details for: the second one that querySkuDetails asks for. */
    @SuppressWarnings("unchecked")
    private static String knownSku() throws Exception {
        // Reads PayMgr's private product list. get(1) needs at least two entries, which holds only
        // after the startup query has answered, so call this after idle().
        Field details = PayMgr.class.getDeclaredField("allProductDetailsList");
        details.setAccessible(true);
        return ((List<ProductDetails>) details.get(PayMgr.getInstance())).get(1).b();
    }

    @Test
    public void paidPurchaseHandsTheBillToTheScriptThenSucceeds() throws Exception {
        start();
        idle();
        String sku = knownSku();
        // Read when the flow is launched, so setting it here makes the flow below end paid.
        BillingClient.testPays = true;
        PayMgr.payMoney(sku);
        idle();
        List<String> scripts = scripts();
        // Exactly two scripts: the bill first, then paySucc.
        assertEquals(2, scripts.size());
        String bill = scripts.get(0);
        assertTrue(bill.startsWith("cc.payMoneyBillInfo(") && bill.endsWith(");"));
        // Cuts off the 20-character prefix "cc.payMoneyBillInfo(" and the trailing ");" to leave
        // the purchase JSON.
        JSONObject purchase = new JSONObject(bill.substring("cc.payMoneyBillInfo(".length(), bill.length() - 2));
        assertEquals(sku, purchase.getString("productId"));
        assertTrue(purchase.has("purchaseToken") && purchase.has("orderId"));
        assertEquals(PAY_SUCC, scripts.get(1));
    }

    @Test
    public void unpaidPurchaseFailsAndAnotherIsTakenOnlyAfterIt() throws Exception {
        start();
        idle();
        String sku = knownSku();
        PayMgr.payMoney(sku);
        // Comes while the first request is still pending and is dropped, so only one billing flow
        // runs and only one payFail is sent.
        PayMgr.payMoney(sku);
        idle();
        assertEquals(Collections.singletonList(PAY_FAIL), scripts());
        assertEquals(1, Collections.frequency(logs("Billing"), "billing flow for " + sku + ": not paid"));
        // Once the failure has been handled, a new request is taken again and gives a second
        // payFail.
        PayMgr.payMoney(sku);
        idle();
        assertEquals(Collections.nCopies(2, PAY_FAIL), scripts());
    }

    @Test
    public void unknownSkuFails() {
        start();
        idle();
        PayMgr.payMoney("no.such.sku");
        idle();
        assertEquals(Collections.singletonList(PAY_FAIL), scripts());
    }

    @Test
    public void payMoneyBeforeTheProductListFailsAndReconnects() throws Exception {
        start();
        // No idle() yet, so the connection and product query posted at start have not run and no
        // product is known.
        PayMgr.payMoney("any.sku");
        idle();
        assertEquals(Collections.singletonList(PAY_FAIL), scripts());
        // Two connections: the one from start-up and the reconnect set off by the failed request.
        assertEquals(2, Collections.frequency(logs("Billing"), "connected"));
        // The earlier idle() has let the reconnect load the list, so a known sku now reaches the
        // billing flow.
        PayMgr.payMoney(knownSku());
        idle();
        assertTrue(logs("Billing").contains("billing flow for " + knownSku() + ": not paid"));
    }
}
