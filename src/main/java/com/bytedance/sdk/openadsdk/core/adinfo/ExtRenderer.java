package com.bytedance.sdk.openadsdk.core.adinfo;

import android.os.Message;

import com.bytedance.sdk.openadsdk.core.ad.report.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.eventqueue.RenderView;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;

import java.util.Map;

import org.json.JSONObject;

/**
 * The base of an ad's click and download handler (AdDownloadBridge): it keeps what the pages set
 * on the handler before they hand it a click; the handler's work is the subclass's.
 */
public abstract class ExtRenderer implements RenderView {
    private final Options options = new Options();
    private volatile boolean fromCache;
    private volatile boolean videoClicked;
    private volatile boolean fromWebView;
    private volatile boolean clickHandled;

    public Options getOptions() {
        return options;
    }

    /** The ad came from the local ad cache rather than a fresh request. */
    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /** The click came from the ad's video. */
    public void setVideoClicked(boolean videoClicked) {
        this.videoClicked = videoClicked;
    }

    /** The click came from a web page of the ad. */
    public void setFromWebView(boolean fromWebView) {
        this.fromWebView = fromWebView;
    }

    /** The click was taken care of elsewhere (a deep link opened); false hands it back here. */
    @Override
    public void setClickHandled(boolean clickHandled) {
        this.clickHandled = clickHandled;
    }

    /** A download goes on while its page is paused; resume() brings its status up to date. */
    @Override
    public void pause() {
    }

    /** The reporter of the ad's download events and actions. */
    public abstract AdEventReporter getBridgeHandler();

    public abstract boolean isDownloadMode();

    /** Sends the handler's state to the download side again. */
    public abstract void refresh();

    public abstract boolean isReady();

    public abstract void reportEvent(JSONObject eventData);

    public abstract void cancelDownload();

    public abstract void clear();

    public abstract void handleMessage(Message message);

    public abstract boolean isEnabled(boolean enabled);

    public abstract boolean isPaused();

    public abstract boolean onCustomEvent(JSONObject eventData);

    public abstract void registerEventType(int eventType, ITTDownloadAdapter.OnEventLogHandler eventHandler);

    public abstract void putInt(int key);

    /** What the handler hands the download side with each request. */
    public abstract Map<String, Object> getParams();

    public abstract void setAutoRetry(boolean autoRetry);

    public abstract void setVideoFlag(boolean videoFlag);

    public abstract void setShowToast(boolean showToast);

    public abstract void setHidden(boolean hidden);

    public abstract int getStatus();

    private final PendingAction pendingAction = new PendingAction();

    /** The handler's action that waits for the user's confirmation. */
    public PendingAction getPendingAction() {
        return pendingAction;
    }

    /** An action waiting for the user's answer: the callback set last hears it. */
    public static class PendingAction {
        private volatile com.bytedance.sdk.openadsdk.core.interaction.ext.callback.ActionCallback callback;

        public void setCallback(com.bytedance.sdk.openadsdk.core.interaction.ext.callback.ActionCallback callback) {
            this.callback = callback;
        }
    }

    /** The page's settings for the handler. */
    public static class Options {
        private volatile boolean enabled = true;
        private volatile boolean soundEnabled = true;

        /** Off once the user has confirmed the click in a dialog of the SDK's own. */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setSoundEnabled(boolean soundEnabled) {
            this.soundEnabled = soundEnabled;
        }
    }
}
