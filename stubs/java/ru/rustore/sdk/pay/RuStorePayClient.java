/*
 * Stand-in for RuStore Pay's RuStorePayClient (ru.rustore.sdk:pay, an AAR): answers products for the
 * ids asked (priced from the id, in RUB) and the account's purchases. Every purchase is unpaid: it
 * stays on the account CANCELLED and the purchase task fails. Only test code may switch it to paid
 * (setPaid): then purchases end PAID, the account's purchases with them.
 */
package ru.rustore.sdk.pay;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.pay.model.Product;
import ru.rustore.sdk.pay.model.Purchase;

public final class RuStorePayClient {
    public static final RuStorePayClient instance = new RuStorePayClient();
    /** The account's purchases: invoice id, product id and product type. */
    private static final List<String[]> account = new CopyOnWriteArrayList<>();
    private static volatile boolean paid;

    /** Test code only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** For the stand-in server: whether the account holds this invoice, paid. */
    public static boolean reportsPaid(String invoiceId) {
        return paid && account.stream().anyMatch(p -> p[0].equals(invoiceId));
    }

    public ProductInteractor getProductInteractor() {
        return new ProductInteractor();
    }

    public PurchaseInteractor getPurchaseInteractor() {
        return new PurchaseInteractor();
    }

    public static final class ProductInteractor {
        public Task<List<Product>> getProducts(List<String> productIds) {
            List<Product> products = new ArrayList<>();
            for (String id : productIds) {
                products.add(new Product(id, id, 100L * (1 + Math.abs(id.hashCode()) % 10), "RUB"));
            }
            return new Task<>(products, null);
        }
    }

    public static final class PurchaseInteractor {
        public Task<List<Purchase>> getPurchases() {
            List<Purchase> purchases = new ArrayList<>();
            for (String[] p : account) {
                purchases.add(purchase(p));
            }
            return new Task<>(purchases, null);
        }

        /** productType: CONSUMABLE_PRODUCT or SUBSCRIPTION. */
        public Task<Purchase> purchase(String productId, String productType, String orderId) {
            String[] p = {UUID.randomUUID().toString(), productId, productType};
            account.add(p);
            return paid ? new Task<>(purchase(p), null)
                    : new Task<>(null, new IllegalStateException("ProductPurchaseCancelled: the purchase was not paid"));
        }

        private static Purchase purchase(String[] p) {
            return new Purchase(p[0], p[1], p[2], paid ? "PAID" : "CANCELLED");
        }
    }
}
