package com.bytedance.sdk.component.adexpress.util;

/** Kinds of template resources and the MIME type each is served with. */
public class TemplateUtils {
    public enum ResourceType {
        HTML("text/html"), CSS("text/css"), JS("application/x-javascript"), IMAGE("image/*"), OTHER("");

        private final String type;

        ResourceType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
