package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateInfo;

/**
 * A reward popup shown over the reward screen from the ad's popup template.
 */
public abstract class EndCardPresenter extends RewardPopupBase {

    protected String rewardLabel;

    public EndCardPresenter(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    public EndCardPresenter(Activity activity, AdModel adInfo, TemplateInfo rewardInfo) {
        super(activity, adInfo, rewardInfo);
    }

    public void setRewardLabel(String rewardLabel) {
        this.rewardLabel = rewardLabel;
    }

    /** The play time (seconds) the popup is shown at, as its label (the landing popup's params carry it). */
    public void p(int currentTime) {
        setRewardLabel(String.valueOf(currentTime));
    }

    /** Shows the popup: without a template only the default result, else the presenter's own. */
    public RenderResult show(EndCardListener listener) {
        if (rewardInfo == null) {
            return createDefaultResult(listener);
        }
        return createInitFailure(listener);
    }
}
