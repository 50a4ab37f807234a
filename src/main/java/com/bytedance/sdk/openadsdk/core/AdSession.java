package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.playback.PlaybackCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractComponent;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.loader.AdLoadListener;
import org.json.JSONArray;
import java.util.List;
import org.json.JSONObject;

/**
 * The ad page's session that the page's JS bridge drives: pause and resume of its media, a debug
 * event, a new layout of its view, its ad info, state and snapshot, the page's actions and its
 * video's playback, the page's clicks and slides. Minimal: only the members the bridge handlers
 * call.
 */
public interface AdSession {
    void pause();

    void resume();

    void onDebugEvent();

    void updateViewLayout(float x, float y, float width, float height, int state);

    /** Writes the ad's info into the page's reply. */
    void fillAdInfo(JSONObject reply);

    /** The page asked for the ad's own action (its click). */
    void onBridgeAction();

    /** The page's primary (1) and secondary (2) actions. */
    void onPrimaryAction();

    void onSecondaryAction();

    /** Whether the ad is in its active state. */
    boolean getAdState();

    /** The result the session holds for the page. */
    JSONObject getResultInfo();

    /** What the session currently shows, as the page reads it. */
    JSONObject getSnapshot();

    /** Playback speed of the session's video, above 0 up to 3. */
    void setPlaybackSpeed(float speed);

    /** Playing (true) or paused (false). */
    void setPlaybackState(boolean playing);

    /** Who hears of a pause the page asks for; may be null. */
    PlaybackCallback getPlaybackCallback();

    /** A click the page saw at this point of its view. */
    void handleClick(int x, int y);

    /** A slide the page saw; Integer.MAX_VALUE stands for a point the page didn't give. */
    void handleSlide(int startX, int startY, int endX, int endY);

    /** The ugeno interaction over the page's web view, or null. */
    InteractComponent getInteractComponent();

    /** Which jump rule applies to the page's links (config3.WebUrlFilter's policy types). */
    int getJumpPolicy(boolean followedUserSkip);

    /** Whether a URI the page loads is a call into this bridge (util.WebUtils hands it over then). */
    boolean shouldHandle(android.net.Uri uri);

    /** Runs the bridge call the URI carries. */
    void handle(android.net.Uri uri);

    /** The ad the page shows. */
    AdModel getAdModel();

    /** Plays the session's video from this position (as the page gives it, clamped to the ad's duration). */
    void playVideo(int position);

    /** Loads ads for the page with its request params; the answer goes to the listener. */
    void loadAds(JSONObject params, AdLoadListener listener);

    /** Sends a named event with its data to the page; data may be null. */
    void sendEvent(String event, JSONObject data);

    /** An event the page reports for the ad (its type, -1 when the page gave none). */
    void reportEvent(AdModel model, int eventType);

    /** A page call the session answers itself: its type, the name it was made under and its params. */
    class Message {
        public String type;
        public String name;
        public JSONObject params;
    }

    /** The event tag the page's ad reports under. */
    String getTag();

    /** Whether a link the page's client failed to handle is still taken from the WebView. */
    boolean shouldConsumeOnError();

    /** The page's web view was shown (true) or hidden. */
    void setWebViewVisible(boolean visible);

    /** Answers a page call for the bridge's protocol version; null when there is no reply. */
    JSONObject handleMessage(Message message, int version);

    /** The ads as the page reads them: each one's JSON (AdModel.toJsonSafe), in order; empty for null. */
    static JSONArray toJsonArray(List<AdModel> models) {
        JSONArray array = new JSONArray();
        if (models != null) {
            for (AdModel model : models) {
                array.put(AdModel.toJsonSafe(model));
            }
        }
        return array;
    }
}
