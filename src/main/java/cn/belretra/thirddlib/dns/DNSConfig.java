/*
 * Holds the constants that AppPlayDnsMagic.doInit reads to build the resolver configuration. They
 * are package-private, so only this package can read them.
 */
package cn.belretra.thirddlib.dns;

/**
 *    DNS服务
 */
public class DNSConfig {

    //AppId
    static final String dnsAppId = "YOUR_DNS_APP_ID";
    //ID
    static final String dnsId = "YOUR_DNS_ID";
    //DNS Key
    static final String dnsKey = "YOUR_DNS_KEY";
    //ip
    static final String dnsIp = "119.29.29.98";

    static final String preLookupDomains = "community.gameapp.example";
}
