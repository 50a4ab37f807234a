package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config3.AdCacheChecker;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The end-card popup of an ad: the ad's popup template, rendered with the ad's JSON.
 */
public class DefaultEndCardPresenter extends EndCardPresenter {

    public DefaultEndCardPresenter(Activity activity, AdModel adInfo) {
        super(activity, adInfo, AdCacheChecker.getTemplateInfo(adInfo));
    }

    @Override
    public RenderResult createInitFailure(EndCardListener listener) {
        return showDialogAndWait(listener);
    }

    @Override
    public String buildParams() {
        return adInfo.toJsonObject().toString();
    }
}
