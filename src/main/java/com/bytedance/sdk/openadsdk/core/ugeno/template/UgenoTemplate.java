package com.bytedance.sdk.openadsdk.core.ugeno.template;

/** The ugeno template an ad names: its id, version, name and data. */
public class UgenoTemplate {
    private String id;
    private String version;
    private String name;
    private String data;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
