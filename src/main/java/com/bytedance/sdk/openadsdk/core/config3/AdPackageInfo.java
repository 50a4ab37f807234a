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
}
