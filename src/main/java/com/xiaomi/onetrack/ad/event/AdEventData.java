/*
 * Holds one ad monitoring record: the link to ping (kept in the package-name field), app id,
 * channel, content, timestamp, send status, retry counter and the row id assigned on storage. It
 * is a plain mutable bean, and isValid checks the fields a record needs before it is used.
 */
package com.xiaomi.onetrack.ad.event;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.xiaomi.onetrack.util.Logger2;

public class AdEventData {


    private static final String TAG = "AdMonitor";

    /**
     * Status values are pending, sent and failed, and status stays 0 (pending) until it is set.
     */
    public static final int STATE_PENDING = 0;
    public static final int STATE_SENT = 1;
    public static final int STATE_FAILED = 2;

    private long timestamp;
    private String packageName;
    private String appId;
    private String channel;
    private String content;
    private int status;
    /**
     * A new record starts with no retries.
     */
    private int retryCount = 0;
    /** Row id in AdEventStore once stored. */
    private int tableId;

    public AdEventData() {
        // appId, channel and content all start as the same default value, so a record built
        // without setters still has them filled in.
        appId = channel = content = decrypt_string.decrypt(new int[]{54806});
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /** The monitor link to ping: AdTrackEvent keeps it in the package-name field. */
    public String getData() {
        return packageName;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }



    /**
     * Returns true only when the link, app id and channel are all non-empty; content, status and
     * timestamp are not checked. Any exception is logged and counts as invalid.
     */
    public boolean isValid() {
        try {
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(channel)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger2.log(decrypt_string.decrypt(new int[]{17390, 175, 138, 163, 129, 128, 135, 154, 129, 156}), decrypt_string.decrypt(new int[]{25839, 140, 135, 138, 140, 132, 207, 174, 139, 162, 128, 129, 134, 155, 128, 157, 207, 134, 156, 185, 142, 131, 134, 139, 207, 138, 157, 157, 128, 157, 213})+e.getMessage());
        }
        return false;
    }


}
