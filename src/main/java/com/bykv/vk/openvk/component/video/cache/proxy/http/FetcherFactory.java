package com.bykv.vk.openvk.component.video.cache.proxy.http;

import com.bykv.vk.openvk.component.video.http.response.DefaultFetcher;
import com.bykv.vk.openvk.component.video.http.response.Fetcher;

/** Makes the fetcher that loads video bytes from the origin. */
public class FetcherFactory {
    private static final FetcherFactory INSTANCE = new FetcherFactory();

    public static FetcherFactory getInstance() {
        return INSTANCE;
    }

    public Fetcher createFetcher() {
        return new DefaultFetcher();
    }
}
