package com.bytedance.sdk.openadsdk.core.component.reward.p.e.p;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardListener;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.TemplateInfo;

/**
 * The end-card popup base under the names its steps (e, ut, yp) call: the reward screen's popup
 * step base (ut.p: template from the ad's popup list by name, the reward's two texts z and nb,
 * params, layout type, scale, show gate) plus a label (p) that the steps put in their template
 * parameters, shown through EndCardPresenter.show.
 */
public abstract class p extends com.bytedance.sdk.openadsdk.core.component.reward.ut.p {

    protected String p;

    public p(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    public p(Activity activity, AdModel adInfo, TemplateInfo info) {
        super(activity, adInfo, info);
    }

    /** Shows the popup; fails (default result) without a template of its own. */
    public com.bytedance.sdk.openadsdk.core.component.reward.ut.yp.p p(EndCardListener listener) {
        return com.bytedance.sdk.openadsdk.core.component.reward.ut.yp.p.of(show(listener));
    }

    public void p(String label) {
        this.p = label;
        setRewardLabel(label);
    }
}
