package com.bykv.vk.openvk.component.video.player.control;

/** What a video player controller tells its listeners, and how they are set. */
public interface VideoListener {
    void setCompleteListener(OnCompleteListener2 listener);

    void setStartListener(OnStartListener listener);

    void setProgressListener(OnProgressListener listener);

    void setStateListener(OnStateListener listener);

    void setTouchListener(OnTouchListener listener);

    void setGestureListener(OnGestureListener listener);

    void setRenderListener(OnRenderListener listener);

    void setMuted(boolean muted);

    interface OnCompleteListener2 {
        void onComplete(VideoListener player);
    }

    interface OnStartListener {
        void onStart(VideoListener player);
    }

    interface OnProgressListener {
        void onProgress(VideoListener player, int percent);
    }

    interface OnStateListener {
        void onStateChange(VideoListener player);
    }

    interface OnRenderListener {
        void onRender(VideoListener player, int videoWidth, int videoHeight, int renderWidth, int renderHeight);
    }

    interface OnTouchListener {
        boolean onTouch(VideoListener player, int ratioX, int ratioY);
    }

    interface OnGestureListener {
        boolean onGesture(VideoListener player, int direction, int type);
    }
}
