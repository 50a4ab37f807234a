package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.EndCardDialog;

/**
 * A popup offering the reward screen's next step (e.g. "play again" for a further reward): it
 * shows the reward's title, name and extra, and tells its EndCardListener what the user chose.
 */
public abstract class EndCardStrategy {

    protected final Activity activity;
    protected final AdModel adInfo;
    protected final EndCardDialog dialog;
    protected String rewardName;
    protected String rewardExtra;
    protected String rewardTitle;

    protected EndCardStrategy(Activity activity, AdModel adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.dialog = new EndCardDialog(activity);
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardExtra(String rewardExtra) {
        this.rewardExtra = rewardExtra;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

    /** The popup's dialog (its loading view covers it while a request runs). */
    public EndCardDialog getDialog() {
        return dialog;
    }

    /** Builds the popup's content for listener; show() then puts it on screen. */
    public abstract EndCardStrategy showDialog(EndCardListener listener);

    /** Shows the popup; false when the activity is gone. */
    public boolean show() {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        dialog.show();
        return true;
    }
}
