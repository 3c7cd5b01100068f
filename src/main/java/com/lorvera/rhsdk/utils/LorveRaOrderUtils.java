/*
 * Builds a server-side order for a payment request and turns the reply into an order bean.
 * getOrder needs a logged-in token. It picks a channel id and a pay method from the pay platform
 * and the "ownpay" user flag. It then fills a sorted parameter map, signs it with an MD5 of its
 * formatted form, and posts it with two unsigned extras. parseOrderResult reads the reply: a
 * non-zero status shows a tip and yields null, and so does any exception in either method, so
 * callers get null for every failure.
 */
package com.lorvera.rhsdk.utils;

import android.text.TextUtils;

import com.lorvera.rhsdk.MNWLogger;
import com.lorvera.rhsdk.MNWPayParams;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.bean.LorveRaOrderBean;
import com.lorvera.rhsdk.plugin.MNWPay;
import com.lorvera.rhsdk.recreate.util.AppErrorUtil;
import com.lorvera.rhsdk.verify.UToken;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 支付前置工具类
 */
public class LorveRaOrderUtils {
    public static final String ORDER_PRIKEY = "YOUR_ORDER_PRIVATE_KEY";
    /**
     * Evaluated once when the class is initialised, so the host URL in effect at that moment is
     * used for every later order.
     */
    private static final String ORDER_URL = MNWSDK.getInstance().getHostURL() + "/json/order/createOrder";//下单接口;


    /**
     * 发起下单请求
     *
     * @param mLorveRaPayParams 支付参数，未登录时返回 null
     */
    public static LorveRaOrderBean getOrder(MNWPayParams mLorveRaPayParams) {
        try {
            // Before a login the token has no user id for accountNum, so the order is abandoned before
            // any request is made.
            UToken mLorveRaToken = MNWSDK.getInstance().getUToken();
            if (mLorveRaToken.getUserId() == null) {
                MNWLogger.getInstance().e("The user now not logined. the token is null");
                return null;
            }

            String thirdChannelName;
            String payMethodName;
            int payPlat = mLorveRaPayParams.getPayPlatform();
            boolean isSupportOwnTHirdPay = MNWSDK.getInstance().isUserSupport("ownpay");
            // When the "ownpay" flag is off, the platform value is ignored and the current channel
            // is used with an empty method, which is then derived below.
            if (!isSupportOwnTHirdPay) {
                thirdChannelName = String.valueOf(MNWSDK.getInstance().getCurrChannel());
                payMethodName = "";
            } else {
                // Platforms 1 and 3 use the same channel lookup, but 3 carries its own method
                // name; platform 5 and any unlisted value leave both strings empty.
                if (1 == payPlat) {
                    thirdChannelName = String.valueOf(MNWSDK.getInstance().getCurrChannel("WEIXIN_PAY"));
                    payMethodName = "";
                } else if (2 == payPlat) {
                    thirdChannelName = String.valueOf(MNWSDK.getInstance().getCurrChannel("ALI_PAY"));
                    payMethodName = "";
                } else if (3 == payPlat) {
                    thirdChannelName = String.valueOf(MNWSDK.getInstance().getCurrChannel("WEIXIN_PAY"));
                    payMethodName = "wx_h5_ch";
                } else if (4 == payPlat) {
                    thirdChannelName = String.valueOf(MNWSDK.getInstance().getCurrChannel("GOOGLE"));
                    payMethodName = "google_ch";
                } else if (5 == payPlat) {
                    thirdChannelName = "";
                    payMethodName = "";
                } else if (6 == payPlat) {
                    int rustoreChannelId = 105;//rustore渠道ID
                    thirdChannelName = "" + rustoreChannelId;
                    payMethodName = "rustore_ch";
                } else if (11 == payPlat) {
                    thirdChannelName = "66";
                    payMethodName = "wx_native_ch";
                } else {
                    thirdChannelName = "";
                    payMethodName = "";
                }
            }
            // Only cases that left the method empty get it from the channel id, so an explicit
            // method such as "google_ch" is never overridden.
            if (TextUtils.isEmpty(payMethodName)) {
                payMethodName = MNWUtils.getPayMethod(thirdChannelName);
            }
            String currency = mLorveRaPayParams.getCurrency();
            if (TextUtils.isEmpty(currency)) {
                currency = "CNY";
            }
            //发起下单请求
            long currentTimeMillis = System.currentTimeMillis();
            // A TreeMap keeps keys in natural string order, so the formatted string hashed below
            // is the same for the same values whatever order they were put in.
            TreeMap<String, String> treeMap = new TreeMap<String, String>();
            treeMap.put("accountNum", mLorveRaToken.getUserId());
            treeMap.put("cpOrderId", mLorveRaPayParams.getOrderID());
            treeMap.put("payMethod", payMethodName);
            // The amount field holds the price multiplied by 100 before conversion to text; a
            // price of 6 gives a value of 600.
            treeMap.put("amount", String.valueOf(mLorveRaPayParams.getPrice() * 100));//订单总额
            treeMap.put("currency", currency);//货币类型
            treeMap.put("productCode", mLorveRaPayParams.getProductId());
            treeMap.put("productName", mLorveRaPayParams.getProductName());
            treeMap.put("productCount", "1");//购买个数
            treeMap.put("payExp", "");
            treeMap.put("attach", mLorveRaPayParams.getExtension());//扩展信息，透传参数
            treeMap.put("orderDesc", mLorveRaPayParams.getProductDesc());
            treeMap.put("extension", MNWPay.getInstance().getPrepareOrder(mLorveRaPayParams));
            treeMap.put("timestamp", String.valueOf(currentTimeMillis));
            treeMap.put("cpUserId", mLorveRaPayParams.getRoleId());
            String signStr = MNWUtils.payParamsSortFormat(treeMap, "UTF-8");
            // The signature covers only the entries present at this point, and it is passed to the
            // post call alongside the map rather than inside it.
            String payCode = EncryptUtils.md5(signStr).toLowerCase();

            // 以下参数不参与签名
            treeMap.put("thirdChannelId", thirdChannelName);
            // These two entries are added after payCode is computed, so they travel with the
            // request but are not covered by the hash; moving them above the signing step would
            // change it.
            treeMap.put("componentId", "16");
            String orderRes = LorveRaHttpUtils.OwnChannelHttpPost(ORDER_URL, treeMap, payCode);
            // The method name is passed on so the reply parser can swap in a specific message for
            // one error code.
            LorveRaOrderBean bean = parseOrderResult(orderRes, payMethodName);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static LorveRaOrderBean parseOrderResult(String orderRet, String payMethodName) {
        try {
            JSONObject retJson = new JSONObject(orderRet);
            // A missing tars_ret or a non-JSON reply throws and lands in the catch, giving null
            // just like a non-zero status.
            int state = retJson.getInt("tars_ret");
            if (state != 0) {
                MNWLogger.getInstance().t("--》get order failed. the state is :" + state);
                String errorMsg = AppErrorUtil.getErrorMessage(state);
                // Only for the "wx_native_ch" method does error CREATE_ORDER_2099 replace the
                // generic text with an install prompt; every other failure shows the message from
                // AppErrorUtil.
                if ("wx_native_ch".equals(payMethodName) && state == AppErrorUtil.AppError.CREATE_ORDER_2099.getCode()) {
                    errorMsg = "您尚未安装微信，请先安装或选择其他支付方式";
                }
                ResourceHelper.showTipStr(MNWSDK.getInstance().getContext(), errorMsg);
                return null;
            }
            // All three data fields are required; if any is absent, getString throws and no bean
            // is returned.
            JSONObject jsonData = retJson.getJSONObject("data");
            LorveRaOrderBean bean = new LorveRaOrderBean(
                    jsonData.getString("mergeOrderId"),
                    jsonData.getString("cpOrderId"),
                    jsonData.getString("content")
            );
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
