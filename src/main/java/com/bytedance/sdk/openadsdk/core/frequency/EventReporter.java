/*
 * Sends one JSON event to a fixed endpoint. buildPayload fills the body from the caller's label,
 * duration and flag plus the SDK version, and report posts it asynchronously through the shared
 * network client, only logging the outcome.
 */
package com.bytedance.sdk.openadsdk.core.frequency;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.PostRequest;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报辅助类
 */
public class EventReporter {
    /**
     * Returns right after starting the request; the result arrives only in the callback.
     */
    public static void report(String label, long duration, boolean flag) {
        JSONObject body = buildPayload(label, duration, flag);
        PostRequest req = ServiceProvider.getInstance().getNetwork().createPostRequest();
        // The URL path is a fixed string expanded by SdkUtils2.buildPlayableUrl, and the request
        // body is the payload's JSON text.
        req.setUrl(SdkUtils2.buildPlayableUrl(decrypt_string.decrypt(new int[]{6511, 64, 14, 31, 6, 64, 14, 11, 64, 26, 1, 6, 0, 1, 64, 28, 11, 4, 64, 28, 27, 14, 27, 28, 64})));
        req.setBodyText(body.toString());
        req.execute(new RequestCallback() {
            @Override
            public void onResponse(BaseRequest request, NetResponse response) {
                String tag = decrypt_string.decrypt(new int[]{43545, 95, 107, 124, 104, 108, 124, 119, 109, 90, 120, 117, 117, 92, 111, 124, 119, 109, 81, 124, 117, 105, 124, 107});
                if (response != null) {
                    Logger2.debug(tag, response.isSuccessful(), response.getBody());
                } else {
                    Logger2.error(tag, decrypt_string.decrypt(new int[]{52100, 202, 225, 240, 214, 225, 247, 244, 235, 234, 247, 225, 164, 237, 247, 164, 234, 241, 232, 232}));
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                String tag = decrypt_string.decrypt(new int[]{53116, 58, 14, 25, 13, 9, 25, 18, 8, 63, 29, 16, 16, 57, 10, 25, 18, 8, 52, 25, 16, 12, 25, 14});
                Logger2.error(tag, e.getMessage());
            }
        });
    }

    /**
     * Five fields: a fixed constant pair, the label, SdkConstants.SDK_VERSION, the duration and
     * the flag. A JSONException stops the filling, but the partly built object is still returned
     * and sent.
     */
    private static JSONObject buildPayload(String label, long duration, boolean flag) {
        JSONObject body = new JSONObject();
        try {
            body.put(decrypt_string.decrypt(new int[]{38541, 249, 244, 253, 232}), decrypt_string.decrypt(new int[]{1735, 168, 177, 162, 181, 152, 161, 181, 162, 182}));
            body.put(decrypt_string.decrypt(new int[]{63832, 42, 49, 44}), label);
            body.put(decrypt_string.decrypt(new int[]{52088, 25, 28, 39, 11, 28, 19, 39, 14, 29, 10, 11, 17, 23, 22}), SdkConstants.SDK_VERSION);
            body.put(decrypt_string.decrypt(new int[]{62546, 38, 59, 63, 55, 33, 38, 51, 63, 34}), (long) duration);
            body.put(decrypt_string.decrypt(new int[]{6051, 202, 208, 252, 194, 196, 196}), flag);
        } catch (JSONException ignored) {
        }
        return body;
    }
}
