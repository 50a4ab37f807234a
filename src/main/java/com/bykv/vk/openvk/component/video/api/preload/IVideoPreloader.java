package com.bykv.vk.openvk.component.video.api.preload;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.model.VideoParams;

/**
 * Preloads a video into the cache (through the SDK's own downloader or the video engine) and tells
 * how it ended: finished, failed, or ended without a new download (already cached / cancelled).
 */
public interface IVideoPreloader {
    void preload(Context context, VideoParams params, PreloadCallback callback);

    interface PreloadCallback {
        void onLoadFinished(VideoParams params, int code);

        void onLoadFailed(VideoParams params, int code, String message);

        void onLoadCached(VideoParams params, int code);
    }
}
