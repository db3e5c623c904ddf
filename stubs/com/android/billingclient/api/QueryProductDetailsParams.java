package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's QueryProductDetailsParams: a() is newBuilder, b(list) setProductList. */
public class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<Product> products;

        public Builder b(List<Product> productList) {
            products = productList;
            return this;
        }

        /**
         * Accepts a null, empty or mixed-type list, which the library's builder rejects.
         */
        public QueryProductDetailsParams a() {
            return new QueryProductDetailsParams(products);
        }
    }

    /** a() is newBuilder, b(id) setProductId, c(type) setProductType. */
    public static class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            public Builder b(String id) {
                productId = id;
                return this;
            }

            public Builder c(String type) {
                productType = type;
                return this;
            }

            /**
             * Builds with id or type unset, which the library rejects.
             */
            public Product a() {
                return new Product(productId, productType);
            }
        }
    }
}
