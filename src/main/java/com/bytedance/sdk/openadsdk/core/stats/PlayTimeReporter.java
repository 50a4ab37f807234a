/*
 * Builds JSON payloads for one ad's playback lifecycle and hands them to AdEventReporter2 under
 * this object's tag. Most report methods add a fixed key/value pair and, for Ugeno ads only, the
 * model's render type, then go through sendEvent. sendEvent adds playable flags and wraps the
 * payload as a string. requestReport instead passes a JsonCallback that fills its payload when
 * invoked. Timestamps are shared between calls: start() sets the base for reportDuration and
 * requestReport, and recordStart() sets the base for reportEnd. The reported flag makes
 * reportDuration one-shot and silences requestReport after it. Measured durations are capped at
 * 600000 ms.
 */
package com.bytedance.sdk.openadsdk.core.stats;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoConfigStore;
import com.bytedance.sdk.openadsdk.core.config3.MaterialMeta;
import com.bytedance.sdk.openadsdk.report.json.JsonCallback;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayTimeReporter {

    private final AdModel model;
    private volatile boolean started = false;
    /**
     * Passed as the tag argument on every call to AdEventReporter2.
     */
    private String tag = decrypt_string.decrypt(new int[]{33602, 46, 35, 44, 38, 43, 44, 37, 50, 35, 37, 39});

    private long resumeTime = 0;
    private long endTime = 0;
    private long loadTime = 0;
    private long startTime = 0;

    private long stopTime = 0;
    private long elapsedBase = 0;
    /**
     * Only read, by reportEnd, which reports its current value.
     */
    private AtomicInteger counter = new AtomicInteger(0);
    private boolean enabled = false;
    private AtomicBoolean reported = new AtomicBoolean(false);

    public PlayTimeReporter(AdModel model) {
        this.model = model;
    }

    /**
     * enabled starts false, so sendEvent and requestReport drop everything until this is called
     * with true; returning this lets it chain onto the constructor.
     */
    public PlayTimeReporter setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Sends with elapsed -1, so sendEvent adds no duration field.
     */
    public void reportInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{48780, 254, 233, 226, 232, 233, 254, 211, 248, 245, 252, 233}), decrypt_string.decrypt(new int[]{17334, 195, 209, 211, 216}));
            // The same guard appears in every payload builder: the render type is added only when
            // a model exists and UgenoConfigStore classifies it as a Ugeno ad.
            if (null != model && UgenoConfigStore.isUgenoAd(model)) {
                Integer renderType = model.getRenderType();
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{43900, 18, 29, 8, 21, 10, 25, 35, 16, 12, 35, 8, 12, 16, 35, 21, 24}), renderType);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        send(decrypt_string.decrypt(new int[]{12293, 106, 117, 96, 107, 90, 112, 119, 105, 90, 109, 48}), jsonObject);
    }


    public void start() {
        // Only the first call records the timestamps and sends the start event; later calls,
        // including those through onRenderStart, do nothing.
        if (!started) {
            startTime = System.currentTimeMillis();
            // elapsedBase is the base for requestReport's elapsed value; startTime is the base for
            // reportDuration.
            elapsedBase = System.currentTimeMillis();
            started = true;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{57336, 138, 157, 150, 156, 157, 138, 167, 140, 129, 136, 157}), decrypt_string.decrypt(new int[]{20769, 84, 70, 68, 79}));
                if (null != model && UgenoConfigStore.isUgenoAd(model)) {
                    Integer renderType = model.getRenderType();
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{32427, 197, 202, 223, 194, 221, 206, 244, 199, 219, 244, 223, 219, 199, 244, 194, 207}), renderType);
                }
            } catch (Exception exception) {
                // ignored
            }

            send(decrypt_string.decrypt(new int[]{14052, 136, 139, 133, 128, 187, 151, 144, 133, 150, 144}), jsonObject);
        }
    }

    /** The template render's start (BaseUgenoView): the same start event. */
    public void onRenderStart() {
        start();
    }

    /** A failed load of the video list (VideoTemplateView): the same failure report. */
    public void onError(int errCode, String msg) {
        reportFailure(errCode, msg);
    }

    public void reportFailure(int errCode, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{56520, 186, 173, 166, 172, 173, 186, 151, 188, 177, 184, 173}), decrypt_string.decrypt(new int[]{58170, 79, 93, 95, 84}));
            if (null != model && UgenoConfigStore.isUgenoAd(model)) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{11755, 133, 138, 159, 130, 157, 142, 180, 135, 155, 180, 159, 155, 135, 180, 130, 143}), model.getRenderType());
            }
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{43922, 241, 253, 246, 247}), errCode);
            // putOpt leaves the key out when msg is null.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{35271, 170, 180, 160}), msg);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        send(decrypt_string.decrypt(new int[]{2590, 114, 113, 127, 122, 65, 120, 127, 119, 114}), jsonObject);
    }

    public void reportDuration(long time) {
        // Once set, reported makes every later reportDuration return here and also stops
        // requestReport.
        if (reported.get()) {
            return;
        }
        reported.set(true);
        stopTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        // Measured from start(); if start() never ran, startTime is 0 and this is the wall-clock
        // time itself, which the cap below cuts to 600000. Example: start at 1,000,000 and stop at
        // 1,045,000 give 45,000 ms.
        long elapsed = stopTime - startTime;
        // Logs the raw value, before the cap is applied.
        Log.d(decrypt_string.decrypt(new int[]{18486, 120, 87, 66, 95, 64, 83, 122, 87, 88, 82, 95, 88, 81, 102, 87, 81, 83, 122, 89, 81}), decrypt_string.decrypt(new int[]{19056, 31, 30, 60, 31, 17, 20, 54, 25, 30, 25, 3, 24, 74, 80, 20, 5, 2, 17, 4, 25, 31, 30, 77}) + elapsed);
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{2586, 104, 127, 116, 126, 127, 104, 69, 110, 99, 106, 127}), decrypt_string.decrypt(new int[]{17489, 36, 54, 52, 63}));
            // The caller's time goes into the payload, while the measured elapsed value is passed
            // separately as the duration.
            jsonObject.put(decrypt_string.decrypt(new int[]{792, 118, 125, 108, 71, 111, 119, 106, 115, 71, 124, 109, 106, 121, 108, 113, 119, 118}), time);
            if (null != model && UgenoConfigStore.isUgenoAd(model)) {
                Integer renderType = model.getRenderType();
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{61198, 96, 111, 122, 103, 120, 107, 81, 98, 126, 81, 122, 126, 98, 81, 103, 106}), renderType);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        // Caps at ten minutes: a raw 700,000 ms becomes 600,000.
        elapsed = Math.min(elapsed, 600000L);

        sendEvent(decrypt_string.decrypt(new int[]{63658, 198, 197, 203, 206, 245, 204, 195, 196, 195, 217, 194}), jsonObject, elapsed);
    }

    /**
     * Both fields get the current time; reportEnd measures from the later of the two.
     */
    public void recordStart() {
        Logger2.d(decrypt_string.decrypt(new int[]{52313, 23, 56, 45, 48, 47, 60, 21, 56, 55, 61, 48, 55, 62, 9, 56, 62, 60, 21, 54, 62}), decrypt_string.decrypt(new int[]{259, 108, 109, 81, 102, 112, 118, 110, 102}));
        loadTime = System.currentTimeMillis();
        resumeTime = System.currentTimeMillis();
    }

    public void reportEnd(int endFlag) {
        Logger2.d(decrypt_string.decrypt(new int[]{22042, 84, 123, 110, 115, 108, 127, 86, 123, 116, 126, 115, 116, 125, 74, 123, 125, 127, 86, 117, 125}), decrypt_string.decrypt(new int[]{52436, 187, 186, 135, 160, 187, 164}));
        endTime = System.currentTimeMillis();
        // Example: recordStart at 2,000,000 and reportEnd at 2,030,000 give 30,000 ms. Without
        // recordStart both bases are 0, so the value is the current time and is capped to 600000
        // below.
        long elapsed = endTime - Math.max(resumeTime, loadTime);
        JSONObject jsonObject = new JSONObject();
        try {
            // A fixed integer 2, not taken from any state.
            jsonObject.put(decrypt_string.decrypt(new int[]{19138, 174, 173, 163, 166, 157, 177, 182, 163, 182, 183, 177}), 2);
            jsonObject.put(decrypt_string.decrypt(new int[]{52862, 19, 31, 6, 33, 13, 29, 12, 17, 18, 18, 33, 14, 27, 12, 29, 27, 16, 10}), counter.get());
            jsonObject.put(decrypt_string.decrypt(new int[]{39763, 58, 32, 12, 32, 63, 58, 55, 54}), endFlag);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{35470, 252, 235, 224, 234, 235, 252, 209, 250, 247, 254, 235}), decrypt_string.decrypt(new int[]{21868, 25, 11, 9, 2}));
            if (null != model && UgenoConfigStore.isUgenoAd(model)) {
                Integer renderType = model.getRenderType();
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{39124, 186, 181, 160, 189, 162, 177, 139, 184, 164, 139, 160, 164, 184, 139, 189, 176}), renderType);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        elapsed = Math.min(elapsed, 600000L);

        sendEvent(decrypt_string.decrypt(new int[]{53985, 146, 149, 128, 152, 190, 145, 128, 134, 132}), jsonObject, elapsed);
    }


    /**
     * Unlike the other reports, this one skips sendEvent, so its payload gets no playable flags
     * and no string wrapping.
     */
    public void requestReport() {
        Logger2.d(decrypt_string.decrypt(new int[]{44545, 79, 96, 117, 104, 119, 100, 77, 96, 111, 101, 104, 111, 102, 81, 96, 102, 100, 77, 110, 102}), decrypt_string.decrypt(new int[]{12348, 83, 82, 120, 89, 79, 72, 78, 83, 69}));
        // Sends nothing while reporting is off, before start() or after reportDuration() has reported.
        if (!enabled || reported.get() || !started) {
            return;
        }
        AdModel adModel = model;
        // Captures the tag's value at call time for the callback.
        final String tag = this.tag;
        JsonCallback callback = new JsonCallback() {
            // Runs whenever AdEventReporter2 invokes it, not when requestReport runs.
            @Override
            public void fill(JSONObject jsonObject) throws JSONException {
                // The fixed pair goes into a nested object, while the render type is added to the
                // outer payload directly.
                JSONObject commonCons = new JSONObject();
                commonCons.putOpt(decrypt_string.decrypt(new int[]{51263, 77, 90, 81, 91, 90, 77, 96, 75, 70, 79, 90}), decrypt_string.decrypt(new int[]{6781, 8, 26, 24, 19}));
                if (null != model && UgenoConfigStore.isUgenoAd(model)) {
                    Integer renderType = model.getRenderType();
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{39713, 79, 64, 85, 72, 87, 68, 126, 77, 81, 126, 85, 81, 77, 126, 72, 69}), renderType);
                }

                jsonObject.putOpt(decrypt_string.decrypt(new int[]{38976, 33, 36, 31, 37, 56, 52, 50, 33, 31, 36, 33, 52, 33}), commonCons);
                // Computed at fill time from elapsedBase, so it measures from start() to the
                // moment the payload is built, capped at 600000 ms.
                long elapsed = System.currentTimeMillis() - elapsedBase;
                elapsed = Math.min(elapsed, 600000L);
                jsonObject.put(decrypt_string.decrypt(new int[]{27033, 253, 236, 235, 248, 237, 240, 246, 247}), elapsed);
            }
        };
        // adModel and the field model are the same reference, so the callback's Ugeno check refers
        // to the ad being reported.
        AdEventReporter2.sendEvent(adModel, tag, decrypt_string.decrypt(new int[]{35826, 158, 157, 147, 150}), callback);
    }


    /**
     * -1 marks "no duration", since sendEvent only adds elapsed when it is positive.
     */
    private void send(String event, JSONObject jsonObject) {
        sendEvent(event, jsonObject, -1);
    }

    private void sendEvent(String event, JSONObject jsonObject, long elapsed) {
        // Silently drops the event when reporting is off, when there is no model, or when the
        // event name is empty.
        if (!enabled) {
            return;
        }
        if (null == model || TextUtils.isEmpty(event)) {
            return;
        }
        JSONObject logExtra = null;
        if (null != jsonObject) {
            try {
                // Both flags go onto the caller's own object as 1 or 0 before it is serialized, so
                // they appear in the string copy below.
                jsonObject.put(decrypt_string.decrypt(new int[]{7715, 74, 80, 124, 83, 79, 66, 90, 66, 65, 79, 70}), MaterialMeta.isPlayable(model) ? 1 : 0);
                jsonObject.put(decrypt_string.decrypt(new int[]{37400, 109, 107, 125, 123, 121, 123, 112, 125}), model.isAdPlayable() ? 1 : 0);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }

            try {
                logExtra = new JSONObject();
                // The payload is stored as its string form, not as a nested object.
                logExtra.put(decrypt_string.decrypt(new int[]{16161, 64, 69, 126, 68, 89, 85, 83, 64, 126, 69, 64, 85, 64}), jsonObject.toString());
                // A zero duration is left out along with the -1 sentinel.
                if (elapsed > 0) {
                    logExtra.put(decrypt_string.decrypt(new int[]{24110, 74, 91, 92, 79, 90, 71, 65, 64}), elapsed);
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        Logger2.d(decrypt_string.decrypt(new int[]{4979, 61, 18, 7, 26, 5, 22, 63, 18, 29, 23, 26, 29, 20, 35, 18, 20, 22, 63, 28, 20}), decrypt_string.decrypt(new int[]{25174, 37, 51, 56, 50, 19, 32, 51, 56, 34, 108, 118}) + tag + decrypt_string.decrypt(new int[]{22005, 217, 213}) + event + decrypt_string.decrypt(new int[]{31088, 92, 80, 21, 8, 4, 77}) + logExtra);
        // If jsonObject was null, logExtra stays null and is passed on as null.
        AdEventReporter2.reportEvent(model, tag, event, logExtra);
    }
}
