package com.bykv.vk.openvk.component.video.http.response;

import java.util.Map;

/** A request of the video proxy: the origin URL, its headers, and the mode (0 GET, 4 HEAD). */
public class HttpRequest {
    public String url;
    public int mode;
    public Map<String, String> headers;
    public String primaryPath;
    public String secondaryPath;
}
