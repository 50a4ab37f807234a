package com.bytedance.sdk.openadsdk.core.ugeno.render3;

/** The video player's callbacks a template view (BaseUgenoView's subclasses) takes. */
public interface ViewCallback {
    void onVideoStatus(int status);

    void onVideoStart();

    void onVideoPause();

    void onVideoContinue();

    void onVideoEnd();

    int getCurrentPosition();

    int getDuration();

    void onMuteChanged(boolean muted);

    long getPlayDuration();

    long getActualPlayDuration();

    void onVideoPrepared();

    void onVolumeChanged(float volume);

    void onVideoLayoutChanged(float width, float height, float x, float y, int visibility);

    void onVideoError(int errorCode, String errorMsg);

    void onVideoReset();

    void setPauseFromExpressView(boolean pause);

    void onVideoFinish();

    void onVideoStateChanged(int status);
}
