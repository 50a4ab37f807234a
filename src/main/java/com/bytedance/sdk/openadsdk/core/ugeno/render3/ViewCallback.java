package com.bytedance.sdk.openadsdk.core.ugeno.render3;

/**
 * The video player's callbacks a template view (BaseUgenoView's subclasses) takes. VideoTemplateView
 * names them as declared here; RecyclerVideoController keeps the short names of the same callbacks
 * (p, mr, t, q, O_, K_, J_, a_, e, M_, N_, L_, yp), to which each callback hands on unless overridden.
 */
public interface ViewCallback {
    default void onVideoStatus(int status) {
        yp(status);
    }

    default void onVideoStart() {
        mr();
    }

    default void onVideoPause() {
        t();
    }

    default void onVideoContinue() {
        q();
    }

    default void onVideoEnd() {
        O_();
    }

    default int getCurrentPosition() {
        return K_();
    }

    default int getDuration() {
        return J_();
    }

    default void onMuteChanged(boolean muted) {
        a_(muted);
    }

    default long getPlayDuration() {
        return e();
    }

    long getActualPlayDuration();

    default void onVideoPrepared() {
        M_();
    }

    default void onVolumeChanged(float volume) {
        p(volume);
    }

    default void onVideoLayoutChanged(float width, float height, float x, float y, int visibility) {
        p(width, height, x, y, visibility);
    }

    default void onVideoError(int errorCode, String errorMsg) {
        p(errorCode, errorMsg);
    }

    default void onVideoReset() {
        N_();
    }

    void setPauseFromExpressView(boolean pause);

    default void onVideoFinish() {
        L_();
    }

    default void onVideoStateChanged(int status) {
        p(status);
    }

    default void yp(int status) {
    }

    default void mr() {
    }

    default void t() {
    }

    default void q() {
    }

    default void O_() {
    }

    default int K_() {
        return 0;
    }

    default int J_() {
        return 0;
    }

    default void a_(boolean muted) {
    }

    default long e() {
        return 0;
    }

    default void M_() {
    }

    default void p(float volume) {
    }

    default void p(float width, float height, float x, float y, int visibility) {
    }

    default void p(int errorCode, String errorMsg) {
    }

    default void N_() {
    }

    default void L_() {
    }

    default void p(int status) {
    }
}
