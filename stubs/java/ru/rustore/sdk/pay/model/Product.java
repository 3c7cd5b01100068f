/*
 * Stand-in for RuStore Pay's Product (ru.rustore.sdk:pay, an AAR): a product of the app's catalogue.
 */
package ru.rustore.sdk.pay.model;

public final class Product {
    private final String productId;
    private final String title;
    private final long price;
    private final String currency;

    public Product(String productId, String title, long price, String currency) {
        this.productId = productId;
        this.title = title;
        this.price = price;
        this.currency = currency;
    }
}
