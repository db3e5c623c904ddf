package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the AdMob SDK (an ad service, not rebuilt). Initialization always completes, later
 * on the main looper. The two flags are for a test's own call only: every ad load fails, or the
 * player closes a rewarded ad before its reward.
 */
public class MobileAds {
    public static boolean testLoadsFail = false;
    public static boolean testPlayerClosesEarly = false;

    /** Whether a load of this unit id gives an ad: it must be non-empty, unless a test makes loads fail. */
    public static boolean fills(String adUnitId) {
        // The public MobileAds class has no such method.
        return adUnitId != null && !adUnitId.isEmpty() && !testLoadsFail;
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("Ads", "MobileAds initialized");
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }
}
