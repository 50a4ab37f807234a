package com.bytedance.sdk.openadsdk.core.deeplink2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.DelegateDispatcher;

/**
 * Shows an ad's tip (AdModel.getTipMaterial) in the SDK's dialog before the clicked ad goes on:
 * confirming it tells the TipCallback (onAccepted), and the dialog's end (once) tells the
 * DismissCallback, after which the click goes on (VideoClickHandler plays, BaseUgenoView binds).
 */
public class TipController {

    public interface TipCallback {
        void onAccepted();

        void onResult(String message, boolean success);
    }

    public interface DismissCallback {
        void onDismiss();
    }

    private final AdModel ad;
    private final Context context;
    private String sourceTag;
    private TipCallback tipCallback;

    public TipController(AdModel ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    /** Whether the ad carries a tip and there is a context to show it in. */
    public static boolean canShowTip(AdModel ad, Context context) {
        return ad != null && context != null && ad.getTipMaterial() != null;
    }

    /** Whether the ad's tip has a text to show. */
    public static boolean isTipEnabled(AdModel ad) {
        return ad != null && ad.getTipMaterial() != null && !TextUtils.isEmpty(ad.getTipMaterial().getText());
    }

    /** The scene tag of the click that shows the tip: the dialog's title. */
    public TipController withSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    public void setTipCallback(TipCallback tipCallback) {
        this.tipCallback = tipCallback;
    }

    /** BaseUgenoView's name for show: the dismiss callback is the last thing a caller hands over. */
    public void setDismissCallback(DismissCallback dismissCallback) {
        show(dismissCallback);
    }

    /** Shows the tip's text in the SDK's dialog, keyed by the ad's id. */
    public void show(final DismissCallback dismissCallback) {
        String text = ad.getTipMaterial() != null ? ad.getTipMaterial().getText() : null;
        DelegateDispatcher.showDialog(context, ad.getAdId(), sourceTag, text, new DelegateDispatcher.Callback2() {
            @Override
            public void onConfirm() {
                if (tipCallback != null) {
                    tipCallback.onAccepted();
                }
                onDismiss();
            }

            @Override
            public void onCancel() {
                onDismiss();
            }

            private boolean ended;

            @Override
            public void onDismiss() {
                if (!ended && dismissCallback != null) {
                    ended = true;
                    dismissCallback.onDismiss();
                }
            }
        });
    }
}
