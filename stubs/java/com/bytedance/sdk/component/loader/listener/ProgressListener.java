/* Stand-in for the maker's resource loader library (outside code): how much of a resource has arrived. */
package com.bytedance.sdk.component.loader.listener;

import com.bytedance.sdk.component.loader.request.LoadRequest;

public interface ProgressListener {
    void onProgress(LoadRequest request, long loaded, long total);
}
