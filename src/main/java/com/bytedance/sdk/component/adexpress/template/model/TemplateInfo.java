package com.bytedance.sdk.component.adexpress.template.model;

/** What the change listener is told about a stored template. */
public class TemplateInfo {
    private final String key;
    private final String id;
    private final String name;

    public TemplateInfo(String key, String id, String name) {
        this.key = key;
        this.id = id;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return id;
    }

    /** The version the template is stored at (the third value it was made with). */
    public String getValue() {
        return name;
    }

    /** The same as getValue. */
    public String getVersion() {
        return name;
    }

    /** The base url the template's group is kept under: its key. */
    public String getBaseUrl() {
        return key;
    }
}
