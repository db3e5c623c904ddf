package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt). Init completes for a non-empty game
 * id; a load fails before init or for an empty placement; a show of a loaded placement starts and
 * completes, of one not loaded fails. Listeners are called later on the main looper. Only a test's
 * own call sets testPlayerSkips, to have the player skip the ads it shows.
 */
public class UnityAds {
    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    public static boolean testPlayerSkips = false;

    private static boolean initialized = false;
    private static Set<String> loaded = new HashSet<>();

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * testMode is ignored; the real SDK serves test ads when it is true.
     */
    public static void initialize(Context context, final String gameId, boolean testMode, final IUnityAdsInitializationListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                initialized = gameId != null && !gameId.isEmpty();
                Log.i("UnityAds", "initialize " + gameId + ": " + initialized);
                if (initialized)
                    listener.onInitializationComplete();
                else
                    listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "empty game id");
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        final boolean wasInitialized = initialized;
        post(new Runnable() {
            @Override
            public void run() {
                if (!wasInitialized) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
                } else if (placementId == null || placementId.isEmpty()) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "empty placement");
                } else {
                    loaded.add(placementId);
                    listener.onUnityAdsAdLoaded(placementId);
                }
            }
        });
    }

    /**
     * No ad is displayed and onUnityAdsShowClick is never called; start and complete arrive
     * together, whereas the real SDK reports completion only after the player closes the ad.
     */
    public static void show(Activity activity, final String placementId, UnityAdsShowOptions options, final IUnityAdsShowListener listener) {
        final boolean skipped = testPlayerSkips;
        post(new Runnable() {
            @Override
            public void run() {
                Log.i("UnityAds", "show " + placementId);
                if (!loaded.remove(placementId)) {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not loaded");
                    return;
                }
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, skipped ? UnityAdsShowCompletionState.SKIPPED : UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }
}
