package com.bytedance.sdk.openadsdk.core.eventqueue;

/** What mr.ControllerFactory.create hands out: an ad's handler that a page keeps per ad. */
public interface RenderView extends AdInteractionManager {
    /** The ad's interaction type, kept with the download's parameters. */
    void putInt(int key);

    /** Cancels the ad's download. */
    void cancelDownload();

    /** Whether a failed download is started again on its own. */
    void setAutoRetry(boolean autoRetry);

    /** Whether the ad shows as a video or playable. */
    void setVideoFlag(boolean videoFlag);

    /** A handler for the download's log events of one type (RewardPageTracker hands type 1's). */
    void registerEventType(int eventType, com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter.OnEventLogHandler eventHandler);

    /** A flag of the handler's download parameters (ugeno NativeTemplateView's auto-open, off). */
    void setShowToast(boolean showToast);

    /** A flag of the handler's download parameters (ugeno NativeTemplateView's landing-only end card). */
    void setHidden(boolean hidden);

    /** An event of the page for the handler; whether it took it. */
    boolean onCustomEvent(org.json.JSONObject eventData);

    /** A page's hooks on the handler; the pages install one that overrides nothing. */
    interface Callback {
    }

    /** The handler calls nothing back through the pages' callback, so it keeps none. */
    default void setCallback(Callback callback) {
    }

    /** The download the handler starts from now on (RewardPageTracker binds the ad's model afresh). */
    void bindDownloadModel(com.ss.android.download.api.download.DownloadModel downloadModel);

    /** RewardPageTracker's name for register: the video whose play state the handler's clicks carry. */
    default void setStateProvider(com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState.StateProvider provider) {
        register(provider);
    }
}
