/*
 * Stand-in for the maker's live-stream player library (not part of this source). It plays the
 * stream's URL with the device's MediaPlayer through the SDK's local engine; a live stream is not
 * cached, so the app's cache directory is only the fallback the engine asks for. The stream
 * token's expiry and the live settings are not used: no live service is reached here.
 */
package com.bytedance.sdk.component.player.live;

import android.content.Context;

import com.bykv.vk.openvk.component.video.player.control.LocalVideoPlayer;

import org.json.JSONObject;

public class LiveVideoPlayer extends LocalVideoPlayer {

    public LiveVideoPlayer(Context context, boolean autoPlay, long tokenExpiry, JSONObject liveSettings) {
        super(context.getCacheDir().getPath());
    }
}
