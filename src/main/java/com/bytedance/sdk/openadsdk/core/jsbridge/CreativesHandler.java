/*
 * Bridge handler that answers a creatives query from data captured at registration. The response
 * nests two sections under one top-level key: one wraps the ad model's JSON in a one-element
 * array, and the other holds up to three of the stored creative objects. The number of creatives
 * is taken from the request, defaults to 3, and is clamped by the list size and the fixed cap.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreativesHandler extends Handler2<JSONObject, JSONObject> {
    private AdModel adInfo;
    private List<JSONObject> creatives;

    public static void register(NetworkRequest2 network, AdModel adInfo, List<JSONObject> creatives) {
        CreativesHandler handler = new CreativesHandler(adInfo, creatives);
        network.addHandler(decrypt_string.decrypt(new int[]{41341, 26, 24, 9, 60, 25, 14, 57, 28, 9, 28}), handler);
    }

    public CreativesHandler(AdModel adInfo, List<JSONObject> creatives) {
        this.adInfo = adInfo;
        this.creatives = creatives;
    }

    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        Log.d(decrypt_string.decrypt(new int[]{19447, 158, 153, 131, 146, 133, 150, 148, 131}), decrypt_string.decrypt(new int[]{57683, 52, 54, 39, 18, 55, 32, 23, 50, 39, 50, 105, 115}));
        JSONObject parent = new JSONObject();
        // -1 marks a missing params object. It and any negative requested count fall back to 3
        // below.
        int queryNum = -1;
        if (params != null) {
            // optInt supplies 3 when the key is absent, so only an explicit value changes the
            // count. Example: a request for 5 with two stored creatives yields 2, and a request
            // for 0 yields an empty array.
            queryNum = params.optInt(decrypt_string.decrypt(new int[]{43505, 144, 149, 130, 174, 159, 132, 156}), 3);
        }
        if (queryNum < 0) {
            queryNum = 3;
        }
        JSONObject dummy = new JSONObject();
        JSONArray dummyCreatives = new JSONArray();
        // The ad model is serialized on every call and stored under the same key name that the
        // creatives array uses.
        dummyCreatives.put(this.adInfo.toJson());
        String creativesKey = decrypt_string.decrypt(new int[]{31232, 99, 114, 101, 97, 116, 105, 118, 101, 115});
        dummy.put(creativesKey, dummyCreatives);
        parent.put(decrypt_string.decrypt(new int[]{58718, 56, 55, 44, 45, 42, 12, 59, 45}), dummy);
        JSONArray creative = new JSONArray();
        JSONObject creativeObj = new JSONObject();
        // A null or empty creative list leaves the array empty, but its section is still added to
        // the response.
        if (this.creatives != null && this.creatives.size() > 0) {
            int realQuery = queryNum;
            if (queryNum > this.creatives.size()) {
                realQuery = this.creatives.size();
            }
            // At most three creatives are returned
            for (int i = 0; i < Math.min(realQuery, 3); i++) {
                creative.put(i, this.creatives.get(i));
            }
        }
        creativeObj.put(creativesKey, creative);
        parent.put(decrypt_string.decrypt(new int[]{25319, 148, 130, 132, 136, 137, 131, 181, 130, 148}), creativeObj);
        JSONObject response = new JSONObject();
        response.put(decrypt_string.decrypt(new int[]{35391, 91, 94, 75, 94}), parent);
        return response;
    }
}
