/*
 * Runs Google Play Billing purchases and forwards each completed purchase to the order server for
 * confirmation. init builds one BillingClient and connects it, retrying with growing delays on the
 * main looper; once connected it re-queries owned one-time and subscription purchases. doBuy needs
 * a ready client: it looks up the product and launches the purchase flow, and the outcome arrives
 * through the client's purchases listener, which passes purchased items to handlePurchase.
 * handlePurchase wraps the purchase token into a ticket for confirmOrder and reports success or
 * failure through MNWSDK onResult.
 */
package com.lorvera.rhsdk.pay.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.zentelio.smarttask.base.ISmartCallback;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.pay.order.OrderResponse;
import com.lorvera.rhsdk.pay.order.OverseasOrderTaskClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingService {
    private static final String TAG = BillingService.class.getSimpleName();

    /**
     * Bound to the main looper, so every reconnection attempt runs there, whatever thread the
     * failed callback came on.
     */
    private final Handler handler;
    private BillingClient mBillingClient;
    /**
     * Exponent for the reconnect backoff, reset to 0 only after a successful setup.
     */
    private int retryAttemptConnect;

    /**
     * Holds the last setup failure or disconnect. A later successful connection does not clear it,
     * and doBuy reads it only while the client is not ready.
     */
    private BillingResult errorBillingResult;

    private BillingService() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static BillingService getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A second call reuses the existing client, and connectGooglePlay then does nothing if that
     * client is already ready.
     */
    public void init(Context context) {
        if (mBillingClient == null) {
            mBillingClient = initBillingClient(context);
        }
        connectGooglePlay(mBillingClient);
    }

    /**
     * 初始化
     */
    private BillingClient initBillingClient(Context context) {
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            Log.d(TAG, "onPurchasesUpdated:"+billingResult);
            // ITEM_ALREADY_OWNED is handled like OK, so an owned item is still sent for server
            // confirmation. Any code that comes with a null purchase list, OK included, falls to
            // the generic failure branch.
            if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ||
                billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) &&
                purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Failures are reported as a JSON string from wrapFailedResult, for example
                // {"errorCode":1,"errorInfo":"User canceled pay"} for a cancel.
                MNWSDK.getInstance().onResult(11, wrapFailedResult(billingResult.getResponseCode(), "User canceled pay"));
            } else {
                MNWSDK.getInstance().onResult(11, wrapFailedResult(billingResult.getResponseCode(),"Other error for pay"));
            }
        };
        // Pending one-time purchases are enabled. They reach handlePurchase but are skipped there
        // until their state becomes PURCHASED.
        return BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build())
                .build();
    }

    private String wrapFailedResult(int code, String msg) {
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("errorCode", code);
            jsonInfo.put("errorInfo", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonInfo.toString();
    }

    /**
     * Synchronized because it is reached both from the purchases listener and from the
     * owned-purchase queries run after each connection, so the same purchase can arrive more than
     * once.
     */
    private synchronized void handlePurchase(Purchase purchase) {
        Log.d(TAG, "handlePurchase:"+purchase);
        if (purchase != null &&
                purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
        {
            // Only the first product id of the purchase is sent. The type is inferred from the
            // purchase JSON, not from the type doBuy asked for.
            String productType = isSubscriptionByJson(purchase) ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
            String channel = String.valueOf(MNWSDK.getInstance().getCurrChannel("GOOGLE"));
            String ticket = wrapTicket(purchase.getPackageName(),
                    purchase.getProducts().get(0),
                    productType,
                    purchase.getPurchaseToken(),
                    channel);
            OverseasOrderTaskClient.getInstance(MNWSDK.getInstance().isIsTest()).confirmOrder(channel, ticket, new ISmartCallback<OrderResponse>() {
                @Override
                public void onSucceed(OrderResponse data) {
                    // Only tars_ret 0 counts as paid; any other value reports 11 with the whole
                    // response in the message.
                    if (data.getTars_ret() == 0) {
                        MNWSDK.getInstance().onResult(10,"支付成功");
                    } else {
                        MNWSDK.getInstance().onResult(11,"支付失败:"+data);
                    }
                }
                @Override
                public void onFailed(Throwable tr) {
                    MNWSDK.getInstance().onResult(11,"支付失败:"+tr.getMessage());
                }
            });
        }
    }

    /**
     * Builds a JSON object of the app id, channel, fixed pay method, package, product, type and
     * token, then URL-encodes its text as UTF-8. Any failure becomes an unchecked RuntimeException
     * that propagates out of handlePurchase.
     */
    private String wrapTicket(String pkgName,
                              String productId,
                              String productType,
                              String token,
                              String channelId) {
        JSONObject data = new JSONObject();
        try {
            data.put("tenementId", String.valueOf(MNWSDK.getInstance().getAppID()));
            data.put("thirdChannelId", channelId);
            data.put("payMethod", "google_ch");
            data.put("packageName", pkgName);
            data.put("productId", productId);
            data.put("productType", productType);
            data.put("purchaseToken", token);
            return URLEncoder.encode(data.toString(), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A key named autoRenewing in the raw purchase JSON marks a subscription here. Unparsable JSON
     * or a missing key yields false, which means INAPP.
     */
    public static boolean isSubscriptionByJson(Purchase purchase) {
        try {
            JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
            return jsonObject.has("autoRenewing");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * 连接谷歌play
     */
    private void connectGooglePlay(BillingClient billingClient) {
        Log.d(TAG, "start connectGooglePlay:"+retryAttemptConnect);
        // A ready client is left alone: no listener is registered and retryAttemptConnect is not
        // touched.
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Log.d(TAG, "onBillingSetupFinished:"+billingResult);
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        // Resets the backoff and re-queries both product types, so every purchase
                        // Play still reports as owned and PURCHASED goes through handlePurchase
                        // again.
                        retryAttemptConnect = 0;
                        // The BillingClient is ready. You can query purchases here.
                        //查询购买的内购产品，一次性和订阅
                        queryPurchases(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build());
                        queryPurchases(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build());
                    } else {
                        errorBillingResult = billingResult;
                        retryConnectClient();
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect is recorded as a built SERVICE_DISCONNECTED result so that
                    // doBuy can report a reason, then the client reconnects through the same
                    // backoff.
                    errorBillingResult = BillingResult.newBuilder()
                            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                            .setDebugMessage("SERVICE_DISCONNECTED")
                            .build();
                    retryConnectClient();
                }
            });
        }
    }

    public BillingResult getErrorBillingResult() {
        return errorBillingResult;
    }

    private void queryPurchases(QueryPurchasesParams params) {
        Log.d(TAG, "queryPurchasesAsync....");
        PurchasesResponseListener purchasesResponseListener = (billingResult, purchasesResult) -> {
            Log.d(TAG, "PurchasesResponseListener|responseCode:"+billingResult.getResponseCode());
            Log.d(TAG, "PurchasesResponseListener|purchasesResult:"+purchasesResult.size());
            // Results with a non-OK code are dropped without reporting anything.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (Purchase purchase:purchasesResult) {
                    Log.d(TAG, "PurchasesResponseListener:"+purchase);
                    if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        handlePurchase(purchase);
                    }
                }
            }
        };
        mBillingClient.queryPurchasesAsync(params, purchasesResponseListener);
    }

    private void retryConnectClient() {
        // The delay is 2^attempt seconds and the counter is incremented after use: the first retry
        // comes after 1 s, then 2 s, 4 s and 8 s, with no upper bound until a setup succeeds.
        long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, retryAttemptConnect++));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connectGooglePlay(mBillingClient);
            }
        }, millis);
    }

    public void doBuy(Activity activity,
                      String productId,
                      int productType,
                      String uniqueId,
                      String obfuscatedAccountId) {
        if (mBillingClient != null && mBillingClient.isReady()) {
            Log.d(TAG, "google service is connected, start queryProduct");
            // Any value other than 2 is treated as a one-time product.
            String tempType = productType == 2 ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
            // The lookup's billing result is not checked, so an empty details list is reported as
            // a missing product whatever its cause.
            queryGoogleProducts(mBillingClient, new String[]{productId}, tempType, (billingResult, queryProductDetailsResult) -> {
                Log.d(TAG, "queryProduct:"+queryProductDetailsResult.size());
                if (!queryProductDetailsResult.isEmpty()) {
                    ProductDetails productDetails = queryProductDetailsResult.get(0);
                    Log.d(TAG, "productDetails:"+productDetails);
                    // Always passes index 0, so a subscription uses its first offer. uniqueId
                    // becomes the profile id of the flow.
                    BillingResult flowResult = billingFlow(mBillingClient, activity, productDetails, uniqueId, 0, obfuscatedAccountId);
                    Log.d(TAG, "billingFlow:"+flowResult);
                    switch (flowResult.getResponseCode()) {
                        case BillingClient.BillingResponseCode.OK:
                            break;
                        default:
                            break;
                    }
                } else {
                    MNWSDK.getInstance().onResult(11, "the product is not exist, please check the productId!");
                }
            });
        } else {
            // When the client is not ready, the message carries the last recorded setup error if
            // there is one, and generic text otherwise.
            String info = "billing service error";
            if (errorBillingResult != null) {
                info = errorBillingResult.toString();
            }
            MNWSDK.getInstance().onResult(11, "google pay service unavailable:"+info);
        }
    }

    /**
     * Returns false without calling the listener when the client is not ready. Otherwise it
     * returns true at once and the listener gets the async result later.
     */
    public boolean queryProductDetails(Activity activity, String[] productIds, int productType, ProductDetailsResponseListener listener) {
        if (mBillingClient != null && mBillingClient.isReady()) {
            String tempType = productType == 2 ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
            queryGoogleProducts(mBillingClient, productIds, tempType, listener);
            return true;
        }
        return false;
    }

    /**
     * 查询
     */
    private void queryGoogleProducts(BillingClient billingClient, String[] productId, String productType, ProductDetailsResponseListener listener) {
        // Every id is queried with the same product type, so one-time and subscription ids need
        // separate calls.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productID:productId) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productID)
                    .setProductType(productType)
                    .build());
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.copyOf(productList))
                .build();
        //查询谷歌产品
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, listener);
    }

    /**
     * 发起支付流
     */
    private BillingResult billingFlow(BillingClient billingClient, Activity activity, ProductDetails productDetails, String uniqueId, int index, String obfuscatedAccountId) {
        ImmutableList productDetailsParamsList;
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        // Any type other than INAPP is treated as a subscription and gets an offer token; one-time
        // products go to the flow without one.
        if (!productDetails.getProductType().equals(BillingClient.ProductType.INAPP)) {//订阅
            List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
            if (offerDetails != null && !offerDetails.isEmpty()) {
                int validIndex;
                // An out-of-range index falls back to the first offer; for example, index 3 with
                // two offers selects offer 0.
                if (index < 0 || index >= offerDetails.size()) {
                    validIndex = 0;
                } else {
                    validIndex = index;
                }
                String offerToken = offerDetails.get(validIndex).getOfferToken();
                builder.setOfferToken(offerToken);
            }
        }
        productDetailsParamsList = ImmutableList.of(builder.build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(obfuscatedAccountId)
                .setObfuscatedProfileId(uniqueId)
                .build();
        // Returns only whether the flow launched. The purchase outcome arrives later in the
        // purchases listener.
        return billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    private static class Holder {
        private final static BillingService INSTANCE = new BillingService();
    }

}
