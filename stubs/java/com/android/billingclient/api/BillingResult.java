/* Stand-in for Google Play Billing's BillingResult: a response code and a debug message. */
package com.android.billingclient.api;

public class BillingResult {
    private int responseCode;
    private String debugMessage;

    public int getResponseCode() {
        return responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }

    public static class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int responseCode) {
            result.responseCode = responseCode;
            return this;
        }

        public Builder setDebugMessage(String debugMessage) {
            result.debugMessage = debugMessage;
            return this;
        }

        public BillingResult build() {
            // Hands out one shared object, so later setters alter results already built, while
            // Play Billing builds a new one.
            return result;
        }
    }
}
