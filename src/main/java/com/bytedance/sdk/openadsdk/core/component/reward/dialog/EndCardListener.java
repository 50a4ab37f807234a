package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

/**
 * What a reward popup tells its caller: the confirm action, the close action, or a cancel. Each
 * does nothing unless the caller overrides it.
 */
public class EndCardListener {

    public void onConfirm() {
    }

    public void onClose() {
    }

    public void onCancel() {
    }
}
