/*
 * Feeds media bytes to Android's MediaDataSource API from a local file source built from the given
 * VideoParams. It also keeps each live source in a shared map keyed by the resolved codec string.
 * create builds a source and registers it, readAt and getSize pass work to the file source and
 * log, and close releases the file source and unregisters it. The file cache manager reads this
 * map so it does not delete files an open source still uses, so sources should be made through
 * create and closed when finished.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.player.cache.file.FileSource;
import com.bykv.vk.openvk.component.video.player.cache.file.LocalFileSource;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class CacheDataSource extends MediaDataSource {

    /**
     * Shared across threads. A later create with the same codec key replaces the earlier entry,
     * and close removes an entry only if it still points at the closing instance.
     */
    public static final ConcurrentHashMap<String, CacheDataSource> instances = new ConcurrentHashMap<>();

    private final FileSource cacheProxy;
    private final VideoParams cacheInfo;
    private final Context context;
    // Integer.MIN_VALUE marks a size that has not been read yet
    private long totalSize = Integer.MIN_VALUE;

    public CacheDataSource(Context context, VideoParams cacheInfo) {
        this.context = context;
        this.cacheInfo = cacheInfo;
        this.cacheProxy = new LocalFileSource(context, cacheInfo);
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // The count is returned exactly as the file source gives it, so the caller sees that
        // result as is; the rest of the method only logs.
        int readSize = cacheProxy.read(position, buffer, offset, size);
        String msg = decrypt_string.decrypt(new int[]{7672, 138, 157, 153, 156, 185, 140, 194, 216, 136, 151, 139, 145,
                140, 145, 151, 150, 216, 197, 216}) + position + decrypt_string.decrypt(new int[]{47883, 43, 43, 105, 126, 109,
                109, 110, 121, 37, 103, 110, 101, 108, 127, 99, 43, 54}) + buffer.length
                + decrypt_string.decrypt(new int[]{23765, 245, 245, 186, 179, 179, 166, 176, 161, 245, 232, 245}) + offset
                + decrypt_string.decrypt(new int[]{45114, 26, 73, 83, 64, 95, 26, 7}) + readSize
                + decrypt_string.decrypt(new int[]{29463, 55, 55, 116, 98, 101, 101, 114, 121, 99, 55, 42, 55})
                + Thread.currentThread();
        Logger2.info(decrypt_string.decrypt(new int[]{63996, 175, 152, 151, 177, 153,
                152, 149, 157, 184, 157, 136, 157, 175, 147, 137, 142, 159, 153}), msg);
        return readSize;
    }

    @Override
    public long getSize() throws IOException {

        // The size is read once and then cached. The two early returns give -1 without storing it,
        // so a later call tries again once context and URL are present.
        if (totalSize == Integer.MIN_VALUE) {
            if (context == null) {
                return -1;
            }
            if (TextUtils.isEmpty(cacheInfo.getResolvedUrl())) {
                return -1;
            }
            totalSize = cacheProxy.length();
            String msg = decrypt_string.decrypt(new int[]{17050, 253, 255, 238, 201, 243, 224, 255, 160, 186}) + totalSize;
            Logger2.info(decrypt_string.decrypt(new int[]{40031, 12, 59, 52, 18, 58,
                    59, 54, 62, 27, 62, 43, 62, 12, 48, 42, 45, 60, 58}), msg);
        }
        return totalSize;
    }

    @Override
    public void close() throws IOException {
        Logger2.info(decrypt_string.decrypt(new int[]{31134, 205, 250, 245, 211, 251,
                        250, 247, 255, 218, 255, 234, 255, 205, 241, 235, 236, 253, 251}),
                decrypt_string.decrypt(new int[]{2572, 111, 96, 99, 127, 105, 54, 44}), cacheInfo.getResolvedUrl());
        if (cacheProxy != null) {
            cacheProxy.close();
        }
        // The two-argument remove leaves the map alone when create has since registered another
        // source under the same codec key.
        instances.remove(cacheInfo.getResolvedCodec(), this);
    }

    public VideoParams getCacheInfo() {
        return cacheInfo;
    }

    /**
     * Registering here is what lets trimOldFiles skip this source's files while it is open; a
     * source built with the plain constructor is not in the map.
     */
    public static CacheDataSource create(Context context, VideoParams cacheInfo) {
        CacheDataSource cacheDataSource = new CacheDataSource(context, cacheInfo);
        instances.put(cacheInfo.getResolvedCodec(), cacheDataSource);
        return cacheDataSource;
    }
}
