package com.efs.sdk.base.core.stat;

import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Counts the SDK's upload results and holds the ids its stat events carry. */
public final class ReportCenter {
    public final ControllerCenter sender = ControllerCenter.getInstance();
    public final Config config = new Config();
    public final UploadStats uploadStats = new UploadStats();
    /** Results by "httpCode/bizCode". */
    public final Map<String, AtomicInteger> httpResults = new ConcurrentHashMap<>();

    public static final class Config {
        public String waId;
        public String appKey;
    }

    public static final class UploadStats {
        public final AtomicInteger successCount = new AtomicInteger();
    }

    public static final class Holder {
        private static final ReportCenter INSTANCE = new ReportCenter();

        public static ReportCenter getInstance() {
            ReportCenter center = INSTANCE;
            String appId = ControllerCenter.getGlobalEnvStruct().getAppid();
            center.config.appKey = appId;
            center.config.waId = appId;
            return center;
        }
    }

    public void reportHttpResult(String httpCode, String bizCode, String url) {
        httpResults.computeIfAbsent(httpCode + "/" + bizCode, k -> new AtomicInteger()).incrementAndGet();
    }
}
