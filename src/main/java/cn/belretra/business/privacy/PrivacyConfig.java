/*
 * Maps a type code to a document address and a title, returned as a Pair with the address first
 * and the title second. Codes "1" to "3" append a page name to the caller's base. Codes "11" to
 * "13" return a fixed address and ignore the base.
 */
package cn.belretra.business.privacy;

import android.util.Pair;

public class PrivacyConfig {

    /**
     * 三种类型，用来标识url
     */
    public static final String TYPE_PRIVACY = "1";
    public static final String TYPE_ARTICLE = "2";
    public static final String TYPE_CHILD = "3";


    /**
     * 三种类型，使用url
     */
    public static final String TYPE_PRIVACY_URL = "11";
    public static final String TYPE_ARTICLE_URL = "12";
    public static final String TYPE_CHILD_URL = "13";


    public static final String privacy_url_str = "https://h5.example/act/c5m/ash/privacy.html";
    public static final String article_url_str = "https://h5.example/act/c5m/ash/game_license.html";
    public static final String child_url_str = "https://h5.example/act/c5m/ash/children_privacy.html";


    /**
     * The checks are separate ifs, but the codes are distinct, so at most one matches; for example
     * getUrl("x/", "2") gives ("x/article.html", "游戏许可及服务协议"). A null or unknown type returns the
     * base unchanged with an empty title.
     */
    public static Pair<String, String> getUrl(String url, String type) {
        String title = "";
        // 未知类型时原样返回传入的 url
        String result = url;

        // 隐私政策、服务协议、儿童协议
        if (TYPE_PRIVACY.equals(type)) {
            result = url + "privacy_policy.html";
            title = "隐私政策";
        }

        if (TYPE_ARTICLE.equals(type)) {
            result = url + "article.html";
            title = "游戏许可及服务协议";
        }

        if (TYPE_CHILD.equals(type)) {
            result = url + "child.html";
            title = "儿童隐私政策";
        }


        if (TYPE_PRIVACY_URL.equals(type)) {
            result = privacy_url_str;
            title = "隐私政策";
        }

        if (TYPE_ARTICLE_URL.equals(type)) {
            result = article_url_str;
            title = "游戏许可及服务协议";
        }

        if (TYPE_CHILD_URL.equals(type)) {
            result = child_url_str;
            title = "儿童隐私政策";
        }

        return new Pair<>(result, title);
    }
}
