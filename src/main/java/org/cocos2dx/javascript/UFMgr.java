/*
 * Wraps the Unity Ads SDK for one rewarded video placement and reports the outcome of each show to
 * the JavaScript side through the cocos2d-x bridge. startUFFuck moves to the UI thread, where
 * checkUFCanFuck starts SDK initialization or loading when needed, and showUFFuckYou calls
 * UnityAds.show only when both the init and load flags are set. Show failure, show completion and
 * the not-ready case all end in fuckUFCallback, which clears the flags, starts the next load and
 * evaluates cc.autoCallBackSystem on the GL thread. All state lives in the lazily created
 * singleton, which the SDK listeners update through getInstance().
 */
package org.cocos2dx.javascript;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.ads.metadata.MetaData;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class UFMgr {
    private final static String DEBUGTAG = "jswrapper";
    private static UFMgr mInstace = null;

    private Boolean testMode = false;// 是否用假广告
    private boolean unityADinitSuccess = false;

    private IUnityAdsLoadListener videoloadListener = null;
    private IUnityAdsShowListener videoshowListener = null;

    private boolean videoAdLoadSuccess = false;

    private boolean isVideoAdShowing = false;
    private boolean haveEarnedReward = false;

    /**
     * Clears both flags before reloading, so a later checkUFCanFuck reports not ready until the
     * new load succeeds. The result is spliced unescaped into a JavaScript string literal, so it
     * must not contain double quotes.
     */
    private void fuckUFCallback(final String result) {
        getInstance().videoAdLoadSuccess = false;
        getInstance().isVideoAdShowing = false;
        getInstance().loadUFFuckYou();// 接着load

        // The script call is posted to the GL thread, where the cocos2d-x JavaScript engine runs,
        // rather than being made from the UI or SDK callback thread.
        SDKWrapper.mainActivity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.autoCallBackSystem(\"" + result + "\");");
            }
        });
    }

    /**
     * Created on first call; the listeners write their state through this instance instead of
     * through an enclosing reference.
     */
    public static UFMgr getInstance() {
        if (mInstace == null) {
            mInstace = new UFMgr();
        }
        return mInstace;
    }

    public void init() {
    }

    /**
     * The listeners are built before initialize, so the load started in onInitializationComplete
     * passes a non-null videoloadListener.
     */
    private void initUF() {
        videoADListener();

        UnityAds.initialize(SDKWrapper.mainActivity,
                SDKWrapper.getInstance().getGameValueByKey("UnityGameID"),
                testMode, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        getInstance().unityADinitSuccess = true;
                        getInstance().loadUFFuckYou();
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                        // The flag stays false, so the next checkUFCanFuck call runs initUF again.
                        getInstance().unityADinitSuccess = false;
                    }
                });
    }

    /**
     * The ready flag is cleared first, so it only reflects the result of this load; the placement
     * id is read from the game value UnityVideoUnitID.
     */
    private void loadUFFuckYou() {
        videoAdLoadSuccess = false;
        UnityAds.load(SDKWrapper.getInstance().getGameValueByKey("UnityVideoUnitID"), videoloadListener);

    }

    //广告监听回调函数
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
                getInstance().fuckUFCallback("Fuck_YOU_MUM");
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState completionState) {
                // Only COMPLETED sends "Fuck_YOU_DAD"; every other completion state sends
                // "Fuck_YOU_MUM", the same string sent on a show failure.
                if( completionState.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED) ){
                    getInstance().haveEarnedReward = true;
                } else {
                    getInstance().haveEarnedReward = false;
                }

                String result = "Fuck_YOU_MUM";
                if (getInstance().haveEarnedReward)
                    result = "Fuck_YOU_DAD";

                getInstance().fuckUFCallback(result);
            }
        };
    }

    //检测SDK是否初始化，以及是否有广告
    public boolean checkUFCanFuck() {
        // When the SDK is not initialized, this starts init, which preloads on success, and fails
        // the current request.
        if (!unityADinitSuccess) {
            initUF();
            return false;
        }

        // When the SDK is initialized but no ad is loaded, a fresh load starts and the current
        // request is answered as not ready.
        if (!videoAdLoadSuccess) {
            loadUFFuckYou();
            return false;
        }


        return true;
    }

    //告诉SDK用户为非行为定向（user.nonbehavioral）
    public void comitMeteData() {
        MetaData gdprMetaData = new MetaData(SDKWrapper.mainActivity);
        gdprMetaData.set("user.nonbehavioral", Boolean.TRUE);
        gdprMetaData.commit();
    }

    //显示视频广告
    public void showUFFuckYou() {
        // Blocks a second show while one is pending; the flag is cleared only in fuckUFCallback.
        if (!isVideoAdShowing) {

            isVideoAdShowing = true;

            UnityAds.show(SDKWrapper.mainActivity, SDKWrapper.getInstance().getGameValueByKey("UnityVideoUnitID"), new UnityAdsShowOptions(), videoshowListener);
        }
    }

    public void startUFFuck() {
        // The not-ready branch still answers the script with "Fuck_YOU_MUM", so every request made
        // through this path gets a callback.
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (getInstance().checkUFCanFuck()) {
                    getInstance().showUFFuckYou();
                } else {
                    getInstance().fuckUFCallback("Fuck_YOU_MUM");
                }
            }
        });
    }
}
