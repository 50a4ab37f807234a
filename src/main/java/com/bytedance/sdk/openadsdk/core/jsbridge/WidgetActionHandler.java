/*
 * Lets a bridge call trigger overlay layer actions on a LayerCallback. invoke reads an integer
 * type from the request and calls the matching callback method. It then replies with a new empty
 * object. register binds one callback into a handler under a fixed name.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.widget.layer.LayerCallback;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * js 调用 java 层的操作，根据类型值调用对应的浮层回调。
 */
public class WidgetActionHandler extends Handler2<JSONObject, JSONObject> {
    private LayerCallback callback;

    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        dispatchAction(params);
        return emptyResult();
    }

    public static void register(NetworkRequest2 networkRequest2, LayerCallback callback) {
        WidgetActionHandler widgetHandler = new WidgetActionHandler(callback);
        networkRequest2.addHandler(decrypt_string.decrypt(new int[] {34420, 33, 19, 17, 26, 48, 27, 3, 26, 24, 27, 21, 16, 48, 29, 21, 24, 27, 19, 61, 26, 0, 17, 6, 21, 23, 0, 29, 27, 26}), widgetHandler);
    }

    public WidgetActionHandler(LayerCallback callback) {
        this.callback = callback;
    }

    public JSONObject emptyResult() {
        return new JSONObject();
    }

    private void dispatchAction(JSONObject params) {
        // Null params or no callback means no action, but invoke still replies with an empty
        // object.
        if (params == null || callback == null) {
            return;
        }

        // optInt gives 0 when the key is missing or not numeric, and 0 matches no case below.
        int type = params.optInt(decrypt_string.decrypt(new int[] {28731, 114, 85, 79, 94, 73, 90, 88, 79, 82, 84, 85, 111, 66, 75, 94}));

        // Types 1 to 5 map to show countdown, close tip, show rating, close rating and send
        // rating; any other value is ignored. Methods that take an argument receive null.
        switch (type) {
            case 1:
                callback.showCountdownLayer(null);
                break;
            case 2:
                callback.closeTipLayer(null);
                break;
            case 3:
                callback.showRatingLayer();
                break;
            case 4:
                callback.closeRatingLayer(null);
                break;
            case 5:
                callback.sendRating(null);
                break;
        }
    }


}
