/*
 * Holds one VideoDownloader per resolved codec string in a shared map, so repeated preload
 * requests for the same video share one downloader and only add listeners. release removes the
 * entry and marks its downloader cancelled. Both methods synchronize on the class, so the
 * check-then-insert in preload cannot interleave with a release. FileCacheManager reads this map
 * to keep the files of running downloads.
 */
package com.bykv.vk.openvk.component.video.cache.manager;

import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.preload.IVideoPreloader;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.common.decrypt_string;

import java.util.concurrent.ConcurrentHashMap;

public class CacheRegistry {

    /**
     * FileCacheManager reads this map without the class lock. ConcurrentHashMap keeps that
     * iteration from failing while entries change.
     */
    public static final ConcurrentHashMap<String, VideoDownloader> instances = new ConcurrentHashMap<>();

    public synchronized static void preload(Context context, VideoParams config, IVideoPreloader.PreloadCallback listener) {
        // A null config is logged and ignored, and no listener is attached.
        if (config == null) {
            Logger2.info(decrypt_string.decrypt(new int[]{13456, 176, 229, 226, 252, 66705, 244, 249, 226, 176, 241,
                    254, 244, 176, 248, 241, 227, 248, 176, 249, 227, 176, 253, 229, 227, 228, 176, 224,
                    226, 255, 224, 245, 226, 228, 233, 176, 176, 176, 249, 254, 176, 198, 249, 244, 245,
                    255, 217, 254, 246, 255, 221, 255, 244, 245, 252}));
            return;
        }
        // Below API 23 no downloader is made and the listener is never added, though the size and
        // codec are still logged afterwards.
        if (Build.VERSION.SDK_INT >= 23) {
            VideoDownloader downloader = instances.get(config.getResolvedCodec());
            if (downloader == null) {
                downloader = new VideoDownloader(context, config);
                instances.put(config.getResolvedCodec(), downloader);

                String msg = decrypt_string.decrypt(new int[]{45731, 245, 202, 199, 198, 204, 229, 202, 207, 198,
                        238, 194, 205, 194, 196, 198, 209});
                Logger2.info(msg, decrypt_string.decrypt(new int[]{25953, 17, 19, 4, 13, 14, 0, 5, 55, 8, 5, 4, 14, 91,
                        65, 65, 2, 0, 2, 9, 4, 65, 18, 8, 27, 4, 65, 92, 65}), config.getResolvedSize(), config.getResolvedCodec());
            }
            // Runs for new and existing downloaders alike, so a second request for the same codec
            // only adds its callback.
            downloader.addListener(listener);
        }

        String msg = decrypt_string.decrypt(new int[]{26403, 117, 74, 71, 70, 76, 101, 74, 79, 70, 110, 66, 77, 66,
                68, 70, 81});
        Logger2.info(msg, decrypt_string.decrypt(new int[]{60879, 191, 189, 170, 163, 160, 174, 171, 153, 166, 171, 170,
                160, 245, 239, 239, 172, 174, 172, 167, 170, 239, 188, 166, 181, 170, 239, 242, 239}), config.getResolvedSize(), config.getResolvedCodec());
    }

    public synchronized static void release(VideoParams config) {
        // Matches preload: below API 23 nothing was registered, so there is nothing to remove.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        VideoDownloader downloader = instances.remove(config.getResolvedCodec());
        if (downloader != null) {
            // Removing the entry before cancelling means a later preload for the same codec builds
            // a fresh downloader instead of reusing this one.
            downloader.setCancelled(true);
        }
        String msg = decrypt_string.decrypt(new int[]{43507, 165, 154, 151, 150, 156, 181, 154, 159, 150, 190,
                146, 157, 146, 148, 150, 129});
        Logger2.info(msg, decrypt_string.decrypt(new int[]{32797, 111, 120, 112, 114, 107, 120, 77, 111, 120, 113,
                114, 124, 121, 39, 61, 61, 126, 124, 126, 117, 120, 61, 110, 116, 103, 120, 61, 32, 61}), config.getResolvedSize(), config.getResolvedCodec());
    }
}
