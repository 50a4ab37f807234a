package com.bykv.vk.openvk.component.video.http.response;

import java.io.IOException;

/**
 * Performs an HTTP request.
 */
public interface Fetcher {
    /**
     * @param request the request to perform
     * @return the response
     * @throws IOException IOException
     */
    BaseResponse execute(HttpRequest request) throws IOException;
}
