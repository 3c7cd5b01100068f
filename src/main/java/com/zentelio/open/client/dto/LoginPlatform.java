/*
 * Lists the login platforms, each with a numeric code, a platform string and a short pf string.
 * The getEnum methods resolve a code or a platform string back to its constant, falling back to
 * None when nothing matches.
 */
package com.zentelio.open.client.dto;

import android.text.TextUtils;

import com.zentelio.open.login.util.JsonUtils;

public enum LoginPlatform {
    Channel(0, "channel", "channel_d"),
    Phone(1, "OWN_PHONE", "phone_d"),
    Apple(2, "APPLE", "apple_d"),
    WX(3, "OWN_WEIXIN", "wechat_d"),
    QQ(4, "OWN_QQ", "qq_d"),
    TAPTAP(5, "TAPTAP", "taptap_d"),
    /**
     * This constant shares code 5 with TAPTAP, which is declared first, so getEnum(5) returns
     * TAPTAP and this constant can be found only by its string YSDK_WEIXIN.
     */
    YSDK_WX(5, "YSDK_WEIXIN", "ysdk_wx_o"),
    YSDK_QQ(6, "YSDK_QQ", "ysdk_qq_o"),
    Google(7, "GOOGLE", "google_o"),
    Facebook(8, "FACEBOOK", "facebook_o"),
    VKID(9, "VKID", "vkid_o"),
    Yandex(10, "YANDEX", "yandex_o"),
    Huawei(11, "HUAWEI", "huawei_o"),
    Tourists(12, "OVERSEAS_TOURISTS", "tourists_o"),

    None(-1, "no_support", "");

     LoginPlatform(int value, String platformStr, String pfStr) {
        this.value = value;
        this.platformStr = platformStr;
        this.pfStr=pfStr;
    }
     private final int value;
     private  final String platformStr;
    private  final String pfStr;

     public  String toParams(){
    return   JsonUtils.toJson(this);
     }
     public  int val() {
        return value;
    }

    public String platformStr() {
        return platformStr;
    }

    public String pfStr() {
        return pfStr;
    }

    /**
     * Scans the constants in declaration order and returns the first one with that code; -1 and
     * unknown codes both give None.
     */
    public static LoginPlatform getEnum(int value){
        for (LoginPlatform item : LoginPlatform.values()){
            if(item.value==value){
                return item;
            }
        }
        return LoginPlatform.None;
    }

    /**
     * Matches platformStr exactly and case-sensitively; null, empty and unknown strings all return
     * None.
     */
    public static LoginPlatform getEnum(String value){
        if(TextUtils.isEmpty(value)){
            return LoginPlatform.None;
        }
        for (LoginPlatform item : LoginPlatform.values()){
            if(item.platformStr.equals(value)){
                return item;
            }
        }
        return LoginPlatform.None;
    }

}
