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
}
