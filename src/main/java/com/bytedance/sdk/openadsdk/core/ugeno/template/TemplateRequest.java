package com.bytedance.sdk.openadsdk.core.ugeno.template;

/** What a ugeno template is loaded by: its id, version and name. */
public class TemplateRequest {
    private String templateId;
    private String version;
    private String templateName;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
