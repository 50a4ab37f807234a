package com.bytedance.sdk.openadsdk.core.deeplink2;

/**
 * The tip an ad may carry, shown before its clicked video or template ad goes on (AdModel.getTipMaterial,
 * TipController): its text. No ad JSON key or setter of the first commit fills it yet, so ads carry none.
 */
public class TipMaterial {
    private String text;

    public String getText() {
        return text;
    }
}
