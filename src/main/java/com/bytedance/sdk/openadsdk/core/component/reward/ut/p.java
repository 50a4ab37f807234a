package com.bytedance.sdk.openadsdk.core.component.reward.ut;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardPresenter;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.TemplateInfo;

/**
 * The reward screen's popup step base under the names its steps call (q, t, ut, po here and the
 * end-card steps of reward.p.e.p, which extend it): an EndCardPresenter whose template is the
 * step's entry of the ad's popup list (by name), and the screen's state the steps read (e, p, yp,
 * ut: set by the step runner po; start empty).
 */
public abstract class p extends EndCardPresenter {

    protected final Activity t;
    protected final AdModel av;
    protected final TemplateInfo o;
    protected boolean e;
    protected int p;
    protected int yp;
    protected boolean ut;
    protected String nb;
    protected String z;
    protected int q;
    protected int b_3;
    protected java.util.Map<String, Object> a;

    public p(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
        this.t = activity;
        this.av = adInfo;
        this.o = null;
    }

    public p(Activity activity, AdModel adInfo, TemplateInfo templateInfo) {
        super(activity, adInfo, toTemplate(templateInfo));
        this.t = activity;
        this.av = adInfo;
        this.o = templateInfo;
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

    /** Shows the step: by default its entry's template, rendered with its params. */
    public yp.p yp(mr listener) {
        return e(listener);
    }

    /** Loads the step's template and renders it (RewardPopupBase.showDialogAndWait). */
    protected yp.p e(EndCardListener listener) {
        return com.bytedance.sdk.openadsdk.core.component.reward.ut.yp.p.of(showDialogAndWait(listener));
    }

    public void yp(String json) {
        setConfigJson(json);
    }

    public String b() {
        return resolveConfigJson();
    }

    /** Whether the step may show; every step may unless it says otherwise. */
    public boolean yp() {
        return super.canShow();
    }

    @Override
    public boolean canShow() {
        return yp();
    }

    /** The step's template params: by default its entry's own JSON (null without an entry). */
    public String p() {
        return o == null || o.getJson() == null ? null : o.getJson().toString();
    }

    // The screen's state the step runner po hands each step before it shows.
    public void p(boolean e) {
        this.e = e;
    }

    /** The step's count (t formats it); as EndCardPresenter.p(int) it is this step's number, not the label. */
    @Override
    public void p(int p) {
        this.p = p;
    }

    public void yp(int yp) {
        this.yp = yp;
    }

    public void yp(boolean ut) {
        this.ut = ut;
    }

    public void e(String nb) {
        this.nb = nb;
    }

    public void ut(String z) {
        this.z = z;
    }

    public void e(int q) {
        this.q = q;
    }

    public void ut(int b_3) {
        this.b_3 = b_3;
    }

    public void p(java.util.Map<String, Object> extras) {
        mergeExtras(extras);
        this.a = this.extras;
    }

    @Override
    public String buildParams() {
        return p();
    }

    public int e() {
        return super.getLayoutType();
    }

    @Override
    public int getLayoutType() {
        return e();
    }

    protected float ut() {
        return super.getScaleFactor();
    }

    @Override
    protected float getScaleFactor() {
        return ut();
    }

    /** Prepares a step's native dialog before it shows (none by default; q keeps its dialog as it is). */
    protected void p(com.bytedance.sdk.openadsdk.core.widget.av dialog) {
    }

    /** The template's confirm action: the listener hears confirm (a step may tell more). */
    protected void ut(mr listener) {
        super.notifyCallback(listener);
    }

    @Override
    protected void notifyCallback(EndCardListener listener) {
        if (listener instanceof mr) {
            ut((mr) listener);
        } else {
            super.notifyCallback(listener);
        }
    }
}
