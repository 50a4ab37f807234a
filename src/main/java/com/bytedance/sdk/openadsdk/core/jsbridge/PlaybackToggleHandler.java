/*
 * Switches playback for an ad session in response to a bridge request, holding the session weakly.
 * A true flag in the request pauses: it sets the playback state to false and calls onPause on the
 * session's playback callback if there is one. A false flag sets the state to true without any
 * callback. invoke replies null after handling and an empty object when the session is gone.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.playback.PlaybackCallback;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 根据参数切换播放状态。
 */
public class PlaybackToggleHandler extends Handler2<JSONObject, JSONObject> {
    private WeakReference<AdSession> controllerRef;

    public PlaybackToggleHandler(AdSession adSession) {
        this.controllerRef = new WeakReference<>(adSession);
    }

    @Override
    public JSONObject invoke(JSONObject object, RequestContext context) throws Exception {
        // An empty object is returned here when there is no live session; every other path returns
        // null.
        if (this.controllerRef == null || this.controllerRef.get() == null) {
            return new JSONObject();
        }

        if (this.controllerRef == null || this.controllerRef.get() == null) {
            return null;
        }

        String key = decrypt_string.decrypt(new int[]{46264, 209, 203, 231, 220, 209, 202, 221, 219, 204, 231, 220, 215, 207, 214, 212, 215, 217, 220});
        try {
            // getBoolean throws when the key is missing or not a boolean, and so does a null
            // request. The catch below absorbs this, so such a request changes nothing and still
            // returns null.
            if (object.getBoolean(key)) {
                this.controllerRef.get().setPlaybackState(false);
                PlaybackCallback listener = this.controllerRef.get().getPlaybackCallback();
                if (listener != null) {
                    listener.onPause();
                }
            } else {
                this.controllerRef.get().setPlaybackState(true);
            }
        } catch (Throwable e) {
        }

        return null;
    }

    public static void register(NetworkRequest2 networkRequest2, AdSession controller) {
        PlaybackToggleHandler pauseHandler = new PlaybackToggleHandler(controller);
        networkRequest2.addHandler(decrypt_string.decrypt(new int[] {32166, 212, 195, 200, 194, 195, 212, 249, 196, 211, 210, 210, 201, 200}), pauseHandler);
    }
}
