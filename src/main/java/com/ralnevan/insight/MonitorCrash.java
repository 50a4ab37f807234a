package com.ralnevan.insight;

import java.net.HttpURLConnection;

/** Host hooks for uploads: a request header provider added to every multipart upload. */
public final class MonitorCrash {
    public static volatile RequestHeader mCustomRequestHeader;

    public interface RequestHeader {
        void addRequestHeader(HttpURLConnection connection);
    }
}
