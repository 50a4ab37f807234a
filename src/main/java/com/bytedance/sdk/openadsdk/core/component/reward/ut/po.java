/*
 * Runs the TemplateInfo entries configured for this ad in order and keeps the first step that
 * renders. For each entry, yp(mr) builds a step object chosen by the entry's type, copies this
 * object's settings into it and asks it to render. The step tried last stays in dq: later text
 * updates go to it, and p() returns its JSON with one extra entry.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.ut;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config3.TemplateInfo;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class po extends com.bytedance.sdk.openadsdk.core.component.reward.ut.p {

    /**
     * The step built most recently; null until yp(mr) has matched a type, and every other override
     * here delegates to it.
     */
    com.bytedance.sdk.openadsdk.core.component.reward.ut.p dq;

    public po(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    @Override
    public yp.p yp(mr listener) {
        ArrayList<TemplateInfo> items = AdConfig2.getItemList(av);
        String failMessage = decrypt_string.decrypt(new int[]{32160});
        if (items == null) {
            return new yp.p(false, 0, failMessage);
        }

        // Try each configured step in turn until one of them renders.
        for (TemplateInfo templateInfo : items) {
            // Type 3 builds q and type 6 builds ut, the same numbers their e() returns. An
            // unmatched type leaves dq as it was, so the null check below skips only until the
            // first match.
            switch (templateInfo.getType()) {
                case 1:
                    dq = new nb(t, av, templateInfo);
                    break;
                case 2:
                    dq = new z(t, av, templateInfo);
                    break;
                case 3:
                    dq = new q(t, av, templateInfo);
                    break;
                case 4:
                    dq = new av(t, av, templateInfo);
                    break;
                case 5:
                    dq = new o(t, av, templateInfo);
                    break;
                case 6:
                    dq = new ut(t, av, templateInfo);
                    break;
                default:
                    break;
            }

            if (dq == null) {
                continue;
            }
            // This wrapper's settings are handed to the step before it renders, so the step works
            // from the same state.
            dq.p(e);
            dq.p(p);
            dq.yp(yp);
            dq.yp(ut);
            dq.e(nb);
            dq.ut(z);
            dq.e(q);
            dq.ut(b_3);
            dq.p(a);
            dq.yp(b());
            yp.p renderResult = dq.yp(listener);
            // A result whose e() is false moves on to the next entry, and dq is replaced when that
            // entry's type matches.
            if (renderResult.e()) {
                return renderResult;
            }
        }

        return new yp.p(false, 0, failMessage);
    }

    @Override
    public void yp(String text) {
        super.yp(text);
        if (dq == null) {
            return;
        }
        // The base class gets the text first, then the active step.
        dq.yp(text);
    }

    @Override
    public String p() {
        if (dq == null) {
            return null;
        }

        final String json = dq.p();
        JSONObject jsonObject;
        try {
            // Output that isn't a JSON object is returned unchanged.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            return json;
        }

        final String key = decrypt_string
                .decrypt(new int[]{16194, 43, 49, 29, 44, 39, 39, 38, 29, 33, 46,
                        43, 33, 41});
        try {
            // b_3 is added under a fixed key; if that put fails, the step's own string is
            // returned.
            jsonObject.put(key, b_3);
            return jsonObject.toString();
        } catch (JSONException e) {
            return json;
        }
    }
}
