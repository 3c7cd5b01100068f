/*
 * Holds a fixed set of initialization settings: a debug flag, an ad platform ID, a tenant ID,
 * three keys and a one-tap login switch. The values are assembled through the nested Builder,
 * fixed once build runs, and serialized to JSON by toParams.
 */
package com.zentelio.open.client.dto;

import com.zentelio.open.login.util.JsonUtils;

public class InitParam {
    /*接入方SDK开发模式是否为调试版本*/
    private final boolean isTest;
    /*广告变现平台 ID*/
    private  final int adId;
    /*给予接入方初始化所需要的参数*/
    private  final String tenementId;
    private  final String loginKey;
    private  final String payKey;
    private  final String reportKey;
    /*是否开启 一键登录*/
    private  final boolean isOneTapLogin;

    /**
     * Builds the JSON from this instance through JsonUtils on every call; nothing is cached.
     */
    public  String toParams(){
        return   JsonUtils.toJson(this);
    }

    public boolean isTest() {
        return isTest;
    }

    public int getAdId() {
        return adId;
    }

    public String getTenementId() {
        return tenementId;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getPayKey() {
        return payKey;
    }

    public String getReportKey() {
        return reportKey;
    }

    public boolean isOneTapLogin() {
        return isOneTapLogin;
    }

    /**
     * The constructor is private, so instances come only from Builder.build. Each field is copied
     * once from the builder, so later builder changes do not affect an instance that is already
     * built.
     */
    private InitParam(Builder builder) {
        isTest = builder.isTest;
        adId = builder.adId;
        tenementId = builder.tenementId;
        loginKey = builder.loginKey;
        payKey = builder.payKey;
        reportKey = builder.reportKey;
        isOneTapLogin =builder.isOneTapLogin;
    }


    /**
     * Fields left unset keep Java defaults: false for the flags, 0 for adId and null for the
     * strings. No value is checked before build.
     */
    public static class Builder {
        private boolean isTest;
        private int adId;
        private String tenementId;
        private String loginKey;
        private String payKey;
        private String reportKey;
        public boolean isOneTapLogin;
        public Builder() {
        }

        public Builder setTest(boolean test) {
            isTest = test;
            return this;
        }

        public Builder setAdId(int adId) {
            this.adId = adId;
            return this;
        }

        public Builder setTenementId(String tenementId) {
            this.tenementId = tenementId;
            return this;
        }

        public Builder setLoginKey(String loginKey) {
            this.loginKey = loginKey;
            return this;
        }

        public Builder setPayKey(String payKey) {
            this.payKey = payKey;
            return this;
        }

        public Builder setReportKey(String reportKey) {
            this.reportKey = reportKey;
            return this;
        }

        public Builder setOneTapLogin(boolean oneTapLogin) {
            this.isOneTapLogin = oneTapLogin;
            return this;
        }



        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several different objects.
         */
        public InitParam build() {
            return new InitParam(this);
        }

    }

}
