package com.bytedance.sdk.openadsdk.core.config3;

/**
 * How an ad opens its app: the app's own url, the link url and the mode that says which of them
 * the SDK uses.
 */
public class DeepLinkInfo {
    private String appUrl;
    private String linkUrl;
    private int linkMode;

    public String getAppUrl() {
        return appUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    /** The deep link that opens the ad's app: the app's own url. */
    public String getDeepLinkUrl() {
        return appUrl;
    }
}
