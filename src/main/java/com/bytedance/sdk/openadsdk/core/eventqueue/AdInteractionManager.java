package com.bytedance.sdk.openadsdk.core.eventqueue;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import org.json.JSONObject;

/**
 * An ad's click and download handler as a page holds it: mr.ControllerFactory makes one per ad
 * (adinfo.AdDownloadBridge). The page passes its lifecycle and its activity on, listens to the
 * download's progress, and hands it the ad's click.
 */
public interface AdInteractionManager {
    void pause();

    void resume();

    /** Ends the handler: its listeners go and it lets go of the page. */
    void release();

    void bindActivity(Activity activity);

    void addEventListener(EventListener2 listener);

    /** isDownloadMode: the listener is also registered with the download process. */
    void addEventListener(EventListener2 listener, boolean isDownloadMode);

    /** Adds the listener in place of the one set before with this call; added listeners stay. */
    void setEventListener(EventListener2 listener);

    /** Whether the ad's click was already taken care of elsewhere (a deep link). */
    void setClickHandled(boolean handled);

    /** Performs the ad's click with the click's extras: the download or page the ad leads to. */
    void onAdEvent(AdModel ad, JSONObject eventData);

    /** The click handlers' name for onAdEvent (feedback.action.ClickInterceptor). */
    default void onClick(AdModel ad, JSONObject eventData) {
        onAdEvent(ad, eventData);
    }

    /** Tells the handler that the click came from a button; a handler that doesn't tell clicks apart ignores it. */
    default void setFromButton(boolean fromButton) {
    }

    /** The ad's video player whose play state the handler's clicks carry; a handler that sends no state ignores it. */
    default void register(com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState.StateProvider provider) {
    }

    /** The express splash's name for register: the ad whose player state the clicks carry. */
    default void bindAd(com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState.StateProvider provider) {
        register(provider);
    }

    /** Tells the handler to keep its download button shown; a handler without a button ignores it. */
    default void setButtonVisible(boolean visible) {
    }
}
