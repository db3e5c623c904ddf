package h1;

import y1.RewardItem;

/** Stand-in for AdMob's OnUserEarnedRewardListener (obfuscated name h1): a() the reward is earned. */
public interface OnUserEarnedRewardListener {
    void a(RewardItem rewardItem);
}
