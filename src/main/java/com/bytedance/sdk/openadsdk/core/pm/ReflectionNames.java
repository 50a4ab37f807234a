package com.bytedance.sdk.openadsdk.core.pm;

import android.content.Context;

import org.json.JSONObject;

/**
 * What an ad page asks of the app-download ads it shows (AdPreloadManager): show, load, update and
 * stop an ad from the page's JSON, the page's lifecycle, and its sound, playable and reload settings.
 */
public interface ReflectionNames {
    void pause();

    void resume();

    void destroy();

    void showAd(Context context, JSONObject arr, String requestId, int align, boolean open, boolean b);

    void loadAd(Context context, JSONObject arr, String scene, String requestId);

    void updateAd(JSONObject arr);

    void stopRender(JSONObject arr);

    void setSoundEnabled(boolean enabled);

    void setPlayable(String path, boolean playable);

    void setReloadOnResume(boolean reloadOnResume);
}
