package com.bytedance.sdk.openadsdk.core.config3;

/**
 * A package that comes with the ad: its name, download url and directory.
 */
public class AdPackageInfo {
    private String name;
    private String url;
    private String dir;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    private int marketType;

    /**
     * 1 when the package comes through the phone maker's market app (AdDownloadAction installs its
     * market interceptor only then). Like the ad's market config and market package, the ad JSON
     * has no name for it that the parser knows, so it stays 0 unless a caller sets it.
     */
    public int getMarketType() {
        return marketType;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }
}
