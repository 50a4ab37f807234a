package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.PostRequest;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.ReportEntry;
import com.bytedance.sdk.openadsdk.core.config3.StatsRecord;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's ad loader: posts an ad request for a host slot to the ad server through the SDK's
 * network client and parses the answer (a JSON array of ads) with AdModelParser. The ad server's
 * address is a setting (setAdUrl); by default the API host of the server settings.
 */
public class NetworkCallbacks {

    /** The outcome of one ad request, with its timing record. */
    public interface Callback {
        void onError(int code, String message, ReportEntry entry);

        void onSuccess(AdResponse response, ReportEntry entry);
    }

    /** The splash loader's name for Callback. */
    public interface RequestCallback extends Callback {
    }

    /** RequestHelper's name for Callback. */
    public interface ReportListener extends Callback {
    }

    /** A plain server answer of type T. */
    public interface ResponseCallback<T> {
        void onError(int code, String message);

        void onSuccess(T response);
    }

    /** Whether an ad's resource is in the local cache. */
    public interface CacheCallback {
        void onResult(boolean success, long expireTime, long requestTime);
    }

    private volatile String adUrl;

    public String getAdUrl() {
        return adUrl != null ? adUrl : "http://" + SdkContext.getAdManager().getApiHost() + "/";
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    /** Requests ads of the given type for the slot; the callback hears on the network thread. */
    public void loadAds(AdMaterial material, StatsRecord stats, int type, Callback callback) {
        request(material, stats, type, 1, callback);
    }

    /** Requests splash ads, trying up to retryCount times while the server can't be reached. */
    public void loadSplashAd(AdMaterial material, StatsRecord stats, int retryCount, Callback callback) {
        request(material, stats, 9, Math.max(1, retryCount), callback);
    }

    /**
     * Whether the resource of an ad (its key in the SDK's video file cache) is stored there; the
     * expire time handed on is when the stored file was written (0 without one), the request time
     * how long the check took.
     */
    public void checkCache(String url, String key, CacheCallback callback) {
        long start = System.currentTimeMillis();
        java.io.File file = null;
        com.bykv.vk.openvk.component.video.cache3.DirectFileCache cache =
                com.bykv.vk.openvk.component.video.cache2.VideoCacheManager.getCacheFile();
        if (cache != null && url != null && key != null && !key.isEmpty()) {
            file = cache.getCachedFile(key);
        }
        boolean cached = file != null && file.isFile() && file.length() > 0;
        callback.onResult(cached, cached ? file.lastModified() : 0, System.currentTimeMillis() - start);
    }

    /**
     * Asks the ad server whether the reward of a shown ad is granted: the parameters are posted to
     * the ad server's address; the answer goes to the callback on the network thread.
     */
    public void requestRewardVerify(JSONObject params, final ResponseCallback<com.bytedance.sdk.openadsdk.core.NetResponse.ResponseBody2> callback) {
        post(params, new ResponseCallback<String>() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onSuccess(String body) {
                callback.onSuccess(com.bytedance.sdk.openadsdk.core.NetResponse.ResponseBody2.parse(body));
            }
        });
    }

    /**
     * Posts a JSON body to the ad server's address; the answer's JSON goes to the callback on the
     * network thread (an answer that is no JSON is error -1).
     */
    public void requestJson(JSONObject body, final ResponseCallback<JSONObject> callback) {
        post(body != null ? body : new JSONObject(), new ResponseCallback<String>() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onSuccess(String answer) {
                try {
                    callback.onSuccess(new JSONObject(answer));
                } catch (Exception e) {
                    callback.onError(-1, e.getMessage());
                }
            }
        });
    }

    /** The one POST to the ad server's address: the raw answer, or the HTTP code / -2 on a failed call. */
    private void post(JSONObject body, final ResponseCallback<String> callback) {
        adServerPost(body).execute(new com.bytedance.sdk.component.network.callback.RequestCallback() {
            @Override
            public void onResponse(BaseRequest req, NetResponse response) {
                if (!response.isSuccessful()) {
                    callback.onError(response.getCode(), response.getMessage());
                    return;
                }
                callback.onSuccess(response.getBody());
            }

            @Override
            public void onFailure(BaseRequest req, IOException e) {
                callback.onError(-2, e.getMessage());
            }
        });
    }

    /** A POST of the body to the ad server's address. */
    private PostRequest adServerPost(JSONObject body) {
        PostRequest request = ServiceProvider.getInstance().getNetwork().createPostRequest();
        request.setUrl(getAdUrl());
        request.setJsonBody(body);
        return request;
    }

    private void request(final AdMaterial material, final StatsRecord stats, final int type,
                         final int attempts, final Callback callback) {
        final ReportEntry entry = new ReportEntry();
        final long start = System.currentTimeMillis();
        entry.setStartTime(stats != null ? stats.startTime : start);
        entry.setTimestamp(start);
        adServerPost(buildBody(material, stats, type)).execute(new com.bytedance.sdk.component.network.callback.RequestCallback() {
            @Override
            public void onResponse(BaseRequest req, NetResponse response) {
                finish(entry, start, response.getCode());
                if (callback == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    callback.onError(response.getCode(), response.getMessage(), entry);
                    return;
                }
                AdResponse result;
                try {
                    result = parse(response.getBody(), material);
                } catch (Exception e) {
                    callback.onError(-1, e.getMessage(), entry);
                    return;
                }
                if (!result.getAds().isEmpty()) {
                    entry.setEvent(result.getAds().get(0));
                }
                callback.onSuccess(result, entry);
            }

            @Override
            public void onFailure(BaseRequest req, IOException e) {
                if (attempts > 1) {
                    request(material, stats, type, attempts - 1, callback);
                    return;
                }
                finish(entry, start, -2);
                if (callback != null) {
                    callback.onError(-2, e.getMessage(), entry);
                }
            }
        });
    }

    private static void finish(ReportEntry entry, long start, int code) {
        long end = System.currentTimeMillis();
        entry.setEndTime(end);
        entry.setDuration(end - start);
        entry.setCode(code);
    }

    private static JSONObject buildBody(AdMaterial material, StatsRecord stats, int type) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
            if (material != null) {
                body.put("material_type", material.getMaterialType());
                body.put("payload", material.getPayload());
                body.put("value", material.getValue());
            }
            if (stats != null) {
                body.put("session_id", stats.sessionId);
                body.put("state", stats.state);
                body.put("version", stats.version);
                body.put("retries", stats.retries);
                body.put("extra", stats.extras);
            }
        } catch (Exception ignored) {
            // put fails only for non-finite numbers; none are put here
        }
        return body;
    }

    /** The answer is a JSON array of ads; each becomes an AdModel for the requested slot. */
    static AdResponse parse(String body, AdMaterial material) throws Exception {
        JSONArray array = new JSONArray(body);
        List<AdModel> ads = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            AdModel ad = AdModelParser.parse(array.optJSONObject(i));
            if (ad != null) {
                ad.setSlotMaterial(material);
                ads.add(ad);
            }
        }
        AdResponse response = new AdResponse();
        response.setAds(ads);
        return response;
    }
}
