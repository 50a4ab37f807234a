/*
 * Registers two bridge actions that share this class, with each handler keeping the action name it
 * was created for and branching on it in invoke. One action returns the interact component's
 * estimated interaction area. The other takes an area sent by the page, stores it on the
 * component, compares it with the estimated area, and tells the component whether the two match.
 * Each match or rejection is also reported through the session as one of two events. Both handlers
 * made in one call share the same model and session.
 */
package com.bytedance.sdk.openadsdk.core.a.p;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractComponent;
import com.bytedance.sdk.openadsdk.core.config3.BoundsRect;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class t extends Handler2<JSONObject, JSONObject> {
    private AdModel p;
    private AdSession yp;
    /**
     * The action name this instance was registered under; invoke branches on it, so the registry
     * key and this value must stay the same string.
     */
    private String e;

    /**
     * Builds one handler per action name and adds it under that same name, so each handler's
     * stored action always equals its registry key.
     */
    public static void p(NetworkRequest2 registry, AdModel adModel, AdSession session) {
        String firstAction = decrypt_string.decrypt(new int[]{34900, 51, 49, 32, 17, 39, 32, 61, 57, 53, 32, 49, 48, 29, 58, 32, 49, 38, 53, 55, 32, 61, 59, 58, 21, 38, 49, 53, 29, 58, 50, 59});
        registry.addHandler(firstAction, new t(adModel, session, firstAction));
        String secondAction = decrypt_string.decrypt(new int[]{7339, 194, 197, 223, 206, 217, 202, 200, 223, 194, 196, 197, 234, 217, 206, 202, 226, 197, 205, 196});
        registry.addHandler(secondAction, new t(adModel, session, secondAction));
    }

    public t(AdModel adModel, AdSession session, String action) {
        this.p = adModel;
        this.yp = session;
        this.e = action;
    }

    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        BoundsRect estimatedArea;
        BoundsRect easyPlayArea;
        // Fetched once per call and may be null; without it the query branch returns null and the
        // page's area is never stored.
        InteractComponent component = this.yp.getInteractComponent();
        String action = this.e;
        // An instance whose action differs from this constant falls into the query branch, which
        // answers only for the other constant and only when a component exists; anything else gets
        // null.
        if (!action.equals(decrypt_string.decrypt(new int[]{24431, 6, 1, 27, 10, 29, 14, 12, 27, 6, 0, 1, 46, 29, 10, 14, 38, 1, 9, 0}))) {
            if (action.equals(decrypt_string.decrypt(new int[]{6286, 233, 235, 250, 203, 253, 250, 231, 227, 239, 250, 235, 234, 199, 224, 250, 235, 252, 239, 237, 250, 231, 225, 224, 207, 252, 235, 239, 199, 224, 232, 225})) && component != null) {
                return component.getEstimatedInteractionAreaInfo();
            }
            return null;
        }
        // Only the first element of this array is used; a missing or empty array, or a null first
        // element, leaves both areas null.
        JSONArray areas = params.optJSONArray(decrypt_string.decrypt(new int[]{47632, 113, 98, 117, 113, 99}));
        if (areas == null || areas.length() < 1) {
            easyPlayArea = null;
            estimatedArea = null;
        } else {
            JSONObject areaJson = areas.getJSONObject(0);
            if (areaJson != null) {
                easyPlayArea = BoundsRect.fromJson(areaJson);
                if (component != null) {
                    component.setEasyPlayInteractionAreaInfo(easyPlayArea);
                    // The estimated area is read back only inside this non-null-component branch,
                    // so a non-null estimatedArea implies a non-null component; the later branches
                    // that call component without a check rely on this.
                    estimatedArea = BoundsRect.fromJson(component.getEstimatedInteractionAreaInfo());
                } else {
                    estimatedArea = null;
                }
            } else {
                estimatedArea = null;
                easyPlayArea = null;
            }
        }
        String acceptEvent = decrypt_string.decrypt(new int[]{55906, 1, 3, 12, 47, 3, 9, 7, 52, 11, 17, 11, 3, 0, 14, 7});
        String rejectEvent = decrypt_string.decrypt(new int[]{4434, 55, 42, 34, 32, 55, 33, 33, 5, 55, 48, 36, 59, 55, 37, 0, 55, 49, 43, 49, 62, 55});
        // With no estimated area to compare against, the page's area is accepted outright, as its
        // union with null and a score of 1.0; nothing at all happens when there is no component.
        if (estimatedArea == null) {
            if (component != null) {
                component.onAreaMatched(BoundsRect.union(null, easyPlayArea), 1.0d);
                this.yp.sendEvent(acceptEvent, null);
            }
        } else if (easyPlayArea == null) {
            component.onAreaMatched(null, -1.0d);
            component.onAreaRejected();
            this.yp.sendEvent(rejectEvent, null);
        } else {
            double intersectionArea = BoundsRect.intersectionArea(estimatedArea, easyPlayArea);
            double easyPlaySize = easyPlayArea.width * easyPlayArea.height;
            double estimatedSize = estimatedArea.width * estimatedArea.height;
            // A zero estimated size would divide by zero in the score below, so this case is
            // accepted directly with score 1.0.
            if (estimatedSize == 0.0d) {
                component.onAreaMatched(BoundsRect.union(estimatedArea, easyPlayArea), 1.0d);
                this.yp.sendEvent(acceptEvent, null);
            } else if (easyPlaySize == 0.0d) {
                component.onAreaMatched(null, -1.0d);
                component.onAreaRejected();
                this.yp.sendEvent(rejectEvent, null);
            } else {
                // Coverage is the overlap divided by the page's area and must be strictly above
                // 0.8, so exactly 0.8 is rejected. Example: estimated 100x50 = 5000, page 40x50 =
                // 2000, overlap 1800 gives coverage 0.9, a match.
                double coverage = intersectionArea / easyPlaySize;
                int matched = 0;
                if (coverage > 0.8d) {
                    matched = 1;
                }
                String sizePrefix = decrypt_string.decrypt(new int[]{23007, 158, 229});
                Logger2.e(decrypt_string.decrypt(new int[]{31106, 250, 231, 227, 241, 251}), sizePrefix + estimatedSize + decrypt_string.decrypt(new int[]{30446, 206, 172, 212}) + easyPlaySize + decrypt_string.decrypt(new int[]{20031, 31, 80, 5}) + intersectionArea + decrypt_string.decrypt(new int[]{38689, 1, 115, 27}) + coverage);
                if (matched == 0) {
                    component.onAreaMatched(null, -1.0d);
                    component.onAreaRejected();
                    this.yp.sendEvent(rejectEvent, null);
                } else {
                    // The score is the overlap's relative difference from the estimated size;
                    // continuing the example, (1800 - 5000) / 5000 = -0.64.
                    component.onAreaMatched(BoundsRect.union(estimatedArea, easyPlayArea), (intersectionArea - estimatedSize) / estimatedSize);
                    this.yp.sendEvent(acceptEvent, null);
                }
            }
        }
        // The area-update action always answers null; its outcome reaches the page only through
        // the session events.
        return null;
    }
}
