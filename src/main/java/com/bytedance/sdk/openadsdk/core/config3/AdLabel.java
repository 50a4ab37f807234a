package com.bytedance.sdk.openadsdk.core.config3;

/**
 * The ad's label, the short text shown beside it.
 */
public class AdLabel {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
