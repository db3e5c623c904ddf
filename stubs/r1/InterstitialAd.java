package r1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import h1.AdRequest;
import h1.FullScreenContentCallback;
import h1.LoadAdError;

/**
 * Stand-in for AdMob's InterstitialAd (obfuscated name r1): b() loads one for a non-empty unit id,
 * c() sets the content callback, e() shows it (shown, then dismissed). Callbacks come later on
 * the main looper.
 */
public class InterstitialAd {
    private FullScreenContentCallback callback = null;

    public static void b(Context context, final String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        final boolean fill = MobileAds.fills(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("Ads", "interstitial " + adUnitId + (fill ? " loaded" : " failed to load"));
                if (fill)
                    loadCallback.b(new InterstitialAd());
                else
                    loadCallback.a(new LoadAdError());
            }
        });
    }

    public void c(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /**
     * No ad appears: shown and dismissed arrive together, and the callback must be set through c()
     * first, though AdMob's own callback is optional.
     */
    public void e(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("Ads", "interstitial shown");
                callback.e();
                callback.b();
            }
        });
    }
}
