package com.bytedance.sdk.component.tracking.internal.upload;

import java.util.List;
import java.util.Map;

/** Sends tracking URLs. */
public interface Uploader {
    void init();

    void upload(String tag, List<String> urls, boolean useLocal, Map<String, String> extraParams);

    void uploadPending(String tag);
}
