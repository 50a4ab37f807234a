/*
 * Handles five bridge events for one web view and ad session. registerAll gives the session the
 * bridge and the view, then registers five handlers, each holding its own event name. invoke
 * compares that name with fixed strings to choose a branch. Two branches pass touch points to the
 * session's handleClick and handleSlide. One replies with a visibility status. Two hide or show
 * the view on the UI thread and notify the session's interact component, replying with a success
 * flag. A name that matches no branch gets an empty object back.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.view.View;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.ViewUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractComponent;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 事件处理类
 */
public class WebEventHandler extends Handler2<JSONObject, JSONObject> {

    private SSWebView webView;
    private String eventName;
    private AdSession adController;

    /**
     * The session is given the bridge and the view before any handler is added, so no event can
     * reach a handler first; a null adController throws here before anything is registered.
     */
    public static void registerAll(NetworkRequest2 request, SSWebView webView, AdSession adController) {
        String hideMethod = decrypt_string.decrypt(new int[]{1527,148,155,152,132,146,160,146,149,129,158,146,128});
        String showMethod = decrypt_string.decrypt(new int[]{51255,90,86,92,82,97,94,68,94,85,91,82});
        String visibilityMethod = decrypt_string.decrypt(new int[]{7205,66,64,81,102,80,87,87,64,75,81,115,76,86,76,71,73,64,118,81,68,81,64});
        String clickMethod = decrypt_string.decrypt(new int[]{58029,206,197,204,195,202,200,254,196,215,200});
        String slideMethod = decrypt_string.decrypt(new int[]{8896,163,168,161,174,167,165,134,178,161,173,165});
        adController.setJsBridge(request).setWebView(webView);
        request.addHandler(hideMethod, new WebEventHandler(webView, hideMethod, adController));
        request.addHandler(showMethod, new WebEventHandler(webView, showMethod, adController));
        request.addHandler(visibilityMethod, new WebEventHandler(webView, visibilityMethod, adController));
        request.addHandler(clickMethod, new WebEventHandler(webView, clickMethod, adController));
        request.addHandler(slideMethod, new WebEventHandler(webView, slideMethod, adController));
    }


    public WebEventHandler(SSWebView webView, String eventName, AdSession adController) {
        this.webView = webView;
        this.eventName = eventName;
        this.adController = adController;
    }

    @Override
    public JSONObject invoke(JSONObject data, RequestContext context) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // The click needs an array of exactly two entries; a missing array or any other length
        // skips handleClick, and optInt turns non-numeric entries into 0.
        if (eventName.equals(decrypt_string.decrypt(new int[]{26529,194,201,192,207,198,196,242,200,219,196}))) {
            JSONArray array = data.optJSONArray(decrypt_string.decrypt(new int[]{64508,143,149,134,153}));
            if (array != null && array.length() == 2) {
                int clickPointX = array.optInt(0);
                int clickPointY = array.optInt(1);
                if (null != adController) {
                    adController.handleClick(clickPointX, clickPointY);
                }
            }
        } else if (eventName.equals(decrypt_string.decrypt(new int[]{36590,141,134,143,128,137,139,168,156,143,131,139}))) {
            JSONArray startArray = data.optJSONArray(decrypt_string.decrypt(new int[]{8614,214,201,207,200,210}));
            JSONArray endArray = data.optJSONArray(decrypt_string.decrypt(new int[]{64508,143,149,134,153}));
            // Integer.MAX_VALUE marks a point that was not a two-entry array: a start of [10,20]
            // with no end gives handleSlide(10, 20, MAX_VALUE, MAX_VALUE).
            int startX = Integer.MAX_VALUE;
            int startY = Integer.MAX_VALUE;
            int endX = Integer.MAX_VALUE;
            int endY = Integer.MAX_VALUE;
            if (startArray != null && startArray.length() == 2) {
                startX = startArray.optInt(0);
                startY = startArray.optInt(1);
            }
            if (endArray != null && endArray.length() == 2) {
                endX = endArray.optInt(0);
                endY = endArray.optInt(1);
            }
            if (null != adController) {
                adController.handleSlide(startX, startY, endX, endY);
            }
        } else if (eventName.equals(decrypt_string.decrypt(new int[]{63616,231,229,244,195,245,242,242,229,238,244,214,233,243,233,226,236,229,211,244,225,244,229}))) {
            // The status is 0 when ViewUtils.isVisible, called with 50 and 5, returns true, and 1
            // otherwise.
            boolean succ = ViewUtils.isVisible(webView, 50, 5);
            jsonObject.put(decrypt_string.decrypt(new int[]{26367,137,150,140,150,157,147,154,172,139,158,139,154}), succ ? 0 : 1);
        } else if (eventName.equals(decrypt_string.decrypt(new int[]{62843,24,23,20,8,30,44,30,25,13,18,30,12}))) {
            // Hiding is posted to the UI thread, but the interact component is notified at once on
            // the calling thread, so the notice and the reply can come before the view is gone;
            // the success flag shows only whether an interact component exists.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.GONE);
                }
            });
            InteractComponent interactComponent = adController.getInteractComponent();
            if (interactComponent != null) {
                interactComponent.onWebViewHidden();
                jsonObject.put(decrypt_string.decrypt(new int[]{54326,69,67,85,85,83,69,69}), true);
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{54326,69,67,85,85,83,69,69}), false);
            }
        } else if (eventName.equals(decrypt_string.decrypt(new int[]{41284,41,37,47,33,18,45,55,45,38,40,33}))) {
            // The success flag reflects only that a view is held and is written before the posted
            // task runs; inside that task the view is made visible before the interact component
            // is notified.
            if (webView != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{54326,69,67,85,85,83,69,69}), true);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != webView) {
                            webView.setVisibility(View.VISIBLE);
                        }
                        InteractComponent interactComponent = adController.getInteractComponent();
                        if (interactComponent != null) {
                            interactComponent.onWebViewShown();
                        }
                    }
                });
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{54326,69,67,85,85,83,69,69}), false);
            }
        }
        return jsonObject;
    }
}
