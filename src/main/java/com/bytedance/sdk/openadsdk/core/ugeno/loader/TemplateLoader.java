package com.bytedance.sdk.openadsdk.core.ugeno.loader;

import com.bytedance.sdk.openadsdk.core.network.RequestHelper;
import com.bytedance.sdk.openadsdk.core.ugeno.AdTokenProvider;
import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateRequest;

import org.json.JSONObject;

/** Loads a ugeno template from the fetched templates (by id and version); null when none is kept. */
public class TemplateLoader {
    /** Gets the loaded template, or null. */
    public interface Callback {
        void onLoaded(JSONObject template);
    }

    public static void load(TemplateRequest request, Callback callback) {
        JSONObject template = request == null ? null
                : AdTokenProvider.getInstance().getTemplate(request.getTemplateId(), request.getVersion());
        if (callback != null) callback.onLoaded(template);
    }

    /** Loads the kept template of this template info (its id and version); null when none is kept. */
    public static void load(com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateInfo info, Callback callback) {
        TemplateRequest request = null;
        if (info != null) {
            request = new TemplateRequest();
            request.setTemplateId(info.getId());
            request.setVersion(info.getVersion());
            request.setTemplateName(info.getName());
        }
        load(request, callback);
    }

    /** touch/NativeTemplateView's name for Callback. */
    public interface TemplateCallback extends Callback {
    }

    /**
     * Gets the template kept under group and key, else fetches it from the url (RequestHelper keeps
     * what it fetched under group and key); null when neither gives one.
     */
    public static void load(String url, String group, String key, final Callback callback) {
        JSONObject kept = AdTokenProvider.getInstance().getTemplate(group, key);
        if (kept != null) {
            if (callback != null) callback.onLoaded(kept);
            return;
        }
        RequestHelper.requestJson(url, group, key, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(JSONObject template) {
                if (callback != null) callback.onLoaded(template);
            }

            @Override
            public void onFail() {
                if (callback != null) callback.onLoaded(null);
            }
        });
    }
}
