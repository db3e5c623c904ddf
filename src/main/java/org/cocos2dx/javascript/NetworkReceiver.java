/*
 * Forwards every broadcast it receives, whatever its action or extras, to SDKWrapper.netCallback.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {
    public static final String DEBUGTAG = "jswrapper";

    public NetworkReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SDKWrapper.getInstance().netCallback();
    }
}
