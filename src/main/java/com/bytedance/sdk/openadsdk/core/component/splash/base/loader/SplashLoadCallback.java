package com.bytedance.sdk.openadsdk.core.component.splash.base.loader;

/**
 * Gets the outcome of loading one splash ad's material: the result when it loaded, a preview of
 * it when only that is ready yet, and the failure's info otherwise.
 */
public interface SplashLoadCallback<T, E> {
    void onSuccess(T result);

    void onPreviewReady(T preview);

    void onError(E error);

    /** The loaded ad was shown; callers that only load need not hear it. */
    default void onShown() {
    }
}
