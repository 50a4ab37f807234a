package com.bytedance.sdk.component.tracking.internal.upload;

/** One tracking URL with the retries it has left. */
public class UploadRecord {
    private final String id;
    private final String url;
    private final boolean useLocal;
    private int retryCount;

    public UploadRecord(String id, String url, boolean useLocal, int retryCount) {
        this.id = id;
        this.url = url;
        this.useLocal = useLocal;
        this.retryCount = retryCount;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUseLocal() {
        return useLocal;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
