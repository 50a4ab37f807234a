package com.bytedance.sdk.component.network.model;

/** The extension of AdTcpInfo: the connection's detail text. */
public class AdTcpInfoExt {
    private final String detail;

    public AdTcpInfoExt(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
