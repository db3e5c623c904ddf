/*
 * Routes ad calls from the game script to one of two ad managers chosen by an integer sdk type,
 * and sends show results back to the script. For init and show, type 2 selects UnityADMgr and any
 * other value selects AdmobMgr. For the availability check, type 1 selects AdmobMgr and any other
 * value selects UnityADMgr.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ADMgr {
    private static final String DEBUGTAG = "jswrapper";
    private static ADMgr mInstace = null;

    public static ADMgr getInstance() {
        if (mInstace == null) {
            mInstace = new ADMgr();
        }
        return mInstace;
    }


    public boolean checkSDKHaveAd(int sdkType) {
        if (sdkType == 1)
            return AdmobMgr.getInstance().checkAdmobHaveAd();
        else
            return UnityADMgr.getInstance().checkUnityHaveAd();
    }

    public void init() {
        AdmobMgr.getInstance().init();
    }

    public void initThirdPartADSDK(int sdkType) {
        if (sdkType == 2)
            UnityADMgr.getInstance().init();
    }

    /**
     * The result is placed inside a quoted script call and posted to the GL thread instead of
     * being run on the caller's thread.
     */
    public void showAdCallback(String result) {
        SDKWrapper.mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.showADCallBackSystem(\"" + result + "\");");
            }
        });
    }

    public void startShowAds(int sdkType, int adType) {
        if (sdkType == 2) {
            UnityADMgr.getInstance().startShowAds(adType);
            return;
        }
        AdmobMgr.getInstance().startShowAds(adType);
    }
}
