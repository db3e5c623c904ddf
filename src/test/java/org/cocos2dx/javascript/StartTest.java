/*
 * Checks what starting AppActivity sets up. SDKWrapper holds the activity at once, and after one
 * idle() admob has an ad, billing has two product details and analytics is ready. The other tests
 * check the signing fingerprints SDKMgr gives for three algorithm names, event logging with a
 * count, and the script's network callback on connectivity broadcasts.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;

import java.security.MessageDigest;
import java.util.HexFormat;

import org.junit.Test;

public class StartTest extends JobTest {
    @Test
    public void startInitialisesAdsBillingAndAnalytics() {
        AppActivity activity = start();
        // Holds before any idle(), since init stores the activity synchronously in onCreate.
        assertSame(activity, SDKWrapper.mainActivity);
        assertSame(activity, SDKWrapper.getInstance().getContext());
        idle();
        assertTrue(ADMgr.getInstance().checkSDKHaveAd(1));
        assertTrue(logs("Billing").contains("2 product details"));
        assertTrue(logs("FA").contains("analytics ready"));
    }

    @Test
    public void appSignInfoGivesFingerprintsOfTheSigningCertificate() throws Exception {
        AppActivity activity = start();
        byte[] cert = "a test signing certificate".getBytes();
        // Replaces the package's signatures with one made from known bytes, so the expected
        // fingerprints can be computed here.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature(cert)};
        // Colon-delimited uppercase hex, the same AB:CD:... form that AppSigning builds.
        HexFormat keytool = HexFormat.ofDelimiter(":").withUpperCase();
        assertEquals(keytool.formatHex(MessageDigest.getInstance("MD5").digest(cert)), SDKMgr.getAppSignInfo("MD5"));
        // SDKMgr is given SHA256 and SHA1 without hyphens, while MessageDigest needs SHA-256 and
        // SHA-1.
        assertEquals(keytool.formatHex(MessageDigest.getInstance("SHA-256").digest(cert)), SDKMgr.getAppSignInfo("SHA256"));
        assertEquals(keytool.formatHex(MessageDigest.getInstance("SHA-1").digest(cert)), SDKMgr.getAppSignInfo("SHA1"));
    }

    @Test
    public void appLogEventReachesAnalyticsWithItsCount() {
        start();
        SDKWrapper.appLogEvent("LEVEL_DONE", 3);
        // The first FA entry is written during start-up, so the event is the second.
        assertEquals("event LEVEL_DONE Bundle[{count=3}]", logs("FA").get(1));
    }

    @Test
    public void connectivityBroadcastTellsTheScriptWhetherTheDeviceIsConnected() {
        AppActivity activity = start();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The emulated device's default active network is connected, so the first broadcast gives
        // NetConnected.
        assertEquals("cc.netCallBackSystem(\"NetConnected\");", lastScript());

        // With no active network, netCallback's null check gives NetDisconnected.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("cc.netCallBackSystem(\"NetDisconnected\");", lastScript());
    }
}
