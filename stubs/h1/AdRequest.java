package h1;

/** Stand-in for AdMob's AdRequest (obfuscated name h1): Builder.c() builds it. */
public class AdRequest {
    public static class Builder {
        public AdRequest c() {
            return new AdRequest();
        }
    }
}
