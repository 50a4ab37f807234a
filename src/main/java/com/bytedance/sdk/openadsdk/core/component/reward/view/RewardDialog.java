package com.bytedance.sdk.openadsdk.core.component.reward.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The video page's reward offer: the ad's title (a tap on it is an ad click through the tracker),
 * a confirm button and a cancel button, each handed to the listener.
 */
public class RewardDialog extends Dialog {

    public interface DialogListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    private final TextView title;

    public RewardDialog(Activity activity, AdModel adModel, final DialogListener listener) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        title = new TextView(activity);
        title.setTextColor(Color.BLACK);
        title.setText(adModel.getTitle());
        root.addView(title);
        Button confirm = new Button(activity);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(RewardDialog.this);
            }
        });
        root.addView(confirm);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(RewardDialog.this);
            }
        });
        root.addView(cancel);
        setContentView(root);
        setCancelable(false);
    }

    /** The ad's title takes ad clicks through this tracker. */
    public void setAdTracker(AdTracker tracker) {
        title.setOnClickListener(tracker);
    }
}
