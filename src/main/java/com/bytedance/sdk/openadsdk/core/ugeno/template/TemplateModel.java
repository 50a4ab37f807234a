package com.bytedance.sdk.openadsdk.core.ugeno.template;

/**
 * A ugeno template an ad asks for: its id and version, where it is fetched from, and the group and
 * key its body is kept under once fetched.
 */
public class TemplateModel {
    private String id;
    private String version;
    private String url;
    private String group;
    private String key;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
