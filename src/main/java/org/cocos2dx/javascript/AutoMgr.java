/*
 * Provides a second rewarded-ad path, which reports to the script through cc.autoCallBackSystem
 * instead of through ADMgr. startFuck runs on the UI thread: if checkCanFuck finds the SDK
 * initialised and an ad loaded, showFuckYou plays it; otherwise the request goes to UFMgr.
 * checkCanFuck starts SDK initialisation on first use and requests a load when no ad is held, so
 * early calls return false until those callbacks have run. After any show outcome, the ad is
 * cleared, a new load starts, and the script gets "Fuck_YOU_DAD" when a reward was earned or
 * "Fuck_YOU_MUM" otherwise.
 */
package org.cocos2dx.javascript;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import h1.AdError;
import h1.AdRequest;
import h1.FullScreenContentCallback;
import h1.LoadAdError;
import h1.OnUserEarnedRewardListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import y1.RewardItem;
import y1.RewardedAd;
import y1.RewardedAdLoadCallback;

public class AutoMgr {
    private static final String DEBUGTAG = "jswrapper";
    private static AutoMgr mInstace = null;

    /**
     * Set only in the initialisation completion callback, and cleared each time initAuto starts.
     */
    private boolean autoInitSuccess = false;
    private RewardedAd mRewardedAd = null;
    private boolean haveEarnedReward = false;

    public static AutoMgr getInstance() {
        if (mInstace == null) {
            mInstace = new AutoMgr();
        }
        return mInstace;
    }

    /**
     * Clears the used ad and requests a new one before posting the result, so a following request
     * can find a fresh ad. The result string is quoted into a script call that runs on the GL
     * thread.
     */
    private void fuckCallback(String result) {
        mRewardedAd = null;
        loadFuckYou();
        SDKWrapper.mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.autoCallBackSystem(\"" + result + "\");");
            }
        });
    }

    private void initAuto() {
        // Clearing the flag first keeps checkCanFuck returning false until this initialisation
        // completes.
        autoInitSuccess = false;
        MobileAds.initialize(SDKWrapper.mainActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                autoInitSuccess = true;
                loadFuckYou();
            }
        });
    }

    private void loadFuckYou() {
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
            }
        });
    }

    /**
     * The sdkType argument is not read.
     */
    public static void startFuck(int sdkType) {
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AutoMgr.getInstance().checkCanFuck())
                    AutoMgr.getInstance().showFuckYou();
                else
                    UFMgr.getInstance().startUFFuck();
            }
        });
    }

    public void init() {
    }

    public boolean checkCanFuck() {
        if (!autoInitSuccess) {
            initAuto();
            return false;
        }
        // If the SDK is initialised but no ad is held, a load is requested and this call still
        // returns false, so the caller falls back to UFMgr.
        if (autoInitSuccess && mRewardedAd == null) {
            loadFuckYou();
            return false;
        }
        return true;
    }


    public void showFuckYou() {
        if (mRewardedAd != null) {
            // Reset before showing so the b override reports only a reward earned during this
            // show.
            haveEarnedReward = false;
            mRewardedAd.c(new FullScreenContentCallback() {
                @Override
                public void b() {
                    if (haveEarnedReward)
                        SDKWrapper.appLogEvent("AD_SHOW_SUCCESS_CHECK", 1);
                    fuckCallback(haveEarnedReward ? "Fuck_YOU_DAD" : "Fuck_YOU_MUM");
                }

                @Override
                public void c(@NonNull AdError adError) {
                    fuckCallback("Fuck_YOU_MUM");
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
            // With no ad held, the no-reward result is sent at once, and fuckCallback also
            // requests a new ad.
            fuckCallback("Fuck_YOU_MUM");
        }
    }
}
