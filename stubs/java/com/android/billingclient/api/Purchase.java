/* Stand-in for Google Play Billing's Purchase. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String packageName;
    private final String productId;
    private final String productType;
    private final String purchaseToken;
    private final int purchaseState;

    Purchase(String packageName, String productId, String productType, String purchaseToken, int purchaseState) {
        this.packageName = packageName;
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** As Play gives it: subscriptions carry autoRenewing. */
    public String getOriginalJson() {
        try {
            // Only these fields are written here, while Play's JSON also carries fields such as
            // orderId, purchaseTime and acknowledged.
            JSONObject json = new JSONObject().put("packageName", packageName).put("productId", productId)
                    .put("purchaseToken", purchaseToken).put("purchaseState", purchaseState);
            return (BillingClient.ProductType.SUBS.equals(productType) ? json.put("autoRenewing", true) : json).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + getOriginalJson();
    }
}
