/*
 * Callback contract for banner lifecycle events, each keyed by a String id; only the loaded
 * callback also receives the banner View.
 */
package com.brabedex.android.u3s;

import android.view.View;

public interface IUnityBrListener
{
    void onUnityBannerLoaded    (String id, View view);
    void onUnityBannerUnloaded  (String id);
    void onUnityBannerError     (String id);
    void onUnityBannerShow      (String id);
    void onUnityBannerHide      (String id);
    void onUnityBannerClick     (String id);
}
