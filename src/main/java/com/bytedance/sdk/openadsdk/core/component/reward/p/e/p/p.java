package com.bytedance.sdk.openadsdk.core.component.reward.p.e.p;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardPresenter;
import com.bytedance.sdk.openadsdk.core.component.reward.ut.yp;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.TemplateInfo;

import java.util.Map;

/**
 * The end-card popup base under the names its steps (e, ut, yp) call: an EndCardPresenter whose
 * template comes from the ad's popup list (config3.TemplateInfo, by name), with the reward's two
 * texts (z, nb) and a label (p) that the steps put in their template parameters.
 */
public abstract class p extends EndCardPresenter {

    protected final Activity t;
    protected final AdModel av;
    protected String z;
    protected String nb;
    protected String p;
    protected Map<String, Object> a;

    public p(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
        this.t = activity;
        this.av = adInfo;
    }

    public p(Activity activity, AdModel adInfo, TemplateInfo info) {
        super(activity, adInfo, toTemplate(info));
        this.t = activity;
        this.av = adInfo;
    }

    /** The ad's popup entry as the template loader asks for it: by its name (no version is parsed). */
    public static com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateInfo toTemplate(TemplateInfo info) {
        if (info == null) {
            return null;
        }
        com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateInfo template =
                new com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateInfo();
        template.setName(info.getName());
        template.setId(info.getName());
        return template;
    }

    /** Shows the popup; fails (default result) without a template of its own. */
    public yp.p p(EndCardListener listener) {
        return yp.p.of(show(listener));
    }

    /** Loads this popup's template and renders it (RewardPopupBase.showDialogAndWait). */
    protected yp.p e(EndCardListener listener) {
        return yp.p.of(showDialogAndWait(listener));
    }

    public void e(String nb) {
        this.nb = nb;
    }

    public void ut(String z) {
        this.z = z;
    }

    public void p(String label) {
        this.p = label;
        setRewardLabel(label);
    }

    public void p(Map<String, Object> extras) {
        mergeExtras(extras);
        this.a = this.extras;
    }

    public void yp(String json) {
        setConfigJson(json);
    }

    public String b() {
        return resolveConfigJson();
    }

    /** Whether the popup may show; every popup may unless its step says otherwise. */
    public boolean yp() {
        return true;
    }

    @Override
    public boolean canShow() {
        return yp();
    }

    public abstract String p();

    @Override
    public String buildParams() {
        return p();
    }

    public int e() {
        return 0;
    }

    @Override
    public int getLayoutType() {
        return e();
    }

    public float ut() {
        return 0.55F;
    }

    @Override
    protected float getScaleFactor() {
        return ut();
    }
}
