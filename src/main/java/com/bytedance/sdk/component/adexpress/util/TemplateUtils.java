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

    /** The kind of a template resource by its URL's file extension (query and fragment left out). */
    public static ResourceType getResourceType(String url) {
        if (url == null) {
            return ResourceType.OTHER;
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        path = path.toLowerCase(java.util.Locale.ROOT);
        if (path.endsWith(".html") || path.endsWith(".htm")) {
            return ResourceType.HTML;
        }
        if (path.endsWith(".css")) {
            return ResourceType.CSS;
        }
        if (path.endsWith(".js")) {
            return ResourceType.JS;
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")
                || path.endsWith(".webp") || path.endsWith(".bmp")) {
            return ResourceType.IMAGE;
        }
        return ResourceType.OTHER;
    }
}
