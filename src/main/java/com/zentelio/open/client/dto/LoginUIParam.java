/*
 * Carries the options for the login screen: force login, the floating window, dismissal on an
 * outside tap, which login entries to show, the privacy agreement links, and one-tap login with
 * its logo path. Values are set through the nested Builder, fixed by the private constructor, and
 * serialized to JSON by toParams. Only the one-tap flag can still change after build, through its
 * setter.
 */
package com.zentelio.open.client.dto;

import com.zentelio.open.login.util.JsonUtils;

import java.util.List;

/**
 * 登录相关UI参数
 */
public class LoginUIParam {
    /*是否强制登录*/
    private final boolean forceLogin;
    /*是否展示悬浮窗 false不展示,反之true*/
    private final boolean showFloat;
    /*点击外部是否关闭，false不关闭，反之true*/
    private final boolean dismissible;
    /*是否展示账号登录，false不展示，反之true*/
    private final boolean accountLogin;
    /*是否展示qq登录，false不展示，反之true*/
    private final boolean qqLogin;
    /*是否展示微信登录，false不展示，反之true*/
    private final boolean wxLogin;
    /*是否展示Tap登录，false不展示，反之true*/
    private final boolean tapLogin;
    /*隐私协议*/
    private  final  List<PrivacyDTO> privacyList;

    /*是否展示 一键登录 true展示*/
    private boolean oneTapLogin;
    /*一键登录 自有APP图标 路径*/
    private final String oneTapLogoImgPath;

    /**
     * Serializes this instance through JsonUtils on every call, so a change made with
     * setOneTapLogin shows up in later output.
     */
    public  String toParams(){
        return   JsonUtils.toJson(this);
    }



    public boolean isForceLogin() {
        return forceLogin;
    }

    public boolean isShowFloat() {
        return showFloat;
    }

    public boolean isDismissible() {
        return dismissible;
    }


    public boolean isAccountLogin() {
        return accountLogin;
    }

    public boolean isQqLogin() {
        return qqLogin;
    }


    public boolean isWxLogin() {
        return wxLogin;
    }

    public boolean isTapLogin() {
        return tapLogin;
    }

    public List<PrivacyDTO> getPrivacyList() {
        return privacyList;
    }

    public boolean isOneTapLogin() {
        return oneTapLogin;
    }

    /**
     * This is the only mutator, so this flag can end up different from what the builder set.
     */
    public void setOneTapLogin(boolean oneTapLogin) {
        this.oneTapLogin = oneTapLogin;
    }

    public String getOneTapLogoImgPath() {
        return oneTapLogoImgPath;
    }

    /**
     * The constructor is private, so instances come only from Builder.build. The privacy list
     * reference is stored exactly as passed, so changes to that list after build are visible
     * through getPrivacyList.
     */
    private LoginUIParam(Builder builder) {
        forceLogin = builder.forceLogin;
        showFloat = builder.showFloat;
        dismissible = builder.dismissible;
        accountLogin = builder.accountLogin;
        qqLogin = builder.qqLogin;
        wxLogin = builder.wxLogin;
        tapLogin = builder.tapLogin;
        privacyList = builder.privacyList;
        oneTapLogin = builder.oneTapLogin;
        oneTapLogoImgPath = builder.oneTapLogoImgPath;
    }

    /**
     * A name and link pair for one privacy agreement entry; both values are fixed at construction
     * and may be null.
     */
    public static class PrivacyDTO{

        private  final String name;
        private  final String url;

        public PrivacyDTO(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }


    /**
     * Every flag starts false and the strings and list start null, except dismissible, which
     * defaults to true.
     */
    public static class Builder {
        private boolean forceLogin;
        private boolean showFloat;
        private boolean dismissible = true;
        private boolean accountLogin;
        private boolean qqLogin;
        private boolean wxLogin;
        private boolean tapLogin;
        private List<PrivacyDTO> privacyList;
        private boolean oneTapLogin;
        private String oneTapLogoImgPath;

        public Builder() {
        }

        public Builder setForceLogin(boolean forceLogin) {
            this.forceLogin = forceLogin;
            return this;
        }

        public Builder setShowFloat(boolean showFloat) {
            this.showFloat = showFloat;
            return this;
        }

        public Builder setDismissible(boolean dismissible) {
            this.dismissible = dismissible;
            return this;
        }

        public Builder setAccountLogin(boolean accountLogin) {
            this.accountLogin = accountLogin;
            return this;
        }

        public Builder setQqLogin(boolean qqLogin) {
            this.qqLogin = qqLogin;
            return this;
        }

        public Builder setWxLogin(boolean wxLogin) {
            this.wxLogin = wxLogin;
            return this;
        }

        public Builder setTapLogin(boolean tapLogin) {
            this.tapLogin = tapLogin;
            return this;
        }

        public Builder setPrivacyList(List<PrivacyDTO> privacyList) {
            this.privacyList = privacyList;
            return this;
        }

        public Builder setOneTapLogin(boolean oneTapLogin) {
            this.oneTapLogin = oneTapLogin;
            return this;
        }

        public Builder setOneTapLogoImgPath(String oneTapLogoImgPath) {
            this.oneTapLogoImgPath = oneTapLogoImgPath;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values; no combination of
         * options is checked here.
         */
        public LoginUIParam build() {
            return new LoginUIParam(this);
        }

    }
}
