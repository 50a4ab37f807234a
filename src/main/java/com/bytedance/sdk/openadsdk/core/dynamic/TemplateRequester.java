/*
 * Collects template save requests from a list of ad models and hands each one to
 * TemplateCacheManager on a task queued through Constants.submit, so the saving is done in that
 * task and not on the caller's path. Models that are null or of fallback type are skipped. Each
 * remaining model gives its primary express request or, when that is null, its alternate one. The
 * callback gets onFailure here when no request is left; otherwise it is passed along with every
 * save, so the cache manager reports the outcome.
 */
package com.bytedance.sdk.openadsdk.core.dynamic;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache.TemplateCacheManager;
import com.bytedance.sdk.component.adexpress.template.model.TemplateRequest;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板远程请求器：取出广告模型中配置的模板信息并向缓存管理器提交保存请求。
 */
public class TemplateRequester {

    public static void fetchAndDeliver(List<AdModel> ads,
                                       final TemplateCacheManager.Callback2 callback) {
        // A null callback ends the call before any work is done, since nothing could receive the
        // outcome.
        if (callback == null) {
            return;
        }
        if (ads == null || ads.size() <= 0) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        final List<TemplateRequest> templateRequests = new ArrayList<>();
        for (AdModel nativeAdModel : ads) {
            if (nativeAdModel != null) {
                if (nativeAdModel.isFallbackType()) {
                    continue;
                }
                TemplateRequest templateRequest = nativeAdModel.buildExpressRequest();
                if (templateRequest == null) {
                    templateRequest = nativeAdModel.buildExpressRequestAlt();
                    if (templateRequest == null) {
                        continue;
                    }
                }
                templateRequests.add(templateRequest);
            }
        }

        // Reached when every model was null, of fallback type, or built no request; for example, a
        // list holding only two fallback ads fails here.
        if (templateRequests.size() <= 0) {
            callback.onFailure();
            return;
        }

        for (final TemplateRequest tReq : templateRequests) {
            // In saveWithCallback's order, as TemplateCacheManager.saveTemplate reads a request:
            // name, id, version, url, file name, then the dynamic template (payload).
            String md5Str = tReq.payload;
            final String url = tReq.name;
            final String fileName = tReq.id;
            final String version = tReq.version;
            final String data = tReq.url;
            final String downloadType = tReq.fileName;

            // Value for the last save argument. It is replaced by the configured default name when
            // a config exists, and it is used only when the request's payload is empty.
            String defaultMd5 = decrypt_string.decrypt(new int[]{46007});
            if (com.bytedance.sdk.component.adexpress.core.config.AdConfigManager.getInstance().getConfig() != null) {
                defaultMd5 = com.bytedance.sdk.component.adexpress.core.config.AdConfigManager.getInstance().getConfig().getDefaultName();
            }
            String tempMd5 = TextUtils.isEmpty(md5Str) ? defaultMd5 : md5Str;

            // Copied into a final local so the anonymous task can capture it. Every field is read
            // before the task is queued, so each task carries fixed values for its own request.
            final String md5 = tempMd5;
            Constants.submit(new NamedRunnable(decrypt_string.decrypt(new int[]{49592, 203, 217, 206, 221, 236, 221, 213, 200, 212, 217, 204, 221})) {
                @Override
                public void run() {
                    TemplateCacheManager.getInstance().saveWithCallback(
                            url, fileName, version, data, downloadType, md5, callback);
                }
            }, 10);
        }
    }
}
