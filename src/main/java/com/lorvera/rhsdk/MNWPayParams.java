/*
 * Holds one payment request as private fields with getters only. Nothing in the class sets them,
 * so their values come from Gson, which with its default naming fills each field from the JSON key
 * of the same name. A field whose key is missing keeps 0 or null.
 */
package com.lorvera.rhsdk;

/**
 * One payment request from the game, read from its JSON by Gson.
 */
public class MNWPayParams {
    private int payPlatform;
    /** 2 is a subscription, anything else a one-time product. */
    private int payType;
    private String productId;
    private String productName;
    private String productDesc;
    private int price;
    private String currency;
    private String orderID;
    private String roleId;
    private String extension;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;

    public int getPayPlatform() {
        return payPlatform;
    }

    public int getPayType() {
        return payType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getExtension() {
        return extension;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    /** The payment in short, for the log. */
    public String info() {
        // Leaves out the names, the description, the extension, the role level and the server.
        // Strings are quoted even when null: payPlatform 1, productId gem_60, price 600 and a null
        // currency give "MNWPayParams{payPlatform=1, productId='gem_60', price=600,
        // currency='null', ...".
        return "MNWPayParams{payPlatform=" + payPlatform + ", productId='" + productId + "', price=" + price
                + ", currency='" + currency + "', orderID='" + orderID + "', roleId='" + roleId + "'}";
    }
}
