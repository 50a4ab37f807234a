package com.bytedance.sdk.component.net.request;

/** A response body as the video downloader reads it. */
public interface ResponseBody extends com.bytedance.sdk.component.http.request.ResponseBody {
}
