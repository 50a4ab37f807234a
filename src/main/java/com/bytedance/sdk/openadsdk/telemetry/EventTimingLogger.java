/*
 * Writes debug log lines for the start and end of request events, with timings. Each instance
 * takes a numbered tag from a static counter bumped in the constructor. onStart logs the request's
 * url, width and height only on its first call, then records the start time and logs the event.
 * onEnd measures the time since the latest onStart, adds it to a running total and logs both.
 * describe maps known event-type strings to readable labels and, for the failure event, adds code,
 * message and cause when the request carries them. Because onEnd always measures from lastStart,
 * an onEnd before any onStart measures from 0 and reports the full current epoch time in
 * milliseconds.
 */
package com.bytedance.sdk.openadsdk.telemetry;

import com.bytedance.sdk.component.network.LoadRequest;
import com.bytedance.sdk.component.network.RequestListener;
import com.bytedance.sdk.component.network.impl.DefaultLoadRequest;
import com.bytedance.sdk.component.network.impl.LoadFailure;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

/**
 * 打印事件的开始和结束事件
 */
public class EventTimingLogger implements RequestListener {
    /**
     * Wall-clock time of the latest onStart; each onStart overwrites it, so overlapping events on
     * one instance are all measured from the last start.
     */
    private long lastStart = 0;
    /**
     * Sum of every duration measured by onEnd on this instance; it is never reset.
     */
    private long totalElapsed;
    private String tag;
    /**
     * Shared by all instances and bumped in each constructor, so the first instance's tag ends in
     * 1, the second's in 2, and so on.
     */
    private static int instanceCount;
    /**
     * Set on the first onStart so that the request details line is written only once per instance.
     */
    private boolean logged;

    public EventTimingLogger() {
        instanceCount++;
        tag = decrypt_string.decrypt(new int[]{29187, 106, 110, 98, 100, 102, 92, 113, 102, 114, 118, 102, 112, 119, 92}) + instanceCount;
    }

    @ATSMethod(1)
    @Override
    public void onStart(String eventType, LoadRequest request) {
        // This local tag shadows the field. It names the log channel, while this.tag is the
        // per-instance prefix inside each message.
        String tag = decrypt_string.decrypt(new int[]{305, 120, 92, 80, 86, 84, 125, 94, 80, 85, 84, 67, 98, 69, 84, 65});
        if (!this.logged) {
            // Only the first request seen by this instance has its url, width and height logged;
            // later requests get only the event line below.
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{9775, 92, 91, 78, 93, 91, 15}) + this.tag + decrypt_string.decrypt(new int[]{30954, 202, 152, 143, 155, 159, 143, 153, 158, 208}) + request.getUrl() + decrypt_string.decrypt(new int[]{13, 33, 45, 122, 100, 105, 121, 101, 55}) + request.getWidth() + decrypt_string.decrypt(new int[]{17903, 195, 135, 138, 134, 136, 135, 155, 213}) + request.getHeight());
            this.logged = true;
        }
        this.lastStart = System.currentTimeMillis();
        Logger2.debug(tag, this.tag + decrypt_string.decrypt(new int[]{2230, 150, 87990, 86397, 140}) + describe(eventType, request));
    }

    /**
     * @param eventType the type of event that ended
     * @param request   the request
     */
    @ATSMethod(2)
    @Override
    public void onEnd(String eventType, LoadRequest request) {
        // Example: onStart at 1000 ms and onEnd at 1250 ms give d = 250 and raise totalElapsed
        // from 0 to 250; a later 100 ms pair raises it to 350.
        long d = System.currentTimeMillis() - this.lastStart;
        this.totalElapsed += d;
        String msg = this.tag + decrypt_string.decrypt(new int[]{33235, 243, 130816, 124556, 233}) + describe(eventType, request) + decrypt_string.decrypt(new int[]{41957, 201, 74738, 116243, 89343}) + d + decrypt_string.decrypt(new int[]{43302, 6, 75, 85}) + decrypt_string.decrypt(new int[]{44519, 86763, 199, 118236, 75334, 86781}) + totalElapsed + decrypt_string.decrypt(new int[]{9629, 144, 151});
        Logger2.debug(decrypt_string.decrypt(new int[]{48332, 133, 161, 173, 171, 169, 128, 163, 173, 168, 169, 190, 159, 184, 169, 188}), msg);
    }

    // 将事件类型转换为可读的描述，未知类型原样返回
    private String describe(String eventType, LoadRequest request) {
        // A null eventType skips every check and is returned as null.
        if (eventType != null) {
            if (eventType.equals(decrypt_string.decrypt(new int[]{53136, 227, 229, 243, 243, 245, 227, 227}))) {
                eventType = decrypt_string.decrypt(new int[]{59975, 100439, 112856});
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{62205, 143, 156, 138, 162, 158, 156, 158, 149, 152}))) {
                eventType = decrypt_string.decrypt(new int[]{18621, 77656, 115551, 239, 252, 234, 71992, 70629, 79790, 70629});
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{47063, 190, 186, 182, 176, 178, 136, 163, 174, 167, 178}))) {
                eventType = decrypt_string.decrypt(new int[]{51263, 104987, 109970, 106177, 113272, 111684, 106420, 79653});
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{1986, 166, 171, 177, 169, 157, 161, 163, 161, 170, 167}))) {
                eventType = decrypt_string.decrypt(new int[]{4742, 95587, 104804, 96001, 89200, 93589, 84446});
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{15160, 92, 93, 91, 87, 92, 93}))) {
                eventType = decrypt_string.decrypt(new int[]{63597, 94606, 98412});
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{31883, 237, 234, 226, 231, 238, 239}))) {
                eventType = decrypt_string.decrypt(new int[]{31746, 75059, 127271});
                // Failure details are added only when the request is a DefaultLoadRequest with a
                // non-null failure; otherwise the generic label stays. A null cause is replaced by
                // a fixed placeholder text.
                if (request instanceof DefaultLoadRequest) {
                    LoadFailure resp = ((DefaultLoadRequest) request).getFailure();
                    if (resp != null) {
                        Throwable cause = resp.getCause();
                        eventType = decrypt_string.decrypt(new int[]{53577, 100472, 89196, 77395, 42, 38, 45, 44, 115}) + resp.getCode() + decrypt_string.decrypt(new int[]{39864, 148, 152, 213, 203, 223, 130}) + resp.getMessage() + decrypt_string.decrypt(new int[]{27631, 195, 207, 138, 151, 140, 138, 159, 155, 134, 128, 129, 213}) + (cause != null ? cause.getMessage() : decrypt_string.decrypt(new int[]{45876, 90, 65, 88, 88, 20, 57, 62}));
                    }
                }
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{3417, 58, 49, 60, 58, 50, 6, 61, 44, 41, 53, 48, 58, 56, 45, 60}))) {
                eventType = decrypt_string.decrypt(new int[]{21948, 81276, 78425, 115825, 68785, 122443, 80382});
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{1243, 182, 190, 182, 180, 169, 162, 132, 184, 186, 184, 179, 190}))) {
                eventType = decrypt_string.decrypt(new int[]{25333, 66832, 125207, 183, 156, 129, 152, 148, 133, 78704, 80301, 73190, 80301});
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{50972, 114, 121, 104, 67, 110, 121, 109, 105, 121, 111, 104}))) {
                eventType = decrypt_string.decrypt(new int[]{43313, 74438, 116083, 120416, 120813});
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{35204, 227, 225, 234, 225, 246, 229, 240, 225, 219, 239, 225, 253}))) {
                // This branch appends the request's extra info, so the label changes from request
                // to request.
                eventType = decrypt_string.decrypt(new int[]{1864, 94807, 91480, 3, 13, 17, 114}) + request.getExtraInfo();
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{34384, 51, 49, 51, 56, 53, 15, 32, 63, 60, 57, 51, 41}))) {
                eventType = decrypt_string.decrypt(new int[]{18346, 73807, 117832, 80057, 72946, 81148, 78543});
            }
        }
        return eventType;
    }
}
