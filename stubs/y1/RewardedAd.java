package y1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import h1.AdRequest;
import h1.FullScreenContentCallback;
import h1.LoadAdError;
import h1.OnUserEarnedRewardListener;

/**
 * Stand-in for AdMob's RewardedAd (obfuscated name y1): b() loads one for a non-empty unit id,
 * c() sets the content callback, d() shows it (shown, the reward unless the player closes early,
 * then dismissed). Callbacks come later on the main looper.
 */
public class RewardedAd {
    private FullScreenContentCallback callback = null;

    public static void b(Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        final boolean fill = MobileAds.fills(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("Ads", "rewarded " + adUnitId + (fill ? " loaded" : " failed to load"));
                if (fill)
                    loadCallback.b(new RewardedAd());
                else
                    loadCallback.a(new LoadAdError());
            }
        });
    }

    public void c(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /**
     * No ad appears: shown, reward and dismissed arrive in one posted task; the callback must be
     * set through c() first, though AdMob's own callback is optional.
     */
    public void d(Activity activity, final OnUserEarnedRewardListener listener) {
        final boolean closedEarly = MobileAds.testPlayerClosesEarly;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("Ads", "rewarded shown" + (closedEarly ? ", closed early" : ""));
                callback.e();
                if (!closedEarly)
                    listener.a(new RewardItem());
                callback.b();
            }
        });
    }
}
