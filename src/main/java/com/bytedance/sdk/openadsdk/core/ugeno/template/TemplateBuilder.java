package com.bytedance.sdk.openadsdk.core.ugeno.template;

/** Collects the label and name of a template. Minimal: only the setters the ad model calls. */
public class TemplateBuilder {
    private String label;
    private String name;

    public TemplateBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public TemplateBuilder setName(String name) {
        this.name = name;
        return this;
    }
}
