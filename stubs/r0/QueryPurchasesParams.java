package r0;

/** Stand-in for Play Billing's QueryPurchasesParams (obfuscated name r0): a() newBuilder, b(type) setProductType, a() build. */
public class QueryPurchasesParams {
    public final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private String type;

        public Builder b(String productType) {
            type = productType;
            return this;
        }

        /**
         * Accepts a null product type; the real builder throws when none is set.
         */
        public QueryPurchasesParams a() {
            return new QueryPurchasesParams(type);
        }
    }
}
