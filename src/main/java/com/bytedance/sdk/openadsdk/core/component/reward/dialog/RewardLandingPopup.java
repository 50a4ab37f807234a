/*
 * Decides whether a reward landing popup may be shown and builds the JSON parameters its template
 * is rendered with. canShow requires the ad config switch to be open, a user id that parses to a
 * non-zero integer and non-empty extra data. createInitFailure hands off to the inherited
 * showDialogAndWait, and the remaining overrides set the result code and the scale used while
 * rendering.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config3.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateInfo;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardLandingPopup extends EndCardPresenter {

    RewardLandingPopup(Activity activity, AdModel adInfo, TemplateInfo rewardInfo) {
        super(activity, adInfo, rewardInfo);
    }

    @Override
    public boolean canShow() {
        boolean open = AdConfig2.isOpen(adInfo);
        if (!open) {
            return false;
        }
        try {
            // A non-numeric user id, null included, throws here and is refused, and so is "0"; any
            // other integer such as 5 or -3 goes on to the emptiness checks.
            int reward = Integer.parseInt(userId);
            if (reward == 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        // Only a numeric user id reaches this line, so the outcome depends on extraData being
        // non-empty.
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(extraData);
    }

    @Override
    public RenderResult createInitFailure(EndCardListener listener) {
        // Rather than returning a plain failure, this override loads the template and shows the
        // dialog, waiting briefly for the outcome.
        return showDialogAndWait(listener);
    }

    @Override
    public String buildParams() {
        JSONObject dynamic = new JSONObject();
        try {
            // The first value wraps rewardLabel between two fixed fragments, and rewardLabel is
            // also stored on its own below; if any put throws, the keys already added are still
            // returned.
            dynamic.put(decrypt_string.decrypt(new int[]{33809, 112, 125, 116, 99, 101, 78, 101, 120, 101, 125, 116}), new StringBuilder().append(decrypt_string.decrypt(new int[]{57572, 105987, 105993, 92454, 104431, 196})).append(rewardLabel).append(decrypt_string.decrypt(new int[]{31083, 24, 75, 76420, 129756, 75516, 73789, 76762})).toString());
            dynamic.put(decrypt_string.decrypt(new int[]{62646, 216, 195, 219, 212, 211, 196}), userId);
            dynamic.put(decrypt_string.decrypt(new int[]{58731, 5, 30, 6, 9, 14, 25, 52, 30, 5, 2, 31}), extraData);
            dynamic.put(decrypt_string.decrypt(new int[]{39398, 148, 131, 139, 135, 143, 136, 185, 146, 143, 139, 131}), rewardLabel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dynamic.toString();
    }

    @Override
    public int getLayoutType() {
        // Reported as the result code when rendering succeeds.
        return 2;
    }

    @Override
    protected float getScaleFactor() {
        // Scale applied to the rendered view when the popup style is 2.
        return 0.75F;
    }
}
