/*
 * Fetches a list of ads for a bridge caller and delivers them asynchronously as one JSON result.
 * The registered Factory makes a fresh task for every call, bound to the weakly held session and
 * the ad model. onStart builds a listener and then tries the cache when the request sets its
 * boolean option. It falls back to the session's loader when the cache is not used or does not
 * succeed. The listener turns the outcome into the delivered object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.cache2.OneShotTask;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.loader.AdLoadListener;
import com.bytedance.sdk.openadsdk.core.playable.PlayableAdStore;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取广告列表并异步返回结果。
 */
public class DataReportHandler extends OneShotTask<JSONObject, JSONObject> {

    /**
     * Set on each onStart; the same listener is passed to either the cache loader or the session
     * loader.
     */
    private AdLoadListener resultListener;

    @Override
    protected void onStart(JSONObject params, RequestContext context) throws Exception {
        AdSession controller = controllerRef.get();

        // A collected session ends the task through failEmpty before any listener is built or any
        // load starts.
        if (controller == null) {
            failEmpty();
            return;
        }

        // Captured before loading so the cache-age value measures from the request start, not from
        // when results arrive.
        final long startTime = System.currentTimeMillis();
        resultListener = new AdLoadListener() {
            @Override
            public void onResult(boolean isSucceed, List<AdModel> models, boolean isRetainedAds) {
                String TAG = decrypt_string.decrypt(new int[]{51789, 9, 34, 10, 40, 57, 12, 41, 62, 11, 63, 34, 32, 3, 40, 57, 58, 34, 63, 38});
                try {
                    JSONObject object = new JSONObject();
                    // On a failed load an empty object is delivered, so the caller still gets a
                    // response, just with no keys.
                    if (!isSucceed) {
                        deliver(object);
                    } else {
                        JSONArray adsJsonArray = AdSession.toJsonArray(models);
                        object.put(decrypt_string.decrypt(new int[]{3934, 61, 44, 59, 63, 42, 55, 40, 59, 45}), adsJsonArray);
                        object.put(decrypt_string.decrypt(new int[]{36564, 189, 167, 139, 183, 181, 183, 188, 177}), isRetainedAds);
                        // Only retained ads get an age entry: start time minus this model's cached
                        // time. For example, a start of 10000 ms and a cached time of 4000 ms
                        // gives 6000.
                        if (isRetainedAds) {
                            object.put(decrypt_string.decrypt(new int[]{3166, 46, 44, 59, 56, 59, 42, 61, 54, 1, 49, 46, 42, 1, 42, 55, 51, 59}), startTime - PlayableAdStore.getInstance().getCachedTime(adModel));
                        }
                        deliver(object);
                    }
                    if (BridgeManager.getInstance().isDebugEnabled()) {
                        Log.d(TAG, decrypt_string.decrypt(new int[]{56144, 11, 26, 3, 18, 125, 2, 3, 0, 13, 112, 38, 53, 34, 35, 57, 63, 62, 106, 112, 99, 112, 52, 49, 36, 49, 109}) + object.toString());
                    }
                } catch (Throwable e) {
                    Log.e(TAG, decrypt_string.decrypt(new int[]{43666, 253, 252, 211, 246, 222, 253, 243, 246, 247, 246, 178, 247, 224, 224, 253, 224}), e);
                }
            }
        };

        // A missing request or a missing flag both count as false, so the cache is skipped and the
        // session loader is used.
        boolean isRealtime = params != null && params.optBoolean(decrypt_string.decrypt(new int[]{61944, 145, 139, 167, 158, 145, 138, 139, 140, 167, 138, 157, 137, 141, 157, 139, 140}), false);
        boolean isSucceed = false;
        if (isRealtime) {
            isSucceed = PlayableAdStore.getInstance().loadCached(adModel, resultListener);
        }
        // The session loader runs whenever the cache path was not taken or loadCached returned
        // false.
        if (!isSucceed) {
            controller.loadAds(params, resultListener);
        }
    }

    /**
     * Cancellation does nothing here and does not stop a load already handed to the cache or the
     * session.
     */
    @Override
    protected void onCancel() {

    }

    private WeakReference<AdSession> controllerRef;
    private AdModel adModel;

    /**
     * The factory captures the session and model, so each call gets a new task built with the same
     * pair.
     */
    public static void register(NetworkRequest2 networkRequest2, AdSession controller, AdModel adModel) {
        Factory query = new Factory() {
            @Override
            public OneShotTask create() {
                return new DataReportHandler(controller, adModel);
            }
        };
        networkRequest2.addHandler(decrypt_string.decrypt(new int[]{9234, 117, 119, 102, 92, 119, 102, 101, 125, 96, 121, 86, 115, 102, 115}), query);
    }

    public DataReportHandler(AdSession adSession, AdModel adModel) {
        this.controllerRef = new WeakReference<>(adSession);
        this.adModel = adModel;
    }
}
