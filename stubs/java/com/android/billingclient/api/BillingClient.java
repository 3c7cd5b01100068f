/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing 7, an AAR):
 * the members BillingService calls. It connects at once, answers product queries for the ids
 * asked, and answers every purchase unpaid: the flow ends USER_CANCELED and the purchase stays on
 * the stand-in's account unpaid (PENDING). Only test code may switch it to paid (setPaid): then
 * flows end PURCHASED, the account's purchases count as paid, and, as Play's service restarts on
 * an account change, connected clients are disconnected so they reconnect and query them again.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** The account's purchases: product, type and token; their state follows the switch. */
    private static final List<String[]> account = new CopyOnWriteArrayList<>();
    private static final List<BillingClient> clients = new CopyOnWriteArrayList<>();
    private static volatile boolean paid;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String packageName;
    private final PurchasesUpdatedListener listener;
    private volatile BillingClientStateListener connection;

    private BillingClient(Builder builder) {
        packageName = builder.context.getPackageName();
        listener = builder.listener;
        clients.add(this);
    }

    /** Test code only. */
    public static void setPaid(boolean value) {
        paid = value;
        for (BillingClient client : clients) {
            BillingClientStateListener was = client.connection;
            client.connection = null;
            if (was != null) {
                client.main.post(was::onBillingServiceDisconnected);
            }
        }
    }

    /** For the stand-in server: whether the account holds this purchase, paid. */
    public static boolean reportsPaid(String purchaseToken) {
        return paid && account.stream().anyMatch(p -> p[2].equals(purchaseToken));
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return connection != null;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connection = stateListener;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        for (String[] p : account) {
            if (p[1].equals(params.productType)) {
                owned.add(purchase(p));
            }
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.products.get(0).productDetails;
        String[] p = {details.getProductId(), details.getProductType(), UUID.randomUUID().toString()};
        account.add(p);
        if (paid) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase(p))));
        } else {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        }
        return result(BillingResponseCode.OK);
    }

    private Purchase purchase(String[] p) {
        return new Purchase(packageName, p[0], p[1], p[2], paid ? Purchase.PurchaseState.PURCHASED : Purchase.PurchaseState.PENDING);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build();
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(this);
        }
    }
}
