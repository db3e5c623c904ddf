package r1;

import h1.LoadAdError;

/** Stand-in for AdMob's InterstitialAdLoadCallback (obfuscated name r1): b(ad) loaded, a(error) failed. */
public abstract class InterstitialAdLoadCallback {
    public void a(LoadAdError loadAdError) {
    }

    public void b(InterstitialAd interstitialAd) {
    }
}
