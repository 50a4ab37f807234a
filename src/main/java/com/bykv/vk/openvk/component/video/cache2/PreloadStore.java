package com.bykv.vk.openvk.component.video.cache2;

/** A place that stores the n-th source of a video (the fetcher copies to it). */
public interface PreloadStore {
    String getPath(int order);
}
