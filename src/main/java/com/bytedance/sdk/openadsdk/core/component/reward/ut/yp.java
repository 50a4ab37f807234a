package com.bytedance.sdk.openadsdk.core.component.reward.ut;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.core.component.reward.dialog.RewardPopupBase;

/**
 * The reward popups' render result under the name their steps use (yp.p): a
 * RewardPopupBase.RenderResult whose e() tells success.
 */
public final class yp {

    private yp() {
    }

    public static class p extends RewardPopupBase.RenderResult {

        /** The result a popup base rendered, when this one hands it on (its dialog lives there). */
        private final RewardPopupBase.RenderResult shown;

        public p(boolean success, int code, String payload) {
            this(success, code, payload, null);
        }

        public p(boolean success, int code, String payload, Dialog dialog) {
            super(success, code, payload, dialog);
            shown = null;
        }

        private p(RewardPopupBase.RenderResult result) {
            super(result.isSuccess(), result.getCode(), result.getPayload());
            shown = result;
        }

        public static p of(RewardPopupBase.RenderResult result) {
            return result instanceof p ? (p) result : new p(result);
        }

        public boolean e() {
            return isSuccess();
        }

        @Override
        public boolean isShowing() {
            return shown != null ? shown.isShowing() : super.isShowing();
        }

        @Override
        public void dismiss() {
            if (shown != null) {
                shown.dismiss();
            } else {
                super.dismiss();
            }
        }
    }
}
