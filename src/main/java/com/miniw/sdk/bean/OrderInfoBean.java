/*
 * Holds one order's fields, all as strings, set only through setters and never read back by code
 * here. Because the object goes out as JSON by field name, renaming a field changes the key the
 * server receives. The setters store values as given, so null or empty strings pass through
 * unchanged.
 */
package com.miniw.sdk.bean;

/**
 * One order as the attribution service takes it (sent as JSON by field name).
 */
public class OrderInfoBean {
    private String orderID;
    private String productDesc;
    /**
     * Kept as a string: nothing here parses, rounds or formats the amount, so it is sent exactly
     * as the caller wrote it.
     */
    private String cpOrderMoney;
    private String other;
    private String productName;
    private String productId;
    private String userid;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String roleServiceId;
    private String roleServiceName;
    private String orderType;

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setCpOrderMoney(String cpOrderMoney) {
        this.cpOrderMoney = cpOrderMoney;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleServiceId(String roleServiceId) {
        this.roleServiceId = roleServiceId;
    }

    public void setRoleServiceName(String roleServiceName) {
        this.roleServiceName = roleServiceName;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
