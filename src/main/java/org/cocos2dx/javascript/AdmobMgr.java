/*
 * Keeps at most one loaded rewarded ad and one loaded interstitial ad from the Google Mobile Ads
 * SDK, and shows them when ADMgr asks. init starts the SDK, and its completion callback loads a
 * rewarded ad; if that load fails, an interstitial load starts instead. startShowAds runs on the
 * UI thread and shows an interstitial for kind 2 when one is ready, and a rewarded ad otherwise.
 * Each finished or failed show clears the used ad, starts a new load and reports to the script
 * through ADMgr. A failed rewarded show first falls through to the interstitial path.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import h1.AdError;
import h1.AdRequest;
import h1.FullScreenContentCallback;
import h1.LoadAdError;
import h1.OnUserEarnedRewardListener;

import r1.InterstitialAd;
import r1.InterstitialAdLoadCallback;

import y1.RewardItem;
import y1.RewardedAd;
import y1.RewardedAdLoadCallback;

public class AdmobMgr {
    private static final String DEBUGTAG = "jswrapper";
    private static AdmobMgr mInstace = null;

    /**
     * Null until a load callback stores an ad, and set back to null by the show callbacks so the
     * next show needs a fresh load.
     */
    private InterstitialAd mInterstitialAd = null;
    private RewardedAd mRewardedAd = null;
    /**
     * Set by the reward listener during a show and read by the b override of the content callback.
     * It is reset before each show so a reward from an earlier show does not carry over.
     */
    private boolean haveEarnedReward = false;

    public static AdmobMgr getInstance() {
        if (mInstace == null) {
            mInstace = new AdmobMgr();
        }
        return mInstace;
    }

    /**
     * Returns true if either ad type is held. Otherwise it queues a rewarded load on the UI thread
     * and returns false, so a later call may see true once the load callback has stored an ad.
     */
    public boolean checkAdmobHaveAd() {
        if (mRewardedAd != null || mInterstitialAd != null)
            return true;

        final Activity activity = SDKWrapper.mainActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadVideoAd();
            }
        });
        return false;
    }

    private void initAdmob() {
        MobileAds.initialize(SDKWrapper.mainActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                loadVideoAd();
            }
        });
    }

    /**
     * The null check stops a second request while an interstitial is held; the ad unit ID comes
     * from the game value "InterstitialAdsId".
     */
    private void loadInterstitialAd() {
        if (mInterstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().c();
            String interstitialAdsId = SDKWrapper.getInstance().getGameValueByKey("InterstitialAdsId");

            InterstitialAd.b(SDKWrapper.mainActivity, interstitialAdsId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void b(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void a(@NonNull LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }
            });
        }
    }

    /**
     * There is no held-ad guard here, so every call sends a new request and a later success
     * replaces mRewardedAd.
     */
    private void loadVideoAd() {
        String rewardAdsId = SDKWrapper.getInstance().getGameValueByKey("RewardAdsId");
        AdRequest adRequest = new AdRequest.Builder().c();

        RewardedAd.b(SDKWrapper.mainActivity, rewardAdsId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void b(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
            }

            @Override
            public void a(@NonNull LoadAdError adError) {
                mRewardedAd = null;
                // A failed rewarded load makes the interstitial the fallback, so checkAdmobHaveAd
                // can still return true through it.
                loadInterstitialAd();
            }
        });
    }

    /**
     * The interstitial reload is requested before the result is posted: true reports "VideoSucc"
     * and false reports "VideoLoadFail".
     */
    private void showInterstitialCallback(boolean success) {
        mInterstitialAd = null;
        loadInterstitialAd();

        ADMgr.getInstance().showAdCallback(success ? "VideoSucc" : "VideoLoadFail");
    }

    /**
     * A false result also starts an interstitial load, so a later call can succeed.
     */
    public boolean checkInterstitialAdLoad() {
        if (mInterstitialAd == null) {
            loadInterstitialAd();
            return false;
        }
        return true;
    }

    public void init() {
        initAdmob();
    }

    public void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.c(new FullScreenContentCallback() {
                @Override
                public void b() {
                    // The success event is logged only from this override, not from the error
                    // override below.
                    SDKWrapper.appLogEvent("AD_SHOW_SUCCESS_CHECK", 1);
                    showInterstitialCallback(true);
                }

                @Override
                public void c(@NonNull AdError adError) {
                    showInterstitialCallback(false);
                }

                @Override
                public void e() {
                }
            });
            mInterstitialAd.e(SDKWrapper.mainActivity);
        } else {
            // With no interstitial held, the failure is reported at once, and a load is requested
            // in the same step.
            showInterstitialCallback(false);
        }
    }

    /**
     * A failed rewarded show does not report failure itself; it hands off to showInterstitialAd,
     * which then sends "VideoSucc" or "VideoLoadFail".
     */
    private void showRewardedAdCallback(boolean success) {
        mRewardedAd = null;
        loadVideoAd();
        if (success) {
            ADMgr.getInstance().showAdCallback("VideoSucc");
        } else {
            showInterstitialAd();
        }
    }

    public void showVideoAd() {
        if (mRewardedAd != null) {
            haveEarnedReward = false;

            mRewardedAd.c(new FullScreenContentCallback() {
                @Override
                public void b() {
                    if (haveEarnedReward)
                        SDKWrapper.appLogEvent("AD_SHOW_SUCCESS_CHECK", 1);
                    // If the reward listener never ran, haveEarnedReward is still false, and the
                    // interstitial fallback runs instead of a success report.
                    showRewardedAdCallback(haveEarnedReward);
                }

                @Override
                public void c(@NonNull AdError adError) {
                    showRewardedAdCallback(false);
                }

                @Override
                public void e() {
                }
            });

            mRewardedAd.d(SDKWrapper.mainActivity, new OnUserEarnedRewardListener() {
                @Override
                public void a(@NonNull RewardItem rewardItem) {
                    haveEarnedReward = true;
                }
            });
        } else {
            showRewardedAdCallback(false);
        }
    }

    public void startShowAds(int adKind) {
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Kind 2 with no interstitial ready falls back to a rewarded ad, and
                // checkInterstitialAdLoad starts an interstitial load in that case.
                if (adKind == 2 && checkInterstitialAdLoad()) {
                    AdmobMgr.getInstance().showInterstitialAd();
                } else {
                    AdmobMgr.getInstance().showVideoAd();
                }
            }
        });
    }
}
