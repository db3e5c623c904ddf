package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the engine's Java-to-JavaScript bridge: no JavaScript engine runs here, so each
 * script is written to the log under the tag "jswrapper".
 */
public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.i("jswrapper", value);
        return 1;
    }
}
