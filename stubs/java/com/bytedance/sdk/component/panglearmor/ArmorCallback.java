package com.bytedance.sdk.component.panglearmor;

import org.json.JSONObject;

/**
 * Stand-in for the report callback of the SDK's native security library (not in this source): the
 * library hands its check results and reports to the SDK through it.
 */
public interface ArmorCallback {
    void onCheckResult(long checksum, boolean changed);

    void onReport(String action, JSONObject infos);
}
