package y1;

/** Stand-in for AdMob's RewardItem (obfuscated name y1). */
public class RewardItem {
}
