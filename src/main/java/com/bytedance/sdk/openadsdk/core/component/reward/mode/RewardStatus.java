package com.bytedance.sdk.openadsdk.core.component.reward.mode;

import com.common.decrypt_string;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Process-wide state of the Draw mode's feed: flags a mode sets (RewardDrawPresenter.onEnd) and
 * reads before it resumes its page.
 */
public class RewardStatus {

    private static final JSONObject STATE = new JSONObject();

    /** Takes the given flags over (newer values win). */
    public static synchronized void p(JSONObject values) {
        if (values == null) {
            return;
        }
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                STATE.put(key, values.opt(key));
            } catch (Exception e) {
                // a key JSONObject takes back out of another JSONObject always fits
            }
        }
    }

    /** The overlap flag that onEnd sets (same hidden key): while it is on, the page is not resumed. */
    public static synchronized boolean xp() {
        return STATE.optBoolean(decrypt_string.decrypt(new int[]{10252, 122, 101, 127, 101, 110, 96, 105}), false);
    }
}
