package h1;

/** Stand-in for AdMob's LoadAdError (obfuscated name h1). */
public class LoadAdError extends AdError {
}
