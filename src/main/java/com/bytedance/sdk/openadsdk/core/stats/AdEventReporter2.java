/*
 * Builds ad analytics events and hands them to ReportEvent.Builder for dispatch. Most public
 * methods end in sendEvent, which takes the source id and referrer from the AdModel and passes a
 * JsonCallback whose fill method writes event-specific fields into the outgoing JSON object. Many
 * callbacks build a nested JSONObject and store its string form under a params-style key.
 * reportEventWithValue and reportAdEvent do the most work: they also fire tracking URLs through
 * TrackSender and notify live, video, bridge and SDK-state components. The static reportCount is
 * shared state; it feeds payload fields and a token event sent on every fifth report. The timing
 * helpers return a start time that the caller stores and passes back on the next call.
 */
package com.bytedance.sdk.openadsdk.core.stats;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.api.model.common.DislikeNode;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.AppVersionTracker;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.ShowStateHelper;
import com.bytedance.sdk.openadsdk.core.bridge2.ShowRecorder;
import com.bytedance.sdk.openadsdk.core.config.DeviceInfoBuilder;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdRenderConfig;
import com.bytedance.sdk.openadsdk.core.config3.AppLinkInfo;
import com.bytedance.sdk.openadsdk.core.config3.CacheSettings;
import com.bytedance.sdk.openadsdk.core.config3.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.config3.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeGroup;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeItem;
import com.bytedance.sdk.openadsdk.core.frequency.EventReporter;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressEventType;
import com.bytedance.sdk.openadsdk.core.strategy.DeviceStrategy;
import com.bytedance.sdk.openadsdk.core.track.TrackSender;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfoReporter;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.RomInfo;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.bytedance.sdk.openadsdk.monitor.ReportInfoHelper;
import com.bytedance.sdk.openadsdk.report.json.JsonCallback;
import com.bytedance.sdk.openadsdk.security.MetaSecTokenManager;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报事件
 */
public class AdEventReporter2 {

    /**
     * Counter of heavyweight reports. Within this class only reportEventWithValue increments it.
     * Its value is written into that event's payload, passed to DeviceInfoReporter.reportSdkState,
     * and tested modulo 5 to decide when MetaSecTokenManager receives an event.
     */
    public static int reportCount;

    /**
     * Base path for most events. A null adInfo returns before any builder exists, so the callback
     * is never handed over; callbacks built by other methods can therefore use their captured
     * AdModel without null checks. The log extra becomes the source id and the ad's referrer
     * becomes the referrer. Callers such as sendSimpleEvent pass a null callback to send only
     * these base fields.
     */
    public static void sendEvent(AdModel adInfo, String eventName, String slotId, JsonCallback callback) {
        if (null == adInfo) {
            return;
        }
        new ReportEvent.Builder()
                .setSourceId(adInfo.getLogExtra())
                .setReferrer(adInfo.getReferrer())
                .setEventName(eventName)
                .setSlotId(slotId)
                .send(callback);
    }

    /**
     * Same as sendEvent, except that the caller's JSONObject is attached to the builder through
     * setExtras rather than written by a callback.
     */
    public static void sendEventWithData(AdModel adInfo, String eventName, String slotId, JSONObject extras, JsonCallback callback) {
        if (null == adInfo) {
            return;
        }
        new ReportEvent.Builder()
                .setSourceId(adInfo.getLogExtra())
                .setReferrer(adInfo.getReferrer())
                .setEventName(eventName)
                .setSlotId(slotId)
                .setExtras(extras)
                .send(callback);
    }

    /**
     * Copies the slot material's payload into params under a fixed key. Nothing is added when
     * SdkConstants.isPayloadEnabled() is false, when the ad has no slot material, or when the
     * payload is null or empty. Both reportEventWithValue and reportAdEvent call it after copying
     * the caller's extras, so the payload overrides an extras entry with the same key.
     */
    private static void addAdPayload(AdModel adInfo, String eventName, JSONObject params) throws JSONException {
        if (!SdkConstants.isPayloadEnabled()) {
            return;
        }
        AdMaterial material = adInfo.getSlotMaterial();
        if (material != null) {
            String payload = material.getPayload();
            if (!TextUtils.isEmpty(payload)) {
                params.putOpt(decrypt_string.decrypt(new int[]{6203, 86, 94, 95, 82, 90, 100, 94, 67, 79, 73, 90}), payload);
            }
        }
    }

    /**
     * Stores the caller's JSONObject as its string text under the shared params key, not as a
     * nested object. A null json sends the event without that field. Compare sendEventObject,
     * which nests the object itself.
     */
    public static void sendEventJson(AdModel adInfo, final String eventName, final String slotId, final JSONObject json) {
        sendEvent(adInfo, eventName, slotId, new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                if (json != null) {
                    String jsonText = json.toString();
                    obj.put(decrypt_string.decrypt(new int[]{16666, 123, 126, 69, 127, 98, 110, 104, 123, 69, 126, 123, 110, 123}), jsonText);
                }
            }
        });
    }

    /**
     * Copies every map entry into a fresh JSONObject and stores its string form. With org.json,
     * put with a null value removes the key, so null-valued entries vanish from the output. A null
     * map sends the event with no params field. Many thin wrappers below delegate here unchanged.
     */
    public static void sendEventMap(AdModel adInfo, final String eventName, final String slotId, final Map<String, Object> extras) {
        sendEvent(adInfo, eventName, slotId, new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                if (extras != null) {
                    JSONObject params = new JSONObject();
                    for (Map.Entry<String, Object> entry : extras.entrySet()) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                    String paramsText = params.toString();
                    obj.put(decrypt_string.decrypt(new int[]{20115, 242, 247, 204, 246, 235, 231, 225, 242, 204, 247, 242, 231, 242}),
                            paramsText);
                }
            }
        });
    }

    /**
     * Wraps reportEventWithValue in a NamedRunnable and submits it through
     * ThreadUtils.submitRequest, so the caller does not run the counter update, callback setup and
     * side effects itself. Arguments are captured as finals; a caller that changes the extras map
     * later may still affect what the runnable reads.
     */
    public static void postEventAsync(final AdModel adInfo, final String eventName, final Map<String, Object> extras, final Double value) {
        ThreadUtils.submitRequest(new NamedRunnable(decrypt_string.decrypt(new int[]{34122, 56, 47, 58, 37, 56, 62, 21, 57, 34, 37, 61})) {
            @Override
            public void run() {
                reportEventWithValue(adInfo, eventName, extras, value);
            }
        });
    }


    /**
     * Main impression-style report. The order of steps matters: the event filter, then the null
     * check, then ShowStateHelper.beforeReport, then the counter increment and the callback setup,
     * then dispatch, tracking and the global refresh calls. Values that must reflect call time,
     * such as the show time and deviceInfo, are computed here. Values read inside fill, such as
     * reportCount and the elapsed realtime, are read whenever the builder invokes the callback.
     */
    public static void reportEventWithValue(final AdModel adInfo, final String eventName, final Map<String, Object> extras, final Double value) {
        // isEventEligible returns true only for one fixed event name on ads with type code 1, and
        // such events are dropped here. It returns false for a null adInfo, which is why the
        // separate null check still follows.
        if (isEventEligible(eventName, adInfo)) return;
        if (adInfo == null) return;

        ShowStateHelper.beforeReport();
        // Integer division truncates the current time to whole seconds before subtracting the load
        // time, which is treated as seconds. Example: now is 5,900 ms, giving 5 s; with a load
        // time of 2 the result is 3.0. A non-positive result is clamped to zero later in fill.
        final float adShowTime = (float) (System.currentTimeMillis() / 1000 - adInfo.getLoadTime());
        // Built once per call, before the counter changes. It may be null; fill merges it into
        // params only when it is present.
        final String deviceInfo = DeviceInfoReporter.buildReportInfo(eventName, DeviceInfo.get(),
                SdkUtils2.getSlotType(adInfo), MultiProcessUtils.getProcessFlag());
        // Incremented before the callback exists, so the count this call sends already includes
        // it. Example: the fifth call sees 5 both in the payload and in the token check below.
        reportCount += 1;

        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                // Key for the price field. Kept in a local because three branches below write to
                // it: a non-positive price, a parsed price and a parse failure.
                String priceKey = decrypt_string.decrypt(new int[]{25769, 221, 221, 205, 218, 217, 246, 217, 219, 192, 202, 204});
                JSONObject params = new JSONObject();
                // Device info is rebuilt inside fill for each send, keyed by the express event
                // type derived from the event name, and stored as a string.
                String deviceJson = DeviceInfoBuilder.buildDeviceInfo(SdkContext.getContext(), ExpressEventType.of(eventName)).toString();
                params.put(decrypt_string.decrypt(new int[]{33383, 3, 2, 17, 14, 4, 2}), deviceJson);

                int adState = adInfo.hasAdState() ? 1 : 0;
                params.put(decrypt_string.decrypt(new int[]{14037, 188, 166, 138, 182, 180, 182, 189, 176}), adState);

                int downloadState = adInfo.getDownloadState();
                params.put(decrypt_string.decrypt(new int[]{60753, 50, 48, 50, 57, 52, 14, 37, 40, 33, 52}), downloadState);

                // When the caller supplies extras, a default of 0 is inserted into the caller's
                // own map if a fixed key is absent. The caller's map therefore gains this entry
                // and keeps it after the call. With null extras no default is added at all.
                if (extras != null) {
                    if (!extras.containsKey(decrypt_string.decrypt(new int[]{3579, 136, 147, 148, 140, 164, 136, 158, 149, 159, 164, 143, 130, 139, 158}))) {
                        extras.put(decrypt_string.decrypt(new int[]{3579, 136, 147, 148, 140, 164, 136, 158, 149, 159, 164, 143, 130, 139, 158}), 0);
                    }
                    // Extras are copied after the device, ad-state and download-state fields, so a
                    // map key with the same name overrides them. Every field put after this loop
                    // in turn overrides a matching map key.
                    for (Map.Entry<String, Object> entry : extras.entrySet()) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }

                // Uses the monotonic elapsedRealtime clock, so the value is the time since
                // MainHandlerHolder recorded its start and is not affected by wall-clock changes.
                params.put(decrypt_string.decrypt(new int[]{36272, 195, 196, 209, 194, 196, 130,
                                194, 213, 193, 239, 196, 217, 221, 213}),
                        SystemClock.elapsedRealtime() - MainHandlerHolder.initElapsedRealtime);
                // Inverted flag: 0 once initDone is set, 1 while initialization has not finished.
                params.put(decrypt_string.decrypt(new int[]{50574, 253, 250, 239, 252, 250, 209,
                                250, 247, 254, 235}),
                        MainHandlerHolder.initDone.get() ? 0 : 1);
                // Reads the static counter at fill time. If fill runs after another report has
                // incremented it, the later value is sent.
                params.put(decrypt_string.decrypt(new int[]{4203, 24, 3, 4, 28, 52, 8, 4, 30, 5, 31}),
                        reportCount);
                params.put(decrypt_string.decrypt(new int[]{42623, 28, 30, 17, 32, 10, 12, 26, 32,
                                12, 26, 17, 12, 16, 13}),
                        AppInfoUtils.getChannel());
                params.put(decrypt_string.decrypt(new int[]{58339, 138, 144, 188, 144, 139, 130,
                                136, 134, 188, 130, 135, 144}),
                        BridgeManager.getInstance().getSubChannel());
                params.put(decrypt_string.decrypt(new int[]{43209, 173, 160, 187, 172, 170, 189,
                                160, 166, 167}),
                        DeviceStrategy.getInstance().getState());
                addAdPayload(adInfo, eventName, params);

                // Merged only when DeviceInfoReporter.buildReportInfo returned a value. A null
                // result simply leaves these device fields out.
                if (deviceInfo != null) {
                    DisplayUtils.addDeviceInfo(params, deviceInfo);

                }
                params.put(decrypt_string.decrypt(new int[]{17341, 209, 212, 203, 216, 226, 206,
                                217, 214, 226, 206, 201, 220, 201, 200, 206}),
                        LiveConfig.getInstance().getStatus());

                // Runs within fill, so the ad is recorded whenever the builder fills this payload,
                // in the same step as the payload fields are written.
                ShowRecorder.record(adInfo);
                // params is frozen into a string here. Anything added to params after this point
                // would not reach the event.
                String paramsText = params.toString();
                obj.put(decrypt_string.decrypt(new int[]{14023, 166, 163, 152, 162, 191, 179, 181, 166, 152, 163, 166, 179, 166}),
                        paramsText);

                // The test !(showTime > 0) catches zero, negatives and NaN. Example: a load time
                // later than now gives -3.0, which becomes 0.
                float showTime = adShowTime;
                if (!(showTime > 0)) {
                    showTime = 0f;
                }
                obj.putOpt(decrypt_string.decrypt(new int[]{43867, 40, 51, 52, 44, 4, 47, 50, 54, 62}),
                        showTime);

                // The subtitle is read as a price. When it is empty, no price field is written and
                // only fillRatio runs. When it is present, it is parsed as a double, and a
                // non-positive value writes 0 and returns early, which skips fillRatio.
                String subTitle = adInfo.getSubtitle();
                if (!TextUtils.isEmpty(subTitle)) {
                    try {
                        double price = Double.parseDouble(subTitle);
                        if (price <= 0D) {
                            obj.put(priceKey, 0);
                            return;
                        }
                        // Builds with VERSION_CODE below 4400 scale the price. Example: a subtitle
                        // of "1.5" becomes 150000.0. Newer builds send 1.5 unchanged.
                        if (SdkConstants.VERSION_CODE < 4400) {
                            price = price * 100000;
                        }

                        obj.put(priceKey, price);
                    } catch (Throwable e) {
                        obj.put(priceKey, 0);
                        e.printStackTrace();
                    }

                    fillRatio(adInfo, value, obj);
                    return;
                }

                fillRatio(adInfo, value, obj);
            }

            // Adds a ratio only when the ad's extra map has the type key with integer value 2. An
            // explicit ratio argument takes precedence. Otherwise, for ads where usesMapPrice is
            // true, the value is parsed from a second key in the extra map. All throwables are
            // swallowed, so bad data just leaves the ratio out.
            public void fillRatio(AdModel ad, Double ratio, JSONObject obj) {
                try {
                    Map<String, Object> extraMap = ad.getExtraMap();
                    if (extraMap == null) {
                        return;
                    }
                    String typeKey = decrypt_string.decrypt(new int[]{5334, 165, 178, 189, 137, 180, 191, 178, 178, 191, 184, 177, 137, 162, 175, 166, 179});
                    Object typeValue = extraMap.get(typeKey);
                    if (typeValue == null) {
                        return;
                    }
                    // Integer.parseInt on the string form: "2" passes, while "2.0" or "x" throws.
                    // The exception is caught below and no ratio is written.
                    int type = Integer.parseInt(typeValue.toString());
                    if (type != 2) {
                        return;
                    }

                    String ratioKey = decrypt_string.decrypt(new int[]{16969, 61, 61, 45, 58, 57, 22, 57, 59, 32, 42, 44});
                    if (ratio != null) {
                        obj.put(ratioKey, ratio);
                    } else if (ad.usesMapPrice()) {
                        String mapPriceKey = decrypt_string.decrypt(new int[]{7779, 19, 17, 10, 0, 6});
                        Object mapPrice = extraMap.get(mapPriceKey);
                        if (mapPrice != null) {
                            obj.put(ratioKey, Double.parseDouble(mapPrice.toString()));
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        };

        // Dispatches through sendEvent with a fixed slot label rather than a caller-supplied one.
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{51344, 227, 248, 255, 231}), callback);

        // Third-party tracking fires only when AppInfoProvider supplies a non-empty track URL. The
        // ad's track URL list is sent along with four identifiers: creative id, log extra, render
        // URL and view type.
        String trackUrl = AppInfoProvider.getTrackUrl();
        if (!TextUtils.isEmpty(trackUrl)) {
            List<String> list = adInfo.getTrackUrls();
            Map<String, String> extra = new HashMap<>();
            String creativeId = adInfo.getCreativeId();
            extra.put(decrypt_string.decrypt(new int[]{23053, 108, 100, 105}), creativeId);
            String logExtra = adInfo.getLogExtra();
            extra.put(decrypt_string.decrypt(new int[]{7321, 250, 240, 253}), logExtra);
            String renderUrl = adInfo.getRenderUrl();
            extra.put(decrypt_string.decrypt(new int[]{35186, 0, 23, 3, 45, 27, 22}), renderUrl);
            String viewType = SdkUtils2.getViewType(adInfo);
            extra.put(decrypt_string.decrypt(new int[]{15193, 58, 44, 42, 45, 54, 52, 60, 43, 6, 48, 61}), viewType);
            TrackSender.send(trackUrl, list, true, extra);
        }


        // Sends a token event on every fifth report (counts 5, 10, 15 and so on), and only when a
        // MetaSecTokenManager instance already exists. The event text is a fixed prefix followed
        // by the current time in milliseconds.
        if (reportCount % 5 == 0 && MetaSecTokenManager.peekInstance() != null) {
            MetaSecTokenManager.peekInstance().sendEvent(decrypt_string.decrypt(new int[]{48409, 88, 125, 74, 113, 118, 110}) + System.currentTimeMillis());
        }
        // Live ads are reported through LiveConfig. Other ads go to VideoReportHelper only when
        // tracking is enabled for them, so at most one of the two receives the event.
        boolean isLive = LiveConfig.getInstance().isLiveAd(adInfo);
        String reportTag = decrypt_string.decrypt(new int[]{38673, 101, 126, 115, 98, 117, 122, 78, 125, 120, 103, 116, 98, 117, 122, 78, 125, 120,
                103, 116, 78, 98, 121, 126, 102});
        if (isLive) {
            LiveConfig.getInstance().report(reportTag, adInfo, 0L);
        } else if (VideoReportHelper.isTrackingEnabled(adInfo)) {
            VideoReportHelper.reportClickEvent(reportTag, adInfo, 0L);
        }
        // These global side effects run after dispatch whether or not tracking fired: mark the ad
        // shown, flush pending reports, refresh the live config and bridge controller, report the
        // SDK state with the current count, and record the ad's app version.
        SdkUtils2.markShown();
        ReportInfoHelper.flushReport();

        if (adInfo != null) {
            LiveConfig.getInstance().refresh();
        }

        BridgeManager.getInstance().getController().refresh();
        DeviceInfoReporter.reportSdkState(reportCount, 1);
        AppVersionTracker.getInstance().record(adInfo.getAppVersion());
    }

    /**
     * There is no null check here; sendEvent drops a null adInfo before the callback can run. The
     * params string carries the device info and the supplied duration under a fixed slot label.
     */
    public static void sendTimedEvent(AdModel adInfo, final String eventName, final long duration) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                String deviceJson = DeviceInfoBuilder.buildDeviceInfo(SdkContext.getContext(), ExpressEventType.of(eventName)).toString();
                params.put(decrypt_string.decrypt(new int[]{25129, 77, 76, 95, 64, 74, 76}), deviceJson);
                params.put(decrypt_string.decrypt(new int[]{9656, 220, 215, 207, 214, 212, 215, 217, 220, 231, 219, 202, 221, 217, 204, 209,
                        206, 221, 231, 220, 205, 202, 217, 204, 209, 215, 214}), duration);
                String paramsText = params.toString();
                obj.put(decrypt_string.decrypt(new int[]{26247, 230, 227, 216, 226, 255, 243, 245, 230, 216, 227, 230, 243, 230}), paramsText);
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{4133, 65, 74, 82, 75, 73, 74, 68, 65, 122, 70, 87, 64, 68, 81, 76, 83, 64, 122,
                65, 80, 87, 68, 81, 76, 74, 75}), callback);
    }

    /**
     * Sends a single string value at the top level of the event under a fixed slot label. The
     * parameter is copied into a final local so the anonymous callback can capture it.
     */
    public static void sendNamedEvent(String value, final AdModel adInfo, String eventName) {
        if (null == adInfo) {
            return;
        }
        final String namedValue = value;
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                obj.put(decrypt_string.decrypt(new int[]{43076, 32, 49, 54, 37, 48, 45, 43, 42}), namedValue);
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{33738, 171, 174, 149, 185, 162, 165, 189, 149, 190, 163, 167, 175}), callback);
    }

    /**
     * Stopwatch helper. With restart true it returns the current time, which the caller stores as
     * the new start. Otherwise it sends the elapsed milliseconds followed by a fixed suffix and
     * returns 0. Example: a start of 1,000 and a current time of 4,500 send "3500" plus the
     * suffix.
     */
    public static long reportElapsedTime(long startTime, boolean restart, final AdModel adInfo, final String eventName) {
        if (restart) {
            startTime = System.currentTimeMillis();
        } else {
            final long elapsed = System.currentTimeMillis() - startTime;
            sendNamedEvent(elapsed + decrypt_string.decrypt(new int[]{57754}), adInfo, eventName);
            startTime = 0L;
        }
        return startTime;
    }

    /**
     * Guarded form of the stopwatch. It sends only when startTime is positive and then returns 0,
     * so storing the result prevents a second send. A start of 0 or below is returned unchanged
     * and nothing is sent.
     */
    public static long reportElapsedIfPositive(long startTime, final AdModel adInfo, final String eventName) {
        if (startTime > 0L) {
            final long elapsed = System.currentTimeMillis() - startTime;
            sendNamedEvent(elapsed + decrypt_string.decrypt(new int[]{48049}), adInfo, eventName);
            startTime = 0L;
        }
        return startTime;
    }

    /** Sends the time since the start (reportElapsedIfPositive). */
    public static void sendElapsedEvent(AdModel adInfo, String eventName, long startTime) {
        // The returned 0 is discarded, so the caller's start time is not reset. Calling this again
        // with the same start sends another, longer duration.
        reportElapsedIfPositive(startTime, adInfo, eventName);
    }


    /**
     * The event name comes from SdkUtils2.getTypeName. A null ad, a null tag or a null type name
     * sends nothing. Unlike most callbacks here, params is stored as a nested JSONObject rather
     * than as its string text.
     */
    public static void sendLogEvent(AdModel adInfo, final String tag) {
        if (null == adInfo || null == tag) {
            return;
        }
        String eventTag = SdkUtils2.getTypeName(adInfo);
        if (eventTag == null) {
            return;
        }
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                params.put(decrypt_string.decrypt(new int[]{13708, 252, 237, 235, 233, 211, 226, 237, 225, 233}), tag);
                DisplayUtils.addDeviceInfo(params, decrypt_string.decrypt(new int[]{61506}));

                obj.put(decrypt_string.decrypt(new int[]{7553, 224, 229, 222, 228, 249, 245, 243, 224, 222, 229, 224, 245, 224}), params);
            }
        };
        sendEvent(adInfo, eventTag, decrypt_string.decrypt(new int[]{59613, 173, 188, 186, 184, 130, 178, 179, 130, 190, 175, 184, 188, 169, 184}), callback);

    }

    /**
     * Render or interaction report. It returns early on a null ad, when noReport is true, or for
     * the filtered event that isEventEligible flags. The render config supplies the base params;
     * when it is null, the event carries only the show time. Tracking and video/live notifications
     * apply only to one fixed slot label.
     */
    public static void reportAdEvent(final String slotId, final AdModel adInfo, final AdRenderConfig renderConfig, final String eventName, final boolean flagValue, final Map<String, Object> extras, final int renderType, boolean noReport) {
        if (null == adInfo) {
            return;
        }
        if (noReport) {
            return;
        }
        if (isEventEligible(eventName, adInfo)) return;

        // Same whole-second show-time calculation as in reportEventWithValue, taken at call time
        // and clamped to zero inside fill.
        final float adShowTime = (float) (System.currentTimeMillis() / 1000 - adInfo.getLoadTime());
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                // Params come from renderConfig.toJson(). Fields are put in this order: device
                // info, flag, render type, fixed device info, caller extras, then the flag extra,
                // payload, cache description, channels and device strategy. Later puts override
                // earlier keys with the same name.
                if (renderConfig != null) {
                    JSONObject params = renderConfig.toJson();
                    String deviceJson = DeviceInfoBuilder.buildDeviceInfo(SdkContext.getContext(), ExpressEventType.of(eventName)).toString();
                    params.put(decrypt_string.decrypt(new int[]{7111, 163, 162, 177, 174, 164, 162}), deviceJson);
                    params.put(decrypt_string.decrypt(new int[]{28200, 65, 91, 119, 94, 73, 68, 65, 76}), flagValue);

                    // The render type is written only when it is 1 or 2. Example: 0 or 3 leaves
                    // the field out.
                    if (renderType >= 1 && renderType <= 2) {
                        params.put(decrypt_string.decrypt(new int[]{63047, 50, 52, 34, 53, 24, 37, 34, 47, 38, 49, 46, 40, 53, 24, 51, 62, 55, 34}), renderType);
                    }

                    DisplayUtils.addDeviceInfo(params, decrypt_string.decrypt(new int[]{39738}));
                    if (null != extras) {
                        for (Map.Entry<String, Object> entry : extras.entrySet()) {
                            params.put(entry.getKey(), entry.getValue());
                        }
                    }

                    putFlagExtra(adInfo, params, eventName);
                    addAdPayload(adInfo, eventName, params);
                    String cacheInfo = CacheSettings.describe(adInfo);
                    // putOpt skips a null value, so ads for which CacheSettings.describe returns
                    // null simply omit this field.
                    params.putOpt(decrypt_string.decrypt(new int[]{47110, 105, 100, 107, 89, 101, 105, 104, 112, 99, 116, 114}), cacheInfo);
                    String mainTag = AppInfoUtils.getChannel();
                    params.put(decrypt_string.decrypt(new int[]{20976, 147, 145, 158, 175, 133, 131, 149, 175, 131, 149, 158, 131, 159, 130}), mainTag);
                    String subTag = BridgeManager.getInstance().getSubChannel();
                    params.put(decrypt_string.decrypt(new int[]{15698, 59, 33, 13, 33, 58, 51, 57, 55, 13, 51, 54, 33}), subTag);
                    params.put(decrypt_string.decrypt(new int[]{1670, 226, 239, 244, 227, 229, 242, 239, 233, 232}), DeviceStrategy.getInstance().getState());
                    String paramsText = params.toString();
                    obj.put(decrypt_string.decrypt(new int[]{63325, 60, 57, 2, 56, 37, 41, 47, 60, 2, 57, 60, 41, 60}), paramsText);
                }

                float showTime = adShowTime;
                if (!(showTime > 0)) {
                    showTime = 0;
                }
                obj.putOpt(decrypt_string.decrypt(new int[]{39108, 183, 172, 171, 179, 155, 176, 173, 169, 161}), showTime);
            }
        };
        sendEvent(adInfo, eventName, slotId, callback);
        // Tracking fires only when a track URL exists and the slot string equals the fixed label.
        // This path uses getEventTrackUrls, not the getTrackUrls list used by
        // reportEventWithValue.
        String trackUrl = AppInfoProvider.getTrackUrl();
        String trackedSlot = decrypt_string.decrypt(new int[]{3114, 73, 70, 67, 73, 65});
        if (!TextUtils.isEmpty(trackUrl) && trackedSlot.equals(slotId)) {
            List<String> list = adInfo.getEventTrackUrls();
            Map<String, String> extra = new HashMap<>();
            String creativeId = adInfo.getCreativeId();
            extra.put(decrypt_string.decrypt(new int[]{63487, 158, 150, 155}), creativeId);
            String logExtra = adInfo.getLogExtra();
            extra.put(decrypt_string.decrypt(new int[]{9745, 114, 120, 117}), logExtra);
            String renderUrl = adInfo.getRenderUrl();
            extra.put(decrypt_string.decrypt(new int[]{25825, 147, 132, 144, 190, 136, 133}), renderUrl);
            String viewType = SdkUtils2.getViewType(adInfo);
            extra.put(decrypt_string.decrypt(new int[]{48011, 232, 254, 248, 255, 228, 230, 238, 249, 212, 226, 239}), viewType);
            TrackSender.send(trackUrl, list, true, extra);
        }

        if (slotId == trackedSlot) {
            if (VideoReportHelper.isTrackingEnabled(adInfo)) {
                VideoReportHelper.reportClickEvent(decrypt_string.decrypt(new int[]{22471, 179, 168, 165, 180, 163, 172, 152, 171, 174, 177, 162,
                        180, 163, 172, 152, 181, 162, 164, 152, 171, 174, 177, 162, 152, 183, 171, 166, 190}), adInfo, 0L);
            }

            LiveConfig.getInstance().onAdEvent(adInfo);
        }

        // Reports SDK state with fixed arguments (1, 2), unlike reportEventWithValue, which passes
        // the running count and 1.
        DeviceInfoReporter.reportSdkState(1, 2);
        // The log message is built only when Logger2 allows logging. It joins the slot id and the
        // ad's log extra with a fixed separator.
        if (Logger2.isLoggable()) {
            String message = slotId + decrypt_string.decrypt(new int[]{59878, 198}) + adInfo.getLogExtra();
            Logger2.log(decrypt_string.decrypt(new int[]{31293, 124, 89, 120, 75, 88, 83, 73}), message);
        }
    }

    /**
     * Despite its name, returning true means the event should be dropped. That happens only when
     * the name is non-empty, the ad is non-null, the name equals one fixed event, and the ad's
     * type code is 1. Every other case, including a null ad, returns false.
     */
    private static boolean isEventEligible(String eventName, AdModel adInfo) {
        if (!TextUtils.isEmpty(eventName) && adInfo != null && eventName.equals(decrypt_string.decrypt(new int[]{26686, 88, 91, 91, 90, 97, 72, 87,
                90, 91, 81, 97, 83, 87, 90, 90, 82, 91, 97, 78, 95, 89, 91}))) {
            if (adInfo.getTypeCode() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only for one fixed event name and when the ad, params and name are all present. It
     * writes 1 when the ad's type code is 1 and it has extra info, and 0 otherwise. A failure to
     * put is printed and does not stop the caller's fill.
     */
    private static void putFlagExtra(AdModel adInfo, JSONObject params, String eventName) {
        if (adInfo != null && params != null && !TextUtils.isEmpty(eventName)) {
            if (!eventName.equals(decrypt_string.decrypt(new int[]{13389, 40, 32, 47, 40, 41, 40, 41, 18, 44, 41}))) {
                return;
            }
            int typeCode = adInfo.getTypeCode();
            boolean flag = typeCode == 1 && adInfo.getExtraInfo() != null;
            String flagKey = decrypt_string.decrypt(new int[]{46749, 235, 244, 249, 248, 242, 194, 240, 244, 249, 249, 241, 248, 194,
                    237, 252, 250, 248});
            try {
                params.put(flagKey, flag ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Forwards unchanged to sendEventMap, with the same null-map and null-value behaviour.
     */
    public static void sendTrackMapEvent(AdModel adInfo, String eventName, String slotId, Map<String, Object> extras) {
        sendEventMap(adInfo, eventName, slotId, extras);
    }

    /**
     * Params string with three fields: the supplied int, the ROM description, and whether the
     * bridge is enabled for the SDK context. A null ad sends nothing.
     */
    public static void sendSdkInfoEvent(AdModel adInfo, String eventName, final String slotId, final int value) {
        if (null == adInfo) {
            return;
        }
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                params.put(decrypt_string.decrypt(new int[]{36786, 214, 199, 192, 211, 198, 219, 221, 220}), value);
                params.put(decrypt_string.decrypt(new int[]{55182, 252, 225, 227, 209, 224, 235, 249, 209, 248, 235, 252, 253,
                        231, 225, 224}), RomInfo.getRomInfo());
                params.put(decrypt_string.decrypt(new int[]{37532, 245, 239, 195, 254, 253, 255, 247, 251, 238, 243, 233, 242, 248}),
                        BridgeManager.getInstance().isEnabled(SdkContext.getContext()));
                String paramsText = params.toString();
                obj.put(decrypt_string.decrypt(new int[]{61608, 201, 204, 247, 205, 208, 220, 218, 201, 247, 204, 201, 220, 201}), paramsText);
            }
        };
        sendEvent(adInfo, eventName, slotId, callback);
    }

    /**
     * Wraps the single node in a new list because SdkContext's reporter takes a list of dislike
     * nodes. When logging is enabled, it also logs a fixed prefix followed by the group's name.
     */
    public static void reportDislikeItem(DislikeGroup group, DislikeNode node) {
        List<DislikeNode> nodes = new ArrayList<>();
        nodes.add(node);
        SdkContext.getReporter().reportDislike(group, nodes);
        if (Logger2.isLoggable()) {
            Logger2.log(decrypt_string.decrypt(new int[]{59397, 68, 97, 64, 115, 96, 107, 113}), decrypt_string.decrypt(new int[]{58081,
                    149, 149, 190, 133, 136, 146, 141, 136, 138, 132, 190, 136, 130, 142, 143, 193}) + group.getGroupName());
        }
    }

    /**
     * Builds a DislikeItem with a fixed name and the supplied code as its id, then reports it
     * under the ad's own dislike group. A null ad reports nothing.
     */
    public static void reportDislikeEvent(AdModel adInfo, String code) {
        if (adInfo != null) {
            DislikeItem item = new DislikeItem();
            item.setName(decrypt_string.decrypt(new int[]{25734, 182, 188, 182, 182}));
            item.setId(code);
            reportDislikeItem(adInfo.getDislikeGroup(), item);
        }
    }

    /**
     * Click-style report driven by the caller's JSONObject. It needs a non-empty slot id, an ad
     * and extras. The source id, page URL and referrer come from extras when present and fall back
     * to the ad or a fixed default. The caller's extras object is also modified: network type, two
     * fixed pairs and the event name are added to it before sending.
     */
    public static void sendClickEvent(Context context, AdModel adInfo, String eventName, final String slotId, final JSONObject extras) {
        if (TextUtils.isEmpty(slotId) || adInfo == null || extras == null) {
            return;
        }

        Object sourceId = extras.opt(decrypt_string.decrypt(new int[]{40154, 172, 187, 182, 175, 191}));
        if (sourceId == null) {
            sourceId = adInfo.getLogExtra();
        }

        // optString returns an empty string for a missing key, so TextUtils.isEmpty catches both a
        // missing and a blank page URL and substitutes a fixed default.
        String pageUrl = extras.optString(decrypt_string.decrypt(new int[]{55368, 43, 41, 60, 45, 47, 39, 58, 49}));
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = decrypt_string.decrypt(new int[]{12615, 38, 55, 55, 24, 50, 41, 46, 40, 41});
        }

        Object referrer = extras.opt(decrypt_string.decrypt(new int[]{35457, 237, 238, 230, 222, 228, 249, 245, 243, 224}));
        if (referrer == null) {
            referrer = adInfo.getReferrer();
        }

        // A failure while adding these fields is logged and the event is still sent with whatever
        // was added.
        try {
            extras.putOpt(decrypt_string.decrypt(new int[]{36179, 61, 39}), NetworkUtils.getNetworkType(context));
            extras.putOpt(decrypt_string.decrypt(new int[]{51981, 126, 110, 104, 99, 104, 82, 121, 108, 106}), decrypt_string.decrypt(new int[]{58267, 248, 232, 241, 196, 232, 255, 240}));
            extras.putOpt(decrypt_string.decrypt(new int[]{63424, 180, 161, 167}), decrypt_string.decrypt(new int[]{48658, 36, 60, 38, 60, 33, 60, 34}));
            extras.putOpt(decrypt_string.decrypt(new int[]{3604, 103, 97, 118, 96, 117, 115}), eventName);
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }

        // Objects.toString uses the fallback only for null. It covers the case where the ad's log
        // extra or referrer, used as the fallback above, is itself null.
        final String sourceIdText = Objects.toString(sourceId, decrypt_string.decrypt(new int[]{21434}));
        final String referrerText = Objects.toString(referrer, decrypt_string.decrypt(new int[]{21434}));

        new ReportEvent.Builder()
                .setSourceId(sourceIdText)
                .setPageUrl(pageUrl)
                .setReferrer(referrerText)
                .setEventName(eventName)
                .setExtras(extras)
                .setSlotId(slotId)
                .send(new JsonCallback() {
                    @Override
                    public void fill(JSONObject obj) throws JSONException {
                    }
                });
    }


    /**
     * Uses a fixed event name and slot label. Only the duration goes into the params string. A
     * null ad sends nothing.
     */
    public static void reportDurationEvent(final long duration, AdModel adInfo) {
        if (adInfo == null) {
            return;
        }
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                params.put(decrypt_string.decrypt(new int[]{38856, 187, 163, 161, 184, 151, 172, 189, 186, 169, 188, 161, 167, 166}), duration);
                String paramsText = params.toString();
                obj.put(decrypt_string.decrypt(new int[]{57275, 218, 223, 228, 222, 195, 207, 201, 218, 228, 223, 218, 207, 218}), paramsText);
            }
        };
        sendEvent(adInfo, decrypt_string.decrypt(new int[]{26088, 155, 152, 132, 137, 155, 128, 183, 137, 140}), decrypt_string.decrypt(new int[]{21677, 222, 198, 196, 221}), callback);
    }

    /**
     * The event name comes from the ad's type name. The caller's JSONObject is nested as an
     * object, not stored as text as sendEventJson does.
     */
    public static void sendEventObject(AdModel adInfo, String slotId, final JSONObject json) {
        sendEvent(adInfo, SdkUtils2.getTypeName(adInfo), slotId, new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                if (json != null) {
                    obj.put(decrypt_string.decrypt(new int[]{57080, 153, 156, 167, 157, 128, 140, 138, 153, 167, 156, 153, 140, 153}), json);
                }
            }
        });
    }

    /**
     * Forwards unchanged to sendEventMap.
     */
    public static void sendExtraMapEvent(AdModel adInfo, String eventName, String slotId, Map<String, Object> extras) {
        sendEventMap(adInfo, eventName, slotId, extras);
    }

    public static void sendStatEvent(AdModel adInfo, String eventName, String slotId, Map<String, Object> extras) {
        sendEventMap(adInfo, eventName, slotId, extras);
    }

    public static void sendActionMapEvent(AdModel adInfo, String eventName, String slotId, Map<String, Object> extras) {
        sendEventMap(adInfo, eventName, slotId, extras);
    }

    /**
     * Duration and count are written at the top level of the event. Extras, when given, are copied
     * into a separate object and stored as its string form, with null values dropped.
     */
    public static void sendCountedEvent(AdModel adInfo, String eventName, String slotId, final long duration, final int count, final Map<String, Object> extras) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                obj.put(decrypt_string.decrypt(new int[]{62020, 32, 49, 54, 37, 48, 45, 43, 42}), duration);
                obj.put(decrypt_string.decrypt(new int[]{43329, 49, 36, 51, 34, 36, 47, 53}), count);
                if (extras != null) {
                    JSONObject params = new JSONObject();
                    for (Map.Entry<String, Object> entry : extras.entrySet()) {
                        params.put(entry.getKey(), entry.getValue());
                    }

                    String paramsText = params.toString();
                    obj.put(decrypt_string.decrypt(new int[]{49979, 90, 95, 100, 94, 67, 79, 73, 90, 100, 95, 90, 79, 90}), paramsText);
                }
            }
        };
        sendEvent(adInfo, eventName, slotId, callback);
    }

    /**
     * Returns when the ad or json is null. Otherwise it writes the duration at the top level and
     * the json's text under the params key.
     */
    public static void sendTimedObjectEventStub(AdModel adInfo, String eventName, String slotId, final long duration, final JSONObject json) {
        if (adInfo == null || json == null) {
            return;
        }
        sendEvent(adInfo, eventName, slotId, new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                obj.put(decrypt_string.decrypt(new int[]{65250, 134, 151, 144, 131, 150, 139, 141, 140}), duration);
                String jsonText = json.toString();
                obj.put(decrypt_string.decrypt(new int[]{36622, 111, 106, 81, 107, 118, 122, 124, 111, 81, 106, 111, 122, 111}), jsonText);
            }
        });
    }


    /**
     * Writes a single long at the top level under a fixed key. A null ad sends nothing.
     */
    public static void sendLongEvent(AdModel adInfo, String eventName, String slotId, final long value) {
        if (null == adInfo) {
            return;
        }
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                obj.put(decrypt_string.decrypt(new int[]{47336, 156, 129, 133, 141, 155, 156, 137, 133, 152}), value);
            }
        };
        sendEvent(adInfo, eventName, slotId, callback);
    }

    /**
     * Same behaviour as sendTimedObjectEventStub: both null checks, the duration at the top level
     * and the json as text.
     */
    public static void sendTimedDataEvent(AdModel adInfo, String eventName, String slotId, final long duration, final JSONObject json) {
        if (adInfo == null || json == null) {
            return;
        }
        sendEvent(adInfo, eventName, slotId, new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                obj.put(decrypt_string.decrypt(new int[]{56012, 168, 185, 190, 173, 184, 165, 163, 162}), duration);
                String jsonText = json.toString();
                obj.put(decrypt_string.decrypt(new int[]{61147, 186, 191, 132, 190, 163, 175, 169, 186, 132, 191, 186, 175, 186}), jsonText);
            }
        });
    }

    /**
     * Checks only the ad for null and then writes the duration and the json text, so the json
     * argument must be non-null.
     */
    public static void sendTimedObjectEvent(AdModel adInfo, String eventName, String slotId, final long duration, final JSONObject json) {
        if (null == adInfo) {
            return;
        }
        sendEvent(adInfo, eventName, slotId, new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                obj.put(decrypt_string.decrypt(new int[]{35835, 159, 142, 137, 154, 143, 146, 148, 149}), duration);
                String jsonText = json.toString();
                obj.put(decrypt_string.decrypt(new int[]{6146, 99, 102, 93, 103, 122, 118, 112, 99, 93, 102, 99, 118, 99}), jsonText);
            }
        });
    }

    public static void sendDataEvent(AdModel adInfo, String eventName, String slotId, Map<String, Object> extras) {
        sendEventMap(adInfo, eventName, slotId, extras);
    }

    /**
     * For events with no AdModel: the caller supplies the source id and referrer directly. A null
     * callback sends only the builder fields. When logging is enabled, it logs the event name,
     * slot and source id.
     */
    public static void sendRawEvent(String sourceId, String referrer, String eventName, String slotId) {
        new ReportEvent.Builder()
                .setEventName(eventName)
                .setSlotId(slotId)
                .setSourceId(sourceId)
                .setReferrer(referrer)
                .send(null);
        if (Logger2.isLoggable()) {
            String message = decrypt_string.decrypt(new int[]{21270, 98, 119, 113, 44, 54}) + eventName
                    + decrypt_string.decrypt(new int[]{62239, 115, 126, 125, 122, 115, 37, 63}) + slotId
                    + decrypt_string.decrypt(new int[]{5374, 222}) + sourceId;
            Logger2.log(decrypt_string.decrypt(new int[]{26730, 43, 14, 47, 28, 15, 4, 30}), message);
        }
    }

    public static void sendAdMapEvent(AdModel adInfo, String eventName, String slotId, Map<String, Object> extras) {
        sendEventMap(adInfo, eventName, slotId, extras);
    }

    /**
     * Sends only the base builder fields: no callback and no extras.
     */
    public static void sendSimpleEvent(AdModel adInfo, String eventName, String slotId) {
        sendEvent(adInfo, eventName, slotId, (JsonCallback) null);
    }

    public static void sendPlainEvent(AdModel adInfo, String eventName, String slotId) {
        sendEvent(adInfo, eventName, slotId, (JsonCallback) null);
    }

    public static void sendJsonEvent(AdModel adInfo, String eventName, String slotId, JSONObject json) {
        sendEventJson(adInfo, eventName, slotId, json);
    }

    /**
     * When the ad has material info, its material type is put into a new JSONObject. Without it,
     * json stays null and sendEventJson sends no params field. A failure while putting is
     * swallowed and leaves an empty object.
     */
    public static void sendMaterialEvent(AdModel adInfo, String eventName, String slotId) {
        MaterialInfo materialInfo = adInfo.getMaterialInfo();
        JSONObject json = null;
        if (materialInfo != null) {
            json = new JSONObject();
            try {
                json.put(decrypt_string.decrypt(new int[]{22968, 207, 219, 231, 204, 193, 200, 221}), materialInfo.getMaterialType());
            } catch (Throwable ignored) {
            }
        }
        sendEventJson(adInfo, eventName, slotId, json);
    }

    /**
     * Duration report for named stages, sent only when the settings enable stage reporting. The
     * stage name itself is the event name. The slot label is chosen from a fixed table of seven
     * known stages.
     */
    public static void reportStageDuration(AdModel adInfo, String stage, long startTime) {
        if (!SdkContext.getSettings().isStageReportEnabled()) {
            return;
        }
        final long duration = System.currentTimeMillis() - startTime;
        // each case checks the stage name whose hash code it carries
        int index = -1;
        switch (stage.hashCode()) {
            case -1695837674:
                if (stage.equals(decrypt_string.decrypt(new int[]{49656, 154, 153, 150, 150, 157, 138, 167, 153, 156}))) {
                    index = 0;
                }
                break;
            case -1364000502:
                if (stage.equals(decrypt_string.decrypt(new int[]{51338, 248, 239, 253, 235, 248, 238, 239, 238, 213, 252,
                        227, 238, 239, 229}))) {
                    index = 1;
                }
                break;
            case -891990144:
                if (stage.equals(decrypt_string.decrypt(new int[]{17226, 57, 62, 56, 47, 43, 39}))) {
                    index = 2;
                }
                break;
            case -764631662:
                if (stage.equals(decrypt_string.decrypt(new int[]{24873, 79, 92, 69, 69, 90, 74, 91, 76, 76, 71, 118, 64,
                        71, 93, 76, 91, 90, 93, 64, 93, 64, 72, 69, 118, 72, 77}))) {
                    index = 3;
                }
                break;
            case -712491894:
                if (stage.equals(decrypt_string.decrypt(new int[]{7310, 235, 227, 236, 235, 234, 235, 234, 209, 239, 234}))) {
                    index = 4;
                }
                break;
            case 1844104722:
                if (stage.equals(decrypt_string.decrypt(new int[]{15005, 244, 243, 233, 248, 239, 252, 254, 233, 244, 242,
                        243}))) {
                    index = 5;
                }
                break;
            case 1912999166:
                if (stage.equals(decrypt_string.decrypt(new int[]{13086, 122, 108, 127, 105, 65, 127, 122}))) {
                    index = 6;
                }
                break;
            default:
                break;
        }
        String label;
        // An index of -1 means the stage matched none of the seven names, either by hash or by
        // equals. Such stages still send, with a fixed default label.
        switch (index) {
            case 0:
                label = decrypt_string.decrypt(new int[]{22986, 168, 171, 164, 164, 175, 184, 149, 171, 174, 149, 166, 165,
                        171, 174, 190, 163, 167, 175});
                break;
            case 1:
                label = decrypt_string.decrypt(new int[]{2128, 34, 53, 39, 49, 34, 52, 53, 52, 15, 38, 57, 52, 53, 63, 15,
                        60, 63, 49, 52, 36, 57, 61, 53});
                break;
            case 2:
                label = decrypt_string.decrypt(new int[]{41749, 102, 97, 103, 112, 116, 120, 74, 121, 122, 116, 113, 97,
                        124, 120, 112});
                break;
            case 3:
                label = decrypt_string.decrypt(new int[]{37796, 194, 209, 200, 200, 215, 199, 214, 193, 193, 202, 251, 205,
                        202, 208, 193, 214, 215, 208, 205, 208, 205, 197, 200, 251, 197, 192, 251, 200, 203, 197, 192,
                        208, 205, 201, 193});
                break;
            case 4:
                label = decrypt_string.decrypt(new int[]{45373, 88, 80, 95, 88, 89, 88, 89, 98, 92, 89, 98, 81, 82, 92, 89,
                        73, 84, 80, 88});
                break;
            case 5:
                label = decrypt_string.decrypt(new int[]{28526, 7, 0, 26, 11, 28, 15, 13, 26, 7, 1, 0, 49, 2, 1, 15, 10,
                        26, 7, 3, 11});
                break;
            case 6:
                label = decrypt_string.decrypt(new int[]{7851, 207, 217, 202, 220, 244, 202, 207, 244, 199, 196, 202, 207,
                        223, 194, 198, 206});
                break;
            default:
                label = decrypt_string.decrypt(new int[]{31658});
                break;
        }
        // The duration is the time since startTime in milliseconds, computed before the label
        // lookup and captured by the callback.
        sendEvent(adInfo, stage, label, new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                obj.put(decrypt_string.decrypt(new int[]{26311, 163, 178, 181, 166, 179, 174, 168, 169}), duration);
            }
        });
    }

    /**
     * A null map is replaced by a new HashMap. A supplied map is modified in place: material type
     * (when available), ROM info and the bridge-enabled flag are added. The caller's map keeps
     * these entries after the call.
     */
    public static void sendMaterialMapEvent(AdModel adInfo, String eventName, String slotId, Map<String, Object> extras) {
        MaterialInfo materialInfo = adInfo.getMaterialInfo();
        if (extras == null) {
            extras = new HashMap<>();
        }
        if (materialInfo != null) {
            String materialType = materialInfo.getMaterialType();
            extras.put(decrypt_string.decrypt(new int[]{36009, 222, 202, 246, 221, 208, 217, 204}), materialType);
        }
        String romInfo = RomInfo.getRomInfo();
        extras.put(decrypt_string.decrypt(new int[]{29685, 135, 154, 152, 170, 155, 144, 130, 170, 131, 144, 135, 134, 156,
                154, 155}), romInfo);
        Boolean enabled = BridgeManager.getInstance().isEnabled(SdkContext.getContext());
        extras.put(decrypt_string.decrypt(new int[]{29358, 199, 221, 241, 204, 207, 205, 197, 201, 220, 193, 219, 192, 202}),
                enabled);
        sendEventMap(adInfo, eventName, slotId, extras);
    }

    /**
     * The result is put first, so an extras entry with the same key replaces it. Sent under a
     * fixed slot label.
     */
    public static void sendResultEvent(AdModel adInfo, String eventName, final String result, final Map<String, Object> extras) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                params.put(decrypt_string.decrypt(new int[]{14779, 201, 222, 221, 222, 201}), result);
                if (extras != null) {
                    for (Map.Entry<String, Object> entry : extras.entrySet()) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
                String paramsText = params.toString();
                obj.put(decrypt_string.decrypt(new int[]{2146, 3, 6, 61, 7, 26, 22, 16, 3, 61, 6, 3, 22, 3}), paramsText);
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{26536, 203, 196, 193, 203, 195, 247, 199, 216, 205, 198}), callback);
    }

    /**
     * Forwards directly to EventReporter.report without building an AdModel event.
     */
    public static void reportStatEvent(String name, long value, boolean flag) {
        EventReporter.report(name, value, flag);
    }

    /**
     * The payload object is built before the callback. A null or empty payload still sends an
     * empty object, nested as an object rather than stored as text.
     */
    public static void sendEventWithPayload(AdModel adInfo, String eventName, String slotId, final String payload) {
        final JSONObject payloadJson = new JSONObject();

        try {
            if (!TextUtils.isEmpty(payload)) {
                payloadJson.put(decrypt_string.decrypt(new int[]{38871, 165, 178, 177, 178, 165}), payload);
            }
        } catch (Throwable ignored) {
        }

        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                obj.put(decrypt_string.decrypt(new int[]{12696, 249, 252, 199, 253, 224, 236, 234, 249, 199, 252, 249, 236, 249}),
                        payloadJson);
            }
        };
        sendEvent(adInfo, eventName, slotId, callback);
    }

    /**
     * Play report built from the caller's JSONObject. The load time is read from extras as a
     * string and converted with SdkUtils2.getLongFromJson to compute a whole-second show time.
     * Inside fill, any params string already present is parsed, extended and written back.
     */
    public static void reportPlayEvent(String pageUrl, final String eventName, final String slotId, long sourceId, long sessionId, JSONObject extras) {

        String loadTime = extras.optString(decrypt_string.decrypt(new int[]{11635, 31, 28, 20, 44, 22, 11, 7, 1, 18}));
        final float adShowTime = (float) (System.currentTimeMillis() / 1000 - SdkUtils2.getLongFromJson(loadTime));

        new ReportEvent.Builder()
                .setEventName(eventName)
                .setSlotId(slotId)
                .setPageUrl(pageUrl)
                .setSourceId(String.valueOf(sourceId))
                .setSessionId(String.valueOf(sessionId))
                .setExtras(extras)
                .send(new JsonCallback() {
                    @Override
                    public void fill(JSONObject obj) throws JSONException {
                        String paramsKey = decrypt_string.decrypt(new int[]{8865, 192, 197, 254, 196, 217, 213, 211, 192, 254, 197, 192, 213,
                                192});
                        // optString with a null fallback returns null when the key is absent,
                        // which starts a fresh object. An existing value that is not valid JSON
                        // makes the JSONObject constructor throw JSONException, which fill lets
                        // propagate.
                        String existing = obj.optString(paramsKey, null);
                        JSONObject params = existing != null ? new JSONObject(existing) : new JSONObject();
                        String deviceJson = DeviceInfoBuilder.buildDeviceInfo(SdkContext.getContext(), ExpressEventType.of(eventName)).toString();
                        params.put(decrypt_string.decrypt(new int[]{27897, 157, 156, 143, 144, 154, 156}), deviceJson);
                        params.put(decrypt_string.decrypt(new int[]{49502, 52, 45, 1, 59, 40, 59, 48, 42}), 1);
                        obj.put(paramsKey, params.toString());
                        obj.put(decrypt_string.decrypt(new int[]{65119, 43, 62, 56}), eventName);

                        // The show time is added only for one fixed slot label, clamped to zero
                        // when not positive.
                        if (decrypt_string.decrypt(new int[]{59650, 97, 110, 107, 97, 105}).equals(slotId)) {
                            float showTime = adShowTime;
                            if (!(showTime > 0)) {
                                showTime = 0;
                            }
                            obj.putOpt(decrypt_string.decrypt(new int[]{27793, 226, 249, 254, 230, 206, 229, 248, 252, 244}), showTime);
                        }
                    }
                });

        if (Logger2.isLoggable()) {
            Logger2.log(decrypt_string.decrypt(new int[]{11138, 195, 230, 199, 244, 231, 236, 246}), decrypt_string.decrypt(new int[]{22590, 77, 91, 80, 90, 116, 77, 127, 90, 123, 72, 91, 80, 74}));
        }
    }

    /**
     * Attaches the caller's extras through the builder with no callback, so no extra fields are
     * computed. A null ad sends nothing.
     */
    public static void reportEvent(AdModel adInfo, String eventName, String slotId, JSONObject extras) {
        if (null == adInfo) {
            return;
        }

        new ReportEvent.Builder()
                .setSourceId(adInfo.getLogExtra())
                .setReferrer(adInfo.getReferrer())
                .setEventName(eventName)
                .setSlotId(slotId)
                .setExtras(extras)
                .send(null);
    }

    public static void sendMetricEvent(AdModel adInfo, String eventName, String slotId, Map<String, Object> extras) {
        sendEventMap(adInfo, eventName, slotId, extras);
    }

    /**
     * Collects seven fields and sends them through sendMetricEvent, which reaches sendEventMap.
     * The remaining count is the maximum minus the used count: a maximum of 10 and 3 used gives 7.
     * A null ad tag is dropped, because JSONObject.put removes null values.
     */
    public static void sendDeviceEvent(AdModel adInfo, String eventName, String slotId, int value, int typeValue) {
        if (null == adInfo) {
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put(decrypt_string.decrypt(new int[]{54214, 165, 169, 170, 169, 180, 153, 182, 163, 180, 165, 163, 168, 178}), value);
        String adTag = adInfo.getAdTag();
        extras.put(decrypt_string.decrypt(new int[]{2019, 147, 143, 130, 154, 130, 129, 143, 134, 188, 150, 145, 143}), adTag);

        extras.put(decrypt_string.decrypt(new int[]{42361, 20, 28, 20, 22, 11, 0, 38, 13, 22, 13, 24, 21}), SdkUtils2.getTotalCount());
        extras.put(decrypt_string.decrypt(new int[]{42135, 250, 242, 250, 248, 229, 238, 200, 226, 228, 242}), SdkUtils2.getMaxCount() - SdkUtils2.getUsedCount());
        extras.put(decrypt_string.decrypt(new int[]{41364, 230, 241, 229, 225, 241, 231, 224, 203, 253, 240}), adInfo.getRequestId());
        extras.put(decrypt_string.decrypt(new int[]{25485, 249, 228, 224, 232, 254, 249, 236, 224, 253}), System.currentTimeMillis());
        extras.put(decrypt_string.decrypt(new int[]{61669, 134, 138, 137, 138, 151, 186, 149, 128, 151, 134, 128, 139, 145, 186, 145, 156, 149, 128}), typeValue);
        AdEventReporter2.sendMetricEvent(adInfo, eventName, slotId, extras);
    }

    public static void sendEventWithExtrasValue(AdModel adInfo, String eventName, String slotId, final String value) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                params.put(decrypt_string.decrypt(new int[]{61800, 27, 11, 0, 13, 5, 13}), value);
                String paramsText = params.toString();
                obj.put(decrypt_string.decrypt(new int[]{27580, 221, 216, 227, 217, 196, 200, 206, 221, 227, 216, 221, 200, 221}), paramsText);
            }
        };
        sendEvent(adInfo, eventName, slotId, callback);
    }

    /**
     * Parses the ad from JSON. Any parse failure leaves the model null and returns before both the
     * event and the store writes. On success, the event is sent first, and then a stored long is
     * reset to 0 and a stored string to a fixed value in AppConfig's store.
     */
    public static void initAndReport(final long duration, String eventName, String adJson) {
        AdModel adInfo = null;
        try {
            adInfo = AdModelParser.parse(new JSONObject(adJson));
        } catch (Throwable ignored) {
        }

        if (adInfo == null) {
            return;
        }
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                obj.put(decrypt_string.decrypt(new int[]{59191, 83, 66, 69, 86, 67, 94, 88, 89}), duration);
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{8830, 17, 14, 27, 16, 33, 31, 14, 14, 28, 31, 29, 21}), callback);
        KeyValueStore store = AppConfig.getStore();
        store.putLong(decrypt_string.decrypt(new int[]{59564, 223, 205, 218, 201, 243, 200, 220, 192, 243, 223, 217, 207, 207, 201, 223, 223,
                243, 216, 197, 193, 201}), 0L);
        store.putString(decrypt_string.decrypt(new int[]{53540, 87, 69, 82, 65, 123, 64, 84, 72, 123, 87, 81, 71, 71, 65, 87, 87, 123, 69, 64, 123, 80, 69, 67}),
                decrypt_string.decrypt(new int[]{52972}));
    }

    /**
     * Fixed event name and slot label. Two fixed fields are nested as a JSONObject, not as text.
     */
    public static void sendInitEvent(AdModel adInfo) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                params.putOpt(decrypt_string.decrypt(new int[]{26740, 6, 17, 26, 16, 17, 6, 43, 0, 13, 4, 17}),
                        decrypt_string.decrypt(new int[]{44762, 178, 239}));
                params.putOpt(decrypt_string.decrypt(new int[]{59610, 168, 191, 180, 190, 191, 168, 133, 174, 163, 170, 191, 133, 232}), 0);
                obj.putOpt(decrypt_string.decrypt(new int[]{37178, 91, 94, 101, 95, 66, 78, 72, 91, 101, 94, 91, 78, 91}), params);
            }
        };
        sendEvent(adInfo, decrypt_string.decrypt(new int[]{24156, 48, 61, 50, 56, 53, 50, 59, 44, 61, 59, 57}),
                decrypt_string.decrypt(new int[]{25356, 99, 124, 105, 98, 83, 121, 126, 96, 83, 100, 57}), callback);
    }

    /**
     * Writes two fixed fields as a nested object, a status code from the ad's status info (0 when
     * absent), and the duration capped at 600,000 ms. Example: 900,000 becomes 600,000, while
     * 120,000 is kept.
     */
    public static void sendPlayStatusEvent(final AdModel adInfo, String eventName, final long duration) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                params.putOpt(decrypt_string.decrypt(new int[]{38395, 137, 158, 149, 159, 158, 137, 164, 143, 130, 139, 158}),
                        decrypt_string.decrypt((new int[]{25525, 221, 128})));
                params.putOpt(decrypt_string.decrypt(new int[]{49619, 161, 182, 189, 183, 182, 161, 140, 167, 170, 163, 182, 140, 225}), 0);
                obj.putOpt(decrypt_string.decrypt(new int[]{9913, 216, 221, 230, 220, 193, 205, 203, 216, 230, 221, 216, 205, 216}), params);
                int napNetStatus = adInfo.getStatusInfo() != null ? adInfo.getStatusInfo().getCode() : 0;
                obj.put(decrypt_string.decrypt(new int[]{11713, 177, 179, 164, 173, 174, 160, 165, 158, 181, 184, 177, 164}), napNetStatus);
                long maxDuration = 600000L;
                obj.put(decrypt_string.decrypt(new int[]{59109, 129, 144, 151, 132, 145, 140, 138, 139}), Math.min(duration, maxDuration));
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{39272, 4, 7, 9, 12}), callback);
    }

    /**
     * Writes the duration plus the text of an empty JSONObject, "{}", under the params key, so
     * receivers always see that field.
     */
    public static void sendElapsedEventAlt(AdModel adInfo, String eventName, final long duration) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                obj.put(decrypt_string.decrypt(new int[]{27614, 186, 171, 172, 191, 170, 183, 177, 176}), duration);
                String emptyJson = new JSONObject().toString();
                obj.putOpt(decrypt_string.decrypt(new int[]{6878, 191, 186, 129, 187, 166, 170, 172, 191, 129, 186, 191, 170, 191}), emptyJson);
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{1022, 140, 155, 144, 154, 155, 140, 161, 146, 151, 136, 155, 161, 142, 151,
                157, 138, 139, 140, 155, 161, 141, 139, 157, 157, 155, 141, 141}), callback);
    }

    /**
     * putOpt skips null values, so a null message leaves only the code in the params string.
     */
    public static void sendIntStringEvent(AdModel adInfo, String eventName, final int code, final String message) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                params.putOpt(decrypt_string.decrypt(new int[]{63423, 218, 205, 205, 208, 205, 224, 220, 208, 219, 218}), code);
                params.putOpt(decrypt_string.decrypt(new int[]{38372, 129, 150, 150, 139, 150, 187, 137, 129, 151, 151, 133, 131, 129}),
                        message);
                String paramsText = params.toString();
                obj.putOpt(decrypt_string.decrypt(new int[]{35031, 182, 179, 136, 178, 175, 163, 165, 182, 136, 179, 182, 163, 182}),
                        paramsText);
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{34665, 27, 12, 7, 13, 12, 27, 54, 5, 0, 31, 12, 54, 25, 0, 10, 29, 28, 27,
                12, 54, 15, 8, 0, 5}), callback);
    }

    /**
     * Same layout as sendElapsedEventAlt, with a different fixed slot label.
     */
    public static void sendEventLongAlt(AdModel adInfo, String eventName, final long duration) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                obj.put(decrypt_string.decrypt(new int[]{57069, 137, 152, 159, 140, 153, 132, 130, 131}), duration);
                String emptyJson = new JSONObject().toString();
                obj.putOpt(decrypt_string.decrypt(new int[]{6537, 232, 237, 214, 236, 241, 253, 251, 232, 214, 237, 232, 253, 232}),
                        emptyJson);
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{20640, 204, 201, 214, 197, 255, 208, 204, 193, 217, 255, 211, 213, 195,
                195, 197, 211, 211}), callback);
    }

    /**
     * Same code-and-message params layout as sendIntStringEvent, with different keys and slot
     * label.
     */
    public static void sendIntTextEvent(AdModel adInfo, String eventName, final int code, final String message) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                params.putOpt(decrypt_string.decrypt(new int[]{18189, 104, 127, 127, 98, 127, 82, 110, 98, 105, 104}), code);
                params.putOpt(decrypt_string.decrypt(new int[]{35571, 150, 129, 129, 156, 129, 172, 158, 150, 128, 128, 146, 148, 150}),
                        message);
                String paramsText = params.toString();
                obj.putOpt(decrypt_string.decrypt(new int[]{10869, 20, 17, 42, 16, 13, 1, 7, 20, 42, 17, 20, 1, 20}), paramsText);
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{54107, 55, 50, 45, 62, 4, 43, 55, 58, 34, 4, 61, 58, 50, 55}), callback);
    }

    /**
     * The json text is optional and skipped when null. The duration is always written at the top
     * level.
     */
    public static void sendLongJsonEvent(AdModel adInfo, String eventName, final long duration, final JSONObject json) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                if (json != null) {
                    String jsonText = json.toString();
                    obj.putOpt(decrypt_string.decrypt(new int[]{6075, 218, 223, 228, 222, 195, 207, 201, 218, 228, 223, 218, 207, 218}),
                            jsonText);
                }
                obj.put(decrypt_string.decrypt(new int[]{44777, 141, 156, 155, 136, 157, 128, 134, 135}), duration);
            }
        };
        sendEvent(adInfo, eventName,
                decrypt_string.decrypt(new int[]{39327, 243, 246, 233, 250, 192, 239, 243, 254, 230, 192, 252, 243, 240, 236, 250}), callback);
    }

    /**
     * Sent only for ads whose video report flag is 1. Params carry the landing type, two caller
     * states, the player type, the enabled flag and the app link when present. The landing state
     * may be overridden before it is written.
     */
    public static void sendVideoInfoEvent(final AdModel adInfo, String eventName, final int firstState, final int secondState, final int landingState, final boolean enabled) {
        if (null == adInfo) {
            return;
        }
        if (adInfo.getVideoReportFlag() != 1) {
            return;
        }
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                int state = landingState;
                int landingType = adInfo.getLandingType();
                params.put(decrypt_string.decrypt(new int[]{5115, 151, 146, 141, 158, 164, 146, 149, 143, 158, 137, 154, 152, 143, 146,
                        148, 149, 164, 143, 130, 139, 158}), landingType);
                params.put(decrypt_string.decrypt(new int[]{51080, 235, 228, 225, 237, 230, 252, 215, 228, 225, 254, 237, 215, 225, 230,
                        252, 237, 250, 233, 235, 252, 225, 231, 230, 215, 252, 241, 248, 237}), firstState);
                params.put(decrypt_string.decrypt(new int[]{30790, 52, 35, 39, 42, 25, 42, 47, 48, 35, 25, 47, 40, 50, 35, 52, 39, 37, 50,
                        47, 41, 40, 25, 50, 63, 54, 35}), secondState);
                params.put(decrypt_string.decrypt(new int[]{30274, 48, 39, 53, 35, 48, 38, 29, 46, 43, 52, 39, 29, 54, 59, 50, 39}),
                        PlayerConfig.getType(adInfo));
                params.put(decrypt_string.decrypt(new int[]{53139, 250, 224, 204, 250, 253, 253, 246, 225}), enabled);
                AppLinkInfo appLinkInfo = adInfo.getAppLinkInfo();
                if (appLinkInfo != null) {
                    String appLink = appLinkInfo.getLink();
                    // Links longer than 500 characters are cut to their first 500. Example: an
                    // 800-character link is sent as characters 0 to 499.
                    if (appLinkInfo != null && appLink.length() > 500) {
                        appLink = appLink.substring(0, 500);
                    }
                    params.put(decrypt_string.decrypt(new int[]{16422, 66, 67, 67, 86, 121, 74, 79, 72, 77}), appLink);
                    // The landing state becomes 2 only when the link starts with neither of two
                    // fixed prefixes, the landing type is 1, and the caller's state is non-zero. A
                    // state of 0 is never overridden.
                    if (!appLink.startsWith(decrypt_string.decrypt(new int[]{34805, 134, 155, 134, 134, 145, 158, 196, 196, 199, 205}))
                            && !appLink.startsWith(decrypt_string.decrypt(new int[]{38954, 89, 68, 89, 89, 78, 65, 24, 25, 24, 19}))
                            && landingType == 1 && state != 0) {
                        state = 2;
                    }
                }
                params.put(decrypt_string.decrypt(new int[]{696, 212, 209, 206, 221, 231, 209, 214, 204, 221, 202, 217, 219, 204, 209,
                        215, 214, 231, 203, 204, 217, 204, 205, 203}), state);
                String paramsText = params.toString();
                obj.putOpt(decrypt_string.decrypt(new int[]{35221, 244, 241, 202, 240, 237, 225, 231, 244, 202, 241, 244, 225, 244}),
                        paramsText);
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{43296, 79, 80, 69, 78, 127, 76, 73, 86, 69}), callback);
    }

    public static void sendIntEvent(AdModel adInfo, String eventName, final int value) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                // Failures while putting are printed and swallowed inside fill, so the event can
                // still be sent without the params field.
                try {
                    params.put(decrypt_string.decrypt(new int[]{1965, 199, 194, 196, 195, 242, 222, 217, 204, 217, 216, 222}), value);
                    obj.putOpt(decrypt_string.decrypt(new int[]{27121, 144, 149, 174, 148, 137, 133, 131, 144, 174, 149, 144, 133, 144}),
                            params.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{34152, 25, 24, 7, 6, 55, 2, 7, 1, 6}), callback);
    }

    /**
     * Same layout as sendIntEvent, with a different key and slot label.
     */
    public static void sendIntEventAlt(AdModel adInfo, String eventName, final int value) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                try {
                    params.put(decrypt_string.decrypt(new int[]{56688, 1, 0, 31, 30, 47, 17, 0, 0, 28, 9, 47, 3, 4, 17, 4, 5, 3}), value);
                    obj.putOpt(decrypt_string.decrypt(new int[]{4983, 22, 19, 40, 18, 15, 3, 5, 22, 40, 19, 22, 3, 22}), params.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{57603, 114, 115, 108, 109, 92, 98, 115, 115, 111, 122}), callback);
    }

    public static void sendTimeIntEvent(final long timeMillis, final int count, AdModel adInfo, String eventName) {
        if (null == adInfo) {
            return;
        }
        // Converts to whole seconds by truncation: 2,999 ms becomes 2. The result is sent as a
        // string next to the int count.
        final int seconds = (int) (timeMillis / 1000);
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                params.put(decrypt_string.decrypt(new int[]{5642, 121, 98, 101, 125, 85, 105, 101, 127, 100, 126}), count);
                params.put(decrypt_string.decrypt(new int[]{18057, 250, 225, 230, 254, 214, 253, 224, 228, 236, 214, 234, 230, 252, 231,
                        253}), String.valueOf(seconds));
                String paramsText = params.toString();
                obj.putOpt(decrypt_string.decrypt(new int[]{38546, 243, 246, 205, 247, 234, 230, 224, 243, 205, 246, 243, 230, 243}),
                        paramsText);
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{9993, 122, 97, 102, 126, 86, 102, 127, 108, 123}), callback);
    }

    /**
     * Sent only when AdModel.isReportable accepts the ad. The duration is the time since
     * startTime, or 0 when startTime is not positive, so an unset start reports 0 rather than an
     * epoch-sized value.
     */
    public static void reportDurationIfValid(long startTime, AdModel adInfo) {
        if (adInfo == null) {
            return;
        }
        if (AdModel.isReportable(adInfo)) {
            final long duration = startTime > 0L ? System.currentTimeMillis() - startTime : 0L;
            JsonCallback callback = new JsonCallback() {
                @Override
                public void fill(JSONObject obj) throws JSONException {
                    JSONObject params = new JSONObject();
                    params.put(decrypt_string.decrypt(new int[]{34527, 172, 180, 182, 175, 128, 187, 170, 173, 190, 171, 182, 176, 177}),
                            duration);
                    String paramsText = params.toString();
                    obj.put(decrypt_string.decrypt(new int[]{58553, 216, 221, 230, 220, 193, 205, 203, 216, 230, 221, 216, 205, 216}),
                            paramsText);
                }
            };
            sendEvent(adInfo, decrypt_string.decrypt(new int[]{34495, 204, 207, 211, 222, 204, 215, 224, 222, 219}),
                    decrypt_string.decrypt(new int[]{57397, 69, 89, 84, 76, 106, 81, 64, 71, 84, 65, 92, 90, 91, 106, 70, 64, 88}), callback);
        }
    }

    /**
     * Wraps one int in a params string under a fixed slot label. A null ad sends nothing.
     */
    public static void sendIntKeyEvent(final int value, String eventName, AdModel adInfo) {
        if (adInfo == null) {
            return;
        }
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject obj) throws JSONException {
                JSONObject params = new JSONObject();
                params.put(decrypt_string.decrypt(new int[]{41563, 40, 58, 58, 40, 4, 58, 46, 47, 51, 4, 40, 47, 58, 47, 46, 40}), value);
                String paramsText = params.toString();
                obj.put(decrypt_string.decrypt(new int[]{9397, 212, 209, 234, 208, 205, 193, 199, 212, 234, 209, 212, 193, 212}), paramsText);
            }
        };
        sendEvent(adInfo, eventName, decrypt_string.decrypt(new int[]{20125, 238, 252, 252, 238, 194, 252, 232, 233, 245}), callback);
    }

    public static void sendNothing(AdModel adInfo) {
    }
}
