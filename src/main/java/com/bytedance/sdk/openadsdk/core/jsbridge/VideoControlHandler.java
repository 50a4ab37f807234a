/*
 * Bridge handler for video control. register installs three instances under three bridge names,
 * each remembering its own name, and invoke dispatches on that name. The actions set the weakly
 * held session's playback state to false, set it to true, or start playback at a position. The
 * start action derives the position from the request and the ad model's duration, may reset it to
 * 0, and reports a code and the final position. The other two actions, and any call after the
 * session is collected, return an empty object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.config3.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoControlHandler extends Handler2<JSONObject, JSONObject> {
    private final WeakReference<AdSession> controllerRef;
    private final String actionName;

    public static void register(NetworkRequest2 network, AdSession session) {
        String actionName;
        // Each assignment captures the name, so the same string serves as both the registration
        // key and the dispatch key inside invoke.
        network.addHandler(actionName = decrypt_string.decrypt(new int[]{886, 31, 24, 2, 19, 4, 23, 21, 2, 31, 0, 19, 37, 2, 23, 4, 2}),
                new VideoControlHandler(session, actionName));
        String actionName1;
        network.addHandler(actionName1 = decrypt_string.decrypt(new int[]{64355, 10, 13, 23, 6, 17, 2, 0, 23, 10, 21, 6, 37, 10, 13, 10, 16, 11}),
                new VideoControlHandler(session, actionName1));
        String actionName2;
        network.addHandler(actionName2 = decrypt_string.decrypt(new int[]{61763, 42, 45, 55, 38, 49, 34, 32, 55, 42, 53, 38, 6, 45, 39}),
                new VideoControlHandler(session, actionName2));
    }

    public VideoControlHandler(AdSession session, String actionName) {
        this.controllerRef = new WeakReference<>(session);
        this.actionName = actionName;
    }

    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        String keyTime = decrypt_string.decrypt(new int[]{64651, 249, 238, 239, 254, 232, 238, 212, 239, 254, 249, 234, 255, 226, 228, 229});
        JSONObject result = new JSONObject();
        if (controllerRef.get() == null) {
            return result;
        }
        AdSession session = controllerRef.get();
        AdModel adInfo = session.getAdModel();
        String str = this.actionName;
        int c = -1;
        // The hash narrows the candidate name and equals confirms it. A name matching none leaves
        // c at -1, so no action runs and the empty result is returned.
        switch (str.hashCode()) {
            case -1055587680:
                if (str.equals(decrypt_string.decrypt(new int[]{34587, 114, 117, 111, 126, 105, 122, 120, 111, 114, 109, 126, 72, 111, 122, 105, 111}))) {
                    c = 0;
                    break;
                }
                break;
            case 803356313:
                if (str.equals(decrypt_string.decrypt(new int[]{45361, 88, 95, 69, 84, 67, 80, 82, 69, 88, 71, 84, 116, 95, 85}))) {
                    c = 1;
                    break;
                }
                break;
            case 1254561301:
                if (str.equals(decrypt_string.decrypt(new int[]{17091, 170, 173, 183, 166, 177, 162, 160, 183, 170, 181, 166, 133, 170, 173, 170, 176, 171}))) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                session.setPlaybackState(false);
                break;
            case 1:
                session.setPlaybackState(true);
                break;
            case 2:
                String autoPlayKey = decrypt_string.decrypt(new int[]{38164, 114, 125, 122, 125, 103, 124});
                int code = -1;
                try {
                    // Autoplay is on unless the request gives a value other than 1. The position
                    // defaults to -1, meaning no position was requested.
                    boolean autoPlay = params.optInt(autoPlayKey, 1) == 1;
                    int playTime = params.optInt(keyTime, -1);
                    // Without AdModel the duration is 0, so any position clamps to 0. Example:
                    // asking for 45 with duration 30 gives 30, and no value with duration 30 gives
                    // 30.
                    int mediaDuration = adInfo != null ? adInfo.getVideoDuration() : 0;
                    // Clamp the requested position to the media duration; fall back to the duration when none is given
                    if (playTime >= 0 && mediaDuration >= 0) {
                        playTime = Math.min(playTime, mediaDuration);
                    } else if (playTime < 0) {
                        playTime = mediaDuration >= 0 ? mediaDuration : 0;
                    }
                    // The configuration check overrides any computed position with 0.
                    if (AdConfig2.shouldResetPlayTime(adInfo)) {
                        playTime = 0;
                    }
                    // When autoplay is off, nothing is played and the code stays -1, but the
                    // computed position is still reported.
                    if (autoPlay) {
                        session.playVideo(playTime);
                        code = 0;
                    }
                    String jsCode = decrypt_string.decrypt(new int[]{14708, 23, 27, 16, 17});
                    // The result carries the code (0 after playVideo, otherwise -1) and the
                    // position, under the same key the position was read from.
                    result.put(jsCode, code);
                    result.put(keyTime, playTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        return result;
    }
}
