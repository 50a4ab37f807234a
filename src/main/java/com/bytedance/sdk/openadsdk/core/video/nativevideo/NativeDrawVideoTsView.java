package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;

/**
 * The draw (full-screen feed) ad's video view (component/ads NativeVideoController.createVideoView(true)):
 * the feed video view under the draw ad type's name (type 6: AdRequestManager.loadDrawAds makes its controllers with it).
 */
public class NativeDrawVideoTsView extends NativeVideoTsView {
    public NativeDrawVideoTsView(Context context, AdModel adModel) {
        super(context, adModel, false, false, SdkUtils2.getStatusName(6), false, false);
    }
}
