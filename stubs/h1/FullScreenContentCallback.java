package h1;

/**
 * Stand-in for AdMob's FullScreenContentCallback (obfuscated name h1): b() the ad was dismissed,
 * c(AdError) it failed to show, e() it was shown.
 */
public abstract class FullScreenContentCallback {
    public void b() {
    }

    public void c(AdError adError) {
    }

    public void e() {
    }
}
