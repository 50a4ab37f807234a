package com.bykv.vk.openvk.component.video.api.renderview;

import android.view.View;

/** The view a video is drawn into; it tells its callback when its surface comes and goes. */
public interface RenderView {
    View getView();

    void setCallback(Callback callback);

    interface Callback {
        void onSurfaceTextureAvailable(android.graphics.SurfaceTexture texture);

        void onSurfaceTextureDestroyed(android.graphics.SurfaceTexture texture);
    }
}
