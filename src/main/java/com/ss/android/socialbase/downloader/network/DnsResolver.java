/*
 * Resolves the host of a URL to IP addresses and serves a cached result per host while it is
 * younger than a configured number of minutes. Callers use getInstance().lookup, which moves the
 * work onto the HostLookupExecutor thread. doLookup tries the DownloadManager custom DNS when
 * enabled, then the network DNS, stores any non-empty result through saveToCache, and falls back
 * to the previous entry's addresses when both fail. A delayed runnable on the DelayedHandler
 * thread answers with the old addresses if resolution outlasts the caller's timeout.
 */
package com.ss.android.socialbase.downloader.network;

import android.net.Uri;
import android.os.Handler;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.network.cache.HostLookupExecutor;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.task.DelayedHandler;
import com.ss.android.socialbase.downloader.util.SizedCache;

import java.net.InetAddress;
import java.util.List;

/**
 * DNS 结果缓存与异步解析。
 * 首次从缓存读取，失效后异步请求并更新。
 */
public class DnsResolver {
    /**
     * Keyed by host; every read and write of the map happens while synchronized on this cache.
     */
    private final SizedCache<String, DnsEntry> cache = new SizedCache<>(4, 16, false);
    private final Handler callbackHandler = new Handler(HostLookupExecutor.getLooper());
    private final Handler delayHandler = new Handler(DelayedHandler.getLooper());

    public static class DnsEntry {
        List<InetAddress> ips;
        long timestamp;

        private DnsEntry() {
        }
    }

    public interface LookupCallback {
        void onResult(String host, List<InetAddress> ips);
    }

    public static class Holder {
        private static final DnsResolver INSTANCE = new DnsResolver();
    }

    private DnsResolver() {

    }

    public static DnsResolver getInstance() {
        return DnsResolver.Holder.INSTANCE;
    }

    /**
     * Returns at once; the callback runs later on the HostLookupExecutor thread, or on the
     * DelayedHandler thread when the timeout fires, and receives the original url rather than the
     * host.
     */
    public void lookup(final String url, final LookupCallback callback, final long timeout) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                doLookup(url, callback, timeout);
            }
        });
    }

    private void doLookup(final String url, final LookupCallback callback, final long timeout) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();

            DnsEntry entry;
            synchronized (cache) {
                entry = cache.get(host);
            }

            if (entry != null) {
                DownloadSettings settings = DownloadSettings.getDefault();
                String key = decrypt_string.decrypt(new int[]{20666, 222, 212, 201, 229, 223, 194, 202, 211, 200, 223, 229, 215, 211, 212});
                int timeoutMinutes = settings.getInt(key, 10);
                // The freshness window comes from settings in minutes, default 10: with 10, an
                // entry stored 599999 ms ago is served, and one stored 600000 ms ago is resolved
                // again.
                if (System.currentTimeMillis() - entry.timestamp < timeoutMinutes * 60 * 1000) {
                    if (callback != null) {
                        callback.onResult(url, entry.ips);
                    }
                    return;
                }
            }

            final DnsEntry finalEntry = entry;

            // Armed before resolving: if resolution takes longer than timeout ms, the callback
            // first gets the stale addresses (or null when there is no entry) and later also gets
            // the final result.
            Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(url, finalEntry == null ? null : finalEntry.ips);
                    }
                }
            };
            delayHandler.postDelayed(timeoutRunnable, timeout);

            List<InetAddress> result = null;

            DownloadSettings settings = DownloadSettings.getDefault();
            String key = decrypt_string.decrypt(new int[]{59406, 123, 125, 107, 81, 102, 97, 125, 122, 81, 106, 96, 125});
            int useCustomDns = settings.getInt(key, 1);
            
            // The setting defaults to 1, so the custom resolver is tried unless configured
            // otherwise; its exceptions are printed and treated as no result.
            if (useCustomDns == 1) {
                IDownloadDns dnsLookup = DownloadManager.getDownloadDns();
                if (dnsLookup != null) {
                    try {
                        result = dnsLookup.lookup(host);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            
            // Fall back to the network DNS
            if (result == null || result.isEmpty()) {
                IDownloadDns dnsLookup = DownloadManager.getDownloadNetworkDns();
                try {
                    result = dnsLookup.lookup(host);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (result != null && !result.isEmpty()) {
                saveToCache(host, result);
            } else if (finalEntry != null) {
                result = finalEntry.ips;
            }

            // Cancels the pending timeout answer once resolution has finished in time.
            delayHandler.removeCallbacks(timeoutRunnable);
            if (callback != null) {
                callback.onResult(url, result);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reuses the existing entry object for the host, replacing its addresses and restarting its
     * age.
     */
    private void saveToCache(String host, List<InetAddress> result) {
        synchronized (cache) {
            DnsEntry entry = cache.get(host);
            if (entry == null) {
                entry = new DnsEntry();
                cache.put(host, entry);
            }
            entry.timestamp = System.currentTimeMillis();
            entry.ips = result;
        }
    }

}
