/*
 * Runs the network calls for templates and ads and turns their outcomes into callbacks.
 * requestFromModel hands a template's url, group and key to requestJson, which downloads the body,
 * stores it in AdTokenProvider and parses it as JSON. requestAd merges request extras into a
 * StatsRecord and asks SdkContext for ads, reporting failures through ReportEntry; loadMoreAds
 * reuses it without an explicit material. requestData is a plain JSON download that passes HTTP
 * codes and errors back through JsonCallback.
 */
package com.bytedance.sdk.openadsdk.core.network;

import android.text.TextUtils;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.UrlRequest;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.NetworkCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.callback.AdCallback;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.ReportEntry;
import com.bytedance.sdk.openadsdk.core.config3.StatsRecord;
import com.bytedance.sdk.openadsdk.core.ugeno.AdTokenProvider;
import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateModel;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {

    /**
     * A null model fails straight away and makes no request; otherwise the template's url, group
     * and key go unchanged to requestJson.
     */
    public static void requestFromModel(TemplateModel model, ResultCallback callback) {
        if (model == null) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        requestJson(model.getUrl(), model.getGroup(), model.getKey(), callback);
    }

    public static void requestJson(String url, String group, String key, ResultCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        // Each call gets a fresh downloader from the network service, and enqueue runs the request
        // asynchronously, so the callback fires later from the request callback.
        UrlRequest request = ServiceProvider.getInstance().getNetwork().newDownloader();
        request.setUrl(url);
        request.enqueue(new RequestCallback() {
            @Override
            public void onResponse(BaseRequest request, NetResponse response) {

                if (response == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    String data = response.getBody();

                    // The raw body is cached under group and key before the JSON check, so a body
                    // that is not valid JSON is still stored even though the callback then gets
                    // onFail.
                    AdTokenProvider.getInstance().put(group, key, data);

                    if (callback != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            callback.onSuccess(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFail();
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                if (callback != null) {
                    callback.onFail();
                }

            }
        });
    }

    /**
     * Every outcome that gets past the null callback check answers with onResult(success, ads,
     * false). An invalid model or a failed or empty ad response gives (false, null, false), and
     * only a non-empty ad list gives true.
     */
    public static void requestAd(AdModel adModel, JSONObject subExtra, AdCallback callback, AdMaterial material) {
        if (callback == null) {
            return;
        }

        try {
            if (adModel == null || TextUtils.isEmpty(adModel.getIdentifier())) {
                callback.onResult(false, null, false);
                return;
            }

            int nativeType = SdkUtils2.getMaterialType(adModel);
            AdMaterial nativeModel = adModel.getSlotMaterial();


            // The material stored on the ad model takes priority; the material argument is used
            // only when the model has none.
            AdMaterial requestAdMaterial = material;
            if (nativeModel != null) {
                requestAdMaterial = nativeModel;
            }

            // State is always 2, and version becomes 2 only when the model carries express info.
            StatsRecord stats = new StatsRecord();
            stats.state = 2;
            if (adModel.getExpressInfo() != null) {
                stats.version = 2;
            }

            JSONObject orignExtra = adModel.getRawExtra();
            if (orignExtra == null) {
                orignExtra = new JSONObject();
            }

            // Keys from subExtra are copied onto the base extras, so a key present in both ends up
            // with the subExtra value; for example a base of {a:1} and subExtra {a:2,b:3} give
            // {a:2,b:3}.
            if (subExtra != null) {
                Iterator<String> iterator =  subExtra.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    orignExtra.put(key, subExtra.opt(key));
                }
            }

            stats.extras = orignExtra;


            SdkContext.getInstance().requestAds(requestAdMaterial, stats, nativeType, new NetworkCallbacks.ReportListener() {
                @Override
                public void onError(int errorCode, String message, ReportEntry reportEntry) {
                    // The caller is told of the failure first, then the report entry is tagged
                    // with the error code and sent.
                    callback.onResult(false, null, false);
                    reportEntry.setType(errorCode);
                    ReportEntry.report(reportEntry);
                }

                @Override
                public void onSuccess(AdResponse adResponse, ReportEntry reportEntry) {
                    // A null or empty ad list counts as a failure and is reported with type -3, so
                    // success always hands the caller at least one ad.
                    if (adResponse.getAds() != null && !adResponse.getAds().isEmpty()) {
                        callback.onResult(true, adResponse.getAds(), false);
                    }  else {
                        callback.onResult(false, null, false);
                        reportEntry.setType(-3);
                        ReportEntry.report(reportEntry);
                    }
                }
            });
        }catch (Exception e) {
            Logger2.logError(com.common.decrypt_string.decrypt(new int[]{20965, 181, 132, 130, 128, 171, 128, 145, 176, 145, 140, 137, 150}), com.common.decrypt_string.decrypt(new int[]{59992, 63, 61, 44, 120, 57, 60, 43, 120, 61, 42, 42, 55, 42}), e);
        }
    }


    /**
     * The next page of a list's ads: requestAd for the same ad with the request extra of the page
     * before. The timeout the caller gives is the ad's own (getRequestTimeout), which the ad's
     * request JSON already carries.
     */
    public static void loadMoreAds(AdModel adModel, JSONObject extra, AdCallback callback, int timeout) {
        // Null is passed as material, so the request uses only the ad model's own slot material.
        requestAd(adModel, extra, callback, null);
    }

    public static void requestData(String url, JsonCallback callback) {
        UrlRequest request = ServiceProvider.getInstance().getNetwork().newDownloader();
        request.setUrl(url);
        request.enqueue(new RequestCallback() {
            @Override
            public void onResponse(BaseRequest request, NetResponse response) {
                // A successful response whose body is not valid JSON only prints the stack trace.
                if (response != null && response.isSuccessful()) {
                    String data = response.getBody();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (callback != null) {
                            callback.onSuccess(jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-successful response hands the caller its HTTP code and message, for
                    // example 404 and that response's text.
                    if (callback != null && response != null) {
                        callback.onError(response.getCode(), response.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                if (callback != null) {
                    // Transport errors are reported with the fixed code 601 and the IOException
                    // message.
                    callback.onError(601, e.getMessage());
                }

            }
        });
    }


    /**
     * Carries only pass or fail, with no error detail; the JSON object on success is the parsed
     * response body.
     */
    public interface ResultCallback {

        void onSuccess(JSONObject jsonObject);

        void onFail();
    }

    /**
     * onError gets either an HTTP status code with its message or 601 for an I/O failure.
     */
    public interface JsonCallback {

        void onSuccess(JSONObject jsonObject);

        void onError(int code, String message);
    }
}
