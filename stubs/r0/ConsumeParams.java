package r0;

/** Stand-in for Play Billing's ConsumeParams (obfuscated name r0): b() newBuilder, b(token) setPurchaseToken, a() build. */
public class ConsumeParams {
    public final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String token;

        public Builder b(String purchaseToken) {
            token = purchaseToken;
            return this;
        }

        /**
         * Accepts a null token; the real builder throws when none is set.
         */
        public ConsumeParams a() {
            return new ConsumeParams(token);
        }
    }
}
