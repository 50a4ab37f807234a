package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

/**
 * What a reward popup tells its caller: the confirm action, the close action, or a cancel. Each
 * does nothing unless the caller overrides it. The popups' steps and the Draw mode name the same
 * three p() (close), yp() (cancel) and e() (confirm): the readable calls hand on to them.
 */
public class EndCardListener {

    public void onConfirm() {
        e();
    }

    public void onClose() {
        p();
    }

    public void onCancel() {
        yp();
    }

    public void p() {
    }

    public void yp() {
    }

    public void e() {
    }
}
