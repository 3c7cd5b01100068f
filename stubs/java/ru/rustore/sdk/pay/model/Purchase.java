/*
 * Stand-in for RuStore Pay's Purchase (ru.rustore.sdk:pay): a purchase's invoice, product, product
 * type (CONSUMABLE_PRODUCT or SUBSCRIPTION) and status (PAID, or CANCELLED when unpaid).
 */
package ru.rustore.sdk.pay.model;

public final class Purchase {
    private final String invoiceId;
    private final String productId;
    private final String productType;
    private final String status;

    public Purchase(String invoiceId, String productId, String productType, String status) {
        this.invoiceId = invoiceId;
        this.productId = productId;
        this.productType = productType;
        this.status = status;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getProductType() {
        return productType;
    }

    public String getStatus() {
        return status;
    }
}
