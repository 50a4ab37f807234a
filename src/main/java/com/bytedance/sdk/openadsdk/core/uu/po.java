package com.bytedance.sdk.openadsdk.core.uu;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.eventqueue.RenderView;
import com.bytedance.sdk.openadsdk.core.mr.ControllerFactory;

/** A download ad's download as the app controls it: cancelled through the ad's click and download handler (mr.ControllerFactory). */
public class po implements com.bytedance.sdk.openadsdk.a.yp.yp.e {
    private final AdModel ad;
    private RenderView handler;

    public po(AdModel ad) {
        this.ad = ad;
    }

    @Override
    public void cancelDownload() {
        if (handler == null) {
            handler = ControllerFactory.create(SdkContext.getContext(), ad, "");
        }
        handler.cancelDownload();
    }
}
