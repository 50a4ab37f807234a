/* Stand-in for the maker's resource loader library (outside code): how a request went. */
package com.bytedance.sdk.component.loader.listener;

import com.bytedance.sdk.component.loader.request.LoadRequest;

import java.util.Map;

public interface ResultListener {
    void onStart(LoadRequest request);

    void onStatus(LoadRequest request, String status);

    void onSuccess(LoadRequest request, Map<String, Object> response);

    void onFailure(LoadRequest request, Map<String, Object> response);
}
