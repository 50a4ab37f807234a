/*
 * Implements the preloader interface by passing each request to CacheRegistry.preload, which
 * registers or reuses a downloader for the video and attaches the callback. After that it logs and
 * calls PlayerConfig.release() on every request.
 */
package com.bykv.vk.openvk.component.video.cache.manager;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.preload.IVideoPreloader;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.common.decrypt_string;

public class CacheInitializer implements IVideoPreloader {

    @Override
    public void preload(Context context, VideoParams videoParams, PreloadCallback loadCallback) {
        com.bykv.vk.openvk.component.video.cache.manager.CacheRegistry.preload(context, videoParams, loadCallback);
        String msg = decrypt_string.decrypt(new int[]{20460, 169, 148, 137, 143, 204,
                143, 128, 137, 141, 158, 204, 154, 133, 136, 137, 131, 204, 143, 141, 143, 132, 137, 193, 193, 204, 188,
                158, 137});
        Logger2.info(msg);
        // Runs after registration every time, whether or not a new downloader was created.
        com.bykv.vk.openvk.component.video.player.PlayerConfig.release();
    }
}
