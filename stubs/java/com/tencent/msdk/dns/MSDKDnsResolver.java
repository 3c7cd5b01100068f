/*
 * Working replacement for Tencent HTTPDNS's resolver (not served by a registry): resolves through
 * the system resolver and answers "<v4>;<v6>", each half the first address of its family or "0".
 */
package com.tencent.msdk.dns;

import android.content.Context;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

public class MSDKDnsResolver {
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();
    private DnsConfig config;

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DnsConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        this.config = config;
    }

    public String getAddrByName(String domain) {
        String v4 = "0";
        String v6 = "0";
        if (config != null) {
            try {
                for (InetAddress address : InetAddress.getAllByName(domain)) {
                    if (address instanceof Inet4Address && "0".equals(v4)) {
                        v4 = address.getHostAddress();
                    } else if (address instanceof Inet6Address && "0".equals(v6)) {
                        v6 = address.getHostAddress();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return v4 + ";" + v6;
    }
}
