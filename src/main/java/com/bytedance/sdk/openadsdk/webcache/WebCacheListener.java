package com.bytedance.sdk.openadsdk.webcache;

/** The owner of a page's web resource cache (the interceptor that created it). */
public interface WebCacheListener {
}
