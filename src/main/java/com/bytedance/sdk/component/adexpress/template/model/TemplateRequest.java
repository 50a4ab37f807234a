package com.bytedance.sdk.component.adexpress.template.model;

/** A template an ad asks for: its name, id, version, address, file and payload. */
public class TemplateRequest {
    public String name;
    public String id;
    public String version;
    public String url;
    public String fileName;
    public String payload;
    public String type;

    public static TemplateRequest create() {
        return new TemplateRequest();
    }

    public TemplateRequest setName(String name) {
        this.name = name;
        return this;
    }

    public TemplateRequest setId(String id) {
        this.id = id;
        return this;
    }

    public TemplateRequest setVersion(String version) {
        this.version = version;
        return this;
    }

    public TemplateRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public TemplateRequest setType(String type) {
        this.type = type;
        return this;
    }

    /** The extra value is the payload, which the cache takes as the dynamic template's name. */
    public TemplateRequest setExtra(String payload) {
        this.payload = payload;
        return this;
    }
}
