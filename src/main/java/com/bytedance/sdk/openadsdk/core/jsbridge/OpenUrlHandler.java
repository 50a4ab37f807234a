/*
 * Opens a URL requested over the bridge by passing it, with a title for the back button, to
 * TTDelegateActivity.openUrl, using the context given at construction. The bridge always gets null
 * back: when the page opens, when the URL is missing and when an error is caught and logged.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * @description 打开链接
 */
public class OpenUrlHandler extends Handler2<JSONObject, JSONObject> {

    /**
     * The page is opened with this field, not with the RequestContext parameter of invoke, which
     * shadows the name inside that method.
     */
    private Context context;
    private AdModel adInfo;

    public OpenUrlHandler(Context context, AdModel adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    public static void register(NetworkRequest2 request, Context context, AdModel adInfo) {
        OpenUrlHandler handler = new OpenUrlHandler(context, adInfo);
        request.addHandler(decrypt_string.decrypt(new int[]{24420,11,20,1,10,42,1,19,39,11,9,9,11,10,51,1,6,52,5,3,1}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject data, RequestContext context) throws Exception {
        try {
            String url = data.optString(decrypt_string.decrypt(new int[]{64926,233,251,252,193,235,236,242}));
            String backTitle = data.optString(decrypt_string.decrypt(new int[]{57843,132,150,145,172,135,154,135,159,150}));
            // An absent or empty URL ends the call without opening anything.
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            // A missing title falls back to a fixed default string.
            if (TextUtils.isEmpty(backTitle)) {
                backTitle = decrypt_string.decrypt(new int[]{63140});
            }
            // A failure here or earlier, including a null data object, is caught below and logged
            // with its message instead of being passed on to the bridge.
            TTDelegateActivity.openUrl(this.context, url, backTitle);
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{58562,141,178,167,172,140,167,181,149,167,160,146,163,165,167,143,167,182,170,173,166}), decrypt_string.decrypt(new int[]{9147,214,222,207,211,212,223,129}) + e.getMessage());
        }
        return null;
    }
}
