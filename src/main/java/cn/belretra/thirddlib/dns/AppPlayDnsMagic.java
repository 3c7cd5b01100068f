/*
 * Sets up MSDKDnsResolver once per process and turns its answers into InetAddress lists. init
 * builds the resolver config from DNSConfig, addTask sends resolve jobs to the IO pool once setup
 * has succeeded, and getInetAddress splits the resolver's reply and falls back to the system
 * resolver when nothing usable comes back. The init flag is the only shared state, and it gates
 * the other two methods.
 */
package cn.belretra.thirddlib.dns;

import android.content.Context;
import android.util.Log;

import cn.belretra.utils.thread.ThreadHelper;

import com.tencent.msdk.dns.DnsConfig;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通过枚举实现单例
 */
public enum AppPlayDnsMagic {

    INSTANCE;

    public static final String TAG = AppPlayDnsMagic.class.getSimpleName();

    /**
     * Set before doInit runs, so a concurrent caller skips a second setup. It is reset if setup
     * fails, so a later call can retry.
     */
    private final AtomicBoolean init = new AtomicBoolean(false);

    /**
     * 初始化dns
     */
    public void init(Context applicationContext) {
        if (applicationContext == null) {
            return;
        }

        if (init.compareAndSet(false, true)) {
            try {
                doInit(applicationContext);
                Log.d(TAG, "DNS初始化成功");
            } catch (Exception e) {
                Log.e(TAG, "DNS初始化失败", e);
                // Clearing the flag lets a later init or addTask call try the setup again instead
                // of leaving the resolver marked as ready.
                init.set(false);
            }
        }
    }

    /**
     * 初始化
     */
    private void doInit(Context applicationContext) {
        DnsConfig config = new DnsConfig.Builder()
                .appId(DNSConfig.dnsAppId)
                .dnsId(DNSConfig.dnsId)
                .dnsKey(DNSConfig.dnsKey)
                .build();
        MSDKDnsResolver.getInstance().init(applicationContext, config);
    }

    /**
     * 添加域名解析任务
     */
    public void addTask(Context context, Runnable resolveTask) {
        if (!init.get()) {
            AppPlayDnsMagic.INSTANCE.init(context);
        }
        if (init.get()) {
            ThreadHelper.executeIO(resolveTask);
        }
    }

    /**
     * 获取IP，返回list
     */
    public List<InetAddress> getInetAddress(String domain) {
        List<InetAddress> inetAddresses = new ArrayList<>();
        try {
            if (init.get()) {
                String ips = MSDKDnsResolver.getInstance().getAddrByName(domain);
                Log.d(TAG, "lookup|domain:" + domain +
                        "|ips:" + ips);
                // The resolver joins its addresses with ';', and an entry equal to
                // SERVER_NOT_FOUNT marks a failed lookup.
                String[] ipArr = ips.split(";");
                if (ipArr.length == 0) {
                    return Collections.emptyList();
                }

                for (String ip : ipArr) {
                    // For three known domains, a failed entry is replaced with a fixed address.
                    // For any other domain the entry is skipped.
                    if (SERVER_NOT_FOUNT.equals(ip)) {
                        if (domain.contains("community.gameapp.example")) {
                            ip = "203.0.113.10";
                        } else if (domain.contains("logs5.gameapp.example")) {
                            ip = "203.0.113.20";
                        } else if (domain.contains("logs3.gameapp.example")) {
                            ip = "203.0.113.20";
                        } else {
                            continue;
                        }
                    }
                    try {
                        inetAddresses.add(InetAddress.getByName(ip));
                    } catch (UnknownHostException e) {
                        continue;
                    }
                }
            }
            // This is also reached when init has not succeeded, so the lookup then goes straight
            // to InetAddress.getAllByName.
            if (inetAddresses.isEmpty()) {
                inetAddresses = new ArrayList<>(Arrays.asList(InetAddress.getAllByName(domain)));
            }
        } catch (Exception e) {
            // Any failure, including one from the system lookup, is only logged. The list built so
            // far, which may be empty, is returned.
            Log.w(TAG, e);
        }
        return inetAddresses;
    }

    private static final String SERVER_NOT_FOUNT = "0";
}
