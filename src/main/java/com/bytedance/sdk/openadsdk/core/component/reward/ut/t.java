/*
 * Builds the reward dialog for this ad and records the message that goes with it. yp(mr) creates
 * the dialog and lets p(dialog, ut) fill it according to the AdCacheChecker mode and the reward
 * type. It then wires the two buttons to dismiss the dialog and call back the listener, shows the
 * dialog and returns a result holding it. The message chosen while filling is kept in wo and
 * returned by p(). Only modes 0, 1 and 3 change anything.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.ut;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdCacheChecker;
import com.common.decrypt_string;

public class t extends com.bytedance.sdk.openadsdk.core.component.reward.ut.p {

    /**
     * The dialog from the latest yp(mr) call; null until then.
     */
    private com.bytedance.sdk.openadsdk.core.widget.av dq = null;
    /**
     * Message chosen by the fill step. It is not set when the config is disabled or the mode is
     * not handled, so p() can return null.
     */
    private String wo;

    public t(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    @Override
    public yp.p yp(mr listener) {
        com.bytedance.sdk.openadsdk.core.widget.av dialog = new com.bytedance.sdk.openadsdk.core.widget.av(t);
        dq = dialog;
        // Filling happens before the button callbacks are attached and before show(), so the
        // dialog is complete when it appears. The field ut is passed as isLastStep.
        p(dialog, ut);
        dq.p(new com.bytedance.sdk.openadsdk.core.widget.av.p() {
            @Override
            public void p() {
                // Both buttons dismiss first and then notify; with a null listener they only close
                // the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.p();
                }
            }

            @Override
            public void yp() {
                dialog.dismiss();
                if (listener != null) {
                    listener.yp();
                }
            }
        });
        dq.show();

        // The result is built with true and carries the dialog itself, so the caller gets hold of
        // it.
        return new yp.p(
                true, 0,
                decrypt_string
                        .decrypt(new int[]{41981}),
                dq);
    }

    @Override
    public String p() {
        // Returns the message last chosen by the fill step, which can differ from the text the
        // dialog shows.
        return wo;
    }

    private void p(com.bytedance.sdk.openadsdk.core.widget.av dialog, boolean isLastStep) {
        // Without an enabled dialog config (AdCacheChecker) the dialog is shown unconfigured and wo is left unchanged.
        if (!AdCacheChecker.isEnabled(av)) {
            return;
        }

        int mode = AdCacheChecker.getType(av);
        // A missing reward info counts as type 0.
        int rewardType = av.getRewardInfo() != null ? av.getRewardInfo().getType() : 0;
        String negativeText = decrypt_string
                .decrypt(new int[]{18948, 73054, 76037, 121348, 72702});

        // Mode 2 and any unknown value fall to default and leave both wo and the dialog untouched.
        switch (mode) {
            default:
                break;
            case 0:
                String tip = decrypt_string
                        .decrypt(new int[]{8453, 109264, 86700, 83187, 111738, 110267,
                                84226, 82760, 107000, 113027, 94931, 96339, 95156});
                // Example: reward type 0, not the last step and e false pick the second text. Any
                // one of reward type 1, last step or e true picks tip.
                if (rewardType == 1 || isLastStep) {
                    wo = tip;
                } else {
                    wo = this.e ? tip : decrypt_string
                            .decrypt(new int[]{21744, 122661, 75609, 65790, 79549,
                                    119821, 117878, 67366, 69030, 67137});
                }
                // In this mode the dialog shows b() as its message, not wo.
                dialog.p(
                                ResourceUtils.getDrawable(t,
                                        decrypt_string
                                                .decrypt(new int[]{50420, 128, 128,
                                                        171, 134, 145, 128, 149, 157, 154,
                                                        171, 147, 157, 146, 128})))
                        .p(b())
                        .e(decrypt_string
                                .decrypt(new int[]{47467, 116620, 116614, 78526,
                                        117442}))
                        .ut(negativeText);

                dialog.p(com.bytedance.sdk.openadsdk.res.b.o(t));
                break;
            case 1:
                // The type 1 / sub-type 1 config decides both the message and whether the shared helper fills the
                // dialog.
                boolean oneSubOne = AdCacheChecker.isTypeOneSubOne(av);
                // The short fixed message is used only for reward type 0 without the sub-type
                // config. Otherwise wo formats p into a template.
                if (rewardType == 0 && !oneSubOne) {
                    wo = decrypt_string
                            .decrypt(new int[]{45323, 120353, 122858, 81080, 125021,
                                    123834, 80010, 122185, 85511, 75275, 80010, 118764,
                                    118758, 121924, 80067});
                } else {
                    wo = String.format(decrypt_string
                            .decrypt(new int[]{40239, 117922, 125476, 10, 92, 124157,
                                    118464, 115384, 115833, 118686}), Integer.valueOf(p));
                }
                // With the sub-type config, the dialog gets an extra text and then the shared
                // helper. Without it, the dialog gets an icon, a color, b() and both button texts,
                // followed by b.o.
                if (oneSubOne) {
                    dialog.yp(decrypt_string
                            .decrypt(new int[]{10205, 90035, 97351, 112605, 95783,
                                    95178, 226}));
                    p(
                            dialog,
                            b(),
                            decrypt_string
                                    .decrypt(new int[]{63145, 100430, 100420,
                                            98155, 98722}),
                            negativeText);
                } else {
                    dialog
                            .p(ResourceUtils.getDrawable(t, decrypt_string
                                    .decrypt(new int[]{52849, 5, 5, 46, 3, 20,
                                            6, 16, 3, 21, 46, 18, 30, 24, 31
                                    })))
                            .p(Color
                                    .parseColor(decrypt_string
                                            .decrypt(new int[]{3903, 28, 121,
                                                    124, 14, 123, 10, 9})))
                            .p(b())
                            .e(decrypt_string
                                    .decrypt(new int[]{63145, 100430, 100420,
                                            98155, 98722}))
                            .ut(negativeText);
                    dialog.p(com.bytedance.sdk.openadsdk.res.b.o(t));
                }
                break;
            case 3:
                String positiveText;
                wo = decrypt_string
                        .decrypt(new int[]{10205, 90035, 97351, 112605, 95783,
                                95178, 226});
                // When t is null, the fixed text set just above stays as the message.
                if (t != null) {
                    Intent intent = t.getIntent();
                    // The count comes from the Activity's launch intent and defaults to 0 when the
                    // intent or the extra is missing; an intent without the extra formats 0.
                    int count = intent != null ? intent.getIntExtra(
                            decrypt_string
                                    .decrypt(new int[]{23747, 177, 166, 174, 162,
                                            170, 173, 151, 170, 174, 166}), 0) : 0;
                    wo = String.format(decrypt_string
                            .decrypt(new int[]{40239, 117922, 125476, 10, 92, 124157,
                                    118464, 115384, 115833, 118686}), Integer.valueOf(count));
                }
                positiveText = decrypt_string
                        .decrypt(new int[]{63145, 100430, 100420, 98155, 98722});
                // Mode 3 always fills through the shared helper with b() as the message, whatever
                // the reward type.
                p(dialog, b(), positiveText, negativeText);
                // Here the color is applied after the shared helper. The sub-type 1 branch of mode 1
                // uses the helper without any color.
                dialog.p(Color
                        .parseColor(decrypt_string
                                .decrypt(new int[]{3903, 28, 121, 124, 14, 123,
                                        10, 9})));
                break;
        }
    }

    /**
     * Shared fill for mode 3 and for mode 1 when the type 1 / sub-type 1 config holds: the uu.e resource, message and
     * both button texts, then b.ct instead of b.o.
     */
    private void p(com.bytedance.sdk.openadsdk.core.widget.av dialog, String message, String positiveText,
                   String negativeText) {
        dialog.p(
                        ResourceUtils.getDrawable(t,
                                decrypt_string
                                        .decrypt(new int[]{33583, 91, 91, 112, 93,
                                                74, 88, 78, 93, 75, 112, 77, 93, 64,
                                                88, 92, 74, 112, 66, 90, 67, 91, 70,
                                                112, 70, 76, 64, 65})))
                .p(message)
                .e(positiveText)
                .ut(negativeText);
        dialog.p(com.bytedance.sdk.openadsdk.res.b.ct(t));
    }
}
