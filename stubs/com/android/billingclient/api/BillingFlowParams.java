package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's BillingFlowParams: a() is newBuilder, b(list) setProductDetailsParamsList. */
public class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParams;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParams) {
        this.productDetailsParams = productDetailsParams;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<ProductDetailsParams> list;

        public Builder b(List<ProductDetailsParams> productDetailsParamsList) {
            list = productDetailsParamsList;
            return this;
        }

        /**
         * Builds with any list, even null or empty, where the library's builder rejects it.
         */
        public BillingFlowParams a() {
            return new BillingFlowParams(list);
        }
    }

    /** a() is newBuilder, b(details) setProductDetails. */
    public static class ProductDetailsParams {
        final ProductDetails details;

        private ProductDetailsParams(ProductDetails details) {
            this.details = details;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails details;

            public Builder b(ProductDetails productDetails) {
                details = productDetails;
                return this;
            }

            public ProductDetailsParams a() {
                return new ProductDetailsParams(details);
            }
        }
    }
}
