package com.bytedance.sdk.openadsdk.core.interaction.ext.callback;

/** Hears how the user answered an ad action that waits for confirmation (ExtRenderer.getPendingAction). */
public interface ActionCallback {
    void onConfirm();

    void onCancel();
}
