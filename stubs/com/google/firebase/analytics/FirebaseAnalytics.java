package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for Firebase Analytics (an outside service): a() = logEvent writes the event to the log under "FA". */
public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        Log.i("FA", "analytics ready");
        return new FirebaseAnalytics();
    }

    /**
     * Only logs; real Firebase Analytics uploads the event.
     */
    public void a(String name, Bundle params) {
        Log.i("FA", "event " + name + " " + params);
    }
}
