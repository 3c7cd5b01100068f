/*
 * Resolves one domain through MSDKDnsResolver on whatever thread runs it. It reports the first
 * returned address, or a failure message, to an optional MiniDnsCallback.
 */
package cn.belretra.thirddlib.dns;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.msdk.dns.MSDKDnsResolver;

/**
 * 解析域名得到 IP 线程
 *
 */
public class ResolveDNS implements Runnable {

    private static final String SERVER_NOT_FOUNT = "0";

    private final String domain;

    private final MiniDnsCallback dnsCallback;

    public ResolveDNS(String domain, MiniDnsCallback dnsCallback) {
        this.domain = domain;
        this.dnsCallback = dnsCallback;
    }

    @Override
    public void run() {
        fetchIp();
    }

    /**
     * 获取IP
     */
    private void fetchIp() {
        // ip starts as the failure marker, so any path that never assigns a real address ends in
        // onFail. Such paths include an empty domain, a comma list and an empty reply.
        String ip = SERVER_NOT_FOUNT;
        String msg = "";
        if (!TextUtils.isEmpty(domain)) {
            // A comma means several domains were passed in, and only a single domain can be looked
            // up.
            if (domain.contains(",")) {
                msg = "暂不支持多域名";
            } else {
                String ips = MSDKDnsResolver.getInstance().getAddrByName(domain);
                Log.d(AppPlayDnsMagic.TAG, "fetchIp|domain:" + domain +
                        "|ips:" + ips);
                if (!TextUtils.isEmpty(ips)) {
                    String[] ipArr = ips.split(";");
                    if (ipArr.length != 0) {
                        ip = ipArr[0];
                        if (SERVER_NOT_FOUNT.equals(ip)) {
                            msg = "MSDKDnsResolver 解析失败";
                        }
                    }
                } else {
                    msg = "MSDKDnsResolver 返回数据异常";
                }
            }
        }

        // With a null callback the lookup still runs, but its result is dropped. For an empty
        // domain, msg stays empty when onFail is called.
        if (dnsCallback != null) {
            if (!SERVER_NOT_FOUNT.equals(ip)) {
                Log.d(AppPlayDnsMagic.TAG, "dnsCallback_success|domain:" + domain + "|ip:" + ip);
                dnsCallback.onSuccess(domain, ip);
            } else {
                Log.d(AppPlayDnsMagic.TAG, "dnsCallback_fail|domain:" + domain);
                dnsCallback.onFail(domain, msg);
            }
        }
    }
}
