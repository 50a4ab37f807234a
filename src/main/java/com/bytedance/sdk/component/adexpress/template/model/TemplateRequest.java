package com.bytedance.sdk.component.adexpress.template.model;

/** A template an ad asks for: its name, id, version, address, file and payload. */
public class TemplateRequest {
    public String name;
    public String id;
    public String version;
    public String url;
    public String fileName;
    public String payload;
}
