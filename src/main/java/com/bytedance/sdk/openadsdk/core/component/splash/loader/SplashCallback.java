package com.bytedance.sdk.openadsdk.core.component.splash.loader;

/** Gets the outcome of one splash load: the ad when it loaded, the failure's info otherwise. */
public interface SplashCallback<T, E> {
    void onSuccess(T result);

    void onFailure(E error);
}
