/*
 * Links the Cocos activity to the native SDK managers. AppActivity calls init once. init stores
 * the activity in a static field and the context in the singleton, starts the SDK, ad and pay
 * managers in that order, and registers for connectivity broadcasts. Static entry points let
 * script code read string resources and log events, and netCallback sends the network state back
 * into the script.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SDKWrapper {
    private static final String DEBUGTAG = "jswrapper";
    private static SDKWrapper mInstace = null;

    public static Cocos2dxActivity mainActivity = null;
    private Context mContext = null;

    public static SDKWrapper getInstance() {
        if (mInstace == null) {
            mInstace = new SDKWrapper();
        }
        return mInstace;
    }

    public static String getOSLanguage(String key) {
        return getInstance().getGameValueByKey(key);
    }

    public static void appLogEvent(String eventName, int count) {
        SDKMgr.appLogEvent(eventName, count);
    }

    /**
     * Must run before getGameValueByKey or netCallback, which both dereference mContext and would
     * fail on null.
     */
    public void init(Cocos2dxActivity activity) {
        mainActivity = activity;
        mContext = activity;
        SDKMgr.getInstance().init();
        ADMgr.getInstance().init();
        PayMgr.getInstance().init();
        mContext.registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public Context getContext() {
        return mContext;
    }

    public String getGameValueByKey(String key) {
        // getIdentifier gives 0 for an unknown key, and getString(0) throws
        // Resources.NotFoundException, so the key must name a string resource of this package.
        return mContext.getString(mContext.getResources().getIdentifier(key, "string", mContext.getPackageName()));
    }

    public void netCallback() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network at all (null) counts as disconnected.
        final String state = (info != null && info.isConnected()) ? "NetConnected" : "NetDisconnected";
        // The script call is queued on the GL thread, where the engine runs script, and is not
        // made from the broadcast's thread.
        mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.netCallBackSystem(\"" + state + "\");");
            }
        });
    }
}
