package y1;

import h1.LoadAdError;

/** Stand-in for AdMob's RewardedAdLoadCallback (obfuscated name y1): b(ad) loaded, a(error) failed. */
public abstract class RewardedAdLoadCallback {
    public void a(LoadAdError loadAdError) {
    }

    public void b(RewardedAd rewardedAd) {
    }
}
