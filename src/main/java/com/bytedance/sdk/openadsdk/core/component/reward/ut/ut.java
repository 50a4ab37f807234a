/*
 * A step configured from a nested object in its template JSON. Two ints decide whether it is
 * offered, and two strings feed a summary in the JSON it reports. Rendering goes through the base
 * class's e(listener), and e() reports 6, the number po's switch maps to this class.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.ut;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.TemplateInfo;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ut extends com.bytedance.sdk.openadsdk.core.component.reward.ut.p {

    /**
     * dq and wo come from optInt and default to 0. is and uu come from optString, which gives an
     * empty string for a missing key.
     */
    private int dq;
    private int wo;
    private String is;
    private String uu;

    ut(Activity activity, AdModel adInfo, TemplateInfo templateInfo) {
        super(activity, adInfo, templateInfo);
        // If the template JSON or its nested object is missing, the ints stay 0 and the strings
        // stay null.
        JSONObject json = templateInfo.getJson();
        if (json != null) {
            json = json.optJSONObject(decrypt_string
                    .decrypt(new int[]{50069, 246, 250, 224, 229, 250, 251}));
            if (json != null) {
                dq = json.optInt(decrypt_string
                        .decrypt(new int[]{12454, 199, 203, 201, 211, 200, 210}));
                wo = json.optInt(decrypt_string
                        .decrypt(new int[]{49187, 87, 75, 81, 70, 80, 75, 76, 79,
                                71}));
                is = json.optString(decrypt_string
                        .decrypt(new int[]{65095, 52, 51, 38, 53, 51, 24, 51, 46,
                                42, 34}));
                uu = json.optString(decrypt_string
                        .decrypt(new int[]{17265, 20, 9, 1, 24, 3, 20, 46, 5, 24,
                                28, 20}));
            }
        }
    }

    @Override
    public boolean yp() {
        if (dq == 0) {
            return false;
        }

        // Offered only when both ints are nonzero; a negative value also counts as set.
        return wo != 0;
    }

    @Override
    public yp.p yp(mr listener) {
        return e(listener);
    }

    @Override
    public String p() {
        JSONObject json = new JSONObject();
        String key = decrypt_string
                .decrypt(new int[]{39041, 224, 236, 238, 244, 239, 245});
        try {
            json.put(key, dq);
            // wo is wrapped between a fixed prefix and suffix, so this value is stored as text,
            // not as a number.
            json.put(decrypt_string
                    .decrypt(new int[]{62301, 41, 53, 47, 56, 46, 53, 50, 49,
                            57}), decrypt_string
                    .decrypt(new int[]{29738, 72395}) +
                    wo + decrypt_string
                    .decrypt(new int[]{36755, 122576, 121980, 129723}));

            String summary;
            // There are four cases. Both strings empty gives a fixed text, and only one set gives
            // the shared prefix plus that one. Both set gives another prefix, is, a separator and
            // uu. Example: is empty and uu "x" give the shared prefix followed by "x".
            if (TextUtils.isEmpty(is)) {
                if (TextUtils.isEmpty(uu)) {
                    summary = decrypt_string
                            .decrypt(new int[]{44914, 79860, 130212, 127009, 117399, 74245, 65, 66,
                                    130420, 80877, 130807, 116859, 117306});
                } else {
                    summary = decrypt_string
                            .decrypt(new int[]{21516, 78597, 78148, 78611, 120319}) + uu;
                }
            } else if (TextUtils.isEmpty(uu)) {
                summary = decrypt_string
                        .decrypt(new int[]{21516, 78597, 78148, 78611, 120319}) + is;
            } else {
                summary = decrypt_string
                        .decrypt(new int[]{38244, 127597, 127020, 127611}) + is
                        + decrypt_string
                        .decrypt(new int[]{42289, 74946}) + uu;
            }

            // is is stored as read, separately from the summary, which may already include it.
            json.put(decrypt_string
                    .decrypt(new int[]{16442, 73, 78, 91, 72, 78, 101, 78, 83, 87,
                            95}), is);

            json.put(decrypt_string
                            .decrypt(new int[]{18252, 41, 52, 60, 37, 62, 41, 19, 56, 41, 52,
                                    56}),
                    summary
            );
        } catch (JSONException e) {
            // A failed put is only printed, and the partial JSON is still returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public int e() {
        return 6;
    }

    @Override
    protected float ut() {
        return 0.55f;
    }
}
