package h1;

/** Stand-in for AdMob's AdError (obfuscated name h1). */
public class AdError {
}
