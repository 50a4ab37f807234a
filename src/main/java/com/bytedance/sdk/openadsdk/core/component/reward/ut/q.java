/*
 * A step that is offered while its config holds two positive counts and has not been clicked. On
 * click it reports the first count to the listener and marks the config clicked. Its JSON carries
 * a fixed text and the first count with a suffix.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.ut;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.TemplateInfo;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class q extends com.bytedance.sdk.openadsdk.core.component.reward.ut.p {

    /**
     * Both counts are read with optInt, so a missing key or missing JSON leaves 0, and yp() then
     * returns false.
     */
    private int dq;
    private int wo;

    q(Activity activity, AdModel adInfo, TemplateInfo templateInfo) {
        super(activity, adInfo, templateInfo);
        if (o != null) {
            JSONObject json = o.getJson();
            if (json != null) {
                dq = json.optInt(decrypt_string
                        .decrypt(new int[]{49302, 228, 243, 242, 227, 245, 243, 201, 226,
                                255, 251, 243}));

                wo = json.optInt(decrypt_string
                        .decrypt(new int[]{50936, 138, 157, 156, 141, 155, 157, 167, 156,
                                141, 138, 153, 140, 145, 151, 150}));
            }
        }
    }

    @Override
    public boolean yp() {
        if (o != null && o.isClicked()) {
            return false;
        }

        // Example: dq 5, wo 3 and yp 2 give true; once yp reaches 3, the step is no longer
        // offered.
        return dq > 0 && wo > 0 && yp < wo;
    }

    @Override
    public yp.p yp(mr listener) {
        return e(listener);
    }

    @Override
    protected void p(com.bytedance.sdk.openadsdk.core.widget.av dialog) {

    }

    @Override
    protected void ut(mr listener) {
        if (listener != null) {
            listener.p(dq);
        }
        // The config is marked clicked before the second callback, so yp() already returns false
        // if that callback checks again.
        o.setClicked(true);

        if (listener != null) {
            listener.p();
        }
    }

    @Override
    protected float ut() {
        return 0.75f;
    }

    @Override
    public String p() {
        final JSONObject json = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{22919, 230, 235, 226, 245, 243,
                216, 243, 238, 243, 235, 226});
        String text = decrypt_string
                .decrypt(new int[]{7806, 97811, 84962, 105929, 82409, 85214, 101985,
                        93191, 96573});
        try {
            json.put(key, text);
            final String countKey = decrypt_string
                    .decrypt(new int[]{4774, 212, 195, 194, 211, 197, 195, 249, 210,
                            207, 203, 195});

            json.put(countKey, dq + decrypt_string
                    .decrypt(new int[]{43357, 46}));
        } catch (JSONException e) {
            // A failed put is only printed, and the JSON built so far is still returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public int e() {
        // Matches case 3 in po's type switch.
        return 3;
    }
}
