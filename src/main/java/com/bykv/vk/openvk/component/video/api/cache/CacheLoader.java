package com.bykv.vk.openvk.component.video.api.cache;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.model.VideoParams;

/** Preloads a video through an engine and tells how it ended (by the engine's result key). */
public interface CacheLoader {
    void preload(Context context, VideoParams params, LoadCallback callback);

    interface LoadCallback {
        void onSuccess(VideoParams params, int key);

        void onFail(VideoParams params, int key, String message);

        void onFinish(VideoParams params, int key);
    }
}
