/*
 * Manages a Unity Ads rewarded video placement and an interstitial placement and passes each show
 * outcome to ADMgr.showAdCallback as "VideoSucc" or "VideoLoadFail". init builds both listener
 * sets and initializes the SDK, which preloads only the video on success. Interstitial loads start
 * from the check methods or after each interstitial attempt. startShowAds runs on the UI thread:
 * it shows the interstitial for adType 2 when one is loaded, and the video otherwise. A failed,
 * skipped or unavailable video falls back to showInterstitialAd, whose result is the one reported.
 * State lives in the lazily created singleton, which the SDK listeners update through
 * getInstance().
 */
package org.cocos2dx.javascript;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.ads.metadata.MetaData;

public class UnityADMgr {
    private final static String DEBUGTAG = "jswrapper";
    private static UnityADMgr mInstace = null;

    private Boolean testMode = false;// 是否用假广告
    private boolean unityADinitSuccess = false;

    private IUnityAdsLoadListener interstitialloadListener = null;
    private IUnityAdsShowListener interstitialshowListener = null;

    /**
     * Set by interstitialloadListener and cleared at the start of every loadInterstitialAd;
     * showInterstitialAd reads it to decide whether to call UnityAds.show.
     */
    private boolean interstitialAdLoadSuccess = false;

    /**
     * Set when an interstitial attempt begins and cleared only in showInterstitialCallback; while
     * it is true, showInterstitialAd does nothing and issues no callback.
     */
    private boolean isInterstitialAdShowing = false;
    private IUnityAdsLoadListener videoloadListener = null;
    private IUnityAdsShowListener videoshowListener = null;

    private boolean videoAdLoadSuccess = false;

    private boolean isVideoAdShowing = false;
    private boolean haveEarnedReward = false;

    public static UnityADMgr getInstance() {
        if (mInstace == null) {
            mInstace = new UnityADMgr();
        }
        return mInstace;
    }

    public void init() {
        initUnityAD();
    }


    /**
     * The listeners are built before initialize, so the load started on completion passes a
     * non-null listener; calling this again replaces both listener sets.
     */
    private void initUnityAD() {
        interstitialADListener();
        videoADListener();

        UnityAds.initialize(SDKWrapper.mainActivity,
                SDKWrapper.getInstance().getGameValueByKey("UnityGameID"),
                testMode, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        getInstance().unityADinitSuccess = true;
                        // Only the video is preloaded here; the interstitial waits for a check
                        // with needLoad true or for the end of an interstitial attempt.
                        getInstance().loadVideoAd();
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                        getInstance().unityADinitSuccess = false;
                    }
                });
    }

    //插屏广告监听回调函数
    private void interstitialADListener() {
        interstitialloadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                getInstance().interstitialAdLoadSuccess = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String s) {
                getInstance().interstitialAdLoadSuccess = false;
            }
        };

        interstitialshowListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
                getInstance().showInterstitialCallback(false);

            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState completionState) {
                getInstance().showInterstitialCallback(true);
            }
        };

    }

    private void loadInterstitialAd() {
        interstitialAdLoadSuccess = false;
        UnityAds.load(SDKWrapper.getInstance().getGameValueByKey("UnityInterstitialUnitID"), interstitialloadListener);
    }

    private void loadVideoAd() {
        videoAdLoadSuccess = false;
        UnityAds.load(SDKWrapper.getInstance().getGameValueByKey("UnityVideoUnitID"), videoloadListener);
    }

    /**
     * Reloads the interstitial after every attempt, including the case where none was shown
     * because none was loaded. true maps to "VideoSucc" and false to "VideoLoadFail".
     */
    private void showInterstitialCallback(final boolean success) {
        getInstance().isInterstitialAdShowing = false;
        getInstance().loadInterstitialAd();// 接着load

        ADMgr.getInstance().showAdCallback((success) ? "VideoSucc" : "VideoLoadFail");
    }

    /**
     * On success the video result is reported directly. On failure the flow falls back to
     * showInterstitialAd, so the reported string comes from showInterstitialCallback instead.
     */
    private void showVideoCallback(final boolean success) {
        getInstance().isVideoAdShowing = false;
        getInstance().haveEarnedReward = false;
        getInstance().loadVideoAd();// 接着load

        if (success) {
            ADMgr.getInstance().showAdCallback("VideoSucc");
        } else {
            getInstance().showInterstitialAd();
        }
    }

    //视频广告监听回调函数
    private void videoADListener() {
        videoloadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                getInstance().videoAdLoadSuccess = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String s) {
                getInstance().videoAdLoadSuccess = false;
            }
        };

        videoshowListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
                getInstance().showVideoCallback(false);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState completionState) {
                // Any state other than COMPLETED counts like a failure and leads to the
                // interstitial fallback in showVideoCallback.
                if (completionState.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                    getInstance().haveEarnedReward = true;
                } else {
                    getInstance().haveEarnedReward = false;
                }

                getInstance().showVideoCallback(getInstance().haveEarnedReward);
            }
        };
    }

    //检测是否有插屏广告，如果没有并且needLoad == true，则自动load，load需要时间并且不是一定会成功，建议一开始就先进行预加载
    public boolean checkInterstitalHaveAd(final boolean needLoad) {
        // With needLoad false this is a pure query, which is how showInterstitialAd uses it.
        if (interstitialAdLoadSuccess) {
            return true;
        }

        if (needLoad) {
            // The load is posted to the UI thread and the method returns false at once; a
            // successful load only shows up on a later call.
            SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
                public void run() {
                    getInstance().loadInterstitialAd();
                }
            });
        }

        return false;
    }

    //检测SDK是否初始化，以及是否有广告
    public boolean checkUnityHaveAd() {
        // When the SDK is not initialized, this starts init and returns false; startShowAds then
        // reports through showVideoCallback(false).
        if (!unityADinitSuccess) {
            initUnityAD();
            return false;
        }

        // Short-circuits: if the video is ready, no interstitial load is requested. Otherwise a
        // video load is posted, then an interstitial load if none is loaded.
        return checkVideoHaveAd(true) || checkInterstitalHaveAd(true);
    }

    //检测是否有视频广告，如果没有并且needLoad == true，则自动load，load需要时间并且不是一定会成功，建议一开始就先进行预加载
    public boolean checkVideoHaveAd(final boolean needLoad) {
        if (videoAdLoadSuccess) {
            return true;
        }

        if (needLoad) {
            SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
                public void run() {
                    getInstance().loadVideoAd();
                }
            });
        }

        return false;
    }

    //告诉SDK用户为非行为定向（user.nonbehavioral）
    public void comitMeteData() {
        // Sets user.nonbehavioral to true in the SDK metadata and commits it.
        final MetaData gdprMetaData = new MetaData(SDKWrapper.mainActivity);
        gdprMetaData.set("user.nonbehavioral", Boolean.TRUE);
        gdprMetaData.commit();
    }

    //显示插屏广告
    public void showInterstitialAd() {
        // The flag is set before the availability check because the not-available branch goes
        // through showInterstitialCallback, which clears it again.
        if (!isInterstitialAdShowing) {
            isInterstitialAdShowing = true;

            if (checkInterstitalHaveAd(false)) {
                UnityAds.show(SDKWrapper.mainActivity, SDKWrapper.getInstance().getGameValueByKey("UnityInterstitialUnitID"), new UnityAdsShowOptions(), interstitialshowListener);
            } else //肯定没广告。不用show了
            {
                getInstance().showInterstitialCallback(false);
            }
        }
    }

    //显示视频广告
    public void showVideoAd() {
        if (!isVideoAdShowing) {

            isVideoAdShowing = true;
            // Same ordering as the interstitial: the no-ad branch calls showVideoCallback, which
            // resets isVideoAdShowing and falls back to the interstitial.
            if (checkVideoHaveAd(false)) {
                UnityAds.show(SDKWrapper.mainActivity, SDKWrapper.getInstance().getGameValueByKey("UnityVideoUnitID"), new UnityAdsShowOptions(), videoshowListener);
            } else //肯定没广告。不用show了
            {
                getInstance().showVideoCallback(false);
            }
        }
    }


    /**
     * adType 2 asks for an interstitial and any other value asks for a video. Example: adType 2
     * with a video loaded but no interstitial makes checkUnityHaveAd true, while
     * checkInterstitalHaveAd(true) returns false and posts a load, so the video is shown.
     */
    public void startShowAds(final int adType) {
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (getInstance().checkUnityHaveAd()) {
                    if (adType == 2 && getInstance().checkInterstitalHaveAd(true)) {
                        getInstance().showInterstitialAd();
                    } else {

                        getInstance().showVideoAd();
                    }
                } else {
                    // Not ready: showVideoCallback(false) reloads the video and tries the
                    // interstitial, which reports "VideoLoadFail" when none is loaded.
                    getInstance().showVideoCallback(false);
                }
            }
        });
    }
}
