/*
 * Builds and sends click reports for an ad. performClick reads boolean switches from its argument
 * map. It may add the time elapsed since a stored timestamp, send an extra event and an event
 * under a tag derived from slotType, and copy selected values into the tracker's own extras. It
 * then sends the main report. Each report carries a render config that buildAdModel assembles once
 * from clickInfo, view geometry and display metrics, and that is then cached in adModel. The
 * clicked and shown flags start at -1, and buildAdModel consumes clicked.
 */
package com.bytedance.sdk.openadsdk.core.clicks.event;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.clicks.ClickHandler;
import com.bytedance.sdk.openadsdk.core.config3.AdRenderConfig;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.config3.TrackInfo;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.util.VideoUtils;
import com.bytedance.sdk.openadsdk.core.frequency.DailyImpressionLimiter;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.video.playback2.PlaybackState;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class ClickInfoTracker extends ClickHandler {

    /**
     * Compared against constant slot types to choose the handling, and passed as the event tag of
     * the main and extra reports.
     */
    protected String slotType;

    protected boolean replay;

    /**
     * Cached render config; while it is null, the next performClick builds one.
     */
    protected AdRenderConfig adModel;

    /**
     * Entries sent with every report. This map is separate from the argument map passed to
     * performClick.
     */
    protected Map<String, Object> extras;

    /**
     * -1 means unset, 1 means marked by markClicked, and 0 is set by performClick for certain slot
     * types. buildAdModel reads it and resets it to -1.
     */
    private int clicked = -1;

    /**
     * Stays -1 until markShown is called, is sent as the index, and is never reset here.
     */
    private int shown = -1;

    private String landingUrl;

    private PlaybackState playerController;

    public ClickInfoTracker() {}

    public ClickInfoTracker(AdModel adInfo, Context context) {
        this.nativeModel = adInfo;
        this.context = context;
        extras = new HashMap<>();
    }

    /** The parameters every report of the click carries (the splash's extra parameters). */
    public void setExtraParams(Map<String, Object> extras) {
        // Replaces the map outright, unlike addExtras, which merges into the current map.
        this.extras = extras;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public void markClicked() {
        clicked = 1;
    }

    public void markShown() {
        shown = 1;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setAdModel(AdRenderConfig adModel) {
        this.adModel = adModel;
    }

    /**
     * 根据参数上报点击相关事件
     * @param extras 参数集合
     * @return 始终返回 false
     */
    @Override
    public boolean performClick(Map<String, Object> extras) {
        if (clickInfo == null) {
            // Ensures the getters used by buildAdModel and the validity check have an object to
            // read.
            clickInfo = new ClickInfo2();
        }

        if (decrypt_string.decrypt(new int[]{12074, 89, 90, 70, 75, 89, 66, 117, 75, 78}).equals(slotType) || decrypt_string.decrypt(new int[]{48136, 107, 105, 107, 96, 109, 87, 123, 120, 100, 105, 123, 96, 87, 105, 108}).equals(slotType)) {
            // For these slot types, clicked becomes 0 unless it is already 1, so the report
            // carries 0 instead of -1. For example, -1 becomes 0 and 1 stays 1.
            clicked = clicked == 1 ? 1 : 0;
        } else if (decrypt_string.decrypt(new int[]{21682, 193, 194, 222, 211, 193, 218, 237, 211, 214, 237, 222, 211, 220, 214, 219, 220, 213, 194, 211, 213, 215}).equals(slotType)) {
            clicked = clicked == 1 ? 1 : 0;
        }

        // Each switch is read as a Boolean; a missing key or a value of another type counts as
        // false.
        boolean eventFlag = extras.get(decrypt_string.decrypt(new int[]{4132, 71, 75, 74, 82, 65, 86, 80, 123, 86, 65, 87})) instanceof Boolean ?
                (Boolean) extras.get(decrypt_string.decrypt(new int[]{4132, 71, 75, 74, 82, 65, 86, 80, 123, 86, 65, 87})) : false;
        // The config is built only if none was set or cached, so later clicks reuse the same
        // config and clicked is consumed only once.
        if (adModel == null) adModel = buildAdModel();

        boolean needElapsedTime = extras.get(decrypt_string.decrypt(new int[]{21790, 119, 109, 65, 108, 123, 105, 127, 108, 122, 65, 114, 119, 104, 123})) instanceof Boolean ?
                (Boolean) extras.get(decrypt_string.decrypt(new int[]{21790, 119, 109, 65, 108, 123, 105, 127, 108, 122, 65, 114, 119, 104, 123})) : false;
        if (needElapsedTime) {
            // This runs before any report so that the elapsed-time entry is already in this.extras
            // when the reports go out.
            reportElapsedTime();
        }

        boolean reportExtraEvent = extras.get(decrypt_string.decrypt(new int[]{15483, 18, 8, 36, 21, 30, 30, 31, 36, 9, 30, 11, 20, 9, 15, 36, 24, 23, 18, 24, 16, 36, 25, 14, 15, 15, 20, 21})) instanceof Boolean ?
                (Boolean) extras.get(decrypt_string.decrypt(new int[]{15483, 18, 8, 36, 21, 30, 30, 31, 36, 9, 30, 11, 20, 9, 15, 36, 24, 23, 18, 24, 16, 36, 25, 14, 15, 15, 20, 21})) : false;
        // 1 for a valid click and 2 otherwise; all three reports below share this value.
        int hasClosed = clickInfo.isValidClick() ? 1 : 2;
        if (reportExtraEvent) AdEventReporter2.reportAdEvent(decrypt_string.decrypt(new int[]{47832, 187, 180, 177, 187, 179, 135, 186, 173, 172, 172, 183, 182}), nativeModel, adModel, slotType, true, this.extras, hasClosed, replay);

        boolean reportMappedEvent = extras.get(decrypt_string.decrypt(new int[]{9620, 253, 231, 203, 250, 241, 241, 240, 203, 230, 241, 228, 251, 230, 224, 203, 247, 248, 253, 247, 255, 203, 247, 245, 248, 248})) instanceof Boolean ?
                (Boolean) extras.get(decrypt_string.decrypt(new int[]{9620, 253, 231, 203, 250, 241, 241, 240, 203, 230, 241, 228, 251, 230, 224, 203, 247, 248, 253, 247, 255, 203, 247, 245, 248, 248})) : false;
        if (reportMappedEvent) {
            // Only the key's presence matters for the forwarding below; here the derived tag is
            // sent in place of slotType, and an empty tag suppresses this report.
            String eventTag = mapSlotType(slotType);
            if (!TextUtils.isEmpty(eventTag))
                AdEventReporter2.reportAdEvent(decrypt_string.decrypt(new int[]{17263, 12, 3, 6, 12, 4, 48, 12, 14, 3, 3}), nativeModel, adModel, eventTag, true, this.extras, hasClosed, replay);
        }

        // Only the presence of this key is checked; its value is ignored, and a fixed pair of
        // constants is stored.
        if (extras.containsKey(decrypt_string.decrypt(new int[]{55714, 208, 199, 213, 195, 208, 198, 253, 192, 208, 205, 213, 209, 199, 253, 192, 195, 204, 204, 199, 208, 253, 196, 208, 205, 207}))) {
            this.extras.put(decrypt_string.decrypt(new int[]{32285, 111, 120, 123, 120, 111}), decrypt_string.decrypt(new int[]{34559, 157, 158, 145, 145, 154, 141}));
        }

        // Extra info is attached only if the track-type check passes, the daily limiter for this
        // display type is not exceeded, and the extra info is non-null.
        if (TrackInfo.isTypeOne(nativeModel) && !DailyImpressionLimiter.isExceeded(String.valueOf(SdkUtils2.getDisplayType(nativeModel))) && nativeModel.getExtraInfo() != null) {
            this.extras.put(decrypt_string.decrypt(new int[]{40054, 4, 19, 16, 4, 19, 5, 30, 41, 24, 3, 27}), nativeModel.getExtraInfo());
        }

        String firstForwardKey = decrypt_string.decrypt(new int[]{61708, 111, 96, 101, 111, 103, 83, 127, 109, 109, 127, 83, 109, 111, 120, 101, 99, 98});
        Object value = extras.get(firstForwardKey);
        // Only Integer values are forwarded; a missing key or any other type leaves this.extras
        // unchanged.
        if (null != value && value instanceof Integer) {
            this.extras.put(firstForwardKey, value);
        }

        String secondForwardKey = decrypt_string.decrypt(new int[]{10463, 188, 179, 182, 188, 180, 128, 172, 190, 190, 172, 128, 190, 173, 186, 190});
        Object value2 = extras.get(secondForwardKey);
        if (null != value2 && value2 instanceof Integer) {
            this.extras.put(secondForwardKey, value2);
        }

        // The main report always goes out. Its flag comes from the argument map, unlike the two
        // reports above, whose flag is fixed at true.
        AdEventReporter2.reportAdEvent(decrypt_string.decrypt(new int[]{53426, 209, 222, 219, 209, 217}), nativeModel, adModel, slotType, eventFlag, this.extras, hasClosed, replay);

        return false;
    }

    /**
     * 根据点击信息构建上报参数
     */
    protected AdRenderConfig buildAdModel() {
        // tempClicked takes the current flag, and clicked is then reset to -1. For example,
        // clicked=1 gives a flag of 1 and leaves clicked at -1; clicked=-1 gives -1.
        int tempClicked = clicked;
        if (clicked != -1) {
            clicked = -1;
        } else {
            tempClicked = -1;
        }
        // Screen density, density dpi and scaled density come from the tracker's context.
        float rate = VideoUtils.getDensity(this.context);
        int count = VideoUtils.getDensityDpi(this.context);
        float scale = VideoUtils.getScaledDensity(this.context);

        View parentView = clickInfo.getParentView();
        View childView = clickInfo.getChildView();

        // Parent and child views supply visible location and size ranges. The type is 1 when
        // BridgeManager is enabled and 2 otherwise.
        return new AdRenderConfig.Builder()
                .setWeight(clickInfo.getWeight())
                .setCode(clickInfo.getCode())
                .setTag(clickInfo.getTag())
                .setSource(String.valueOf(clickInfo.getSource()))
                .setSubtitle(clickInfo.getSubtitle())
                .setLabel(clickInfo.getLabel())
                .setPositionRange(VideoUtils.getLocationIfVisible(parentView))
                .setSizeRange(VideoUtils.getLocationIfVisible(childView))
                .setDurationRange(VideoUtils.getViewSize(parentView))
                .setScaleRange(VideoUtils.getViewSize(childView))
                .setLimit(clickInfo.getLimit())
                .setMaxCount(clickInfo.getMaxCount())
                .setMinValue(clickInfo.getMinValue())
                .setStartTime(clickInfo.getStartTime())
                .setType(BridgeManager.getInstance().isEnabled() ? 1 : 2)
                .setLandingUrl(landingUrl)
                .setRate(rate)
                .setCount(count)
                .setScale(scale)
                .setFlag(tempClicked)
                .setIndex(shown)
                .setPriority(clickInfo.getPriority())
                .setThreshold(clickInfo.getThreshold())
                .build();
    }

    /**
     * The first call keeps a reference to the caller's map; later calls merge into it.
     * reportElapsedTime relies on this.
     */
    public void addExtras(Map<String, Object> extras) {
        if (this.extras == null) {
            this.extras = extras;
        } else {
            this.extras.putAll(extras);
        }
    }

    /**
     * Returns the live map, so any change by the caller affects later reports.
     */
    public Map<String, Object> getExtras() {
        return this.extras;
    }

    /**
     * 记录距已保存时间戳的耗时
     */
    private void reportElapsedTime() {
        KeyValueStore config = AppConfig.getStore();
        String startKey = decrypt_string.decrypt(new int[]{13261, 174, 161, 164, 174, 166, 146, 185, 162, 146, 161, 164, 187, 168, 146, 169, 184, 191, 172, 185, 164, 162, 163});
        String elapsedKey = decrypt_string.decrypt(new int[]{48096, 131, 140, 137, 131, 139, 191, 140, 137, 150, 133, 129, 132, 191, 132, 149, 146, 129, 148, 137, 143, 142});
        // A stored value of 0 means there is no start timestamp. Any earlier elapsed entry is then
        // removed so that an old duration is not sent again.
        long start = config.getLong(startKey, 0L);
        if (0L == start) {
            if (null != extras) {
                extras.remove(elapsedKey);
            }

            return;
        }
        // Milliseconds since the stored start. For example, a start of 1000 and a current time of
        // 4500 give 3500.
        long elapsed = System.currentTimeMillis() - start;
        Map<String, Object> extras = new HashMap<>();
        extras.put(elapsedKey, elapsed);
        addExtras(extras);
        config.getLong(startKey, 0L);
    }

    /**
     * 将广告位类型映射为事件标签
     * @param slotType 广告位类型
     */
    private String mapSlotType(String slotType) {
        // The type is matched against fixed constants. Two pairs of slot types map to fixed tags,
        // one type passes through unchanged and one maps to another tag. Anything else falls back
        // to a one-character constant. slotType must be non-null because equals is called on it.
        String unchangedType = decrypt_string.decrypt(new int[]{61872, 195, 192, 220, 209, 195, 216, 239, 209, 212});

        if (slotType.equals(decrypt_string.decrypt(new int[]{65244, 190, 189, 178, 178, 185, 174, 131, 189, 184}))
                || slotType.equals(decrypt_string.decrypt(new int[]{60859, 200, 215, 210, 223, 222, 228, 217, 218, 213, 213, 222, 201, 228, 218, 223}))) {
            return decrypt_string.decrypt(new int[]{61724, 126, 125, 114, 114, 121, 110, 67, 127, 125, 112, 112});
        }

        if (slotType.equals(decrypt_string.decrypt(new int[]{23934, 27, 19, 28, 27, 26, 27, 26, 33, 31, 26}))
                || slotType.equals(decrypt_string.decrypt(new int[]{38592, 164, 178, 161, 183, 159, 161, 164}))) {
            return decrypt_string.decrypt(new int[]{61205, 115, 112, 112, 113, 74, 118, 116, 121, 121});
        }

        if (slotType.equals(unchangedType)) {
            return unchangedType;
        }

        if (slotType.equals(decrypt_string.decrypt(new int[]{46795, 162, 165, 191, 174, 185, 170, 168, 191, 162, 164, 165}))) {
            return decrypt_string.decrypt(new int[]{64334, 39, 32, 58, 43, 60, 47, 45, 58, 39, 33, 32, 17, 45, 47, 34, 34});
        }

        return decrypt_string.decrypt(new int[]{33781});
    }

    public void setPlayerController(PlaybackState vpp) {
        this.playerController = vpp;
    }
}
