/*
 * Reports one ResolveDNS result: either the first resolved IP or a failure message.
 */
package cn.belretra.thirddlib.dns;

public interface MiniDnsCallback {

    /**
     * success
     */
    void onSuccess(String domain, String ip);

    /**
     * fail
     */
    void onFail(String domain, String msg);
}
