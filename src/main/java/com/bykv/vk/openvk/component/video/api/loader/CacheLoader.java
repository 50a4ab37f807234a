package com.bykv.vk.openvk.component.video.api.loader;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.model.VideoParams;

/** Loads a video into the disk cache and tells how it ended. */
public interface CacheLoader {
    void load(Context context, VideoParams params, LoadCallback callback);

    interface LoadCallback {
        void onComplete(VideoParams params, int code);

        void onError(VideoParams params, int code, String message);

        void onCancel(VideoParams params, int code);
    }
}
