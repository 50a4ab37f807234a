/*
 * Builds one analytics event as a JSON payload and hands it to a dispatcher. Builder collects the
 * fields, and send first samples by slot id. It then constructs a ReportEvent, which draws a
 * sequence number from a static counter, lets a JsonFiller write into the payload, and passes the
 * event to EventDispatcher. Later, buildPayload fills the base fields, runs the callback and
 * merges a nested info string, guarded by the built flag. buildJson adds page-URL and live-source
 * data under a second string-encoded key, and isAllowed matches the label or slot id against
 * AllowedEvents.
 */
package com.bytedance.sdk.openadsdk.core.stats;

import android.text.TextUtils;

import com.bytedance.sdk.component.adlog.event.model.base.ReportItem;
import com.bytedance.sdk.component.av.log.ReportUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.dispatch.EventDispatcher;
import com.bytedance.sdk.openadsdk.core.dispatch.EventSampler;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.report.json.JsonCallback;
import com.bytedance.sdk.openadsdk.report.json.JsonFiller;
import com.bytedance.sdk.openadsdk.report.json.TimestampedJsonFiller;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEvent implements ReportItem {
    /**
     * Shared by every instance and thread. incrementAndGet makes the first number 1, so a
     * sequenceNumber of 0 means none was assigned, and appendNestedInfo then skips its work.
     */
    private static final AtomicLong instanceCounter = new AtomicLong(0L);
    /**
     * Final and created in the constructor. The Builder's filler writes into it before dispatch,
     * and buildPayload adds to the same object later.
     */
    protected final JSONObject payload;
    private long createdAt;
    private JsonCallback callback;
    private String eventName;
    private String slotId;
    private String requestUrl;
    /**
     * Holds the builder's sourceId. fillBaseFields parses it as a long, writing 42 for "42" and 0
     * for a non-numeric value such as "abc".
     */
    private String timestamp;
    private String sessionId;
    private String referrer;
    private long sequenceNumber;
    /**
     * Set only after a buildPayload run finishes without throwing, so a run that fails is
     * attempted again on the next call.
     */
    private AtomicBoolean built = new AtomicBoolean(false);
    private JSONObject extras = new JSONObject();
    /**
     * Either the builder's requestId or, when that is null or empty, a random UUID string.
     */
    public final String uniqueId;


    ReportEvent(Builder builder) {
        this.uniqueId = TextUtils.isEmpty(builder.requestId) ? UUID.randomUUID().toString() : builder.requestId;
        this.callback = builder.callback;
        this.referrer = builder.referrer;
        this.eventName = builder.eventName;
        this.slotId = builder.slotId;
        // An empty or null page URL falls back to a fixed default, so requestUrl is never null.
        if (TextUtils.isEmpty(builder.pageUrl)) {
            this.requestUrl = decrypt_string.decrypt(new int[]{15990, 23, 6, 6, 41, 3, 24, 31, 25, 24});
        } else {
            this.requestUrl = builder.pageUrl;
        }
        this.timestamp = builder.sourceId;
        this.sessionId = builder.sessionId;
        // The chained assignment also writes the non-null object back into the builder. This lets
        // fillBaseFields iterate extras without a null check.
        this.extras = builder.extras = builder.extras != null ? builder.extras : new JSONObject();
        this.createdAt = System.currentTimeMillis();
        this.payload = new JSONObject();
        try {
            // Failures are printed and leave sequenceNumber at 0, which later suppresses the
            // nested info block.
            assignSequence();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getCreateTime() {
        return createdAt;
    }

    private void assignSequence() {
        sequenceNumber = instanceCounter.incrementAndGet();
    }

    /**
     * Returns slotId when set. Otherwise it reads a string key from the payload, which gives an
     * empty string when that key is absent.
     */
    public String resolveSlotId() {
        if (TextUtils.isEmpty(slotId)) {
            JSONObject json = this.payload;
            return json != null ? json.optString(decrypt_string.decrypt(new int[]{3837, 145, 156, 159, 152, 145})) : decrypt_string.decrypt(new int[]{50583});
        } else {
            return slotId;
        }
    }


    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Builds the payload, then rewrites one key whose value is a JSON string. The string is
     * parsed, or a new object is made when it is empty. The page URL is added when settings enable
     * it and no URL is stored yet, and the live source is added. The object is then stored back as
     * a string, and any error is printed while the body is returned as it stands.
     */
    @Override
    public JSONObject buildJson(final String pageUrl) {
        final String extraKey = decrypt_string.decrypt(new int[]{58995, 18, 23, 44, 22, 11, 7, 1, 18, 44, 23, 18, 7, 18});
        final JSONObject body = buildPayload();
        try {
            String extraJson = body.optString(extraKey);
            final boolean emptyExtra = TextUtils.isEmpty(extraJson);
            final String pageUrlKey = decrypt_string.decrypt(new int[]{62125, 218, 196, 193, 193, 242, 222, 204, 219, 200, 242, 193, 204, 207, 200, 193, 222});
            final JSONObject extraData;
            if (emptyExtra) {
                extraData = new JSONObject();
                if (SdkContext.getSettings().isPageUrlEnabled()) {
                    if (!TextUtils.isEmpty(pageUrl)) {
                        extraData.put(pageUrlKey, pageUrl);
                    }
                }
            } else {
                // Throws JSONException when the stored string is not valid JSON; the catch then
                // leaves that key in body unchanged.
                extraData = new JSONObject(extraJson);
                if (SdkContext.getSettings().isPageUrlEnabled()) {
                    final String url = extraData.optString(pageUrlKey);
                    if (TextUtils.isEmpty(url)) {
                        if (!TextUtils.isEmpty(pageUrl)) {
                            extraData.put(pageUrlKey, pageUrl);
                        }
                    }
                }
            }
            final String liveSource = LiveConfig.getInstance().getLiveSource();
            if (liveSource != null) {
                extraData.putOpt(
                        decrypt_string.decrypt(new int[]{29682, 158, 155, 132, 151, 173, 130, 158, 135, 149, 155, 156, 173, 132, 151, 128, 129, 155, 157, 156}),
                        liveSource.replaceAll(decrypt_string.decrypt(new int[]{20981, 169, 219}), decrypt_string.decrypt(new int[]{15986})));
            }
            // Written back with toString, so consumers get nested JSON as a string rather than as
            // an object.
            body.put(extraKey, extraData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }


    // Fills the payload once; later calls return the cached object.
    public JSONObject buildPayload() {
        if (built.get()) {
            return payload;
        }
        // Base fields go in first, so the callback's puts replace any base key they share. Nested
        // info comes last so it can merge with a string the callback stored under its key.
        try {
            fillBaseFields();
            if (callback != null) {
                callback.fill(payload);
            }
            appendNestedInfo(payload);
            built.set(true);
        } catch (Throwable t) {
            Logger2.error(decrypt_string.decrypt(new int[]{8475, 90, 127, 94, 109, 126, 117, 111}), new Object[]{t});
        }
        return payload;
    }

    /**
     * Merges a string-encoded JSON object of counters and state into the payload. When one already
     * exists, sequence and count are filled only if missing or 0, while app state and mode are
     * always overwritten. The two last-URL values from SdkUtils2 are added in both branches only
     * when non-empty.
     */
    private void appendNestedInfo(JSONObject json) {
        String nestedKey = decrypt_string.decrypt(new int[]{53312, 33, 36, 31, 37, 56, 52, 50, 33, 31, 36, 33, 52, 33});

        try {
            if (sequenceNumber == 0) {
                return;
            }
            final String nestedJson = json.optString(nestedKey);
            final boolean nestedEmpty = TextUtils.isEmpty(nestedJson);
            final String secondaryMarkerKey = decrypt_string.decrypt(new int[]{3122, 69, 64, 93, 92, 85, 109, 83, 66, 66, 94, 93, 85, 109, 71, 64, 94});
            final String primaryMarkerKey = decrypt_string.decrypt(new int[]{36337, 134, 131, 158, 159, 150, 174, 130, 133, 144, 133, 130, 174, 132, 131, 157});
            final String modeKey = decrypt_string.decrypt(new int[]{25376, 83, 68, 75, 127, 83, 69, 83, 83, 73, 79, 78, 127, 73, 68});
            final String activeFlagKey = decrypt_string.decrypt(new int[]{8839, 228, 244, 237, 216, 243, 254, 247, 226});
            final String countKey = decrypt_string.decrypt(new int[]{63227, 136, 159, 144, 164, 158, 141, 158, 149, 143, 164, 136, 158, 151, 157, 164, 152, 148, 142, 149, 143});
            final String sequenceKey = decrypt_string.decrypt(new int[]{65421, 254, 233, 230, 210, 232, 251, 232, 227, 249, 210, 228, 227, 233, 232, 245});

            if (!nestedEmpty) {
                JSONObject nestedObject = new JSONObject(nestedJson);
                // optInt returns 0 for both a missing key and a non-numeric value, so either case
                // receives this event's values.
                if (nestedObject.optInt(sequenceKey) == 0) {
                    nestedObject.put(sequenceKey, this.sequenceNumber);
                }
                if (nestedObject.optInt(countKey) == 0) {
                    // incrementCount runs only when the count is absent, so parsing an existing
                    // count does not advance the per-slot counter.
                    nestedObject.put(countKey, ReportUtils.incrementCount(this.slotId));
                }
                nestedObject.put(activeFlagKey, AppInfoUtils.getAppState(SdkContext.getContext()));
                nestedObject.put(modeKey, EventDispatcher.currentMode);
                if (!TextUtils.isEmpty(SdkUtils2.lastWebUrl)) {
                    nestedObject.put(primaryMarkerKey, SdkUtils2.lastWebUrl);
                }
                if (!TextUtils.isEmpty(SdkUtils2.lastDeepLinkUrl)) {
                    nestedObject.put(secondaryMarkerKey, SdkUtils2.lastDeepLinkUrl);
                }
                json.put(nestedKey, nestedObject.toString());
            } else {
                JSONObject nestedObject = new JSONObject();
                nestedObject.put(sequenceKey, this.sequenceNumber);
                nestedObject.put(countKey, ReportUtils.incrementCount(slotId));
                nestedObject.put(modeKey, EventDispatcher.currentMode);
                nestedObject.put(activeFlagKey, AppInfoUtils.getAppState(SdkContext.getContext()));
                if (!TextUtils.isEmpty(SdkUtils2.lastWebUrl)) {
                    nestedObject.put(primaryMarkerKey, SdkUtils2.lastWebUrl);
                }
                if (!TextUtils.isEmpty(SdkUtils2.lastDeepLinkUrl)) {
                    nestedObject.put(secondaryMarkerKey, SdkUtils2.lastDeepLinkUrl);
                }
                json.put(nestedKey, nestedObject.toString());
            }
        } catch (Exception e) {
            // failures here are ignored; the payload is sent without the nested info
        }
    }

    @Override
    public long getSequence() {
        return sequenceNumber;
    }

    /**
     * putOpt skips null values, so a null eventName, slotId or netType leaves its key absent.
     * Extras are copied last, so an extras key that matches a core key replaces the core value.
     */
    private void fillBaseFields() throws JSONException {
        final String timestampKey = decrypt_string.decrypt(new int[]{3307, 157, 138, 135, 158, 142});
        this.payload.putOpt(decrypt_string.decrypt(new int[]{4652, 88, 77, 75}), eventName);
        this.payload.putOpt(decrypt_string.decrypt(new int[]{43442, 222, 211, 208, 215, 222}), slotId);
        this.payload.putOpt(decrypt_string.decrypt(new int[]{33224, 171, 169, 188, 173, 175, 167, 186, 177}), requestUrl);
        if (!TextUtils.isEmpty(timestamp)) {
            try {

                long timestampValue = Long.parseLong(timestamp);
                this.payload.putOpt(timestampKey, timestampValue);
            } catch (NumberFormatException e) {
                this.payload.putOpt(timestampKey, 0L);
            }
        }
        if (!TextUtils.isEmpty(sessionId)) {
            this.payload.putOpt(decrypt_string.decrypt(new int[]{40300, 9, 20, 24, 51, 26, 13, 0, 25, 9}), sessionId);
        }
        if (!TextUtils.isEmpty(referrer)) {
            this.payload.putOpt(decrypt_string.decrypt(new int[]{550, 74, 73, 65, 121, 67, 94, 82, 84, 71}), referrer);
        }
        // Adds a fixed key and value for every slot id except one specific value; a null slotId
        // also gets the pair.
        if (!TextUtils.equals(slotId, decrypt_string.decrypt(new int[]{24629, 69, 84, 91, 82, 89, 80, 106, 89, 92, 67, 80, 106, 70, 81, 94, 106, 88, 90, 91, 92, 65, 90, 71}))) {
            this.payload.putOpt(
                decrypt_string.decrypt(new int[]{58716, 53, 47, 3, 61, 56, 3, 57, 42, 57, 50, 40}),
                decrypt_string.decrypt(new int[]{35512, 137}));
        }

        Integer netType = NetworkUtils.getNetworkType(SdkContext.getContext());
        this.payload.putOpt(decrypt_string.decrypt(new int[]{49035, 229, 255}), netType);
        String versionTag = SdkConstants.SDK_VERSION;
        this.payload.putOpt(decrypt_string.decrypt(new int[]{28265, 29, 6, 11, 54, 8, 11, 54, 26, 13, 2, 54, 31, 12, 27, 26, 0, 6, 7}), versionTag);

        // Copies each extras entry in iteration order, which JSONObject does not guarantee.
        Iterator<String> iterator = extras.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = extras.opt(key);
            this.payload.putOpt(key, value);
        }
    }


    /**
     * Prefers a label read from the payload; when that label is empty, it falls back to slotId and
     * returns false if that is also empty. The result depends on what fillers or buildPayload have
     * already written.
     */
    public boolean isAllowed() {
        if (payload == null) {
            return false;
        }
        String label = payload.optString(decrypt_string.decrypt(new int[]{38928, 124, 113, 114, 117, 124}));

        if (TextUtils.isEmpty(label)) {
            if (TextUtils.isEmpty(slotId)) {
                return false;
            }
            return AllowedEvents.allowedEvents.contains(slotId);

        } else {
            return AllowedEvents.allowedEvents.contains(label);
        }
    }

    /**
     * Mutable collector for event fields. send turns it into a ReportEvent and dispatches it, and
     * when encoder is null it uses a new TimestampedJsonFiller.
     */
    public static final class Builder {
        private String eventName;
        private String slotId;
        private String pageUrl;
        private JsonFiller encoder;
        private JsonCallback callback;
        private String referrer;
        private String sourceId;
        private String sessionId;
        private JSONObject extras;
        private String requestId;

        public Builder setEventName(String event) {
            this.eventName = event;
            return this;
        }

        public Builder setSlotId(String slot) {
            this.slotId = slot;
            return this;
        }

        public Builder setPageUrl(String url) {
            this.pageUrl = url;
            return this;
        }

        public Builder setReferrer(String ref) {
            this.referrer = ref;
            return this;
        }

        public Builder setSourceId(String source) {
            this.sourceId = source;
            return this;
        }

        public Builder setSessionId(String session) {
            this.sessionId = session;
            return this;
        }


        /**
         * A null argument is ignored and keeps any earlier extras.
         */
        public Builder setExtras(JSONObject data) {
            if (data == null) return this;
            this.extras = data;
            return this;
        }


        /**
         * Sampling runs before construction, so a rejected event consumes no sequence number.
         * Otherwise the callback is stored for buildPayload, a filler writes into the payload, and
         * dispatch goes ahead even if the filler throws, because that error is only logged.
         */
        public void send(JsonCallback callback) {
            if (!EventSampler.shouldSample(slotId, 1.0)) {
                return;
            }
            this.callback = callback;
            ReportEvent event = new ReportEvent(this);
            try {
                if (encoder != null) {
                    encoder.fillJson(event.payload);
                } else {
                    new TimestampedJsonFiller().fillJson(event.payload);
                }
            } catch (Throwable t) {
                Logger2.error(decrypt_string.decrypt(new int[]{32012, 77, 104, 73, 122, 105, 98, 120}), new Object[]{t});
            }
            EventDispatcher.dispatch(event, slotId);
        }
    }


}
