package com.bykv.vk.openvk.component.video.cache2;

/** A proxy or preload request, run on a pool. */
public interface Loadable extends Runnable {
}
