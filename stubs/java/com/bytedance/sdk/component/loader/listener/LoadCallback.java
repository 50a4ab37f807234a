/* Stand-in for the maker's resource loader library (outside code): told when a request and its task are made. */
package com.bytedance.sdk.component.loader.listener;

import com.bytedance.sdk.component.loader.request.LoadRequest;
import com.bytedance.sdk.component.loader.request.LoadTask;

public interface LoadCallback {
    void onRequestCreated(LoadRequest request);

    void onTaskCreated(LoadTask task);
}
