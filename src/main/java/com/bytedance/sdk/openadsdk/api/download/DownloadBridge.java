/*
 * Wraps a download's short info as a Bridge, so a caller can read its fields as one ValueSet keyed
 * by integer ids, or ask for equality and a hash code through call with a type code. Every getter,
 * equals and hashCode falls back to a fixed default when the wrapped info is null, so a bridge
 * built with null still answers all of them.
 */
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.common.decrypt_string;
import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadBridge implements Bridge {
    private DownloadShortInfo downloadInfo;

    public DownloadBridge(DownloadShortInfo downloadShortInfo) {
        this.downloadInfo = downloadShortInfo;
    }

    @Override
    public ValueSet values() {
        // Each field goes under its own key from 223702 to 223708, and readers must use the same
        // keys; with a null info the set holds -1 for id, status and both byte counts, 0 for fail
        // status and false for the Wi-Fi flag.
        return com.xiaomi.ad.mediation.sdk.b.a()
                .a(223702, getId())
                .a(223703, getStatus())
                .a(223704, getTotalBytes())
                .a(223705, getCurrentBytes())
                .a(223706, getFileName())
                .a(223707, getFailStatus())
                .a(223708, isOnlyWifi())
                .b();
    }

    @Override
    public <T> T call(int type, ValueSet args, Class<T> clazz) {
        switch (type) {
            case 223700:
                // The object stored under key 223709 is compared through equals below, which asks
                // the wrapped info, not this bridge, whether they are equal.
                return (T) Boolean.valueOf(this.equals(args.objectValue(223709, Object.class)));
            case 223701:
                // computed and handed back to the caller boxed as an Integer
                return (T) Integer.valueOf(this.hashCode());
            default:
                // Any other type code returns null, so callers of call must expect null.
                return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this.downloadInfo != null) {
            // Equality is decided by the info's own equals, so the argument is compared against
            // the info object rather than against another DownloadBridge.
            return this.downloadInfo.equals(obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (this.downloadInfo != null) {
            return this.downloadInfo.hashCode();
        }
        return 0;
    }

    public long getId() {
        if (this.downloadInfo != null) {
            return this.downloadInfo.id;
        }
        return -1;
    }

    public int getStatus() {
        if (this.downloadInfo != null) {
            return this.downloadInfo.status;
        }
        return -1;
    }

    public long getTotalBytes() {
        if (this.downloadInfo != null) {
            return this.downloadInfo.totalBytes;
        }
        return -1;
    }

    public long getCurrentBytes() {
        if (this.downloadInfo != null) {
            return this.downloadInfo.currentBytes;
        }
        return -1;
    }

    public String getFileName() {
        if (this.downloadInfo != null) {
            return this.downloadInfo.fileName;
        }
        return decrypt_string.decrypt(new int[]{52191});
    }

    public int getFailStatus() {
        if (this.downloadInfo != null) {
            return this.downloadInfo.failStatus;
        }
        return 0;
    }

    public boolean isOnlyWifi() {
        if (this.downloadInfo != null) {
            return this.downloadInfo.onlyWifi;
        }
        return false;
    }
}
