package com.bytedance.sdk.openadsdk.core.stats;

import com.bykv.vk.openvk.api.proto.Result;
import com.bytedance.sdk.component.adlog.event.model.base.ReportItem;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.model.common.DislikeNode;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeGroup;
import com.bytedance.sdk.openadsdk.core.dispatch.EventDispatcher;
import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;
import com.bytedance.sdk.openadsdk.task.model.ReportTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Reports the SDK's own side events (failures, stats, timings): each goes to the SDK's event log
 * through EventDispatcher as one event. A task's params are read on a background thread, when it
 * is sent. The side events' JSON format is not in the first commit: the names the values go under
 * here are plain ones of this build (a known gap); tags come only from the callers.
 */
public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();
    private static final AtomicLong SEQUENCE = new AtomicLong();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** A failure of the settings codec: code 1 decrypt, 2 decompress, 3 encrypt. */
    public void report(int code, int status, String tag) {
        Logger2.w("ErrorReporter", "codec failure", code, status, tag);
    }

    /** Sends the task's params under the tag. */
    public void report(ReportTask task, String tag) {
        submit(task, tag);
    }

    public void submit(ReportTask task) {
        submit(task, null);
    }

    /** Sends a ready stats object as is. */
    public void report(JSONObject stats) {
        send(null, stats);
    }

    /** Records that the delegate page was opened for the key. */
    public void record(String key) {
        send(null, put(new JSONObject(), "key", key));
    }

    /** A check result of the security library: its code, checksum and whether it changed. */
    public void report(int code, long checksum, boolean changed, JSONObject extra) {
        JSONObject json = extra != null ? extra : new JSONObject();
        put(json, "code", code);
        put(json, "checksum", checksum);
        send(null, put(json, "changed", changed));
    }

    /** A state report of the monitor (init state): its category, two state values and its code. */
    public void report(String category, int first, int second, int code) {
        JSONObject json = put(new JSONObject(), "first", first);
        put(json, "second", second);
        send(category, put(json, "code", code));
    }

    /** One ad-service event with the params of the request it answers. */
    public void report(Result result, JSONObject params) {
        if (result == null) {
            return;
        }
        JSONObject json = put(new JSONObject(), "code", result.code());
        put(json, "success", result.isSuccess());
        send(null, put(json, "params", params));
    }

    /** One app session: its start and end (seconds) and 1 when it was not reported before. */
    public void reportSessionTime(long startSeconds, long endSeconds, int unreported) {
        JSONObject json = put(new JSONObject(), "start", startSeconds);
        put(json, "end", endSeconds);
        send(null, put(json, "unreported", unreported));
    }

    /** A user's dislike of an ad: the ad's dislike group (its options) and the options chosen. */
    public void reportDislike(DislikeGroup group, List<DislikeNode> chosen) {
        if (group == null) {
            return;
        }
        JSONObject json = put(put(new JSONObject(), "group", group.getGroupName()), "ad_type", group.getAdType());
        try {
            group.writeToJson(json);
        } catch (JSONException ignored) {
        }
        JSONArray selected = new JSONArray();
        if (chosen != null) {
            for (DislikeNode node : chosen) {
                if (node != null) {
                    selected.put(put(put(new JSONObject(), "id", node.getId()), "name", node.getName()));
                }
            }
        }
        send(null, put(json, "selected", selected));
    }

    /** How long the ad service took to answer its start, and whether it succeeded. */
    public void report(long latency, com.bytedance.sdk.openadsdk.core.bridge2.ResultWrapper response) {
        JSONObject json = put(new JSONObject(), "latency", latency);
        put(json, "success", response != null && response.isSuccess());
        send(null, put(json, "code", response == null ? null : response.getError()));
    }

    /** A feed ad's views were registered: its ad type, the ad, and whether creative views came with them. */
    public void reportRegister(int adType, com.bytedance.sdk.openadsdk.core.config3.AdModel ad, boolean withCreativeViews) {
        JSONObject json = put(new JSONObject(), "ad_type", adType);
        put(json, "ad_id", ad == null ? null : ad.getAdId());
        send(null, put(json, "creative", withCreativeViews));
    }

    /** A failure under its tag, with the error's text. */
    public void report(String tag, Throwable error) {
        send(tag, put(new JSONObject(), "error", String.valueOf(error)));
    }

    /** Events leave as they are reported (the event log stores and uploads them); nothing waits here. */
    public void flush() {
    }

    private static JSONObject put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException ignored) {
        }
        return json;
    }

    private void submit(final ReportTask task, final String tag) {
        if (task == null) {
            return;
        }
        Constants.execute(new NamedRunnable(ErrorReporter.class.getSimpleName()) {
            @Override
            public void run() {
                try {
                    JsonParams params = task.createParams();
                    if (params != null) {
                        send(tag, params.toJson());
                    }
                } catch (Throwable t) {
                    Logger2.w("ErrorReporter", "report dropped", t);
                }
            }
        });
    }

    private static void send(String tag, JSONObject json) {
        if (json == null) {
            return;
        }
        if (tag != null) {
            try {
                json.put("tag", tag);
            } catch (JSONException ignored) {
            }
        }
        EventDispatcher.dispatch(new SideEvent(json), null);
    }

    /** One side event: its JSON is ready when it is made. */
    private static final class SideEvent implements ReportItem {
        private final String id = UUID.randomUUID().toString();
        private final long sequence = SEQUENCE.incrementAndGet();
        private final long createTime = System.currentTimeMillis();
        private final JSONObject json;

        SideEvent(JSONObject json) {
            this.json = json;
        }

        @Override
        public String getUniqueId() {
            return id;
        }

        @Override
        public long getSequence() {
            return sequence;
        }

        @Override
        public long getCreateTime() {
            return createTime;
        }

        @Override
        public JSONObject buildJson(String pageUrl) {
            return json;
        }
    }

    private volatile boolean liveReady;

    /** A failure message of the live-room plug-in under its tag. */
    public static void reportError(String message, String tag) {
        INSTANCE.send(tag, put(put(new JSONObject(), "message", message), "ready", INSTANCE.liveReady));
    }

    /** Marks that the live-room plug-in became ready; the next failure report of the plug-in tells it. */
    public void setLiveReady(boolean ready) {
        liveReady = ready;
    }

    /** Details of an event under its tag. */
    public void report(String tag, JSONObject details) {
        send(tag, details);
    }

    /** A market app's answer to an ad's download (adinfo.BaseAdAction, AdDownloadAction): whether params came back, the open flag, the message and the ad's page URLs. */
    public void report(boolean answered, boolean openAtOnce, String message, String renderUrl, String scrollUrl) {
        JSONObject json = put(put(new JSONObject(), "answered", answered), "open", openAtOnce);
        put(put(json, "message", message), "render_url", renderUrl);
        send(null, put(json, "scroll_url", scrollUrl));
    }
}
