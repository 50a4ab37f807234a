package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.callback.JsLoadListener;
import com.bytedance.sdk.openadsdk.core.callback.SizeProvider;
import com.bytedance.sdk.openadsdk.core.callback.VisibilityController;
import com.bytedance.sdk.openadsdk.core.config3.WebUrlFilter;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter;
import com.bytedance.sdk.openadsdk.listener.CloseListener;
import com.bytedance.sdk.openadsdk.core.config3.StatsRecord;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.ReportEntry;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeContainer;
import com.bytedance.sdk.openadsdk.core.playback.PlaybackCallback;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.render3.Bridge;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.loader.AdLoadListener;
import org.json.JSONArray;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * The ad page's session that the page's JS bridge drives, created by the page's owner (the end
 * card presenter, the ugeno renderer) with its context: it holds the ad the page shows, the web
 * view it is bound to and the page's bridge (bound when the web events are registered); events go
 * to the page through that bridge, the page's clicks and slides go to its web view, its actions
 * and reports are reported for the ad.
 */
public class AdSession {
    private final Context context;
    private WeakReference<WebView> webView;
    private NetworkRequest2 jsBridge;
    private AdModel adModel;
    private String eventTag;
    private String slotId;
    private int position;
    private boolean active = true;
    private boolean webViewVisible = true;
    private JSONObject resultInfo = new JSONObject();
    private JsLoadListener jsLoadListener;

    public AdSession(Context context) {
        this.context = context;
    }

    public AdSession setWebView(WebView webView) {
        this.webView = new WeakReference<>(webView);
        return this;
    }

    public AdSession setMaterial(AdModel adModel) {
        this.adModel = adModel;
        return this;
    }

    public AdSession setEventTag(String eventTag) {
        this.eventTag = eventTag;
        return this;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The native view that holds the render this session belongs to; nothing in the session reads it (README gap). */
    public void setNativeContainer(NativeContainer nativeContainer) {
    }

    /** The render settings of the template view this session's render came from; nothing in the session reads them (README gap). */
    public void setBridge(Bridge bridge) {
    }

    /** The page's bridge; events to the page go through it. */
    public AdSession setJsBridge(NetworkRequest2 jsBridge) {
        this.jsBridge = jsBridge;
        return this;
    }

    /** Lets the listener hear the page's vertical scroll position (on an SDK web view). */
    public void addScrollListener(SSWebView.ScrollListener listener) {
        if (getWebView() instanceof SSWebView) {
            ((SSWebView) getWebView()).addScrollListener(listener);
        }
    }

    /** Who hears how the page's load ended. */
    public void setJsLoadListener(JsLoadListener jsLoadListener) {
        this.jsLoadListener = jsLoadListener;
    }

    /** The page's load ended (its web view client tells, once): success, or the error's code and message. */
    public void onPageLoadResult(boolean success, int code, String message) {
        if (jsLoadListener != null) {
            jsLoadListener.onEndCardLoaded(success, code, message);
        }
    }

    /** The page is gone: its bridge ends. */
    public void updateUserAgent() {
        if (jsBridge != null) {
            jsBridge.release();
            jsBridge = null;
        }
    }

    // The end card presenter's other values: nothing in this program reads them from the session
    // (README gap), so they are not kept.
    public AdSession setAdInfo(String adInfo) {
        return this;
    }

    public AdSession setInteractionType(int interactionType) {
        return this;
    }

    public AdSession setAdMode(int adMode) {
        return this;
    }

    public AdSession setSizeProvider(SizeProvider sizeProvider) {
        return this;
    }

    public AdSession setDisplayName(String displayName) {
        return this;
    }

    public AdSession setAdContainer(View container) {
        return this;
    }

    public AdSession setInteractionTypeLabel(int label) {
        return this;
    }

    public AdSession setStatsTracker(AdEventReporter statsTracker) {
        return this;
    }

    public AdSession setExtraMap(Map<String, Object> extraMap) {
        return this;
    }

    public AdSession setVisibilityController(VisibilityController visibilityController) {
        return this;
    }

    public AdSession setCloseButton(View closeButton) {
        return this;
    }

    public AdSession setCloseListener(CloseListener closeListener) {
        return this;
    }


    public void buildUrl(String displayName, boolean refresh) {
    }

    public void setScrollY(int scrollY) {
    }

    private WebView getWebView() {
        return webView == null ? null : webView.get();
    }

    private String getSlot() {
        return slotId != null ? slotId : adModel == null ? null : adModel.getSlotId();
    }

    /** The page paused its media: the ad is inactive and who hears of pauses is told. */
    public void pause() {
        active = false;
        if (getPlaybackCallback() != null) {
            getPlaybackCallback().onPause();
        }
    }

    public void resume() {
        active = true;
    }

    /** The presenter's page is shown again (its resume): active again, as the page's own resume call makes it. */
    public void onRefresh() {
        resume();
    }

    /** The presenter's page stopped (its pause): inactive, as the page's own pause call makes it. */
    public void openCachedUrls() {
        pause();
    }

    /** The page's debug event, reported for the ad under the session's tag. */
    public void onDebugEvent() {
        AdEventReporter2.sendEventJson(adModel, getTag(), getSlot(), new JSONObject());
    }

    /** Moves and sizes the bound web view as the page asks; state 0 hides it. */
    public void updateViewLayout(float x, float y, float width, float height, int state) {
        WebView view = getWebView();
        if (view == null) {
            return;
        }
        view.setX(x);
        view.setY(y);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams((int) width, (int) height);
        } else {
            params.width = (int) width;
            params.height = (int) height;
        }
        view.setLayoutParams(params);
        setWebViewVisible(state != 0);
    }

    /** Writes the ad's info into the page's reply. */
    public void fillAdInfo(JSONObject reply) {
        JSONObject ad = AdModel.toJsonSafe(adModel);
        if (ad == null || reply == null) {
            return;
        }
        try {
            for (Iterator<String> keys = ad.keys(); keys.hasNext(); ) {
                String key = keys.next();
                reply.put(key, ad.opt(key));
            }
        } catch (Exception ignored) {
        }
    }

    /** The page asked for the ad's own action (its click): reported as the ad's click. */
    public void onBridgeAction() {
        AdEventReporter2.sendClickEvent(context, adModel, getTag(), getSlot(), new JSONObject());
    }

    /** The page's primary (1) action is the ad's click; the secondary (2) one its other click. */
    public void onPrimaryAction() {
        onBridgeAction();
    }

    public void onSecondaryAction() {
        AdEventReporter2.sendEventJson(adModel, getTag(), getSlot(), new JSONObject());
    }

    /** Whether the ad is in its active state (not paused by its page). */
    public boolean getAdState() {
        return active;
    }

    /** The result the session holds for the page: the data last sent to it. */
    public JSONObject getResultInfo() {
        return resultInfo;
    }

    /** What the session currently shows, as the page reads it: the ad's JSON. */
    public JSONObject getSnapshot() {
        JSONObject ad = AdModel.toJsonSafe(adModel);
        return ad != null ? ad : new JSONObject();
    }

    /** Playback speed the page asks for (above 0 up to 3); the session plays no video of its own, so nothing takes it (README gap). */
    public void setPlaybackSpeed(float speed) {
    }

    /** Playing (true) or paused (false): the ad's active state. */
    public void setPlaybackState(boolean playing) {
        active = playing;
    }

    /** Who hears of a pause the page asks for: no part of this program hands the session one (README gap). */
    public PlaybackCallback getPlaybackCallback() {
        return null;
    }

    /** A click the page saw at this point of its view: a tap on the bound web view. */
    public void handleClick(int x, int y) {
        touch(x, y, x, y);
    }

    /** A slide the page saw; Integer.MAX_VALUE stands for a point the page didn't give. */
    public void handleSlide(int startX, int startY, int endX, int endY) {
        if (startX == Integer.MAX_VALUE || startY == Integer.MAX_VALUE || endX == Integer.MAX_VALUE || endY == Integer.MAX_VALUE) {
            return;
        }
        touch(startX, startY, endX, endY);
    }

    private void touch(int startX, int startY, int endX, int endY) {
        WebView view = getWebView();
        if (view == null) {
            return;
        }
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, startX, startY, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
        if (startX != endX || startY != endY) {
            MotionEvent move = MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, endX, endY, 0);
            view.dispatchTouchEvent(move);
            move.recycle();
        }
        MotionEvent up = MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, endX, endY, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    /** The ugeno interaction over the page's web view: no part of this program hands the session one (README gap). */
    public InteractComponent getInteractComponent() {
        return null;
    }

    /** Which jump rule applies to the page's links: the type of the ad's URL filter (WebUrlFilter.getType). */
    public int getJumpPolicy(boolean followedUserSkip) {
        return WebUrlFilter.getType(adModel);
    }

    /** Whether a URI the page loads is a call into this bridge: one naming a call (its host). */
    public boolean shouldHandle(Uri uri) {
        return uri != null && uri.getHost() != null && !uri.getHost().isEmpty();
    }

    /** Runs the bridge call the URI carries (its host the name, its query the params); the answer goes to the page. */
    public void handle(Uri uri) {
        Message message = new Message();
        message.type = uri.getScheme();
        message.name = uri.getHost();
        message.params = new JSONObject();
        try {
            for (String key : uri.getQueryParameterNames()) {
                message.params.put(key, uri.getQueryParameter(key));
            }
        } catch (Exception ignored) {
        }
        JSONObject reply = handleMessage(message, 1);
        if (reply != null) {
            sendEvent(message.name, reply);
        }
    }

    /** The ad the page shows. */
    public AdModel getAdModel() {
        return adModel;
    }

    /** Plays the session's video from this position (as the page gives it, clamped to the ad's duration). */
    public void playVideo(int position) {
        int duration = adModel == null ? 0 : adModel.getVideoDuration();
        this.position = duration > 0 ? Math.max(0, Math.min(position, duration)) : Math.max(0, position);
        active = true;
    }

    /** Loads ads for the page's slot through the SDK's ad loader; the answer goes to the listener. */
    public void loadAds(JSONObject params, final AdLoadListener listener) {
        if (adModel == null || adModel.getSlotMaterial() == null) {
            listener.onResult(false, Collections.<AdModel>emptyList(), false);
            return;
        }
        SdkContext.getNetworkCallbacks().loadAds(adModel.getSlotMaterial(), new StatsRecord(), adModel.getAdType(),
                new NetworkCallbacks.Callback() {
                    @Override
                    public void onError(int code, String message, ReportEntry entry) {
                        listener.onResult(false, Collections.<AdModel>emptyList(), false);
                    }

                    @Override
                    public void onSuccess(AdResponse response, ReportEntry entry) {
                        listener.onResult(true, response.getAds(), false);
                    }
                });
    }

    /** Sends a named event with its data to the page through its bridge; data may be null. */
    public void sendEvent(String event, JSONObject data) {
        resultInfo = data != null ? data : new JSONObject();
        if (jsBridge != null) {
            jsBridge.sendEvent(event, resultInfo);
        }
    }

    /** An event the page reports for the ad (its type, -1 when the page gave none). */
    public void reportEvent(AdModel model, int eventType) {
        AdEventReporter2.sendSdkInfoEvent(model, getTag(), getSlot(), eventType);
    }

    /** A page call the session answers itself: its type, the name it was made under and its params. */
    public static class Message {
        public String type;
        public String name;
        public JSONObject params;
    }

    /** The event tag the page's ad reports under (the creator's, else the ad's slot). */
    public String getTag() {
        return eventTag != null ? eventTag : getSlot();
    }

    /** Whether a link the page's client failed to handle is still taken from the WebView: a hidden page takes none. */
    public boolean shouldConsumeOnError() {
        return !webViewVisible;
    }

    /** The page's web view was shown (true) or hidden. */
    public void setWebViewVisible(boolean visible) {
        webViewVisible = visible;
        WebView view = getWebView();
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Answers a page call for the bridge's protocol version with the ad's info; null when there is no call. */
    public JSONObject handleMessage(Message message, int version) {
        if (message == null || message.name == null) {
            return null;
        }
        JSONObject reply = new JSONObject();
        fillAdInfo(reply);
        return reply;
    }

    /** An ad as a page session reads it (its JSON, AdModel.toJsonSafe, as getSnapshot answers) with extra's keys added; null extra adds none. */
    public static JSONObject buildJson(AdModel adModel, JSONObject extra) {
        JSONObject json = AdModel.toJsonSafe(adModel);
        if (extra != null) {
            try {
                for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    json.put(key, extra.opt(key));
                }
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    /** Session-wide values for a template's tag object (AdJsonBuilder): no part of this program supplies any, so nothing is added (README gap). */
    public static void fillJson(JSONObject json) {
    }

    /** The ads as the page reads them: each one's JSON (AdModel.toJsonSafe), in order; empty for null. */
    public static JSONArray toJsonArray(List<AdModel> models) {
        JSONArray array = new JSONArray();
        if (models != null) {
            for (AdModel model : models) {
                array.put(AdModel.toJsonSafe(model));
            }
        }
        return array;
    }
}
