package com.bytedance.sdk.openadsdk.core.dislike.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.model.common.DislikeNode;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeGroup;

/**
 * A feed ad's dislike dialog: one row per option of the ad's dislike group. Choosing one tells the
 * choice listener (dislike.e_2 reports it for the ad) and the app's dislike callback, closes the dialog and hides the ad's
 * container.
 */
public class p extends Dialog implements com.bytedance.sdk.openadsdk.a.yp.yp.t {
    /** Hears the option the user chose. */
    public interface ChoiceListener {
        void onChosen(DislikeGroup group, DislikeNode option);
    }

    private final DislikeGroup group;
    private final String adType;
    private ViewGroup adContainer;
    private ChoiceListener choiceListener;
    private com.bytedance.sdk.openadsdk.is.p.yp.p.p dislikeCallback;

    /** The last flag is the first commit caller's (false); the dialog's rows don't depend on it. */
    public p(Context context, DislikeGroup group, String adType, boolean unused) {
        super(context);
        this.group = group;
        this.adType = adType;
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        if (group != null) {
            for (final DislikeNode option : group.getOptions()) {
                TextView row = new TextView(context);
                row.setText(option.getName());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(option);
                    }
                });
                rows.addView(row);
            }
        }
        setContentView(rows);
    }

    /** The chosen option is marked, reported to the listener, the dialog closes and the ad's container hides. */
    public void choose(DislikeNode option) {
        option.setSelected(true);
        if (group != null) {
            group.setAdType(adType);
        }
        if (choiceListener != null) {
            choiceListener.onChosen(group, option);
        }
        if (dislikeCallback != null && group != null) {
            dislikeCallback.onSelected(group.getOptions().indexOf(option), option.getName());
        }
        dismiss();
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    /** The container of the ad the dialog is for (the latest one its views were registered in). */
    public void p(ViewGroup container) {
        this.adContainer = container;
    }

    public void setChoiceListener(ChoiceListener listener) {
        this.choiceListener = listener;
    }

    /** The dialog reports through its choice listener; an event name changes nothing here (as the presenter's own dialog wrapper). */
    @Override
    public void p(String event) {
    }

    @Override
    public void p(com.bytedance.sdk.openadsdk.is.p.yp.p.p callback) {
        this.dislikeCallback = callback;
    }

    /** Shows the dialog unless its activity is finishing. */
    @Override
    public void p() {
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        show();
    }

    /** Clears the options' choice so the dialog can be used again. */
    @Override
    public void yp() {
        if (group != null) {
            for (DislikeNode option : group.getOptions()) {
                option.setSelected(false);
            }
        }
    }

    @Override
    public boolean e() {
        return isShowing();
    }
}
