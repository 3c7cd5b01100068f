/*
 * Holds an order's three strings. The constructor sets them once and getters read them; being
 * final, they cannot change later, and a null passed in stays null.
 */
package com.lorvera.rhsdk.bean;

/**
 * An order the order server created.
 */
public class LorveRaOrderBean {
    private final String mergeOrderId;
    private final String cpOrderId;
    private final String content;

    public LorveRaOrderBean(String mergeOrderId, String cpOrderId, String content) {
        this.mergeOrderId = mergeOrderId;
        this.cpOrderId = cpOrderId;
        this.content = content;
    }

    public String getMergeOrderId() {
        return mergeOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getContent() {
        return content;
    }
}
