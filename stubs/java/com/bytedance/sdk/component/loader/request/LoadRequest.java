/* Stand-in for the maker's resource loader library (outside code): one resource to load, with its headers. */
package com.bytedance.sdk.component.loader.request;

import com.bytedance.sdk.component.loader.listener.ListenerProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoadRequest {
    private final String tag;
    private final Target target;
    private final Map<String, Object> headers;
    private volatile ListenerProvider listenerProvider;

    public LoadRequest(String tag, String url, Map<String, Object> headers) {
        this.tag = tag;
        this.target = new Target(url);
        this.headers = headers == null ? Collections.<String, Object>emptyMap() : new HashMap<>(headers);
    }

    public String getTag() {
        return tag;
    }

    public Target getTarget() {
        return target;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public void setListenerProvider(ListenerProvider provider) {
        listenerProvider = provider;
    }

    public ListenerProvider getListenerProvider() {
        return listenerProvider;
    }

    /** Where the resource is. */
    public static class Target {
        private final String url;

        Target(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
