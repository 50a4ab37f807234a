/*
 * Stand-in for the maker's external video engine (a separate player library, not part of this
 * source). It plays the same way as the SDK's local engine: the device's MediaPlayer, from the
 * cached file in the given cache directory when there is one, else from the URL.
 */
package com.bytedance.sdk.component.player.external;

import android.content.Context;

import com.bykv.vk.openvk.component.video.player.control.LocalVideoPlayer;

public class ExternalVideoPlayer extends LocalVideoPlayer {

    public ExternalVideoPlayer(Context context, String cacheDir) {
        super(cacheDir);
    }
}
