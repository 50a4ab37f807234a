/* Stand-in for the maker's resource loader library (outside code): hands a request its listeners. */
package com.bytedance.sdk.component.loader.listener;

public interface ListenerProvider {
    ResultListener getResultListener();

    ProgressListener getProgressListener();
}
