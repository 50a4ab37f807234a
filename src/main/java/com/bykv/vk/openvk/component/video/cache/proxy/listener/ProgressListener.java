package com.bykv.vk.openvk.component.video.cache.proxy.listener;

import com.bykv.vk.openvk.component.video.cache2.SourceIterator;

/** Told how far (percent) a proxied video has come. */
public interface ProgressListener {
    void onProgress(SourceIterator source, int percent);
}
