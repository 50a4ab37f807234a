/*
 * Builds and sends the analytics events of a reward video screen: playback start, end, error,
 * state, progress, custom valued events and clicks on specific views. The owning
 * TTBaseVideoActivity supplies the click-extra provider, the video controller and the reporting
 * switches, and every event goes out through AdEventReporter2. The ad model, slot id and ad view
 * are shared by all methods and are set only by the first call to init, so events reported before
 * that call carry null values. Most play events build their extras right away and nest them in the
 * event JSON from a JsonCallback when AdEventReporter2 calls fill.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.os.Bundle;
import android.view.View;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdRenderConfig;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.ReportEvent;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.report.json.JsonCallback;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardEventReporter {
    /**
     * Owning screen; it is read on every report for its click-extra provider, video controller,
     * extra-info map and the shouldReportExtra switch.
     */
    private final TTBaseVideoActivity activity;

    private AdModel adModel;
    private String adSlotId;
    private View adView;

    /**
     * Guards init so that the first call fixes adModel, adSlotId and adView and any later call
     * changes nothing.
     */
    private boolean initialized = false;

    public RewardEventReporter(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs once per instance: a second call with a different model returns at once and the first
     * values stay in use.
     */
    public void init(AdModel model, String adSlotId, View adView) {
        if (initialized) return;
        initialized = true;
        this.adModel = model;
        this.adSlotId = adSlotId;
        this.adView = adView;
    }

    //添加按钮点击event json数据扩展支持
    public JSONObject putExtras(JSONObject extra) {
        // A null input yields null, so callers that pass a new JSONObject always get back that
        // same object, filled in place.
        if (extra == null) {
            return null;
        }
        try {
            // The provider is fetched again for each use, so the value and the fillJson step both
            // come from whatever the activity returns at that moment.
            if (activity.getClickExtraProvider() != null) {
                Integer extraInteger = activity.getClickExtraProvider().getClickExtraValue();
                extra.put(decrypt_string.decrypt(new int[]{53409, 211, 196, 214, 192, 211, 197, 254, 199, 212, 205, 205, 254, 210, 194, 196, 207, 196, 254, 213, 216, 209, 196}), extraInteger);
                activity.getClickExtraProvider().fillJson(extra);
            }
        } catch (Exception e) {
            // Any failure from the provider or from put is swallowed, so the returned object may
            // hold only part of the extras.
            e.printStackTrace();
        }
        return extra;
    }

    //添加按钮点击event 新增参数
    public void putExtras(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        // Unlike the JSON overload this has no try block, so an exception thrown by the provider
        // reaches the caller.
        if (activity.getClickExtraProvider() != null) {
            Integer extraInteger = activity.getClickExtraProvider().getClickExtraValue();
            map.put(decrypt_string.decrypt(new int[]{58354, 128, 151, 133, 147, 128, 150, 173, 148, 135, 158, 158, 173, 129, 145, 151, 156, 151, 173, 134, 139, 130, 151}), extraInteger);
            activity.getClickExtraProvider().fillMap(map);
        }
    }

    public void reportPlayStart() {
        // Extras are gathered now, at the call, not later inside fill, so they reflect the
        // provider's state when the event is raised.
        final JSONObject extras = putExtras(new JSONObject());
        AdEventReporter2.sendEvent(adModel, adSlotId, decrypt_string.decrypt(new int[]{42084, 23, 15, 13, 20}),
                new JsonCallback() {
                    @Override
                    public void fill(JSONObject json) throws JSONException {
                        // The filled extras object is nested as a JSONObject under one key of the
                        // event body.
                        json.put(decrypt_string.decrypt(new int[]{38151, 102, 99, 88, 98, 127, 115, 117, 102, 88, 99, 102, 115, 102}), extras);
                    }
                });
    }

    public void reportPlayEnd() {
        final JSONObject extras = putExtras(new JSONObject());
        AdEventReporter2.sendEvent(adModel, adSlotId, decrypt_string.decrypt(new int[]{29251, 48, 40, 42, 51, 28, 38, 45, 39, 32, 34, 49, 39}),
                new JsonCallback() {
                    @Override
                    public void fill(JSONObject json) throws JSONException {
                        json.put(decrypt_string.decrypt(new int[]{36756, 245, 240, 203, 241, 236, 224, 230, 245, 203, 240, 245, 224, 245}), extras);
                    }
                });
    }

    public void reportPlayError() {
        // Same pattern as start and end; only the event name sent to AdEventReporter2 differs.
        final JSONObject extras = putExtras(new JSONObject());
        AdEventReporter2.sendEvent(adModel, adSlotId, decrypt_string.decrypt(new int[]{17767, 21, 2, 16, 6, 21, 3, 56, 6, 21, 21, 14, 17, 2, 3, 56, 5, 2, 0, 14, 9}),
                new JsonCallback() {
                    @Override
                    public void fill(JSONObject json) throws JSONException {
                        json.put(decrypt_string.decrypt(new int[]{2823, 102, 99, 88, 98, 127, 115, 117, 102, 88, 99, 102, 115, 102}), extras);
                    }
                });
    }

    public void reportPlayState(Bundle playState) {
        // Bundle getters return 0, false or null for absent keys, so a sparse bundle still
        // produces an event with default values.
        int screenState = playState.getInt(decrypt_string.decrypt(new int[]{22628, 7, 5, 8, 8, 6, 5, 7, 15, 59, 1, 28, 16, 22, 5, 59, 15, 1, 29, 59, 22, 1, 19, 5, 22, 0, 59, 16, 29, 20, 1}));
        boolean isNetReused = playState.getBoolean(decrypt_string.decrypt(new int[]{40558, 13, 15, 2, 2, 12, 15, 13, 5, 49, 11, 22, 26, 28, 15, 49, 5, 11, 23, 49, 28, 11, 25, 15, 28, 10, 49, 24, 15, 2, 7, 10}));
        int playedTime = playState.getInt(decrypt_string.decrypt(new int[]{62134, 213, 215, 218, 218, 212, 215, 213, 221, 233, 211, 206, 194, 196, 215, 233, 221, 211, 207, 233, 211, 196, 196, 217, 196, 233, 213, 217, 210, 211}));
        String errorInfo = playState.getString(decrypt_string.decrypt(new int[]{44921, 26, 24, 21, 21, 27, 24, 26, 18, 38, 28, 1, 13, 11, 24, 38, 18, 28, 0, 38, 28, 11, 11, 22, 11, 38, 20, 10, 30}));
        boolean isFrontDesk = playState.getBoolean(decrypt_string.decrypt(new int[]{32253, 158, 156, 145, 145, 159, 156, 158, 150, 162, 152, 133, 137, 143, 156, 162, 150, 152, 132, 162, 148, 142, 162, 142, 152, 143, 139, 152, 143, 162, 139, 152, 143, 148, 155, 132}));
        // The event name depends on isNetReused: true picks the first encoded name, false the
        // second.
        String key = isNetReused ? decrypt_string.decrypt(new int[]{39683, 113, 102, 116, 98, 113, 103, 92, 98, 113, 113, 106, 117, 102, 103, 92, 112, 118, 96, 96, 102, 112, 112}) : decrypt_string.decrypt(new int[]{40877, 223, 200, 218, 204, 223, 201, 242, 204, 223, 223, 196, 219, 200, 201, 242, 203, 204, 196, 193, 200, 201});

        final JSONObject extras = new JSONObject();
        JSONObject data = new JSONObject();
        // All five values go into a nested data object, which is then stored under one key of
        // extras.
        try {
            data.put(decrypt_string.decrypt(new int[]{53884, 21, 15, 46, 25, 11, 29, 14, 24, 42, 25, 14, 21, 26, 5}), isNetReused);
            data.put(decrypt_string.decrypt(new int[]{46161, 56, 34, 2, 52, 35, 39, 52, 35, 18, 48, 61, 61, 51, 48, 50, 58}), isFrontDesk);
            data.put(decrypt_string.decrypt(new int[]{59383, 133, 146, 128, 150, 133, 147, 163, 142, 135, 146}), screenState);
            data.put(decrypt_string.decrypt(new int[]{16974, 43, 60, 60, 33, 60, 13, 33, 42, 43}), playedTime);
            data.put(decrypt_string.decrypt(new int[]{52411, 222, 201, 201, 212, 201, 246, 200, 220}), errorInfo);
            extras.put(decrypt_string.decrypt(new int[]{20787, 65, 86, 68, 82, 65, 87, 108, 87, 82, 71, 82, 108, 81, 70, 93, 87, 95, 86}), data);
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            // A failed put is only logged; the event is still sent, possibly without the data
            // object.
            Logger2.error(decrypt_string.decrypt(new int[]{11751, 181, 130, 144, 134, 149, 131, 161, 146, 139, 139, 162, 145, 130, 137, 147, 170, 134, 137, 134, 128, 130, 149}), errorMessage);
        }
        AdEventReporter2.sendEvent(adModel, adSlotId, key, new JsonCallback() {
            @Override
            public void fill(JSONObject json) throws JSONException {
                // putExtras runs here at fill time, adding the provider's current values to extras
                // next to the data object.
                JSONObject ext = putExtras(extras);
                json.put(decrypt_string.decrypt(new int[]{62779, 90, 95, 100, 94, 67, 79, 73, 90, 100, 95, 90, 79, 90}), ext);
            }
        });
    }

    public void reportWithValue(String tag, int value, String url) {
        // Provider extras are added first and value and url after, so value and url win if the
        // provider writes the same keys.
        final JSONObject extras = putExtras(new JSONObject());
        try {
            extras.put(decrypt_string.decrypt(new int[]{42957, 169, 164, 172, 161, 162, 170, 146, 185, 180, 189, 168}), value);
            extras.put(decrypt_string.decrypt(new int[]{902, 242, 227, 235, 246, 234, 231, 242, 227, 217, 243, 244, 234}), url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter2.sendEvent(adModel, adSlotId, tag, new JsonCallback() {
            @Override
            public void fill(JSONObject json) throws JSONException {
                // putExtras is applied again on the same object during fill, rewriting the
                // provider's keys with their values at send time.
                JSONObject ext = putExtras(extras);
                json.put(decrypt_string.decrypt(new int[]{55248, 177, 180, 143, 181, 168, 164, 162, 177, 143, 180, 177, 164, 177}), ext);
            }
        });
    }

    public void reportPlayProgress(boolean isVideoCompletedEvent, final int percent, final long position) {
        // The boolean picks between two encoded event names; the percent and position arguments
        // reach ExtrasWriter in that order.
        AdEventReporter2.sendEvent(adModel,
                isVideoCompletedEvent ? decrypt_string.decrypt(new int[]{9532, 79, 95, 78, 83, 80, 80, 99, 73, 76}) : decrypt_string.decrypt(new int[]{19347, 224, 240, 225, 252, 255, 255, 204, 247, 252, 228, 253}),
                adSlotId, new ExtrasWriter(percent, position, putExtras(new JSONObject())));
    }

    /**
     * JsonCallback that adds two numbers to an extras object and stores the result as a string,
     * not as a nested object.
     */
    public static class ExtrasWriter implements JsonCallback {
        private final int position;
        private final long duration;
        private final JSONObject extras;

        ExtrasWriter(int position, long duration, JSONObject extras) {
            this.position = position;
            this.duration = duration;
            this.extras = extras;
        }

        @Override
        public void fill(JSONObject data) throws JSONException {
            // A null extras is replaced by an empty object, so the two numbers are always written;
            // a non-null extras is changed in place.
            JSONObject temp = extras == null ? new JSONObject() : extras;
            temp.put(decrypt_string.decrypt(new int[]{20767, 120, 109, 112, 106, 111, 64, 111, 112, 108}), position);
            temp.put(decrypt_string.decrypt(new int[]{55863, 83, 66, 69, 86, 67, 94, 88, 89}), duration);
            // Serialized with toString, so the receiver gets a JSON text value rather than a child
            // object as in the other callbacks.
            String str = temp.toString();
            data.put(decrypt_string.decrypt(new int[]{58317, 172, 169, 146, 168, 181, 185, 191, 172, 146, 169, 172, 185, 172}), str);
        }
    }

    public void reportClick(View clickView, ClickInfo2 info) {
        // Every exception from the click path, including one from reportClickEvent, stops here and
        // is logged with its message.
        try {
            handleClickById(clickView, info);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{58267, 244, 245, 216, 247, 242, 248, 240, 201, 254, 235, 244, 233, 239, 187, 254, 233, 233, 244, 233, 187, 161}));
            sb.append(e.getMessage());
            Logger2.error(decrypt_string.decrypt(new int[]{16655, 93, 106, 120, 110, 125, 107, 73, 122, 99, 99, 74, 121, 106, 97, 123, 66, 110, 97, 110, 104, 106, 125}), sb.toString());
        }
    }

    //监控点击统计，按点击控件的 id 区分事件
    @DungeonFlag
    private void handleClickById(View view, ClickInfo2 info) {
        // A null view skips both the id-specific event and the click report.
        if (view == null) {
            return;
        }

        // Each id maps to one event name; the ids that read playback info send duration and
        // position as extra, the others send none.
        if (view.getId() == 2114387612) {
            sendEvent(decrypt_string.decrypt(new int[]{2650, 57, 54, 51, 57, 49, 5, 42, 54, 59, 35, 5, 41, 46, 59, 40, 5, 54, 63, 44, 63, 54}), null);
        } else if (view.getId() == 2114387633) {
            sendEvent(decrypt_string.decrypt(new int[]{18366, 221, 210, 215, 221, 213, 225, 206, 210, 223, 199, 225, 205, 202, 223, 204, 225, 208, 203, 211, 205}), null);
        } else if (view.getId() == 2114387880) {
            sendEvent(decrypt_string.decrypt(new int[]{56475, 248, 247, 242, 248, 240, 196, 235, 247, 250, 226, 196, 232, 244, 238, 233, 248, 254}), null);
        } else if (view.getId() == 2114387798) {
            sendEvent(decrypt_string.decrypt(new int[]{35452, 31, 16, 21, 31, 23, 35, 12, 16, 29, 5, 35, 16, 19, 27, 19}), null);
        } else if (view.getId() == 2114387652 || view.getId() == 2114387931 || view.getId() == 2114387964) {
            JSONObject extra = buildPlayInfo();
            sendEvent(decrypt_string.decrypt(new int[]{41927, 164, 171, 174, 164, 172, 152, 180, 179, 166, 181, 179, 152, 183, 171, 166, 190, 152, 165, 166, 181}), extra);
        } else if (view.getId() == 2114387645) {
            JSONObject extra = buildPlayInfo();
            sendEvent(decrypt_string.decrypt(new int[]{51327, 28, 19, 22, 28, 20, 32, 9, 22, 27, 26, 16}), extra);
        } else if (view.getId() == 2114387869) {
            JSONObject extra = buildPlayInfo();
            sendEvent(decrypt_string.decrypt(new int[]{45447, 225, 230, 235, 235, 229, 230, 228, 236, 216, 226, 233, 227, 228, 230, 245, 227, 216, 228, 235, 238, 228, 236}), extra);
        }
        // Called for any non-null view, even when no id above matched; reportClickEvent applies
        // its own id filter.
        reportClickEvent(view, info);
    }

    /**
     * 点击上报
     */
    @DungeonFlag
    private void reportClickEvent(View view, ClickInfo2 info) {
        // Stops when there is no model or when isReportDisabled reports the click as disabled.
        if (isReportDisabled() || adModel == null) return;
        if (view == null) return;
        // This list has one id, 2114387835, that handleClickById does not handle, so that view
        // only produces this click report and no separate event.
        if (view.getId() == 2114387612 ||
                view.getId() == 2114387633 ||
                view.getId() == 2114387880 ||
                view.getId() == 2114387798 ||
                view.getId() == 2114387652 ||
                view.getId() == 2114387931 ||
                view.getId() == 2114387964 ||
                view.getId() == 2114387835 ||
                view.getId() == 2114387645 ||
                view.getId() == 2114387869
            ) {

            // The playable state and screen width and height are read from the SDK context, not
            // from the activity.
            int isPlayable = DisplayUtils.getPlayableState(SdkContext.getContext());
            float screenWidthInPx = DisplayUtils.getScreenWidth(SdkContext.getContext());
            float screenHeightInPx = DisplayUtils.getScreenHeight(SdkContext.getContext());

            // The config carries the touch down and up coordinates, tool type, device id and
            // source from info, the current time, adView's screen location and size, and screen
            // size; a null info throws here and is caught by reportClick.
            AdRenderConfig config = new AdRenderConfig.Builder()
                    .setWeight(info.getDownX())
                    .setThreshold(info.getDownY())
                    .setMaxRatio(info.getUpX())
                    .setMinRatio(info.getUpY())
                    .setEndTime(System.currentTimeMillis())
                    .setStartTime(0L)
                    .setPositionRange(DisplayUtils.getLocationOnScreen(adView))
                    .setSizeRange(DisplayUtils.getLocationOnScreen((View) null))
                    .setDurationRange(DisplayUtils.getViewSize(adView))
                    .setScaleRange(DisplayUtils.getViewSize((View) null))
                    .setLimit(info.getToolType())
                    .setMaxCount(info.getDeviceId())
                    .setMinValue(info.getSource())
                    .setType(BridgeManager.getInstance().isEnabled() ? 1 : 2)
                    .setCount(isPlayable)
                    .setRate(screenWidthInPx)
                    .setScale(screenHeightInPx)
                    .build();

            AdModel adInfo = adModel;
            String adSlotId = this.adSlotId;
            // The activity's extra-info map is passed along with the click event as it is.
            Map<String, Object> map = activity.getExtraInfo();
            AdEventReporter2.reportAdEvent(decrypt_string.decrypt(new int[]{16583, 164, 171, 174, 164, 172, 152, 168, 179, 175, 162, 181}), adInfo, config, adSlotId, true, map, -1, false);
        }
    }

    @DungeonFlag
    protected JSONObject buildPlayInfo() {
        // Stays null if reading the controller throws, for example when the activity has no video
        // controller yet.
        JSONObject object = null;
        try {
            long duration = activity.getVideoController().getDuration();
            // The current position is cast to int before it is stored, while the duration stays a
            // long.
            int position = (int) activity.getVideoController().getCurrentPosition();

            object = new JSONObject();
            object.put(decrypt_string.decrypt(new int[]{25393, 85, 68, 67, 80, 69, 88, 94, 95}), duration);
            // A throw on the second put returns an object that holds the duration only; all
            // Throwables are swallowed here.
            object.put(decrypt_string.decrypt(new int[]{44067, 83, 70, 81, 64, 70, 77, 87}), position);
        } catch (Throwable th) {
        }

        return object;
    }

    //发送事件
    public void sendEvent(String event, JSONObject extra) {
        // The extra JSON is dropped, and null is sent in its place, unless the activity's
        // shouldReportExtra returns true.
        AdEventReporter2.reportEvent(adModel, adSlotId, event, activity.shouldReportExtra() ? extra : null);
    }

    private boolean isReportDisabled() {
        // With no model every click report is suppressed.
        if (adModel == null) {
            return true;
        }
        //无效点击
        return adModel.isNotSingleClick();
    }
}
