package com.bytedance.sdk.component.network.model;

/**
 * TCP details of the host's last connection as an event log reports them with its request
 * metrics (AdLogger.getTcpInfo): the summary value and an optional extension with the detail.
 */
public class AdTcpInfo {
    private final String value;
    private final AdTcpInfoExt ext;

    public AdTcpInfo(String value, AdTcpInfoExt ext) {
        this.value = value;
        this.ext = ext;
    }

    public String getValue() {
        return value;
    }

    public AdTcpInfoExt getExt() {
        return ext;
    }
}
