/*
 * Stores one optional callback per kind of video event and lets subclasses fire them through the
 * protected notify and dispatch methods. The public setters are final, so each replaces the single
 * callback held for its kind, and clearListeners drops them all. Each notify method reads its
 * field once, calls the callback with this controller as the source, and catches any Throwable so
 * a callback failure never reaches the subclass that fired it. The two dispatch methods also hand
 * back the callback's boolean and fall back to false. The muted flag is separate state that
 * subclasses can read.
 */
package com.bykv.vk.openvk.component.video.player.control;

import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.common.decrypt_string;

/**
 * Holds the registered callbacks and forwards events to them; a failing callback is logged and ignored.
 */
public abstract class BaseVideoController
        implements VideoListener {
    /**
     * Each field holds at most one callback: a second call to the matching setter replaces the
     * first, and passing null unregisters it, after which the notify or dispatch method for that
     * kind does nothing.
     */
    private VideoListener.OnCompleteListener2 completeListener;
    private VideoListener.OnProgressListener progressListener;
    private VideoListener.OnStartListener startListener;
    private VideoListener.OnStateListener stateListener;
    private VideoListener.OnTouchListener touchListener;
    private VideoListener.OnGestureListener gestureListener;
    private VideoListener.OnRenderListener renderListener;
    /**
     * Only setMuted writes this flag in this class, and it starts false; it is protected so
     * subclasses can read it when they apply sound settings.
     */
    protected boolean muted = false;

    @Override
    public final void setCompleteListener(VideoListener.OnCompleteListener2 listener) {
        this.completeListener = listener;
    }

    @Override
    public final void setStartListener(VideoListener.OnStartListener listener) {
        this.startListener = listener;
    }

    @Override
    public final void setProgressListener(VideoListener.OnProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public final void setStateListener(VideoListener.OnStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public final void setTouchListener(VideoListener.OnTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public final void setGestureListener(VideoListener.OnGestureListener listener) {
        this.gestureListener = listener;
    }

    @Override
    public final void setRenderListener(VideoListener.OnRenderListener listener) {
        this.renderListener = listener;
    }

    /**
     * After this runs, every notify method is a no-op and both dispatch methods return false until
     * new listeners are set. The muted flag is left as it was, and the method is not final, so a
     * subclass may extend it.
     */
    public void clearListeners() {
        this.completeListener = null;
        this.progressListener = null;
        this.startListener = null;
        this.stateListener = null;
        this.renderListener = null;
        this.touchListener = null;
        this.gestureListener = null;
    }

    protected final void notifyComplete() {
        try {
            // The field is copied to a local so the null check and the call use the same
            // reference, even if a setter or clearListeners runs from inside a callback.
            VideoListener.OnCompleteListener2 listener = this.completeListener;
            if (listener != null) {
                listener.onComplete(this);
            }
        } catch (Throwable ex) {
            // The failure is only logged through Logger2.error together with the exception; the
            // event is not retried, and nothing is rethrown to the caller.
            Logger2.error(decrypt_string.decrypt(new int[]{5917, 92, 127, 110, 105, 111,
                    124, 126, 105, 80, 120, 121, 116, 124, 77, 113, 124, 100, 120, 111}),
                    decrypt_string.decrypt(new int[]{65268, 181, 150, 135, 128, 134, 149, 151, 128, 185, 145, 144, 157,
                    149, 164, 152, 149, 141, 145, 134, 218, 154, 155, 128, 157, 146, 141, 187, 154, 164, 134, 145, 132,
                    149, 134, 145, 144, 212, 145, 134, 134, 155, 134, 206, 212}), ex);
        }
    }

    protected final void notifyStart() {
        try {
            VideoListener.OnStartListener listener = this.startListener;
            if (listener != null) {
                listener.onStart(this);
            }
        } catch (Throwable ex) {
            Logger2.error(decrypt_string.decrypt(new int[]{27305, 232, 203, 218, 221,
                    219, 200, 202, 221, 228, 204, 205, 192, 200, 249, 197, 200, 208, 204, 219}),
                    decrypt_string.decrypt(new int[]{59336, 137, 170, 187, 188, 186, 169, 171, 188, 133, 173, 172, 161,
                    169, 152, 164, 169, 177, 173, 186, 230, 166, 167, 188, 161, 174, 177, 135, 166, 139, 167, 165, 184,
                    164, 173, 188, 161, 167, 166, 232, 173, 186, 186, 167, 186, 242, 232}), ex);
        }
    }

    /**
     * The percent value is passed through unchanged; this method does no range check.
     */
    protected final void notifyProgress(int percent) {
        try {
            VideoListener.OnProgressListener listener = this.progressListener;
            if (listener != null) {
                listener.onProgress(this, percent);
            }
        } catch (Throwable ex) {
            Logger2.error(decrypt_string.decrypt(new int[]{61694, 191, 156, 141, 138,
                    140, 159, 157, 138, 179, 155, 154, 151, 159, 174, 146, 159, 135, 155, 140}),
                    decrypt_string.decrypt(new int[]{20854, 55, 20, 5, 2, 4, 23, 21, 2, 59, 19, 18, 31, 23, 38, 26, 23,
                    15, 19, 4, 88, 24, 25, 2, 31, 16, 15, 57, 24, 52, 3, 16, 16, 19, 4, 31, 24, 17, 35, 6, 18, 23, 2,
                    19, 86, 19, 4, 4, 25, 4, 76, 86}), ex);
        }
    }

    protected final void notifyStateChange() {
        try {
            VideoListener.OnStateListener listener = this.stateListener;
            if (listener != null) {
                listener.onStateChange(this);
            }
        } catch (Throwable ex) {
            Logger2.error(decrypt_string.decrypt(new int[]{14052, 165, 134, 151, 144,
                    150, 133, 135, 144, 169, 129, 128, 141, 133, 180, 136, 133, 157, 129, 150}),
                    decrypt_string.decrypt(new int[]{36287, 254, 221, 204, 203, 205, 222, 220, 203, 242, 218, 219, 214,
                    222, 239, 211, 222, 198, 218, 205, 145, 209, 208, 203, 214, 217, 198, 240, 209, 236, 218, 218, 212,
                    252, 208, 210, 207, 211, 218, 203, 218, 159, 218, 205, 205, 208, 205, 133, 159}), ex);
        }
    }

    /**
     * The four sizes reach the callback in the same order: video width and height, then render
     * width and height. None of them is validated here.
     */
    protected final void notifyRender(int videoWidth, int videoHeight, int renderWidth, int renderHeight) {
        try {
            VideoListener.OnRenderListener listener = this.renderListener;
            if (listener != null) {
                listener.onRender(this, videoWidth, videoHeight, renderWidth, renderHeight);
            }
        } catch (Throwable ex) {
            Logger2.error(decrypt_string.decrypt(new int[]{8879, 238, 205, 220, 219, 221,
                    206, 204, 219, 226, 202, 203, 198, 206, 255, 195, 206, 214, 202, 221}),
                    decrypt_string.decrypt(new int[]{18257, 16, 51, 34, 37, 35, 48, 50, 37, 28, 52, 53, 56, 48, 1, 61,
                    48, 40, 52, 35, 127, 63, 62, 37, 56, 55, 40, 30, 63, 7, 56, 53, 52, 62, 2, 56, 43, 52, 18, 57, 48,
                    63, 54, 52, 53, 113, 52, 35, 35, 62, 35, 107, 113}), ex);
        }
    }

    /**
     * The result is true only when a touch listener is set and it returns true. With no listener
     * the result is false; a listener that returns false gives false; one that throws is logged,
     * and control falls through to the final return false.
     */
    protected final boolean dispatchTouch(int ratioX, int ratioY) {
        try {
            VideoListener.OnTouchListener listener = this.touchListener;
            // The && short-circuits, so onTouch is never invoked on a null listener.
            return (listener != null)
                    && (listener.onTouch(this, ratioX, ratioY));
        } catch (Throwable ex) {
            Logger2.error(decrypt_string.decrypt(new int[]{6772, 53, 22, 7, 0, 6, 21, 23,
                    0, 57, 17, 16, 29, 21, 36, 24, 21, 13, 17, 6}),
                    decrypt_string.decrypt(new int[]{51946, 171, 136, 153, 158, 152, 139, 137, 158, 167, 143, 142, 131,
                    139, 186, 134, 139, 147, 143, 152, 196, 132, 133, 158, 131, 140, 147, 165, 132, 175, 152, 152, 133,
                    152, 202, 143, 152, 152, 133, 152, 208, 202}), ex);
        }
        // This line is reached only after the catch block, so a throwing touch callback counts as
        // not handled.
        return false;
    }

    /**
     * This method follows the same contract as dispatchTouch. The direction and type values go to
     * the gesture callback unchanged, and a missing or throwing callback yields false.
     */
    protected final boolean dispatchGesture(int direction, int type) {
        try {
            VideoListener.OnGestureListener listener = this.gestureListener;
            return (listener != null)
                    && (listener.onGesture(this, direction, type));
        } catch (Throwable ex) {
            Logger2.error(decrypt_string.decrypt(new int[]{64083, 18, 49, 32, 39, 33, 50,
                    48, 39, 30, 54, 55, 58, 50, 3, 63, 50, 42, 54, 33}),
                    decrypt_string.decrypt(new int[]{48104, 169, 138, 155, 156, 154, 137, 139, 156, 165, 141, 140, 129,
                    137, 184, 132, 137, 145, 141, 154, 198, 134, 135, 156, 129, 142, 145, 167, 134, 161, 134, 142, 135,
                    200, 141, 154, 154, 135, 154, 210, 200}), ex);
        }
        // This line is reached only when the gesture callback threw.
        return false;
    }

    /**
     * Only the flag is stored here; nothing in this class acts on it. A subclass that overrides
     * this method is what changes playback.
     */
    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
