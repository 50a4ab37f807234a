package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.daldera.nextbots.sandbox.R;

/**
 * The native popup: the reward's title and its name and extra, with a confirm button (the listener
 * hears onConfirm; the popup stays for the loading view) and a close button (the popup goes, the
 * listener hears onCancel).
 */
public class DialogEndCard extends EndCardStrategy {

    public DialogEndCard(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    @Override
    public EndCardStrategy showDialog(final EndCardListener listener) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(rewardTitle);
        content.addView(title);
        TextView reward = new TextView(activity);
        reward.setText(TextUtils.isEmpty(rewardExtra) ? rewardName : rewardName + " " + rewardExtra);
        content.addView(reward);
        Button confirm = new Button(activity);
        confirm.setText(R.string.rctl_reward_again);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        content.addView(confirm);
        Button close = new Button(activity);
        close.setText(R.string.rctl_reward_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        content.addView(close);
        dialog.setContainer(content);
        return this;
    }
}
