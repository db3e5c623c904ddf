package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Unity Ads' MetaData: set() stages a value, commit() hands the staged values to the
 * SDK, which keeps them in committed.
 */
public class MetaData {
    public static final Map<String, Object> committed = new HashMap<>();

    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public void commit() {
        committed.putAll(values);
        Log.i("UnityAds", "metadata committed: " + values);
    }
}
