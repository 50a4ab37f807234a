/*
 * Holds every value known about one ad as a mutable model that is filled through its setters and
 * read through its getters, with static helpers that also accept a null model. Several getters do
 * more than return a field: they substitute fixed defaults when a settings object is absent, clamp
 * or reset out-of-range values, and some write the normalized value back. A few setters have side
 * effects: setExpressInfo and setAppPackage register templates or resources with ResourceManager2
 * and UgenoConfigStore as soon as they are called. toJsonObject writes nearly all of this state
 * into one JSONObject. The keys come from decrypt_string, and the writing is split into guarded
 * sections so that one failure costs only part of the output. Equality and hashing rest on
 * identity and rawJson alone, and getUniqueKey builds on that hash.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache.ResourceManager2;
import com.bytedance.sdk.component.adexpress.template.model.TemplateRequest;
import com.bytedance.sdk.openadsdk.api.bridge.model.MaterialRef;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.dislike.DislikeManager;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeGroup;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.event.params.EventParams;
import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoConfigStore;
import com.bytedance.sdk.openadsdk.core.ugeno.dynamic.UgenoModel;
import com.bytedance.sdk.openadsdk.core.ugeno.template.UgenoTemplate;
import com.bytedance.sdk.openadsdk.core.util.MaterialJsonUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.bytedance.sdk.openadsdk.task.model.ReportTask;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing here is synchronized, and extraJson is the one volatile field. Getters such as
 * getAdVersion, getMaxProgress, getScrollRatio, getOffsetRatio and getIconPath write their
 * normalized value back to the field, so a plain read can change stored state.
 */
public class AdModel {

    /**
     * A null model gives false instead of throwing. Otherwise the result is true only when the ad
     * type code is exactly 1, so an unset code (the int default 0) also gives false.
     */
    public static boolean isAdTypeOne(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        return adModel.getAdTypeCode() == 1;
    }

    /**
     * Reads one nested object from the argument and, only when that object exists, replaces
     * materialMeta with a fresh ImageInfo that holds the nested string. optString yields an empty
     * string when the inner key is missing, so the new ImageInfo can hold "". A null argument or a
     * missing nested object leaves any earlier materialMeta untouched.
     */
    public void parseMaterialMeta(JSONObject object) {
        if (object != null) {
            JSONObject child = object.optJSONObject(decrypt_string.decrypt(new int[]{62047, 44, 59, 52, 0, 43, 58, 50, 47, 51, 62, 43, 58, 0, 54, 49, 57, 48}));
            if (child != null) {
                materialMeta = new ImageInfo();
                materialMeta.setValue(child.optString(decrypt_string.decrypt(new int[]{56208, 252, 255, 228, 228, 249, 245, 207, 228, 253, 224, 207, 229, 226, 252})));
            }
        }
    }

    public ImageInfo getMaterialMeta() {
        return materialMeta;
    }

    /**
     * Written back by the last section of toJsonObject, nested two objects deep. That section
     * returns early once it succeeds.
     */
    private ImageInfo materialMeta;

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    private boolean interactive;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    private String codeId;

    private String slotId;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getDisplayState() {
        return displayState;
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    private int displayState;
    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    private String adSubtitle;

    public String getAdSubtitle() {
        return adSubtitle;
    }

    public void setAdSubtitle(String adSubtitle) {
        this.adSubtitle = adSubtitle;
    }

    private AdAppInfo appInfo;

    private boolean skipFlag;

    public void setSkipFlag(boolean skipFlag) {
        this.skipFlag = skipFlag;
    }

    public boolean isSkipped() {
        return skipFlag;
    }

    /**
     * Volatile, so a write from one thread is visible to reads on other threads. toJsonObject
     * includes it only while isSkipped() is true. buildEventJson copies its top-level keys for a
     * click, and getEventExtra hands it out as it is.
     */
    private volatile JSONObject extraJson;

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    /**
     * A null model gives false. Otherwise the result is true only for sort ranks 5, 15 and 166;
     * every other rank, including the unset 0, gives false.
     */
    public static boolean isSortRankSpecial(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        return adModel.getSortRank() == 5 || adModel.getSortRank() == 15 || adModel.getSortRank() == 166;
    }

    /**
     * The try also covers a null model: the NullPointerException from adModel.getRawExtra() is
     * caught and turned into false. optInt returns 0 for a missing key or a value it cannot read
     * as a number, so only a stored value that reads as 1 gives true.
     */
    public static boolean isRawExtraFlagOne(AdModel adModel) {
        try {
            if (adModel.getRawExtra() == null) {
                return false;
            }
            JSONObject extra = adModel.getRawExtra();
            return extra.optInt(decrypt_string.decrypt(new int[]{35160, 40, 57, 42, 61, 54, 44, 7, 44, 33, 40, 61})) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Never returns null. A null model gets the fresh empty object, and if toJsonObject throws,
     * the assignment never happens and that same empty object is returned. Many failures never
     * reach this catch, because toJsonObject catches most of its own exceptions section by
     * section.
     */
    public static JSONObject toJsonSafe(AdModel adModel) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (adModel != null) {
                jsonObject = adModel.toJsonObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private long startTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    private String logoUrl;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    private int rewardValue;

    public void setRewardValue(int rewardValue) {
        this.rewardValue = rewardValue;
    }

    public int getRewardValue() {
        // The stored reward is hidden whenever AdControlConfig.isMainProcess reports true for this
        // model. For example, after setRewardValue(10) this getter still returns 0 in that case,
        // and toJsonObject writes the value this getter returns, not the stored one.
        boolean mainProcess = AdControlConfig.isMainProcess(this);
        return mainProcess ? 0 : rewardValue;
    }

    private UrlFilter urlFilter;

    private String appIconUrl;

    private UgenoTemplate ugenoTemplate;

    public void setUgenoTemplate(UgenoTemplate ugenoTemplate) {
        this.ugenoTemplate = ugenoTemplate;
    }

    public UgenoTemplate getUgenoTemplate() {
        return ugenoTemplate;
    }

    private UgenoModel ugenoModel;

    public void setUgenoModel(UgenoModel model) {
        this.ugenoModel = model;
    }

    public UgenoModel getUgenoModel() {
        return ugenoModel;
    }

    private String deeplinkUrl;

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    private boolean endCardEnabled;

    public boolean isEndCardEnabled() {
        return endCardEnabled;
    }

    public void setEndCardEnabled(boolean endCardEnabled) {
        this.endCardEnabled = endCardEnabled;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    private String regionCode;

    private boolean videoAutoPlay;

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setVideoAutoPlay(boolean videoAutoPlay) {
        this.videoAutoPlay = videoAutoPlay;
    }

    public boolean isVideoAutoPlay() {
        return videoAutoPlay;
    }

    private long expireTime;

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getExpireTime() {
        return expireTime;
    }

    private String extraId;

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    private int adType;

    public int getRateMode() {
        return rateMode;
    }

    /**
     * Takes a double so a raw JSON number can be passed in directly. Only exactly 1.0 or 2.0 is
     * kept, cast to 1 or 2. Anything else, such as 1.5, 0 or 3, becomes 2, and NaN also becomes 2
     * because both != comparisons are true for it.
     */
    public void setRateMode(double rateMode) {
        if (rateMode != 2 && rateMode != 1) {
            this.rateMode = 2;
        } else {
            this.rateMode = (int) rateMode;
        }
    }

    /**
     * The initial 2 is the same value setRateMode falls back to, so an unset mode and an invalid
     * one read back the same.
     */
    private int rateMode = 2;

    private int speedMode = 2;

    public int getSpeedMode() {
        return speedMode;
    }

    /**
     * Same rule as setRateMode. For example, 1.0 stores 1, 2.0 stores 2, and 0.5 or 7 store 2.
     * toJsonObject writes this value and the rate mode together in one nested object.
     */
    public void setSpeedMode(double speedMode) {
        if (speedMode != 2 && speedMode != 1) {
            this.speedMode = 2;
        } else {
            this.speedMode = (int) speedMode;
        }
    }

    private int interactionType;

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    private int adTypeCode;

    public void setAdTypeCode(int adTypeCode) {
        this.adTypeCode = adTypeCode;
    }

    public int getAdTypeCode() {
        return adTypeCode;
    }

    private AdConfig2 adConfig2;

    public AdConfig2 getAdConfig2() {
        return adConfig2;
    }

    public void setAdConfig2(AdConfig2 adConfig2) {
        this.adConfig2 = adConfig2;
    }

    private ThresholdConfig thresholdConfig;

    public ThresholdConfig getThresholdConfig() {
        return thresholdConfig;
    }

    public void setThresholdConfig(ThresholdConfig thresholdConfig) {
        this.thresholdConfig = thresholdConfig;
    }

    /**
     * The initial 2 also matters to getBufferAdjust, which returns 0 while the play mode is 2.
     */
    private int playMode = 2;

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    private int displayMode = 0;

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * True only for display mode 1. The default 0 and any other value give false.
     */
    public boolean isSingleDisplay() {
        return displayMode == 1;
    }

    private AdSettings adSettings;

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void setAdSettings(AdSettings adSettings) {
        this.adSettings = adSettings;
    }

    private String actionText;

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    private int adLevel;

    public int getAdLevel() {
        return adLevel;
    }

    public void setAdLevel(int adLevel) {
        this.adLevel = adLevel;
    }

    private TrackingConfig trackingConfig;

    public TrackingConfig getTrackingConfig() {
        return trackingConfig;
    }

    public void setTrackingConfig(TrackingConfig trackingConfig) {
        this.trackingConfig = trackingConfig;
    }

    private AdControlConfig controlConfig;
    private AdFrequencyConfig frequencyConfig;

    public AdControlConfig getControlConfig() {
        return controlConfig;
    }

    public void setControlConfig(AdControlConfig controlConfig) {
        this.controlConfig = controlConfig;
    }

    public AdFrequencyConfig getFrequencyConfig() {
        return frequencyConfig;
    }

    public void setFrequencyConfig(AdFrequencyConfig frequencyConfig) {
        this.frequencyConfig = frequencyConfig;
    }

    private int errorFlag = 0;

    public int getErrorFlag() {
        return errorFlag;
    }

    public void setErrorFlag(int errorFlag) {
        this.errorFlag = errorFlag;
    }

    private int lastState = -1;

    public int getLastState() {
        return lastState;
    }

    public void setLastState(int lastState) {
        this.lastState = lastState;
    }

    private int wrapMode = 0;

    public int getWrapMode() {
        return wrapMode;
    }

    public void setWrapMode(int wrapMode) {
        this.wrapMode = wrapMode;
    }

    private int scaleMode = 1;

    public int getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * Returns the stored adjustment only when getMaxProgress() is exactly 100 and the play mode is
     * not 2. With the defaults (maxProgress 100, playMode 2) the result is 0. After setPlayMode(1)
     * and setBufferAdjust(5) it is 5. A later setMaxProgress(80) brings it back to 0. Calling
     * getMaxProgress here can also reset a non-positive maxProgress to 100.
     */
    public int getBufferAdjust() {
        if (getMaxProgress() == 100f && getPlayMode() != 2) {
            return bufferAdjust;
        } else {
            return 0;
        }
    }

    public void setBufferAdjust(int bufferAdjust) {
        this.bufferAdjust = bufferAdjust;
    }

    private int bufferAdjust = 0;

    /**
     * Starts as a fresh SwitchFlags, so toJsonObject writes the switch-flags section unless a
     * caller has set this field to null.
     */
    private SwitchFlags switchFlags = new SwitchFlags();

    public SwitchFlags getSwitchFlags() {
        return switchFlags;
    }

    public void setSwitchFlags(SwitchFlags switchFlags) {
        this.switchFlags = switchFlags;
    }

    private MaterialRef material;

    public MaterialRef getMaterialRef() {
        return material;
    }

    public void setMaterialRef(MaterialRef material) {
        this.material = material;
    }

    private int bannerFlag;

    public int getBannerFlag() {
        return bannerFlag;
    }

    public void setBannerFlag(int flag) {
        bannerFlag = flag;
    }

    private int viewCount;

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int count) {
        viewCount = count;
    }

    /**
     * The initial -200 is kept until setCacheCode runs, and toJsonObject writes whatever value is
     * held.
     */
    private int cacheCode = -200;

    public int getCacheCode() {
        return cacheCode;
    }

    public void setCacheCode(int cacheCode) {
        this.cacheCode = cacheCode;
    }

    private int playOrder = 1;

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    private int bannerStyle;

    public int getBannerStyle() {
        return bannerStyle;
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    private int repeatCount = 1;

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    /**
     * When this is null, every display getter below returns its own fixed default instead of
     * delegating. setStyle is the only method in this class that creates the object on demand.
     */
    private AdDisplaySettings displaySettings;

    /**
     * The default mode is 1 when there are no display settings.
     */
    public int getMode() {
        return displaySettings == null ? 1 : displaySettings.getMode();
    }

    /**
     * Without display settings this returns a fixed string produced by decrypt_string. Otherwise
     * the text comes from the settings object.
     */
    public String getPermissionHint() {
        return displaySettings == null ? decrypt_string.decrypt(new int[]{29911}) : displaySettings.getPermissionHint();
    }

    /**
     * The null case gives true. Most getters in this group give a zero-like default instead, so a
     * model with no display settings counts as using its fallback.
     */
    public boolean isFallbackUsed() {
        return displaySettings == null || displaySettings.isFallbackUsed();
    }

    /**
     * Fit type, layout, width and opacity fall back to the fixed numbers 50, 236, 82 and 56
     * without display settings. The style and the priority fall back to 0.
     */
    public int getFitType() {
        return displaySettings == null ? 50 : displaySettings.getFitType();
    }

    public int getLayout() {
        return displaySettings == null ? 236 : displaySettings.getLayout();
    }

    public int getWidth() {
        return displaySettings == null ? 82 : displaySettings.getWidth();
    }

    public int getOpacity() {
        return displaySettings == null ? 56 : displaySettings.getOpacity();
    }

    public int getStyle() {
        return displaySettings == null ? 0 : displaySettings.getStyle();
    }

    /**
     * Without display settings the colour is a fixed string produced by decrypt_string, and the
     * button text below works the same way.
     */
    public String getBackgroundColor() {
        return displaySettings == null ? decrypt_string.decrypt(new int[]{8178, 209, 194, 194, 202, 182, 183, 179}) : displaySettings.getBackgroundColor();
    }

    public String getButtonText() {
        return displaySettings == null ? decrypt_string.decrypt(new int[]{9031, 87038, 94908, 83106, 87116}) : displaySettings.getButtonText();
    }

    public int getPriority() {
        return displaySettings == null ? 0 : displaySettings.getPriority();
    }

    private int layoutMode;

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    private int minDuration;

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /**
     * The close, skip and size-limit configs are all null when there are no display settings.
     * toJsonObject then leaves their three keys out of the display section.
     */
    public AdDisplaySettings.TimeConfig getCloseTimeConfig() {
        return displaySettings == null ? null : displaySettings.getCloseConfig();
    }

    public AdDisplaySettings.TimeConfig getSkipTimeConfig() {
        return displaySettings == null ? null : displaySettings.getSkipConfig();
    }

    public AdDisplaySettings.SizeLimitConfig getSizeLimitConfig() {
        return displaySettings == null ? null : displaySettings.getSizeLimits();
    }

    /**
     * Private and read only by toJsonObject for the display section. The default is 5.0.
     */
    private float getMaxCountValue() {
        return displaySettings == null ? 5.0f : displaySettings.getMaxCount();
    }

    /**
     * When this is null, the request getters fall back to a count of 2, a timeout of 16 and an
     * interval of 30. toJsonObject then writes a request mode of 1.
     */
    private RequestConfig requestConfig;

    public int getRequestCount() {
        return requestConfig == null ? 2 : requestConfig.getRequestCount();
    }

    public int getRequestTimeout() {
        return requestConfig == null ? 16 : requestConfig.getRequestTimeout();
    }

    public int getRequestInterval() {
        return requestConfig == null ? 30 : requestConfig.getRequestInterval();
    }

    /**
     * When this is null, the padding falls back to 0 and the margin and radius both fall back to
     * 90.
     */
    private LayoutConfig layoutConfig;

    public int getLayoutPadding() {
        return layoutConfig == null ? 0 : layoutConfig.getLayoutPadding();
    }

    public int getLayoutMargin() {
        return layoutConfig == null ? 90 : layoutConfig.getLayoutMargin();
    }

    public int getLayoutRadius() {
        return layoutConfig == null ? 90 : layoutConfig.getLayoutRadius();
    }

    private ExpressInfo expressInfo;

    public ExpressInfo getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(ExpressInfo info) {
        // The field is assigned before anything else because buildExpressRequest and
        // isFallbackType both read expressInfo. Passing null clears the field and stores nothing,
        // since buildExpressRequest then returns null and the description check fails.
        this.expressInfo = info;
        final TemplateRequest request = buildExpressRequest();
        // The template request is stored only when the model is not the fallback type. With
        // express info set, that means its content URL must be empty. An info with a content URL
        // is kept on the model but never stored.
        if (request != null && !isFallbackType()) {
            ResourceManager2.storeEntry(request);
        }
        // The description is checked on the argument, but the field is what gets saved; the two
        // are the same object at this point.
        if (info != null && !TextUtils.isEmpty(info.getDescription())) {
            UgenoConfigStore.saveExpressInfo(expressInfo);
        }
    }

    private AdMeta adMeta;

    public AdMeta getAdMeta() {
        return adMeta;
    }

    public void setAdMeta(AdMeta adMeta) {
        this.adMeta = adMeta;
    }

    private JSONObject cacheJson;

    public JSONObject getCacheJson() {
        return cacheJson;
    }

    public void setCacheJson(JSONObject cacheJson) {
        this.cacheJson = cacheJson;
    }

    /**
     * Builds a request from five template fields of expressInfo, plus an extra string. The extra
     * string is the display type number from SdkUtils2 followed by a fixed suffix, made by string
     * concatenation. Returns null only when there is no express info, and any null template fields
     * are passed into the builder as they are. getTemplate returns this result, and setExpressInfo
     * stores it.
     */
    public TemplateRequest buildExpressRequest() {
        if (getExpressInfo() == null) {
            return null;
        }
        String id = getExpressInfo().getTemplateId();
        String name = getExpressInfo().getTemplateName();
        String version = getExpressInfo().getTemplateVersion();
        String type = getExpressInfo().getTemplateType();
        String url = getExpressInfo().getTemplateUrl();
        int displayType = SdkUtils2.getDisplayType(this);
        return TemplateRequest.create().setId(id).setVersion(version).setName(name)
                .setType(type).setUrl(url).setExtra(displayType + decrypt_string.decrypt(new int[]{57658}));
    }

    /**
     * Builds the same kind of request from expressInfoAlt, with its own fixed suffix.
     * setExpressInfoAlt only assigns the field, so unlike the primary request, nothing in this
     * class stores this one.
     */
    public TemplateRequest buildExpressRequestAlt() {
        if (getExpressInfoAlt() == null) {
            return null;
        }
        String id = getExpressInfoAlt().getTemplateId();
        String name = getExpressInfoAlt().getTemplateName();
        String version = getExpressInfoAlt().getTemplateVersion();
        String type = getExpressInfoAlt().getTemplateType();
        String url = getExpressInfoAlt().getTemplateUrl();
        int displayType = SdkUtils2.getDisplayType(this);
        return TemplateRequest.create().setId(id).setVersion(version).setName(name)
                .setType(type).setUrl(url).setExtra(displayType + decrypt_string.decrypt(new int[]{25485}));
    }

    private ExpressInfo expressInfoAlt;

    public ExpressInfo getExpressInfoAlt() {
        return expressInfoAlt;
    }

    public void setExpressInfoAlt(ExpressInfo info) {
        this.expressInfoAlt = info;
    }

    private AdMaterialHolder adMaterialHolder;

    public AdMaterialHolder getAdMaterialHolder() {
        return adMaterialHolder;
    }

    public void setAdMaterialHolder(AdMaterialHolder material) {
        this.adMaterialHolder = material;
    }

    public AdDisplaySettings getDisplaySettings() {
        return displaySettings;
    }

    public void setDisplaySettings(AdDisplaySettings displaySettings) {
        this.displaySettings = displaySettings;
    }

    public AdAppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AdAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    private String fgName;

    public String getFgName() {
        return fgName;
    }

    public void setFgName(String fgName) {
        this.fgName = fgName;
    }

    private int accessFlag;

    public int getAccessFlag() {
        return accessFlag;
    }

    public void setAccessFlag(int accessFlag) {
        this.accessFlag = accessFlag;
    }

    private int orderIndex;

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        // Only 1 is kept; every other value, such as 0, 2 or -1, stores 0. toJsonObject applies
        // the same 1-or-0 rule again when it writes the value.
        this.orderIndex = orderIndex != 1 ? 0 : orderIndex;
    }

    public void setVideoInfo(AdVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public AdVideoInfo getVideoInfo() {
        return videoInfo;
    }

    private AdVideoInfo videoInfo;
    private int sourceType;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    private String openUrl;

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    private int sourceFlag;

    public int getSourceFlag() {
        return sourceFlag;
    }

    public void setSourceFlag(int sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    /**
     * The single image info, separate from the imageInfos list. getIcon and getAdImageInfo return
     * it. toJsonObject writes it as its own section only when its URL is non-empty.
     * checkImageInfos looks only at the list, never at this field.
     */
    private AdImageInfo imageInfo;

    public AdImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(AdImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    private String sessionKey;

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * Starts at -1, so toJsonObject writes -1 for a model whose index was never set.
     */
    private int dataIndex = -1;

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    private String adMark;

    public String getAdMark() {
        return adMark;
    }

    public void setAdMark(String adMark) {
        this.adMark = adMark;
    }

    private JSONObject extraConfig;

    public JSONObject getExtraConfig() {
        return extraConfig;
    }

    public void setExtraConfig(JSONObject extraConfig) {
        this.extraConfig = extraConfig;
    }

    private JSONObject trackingJson;

    public JSONObject getTrackingJson() {
        return trackingJson;
    }

    public void setTrackingJson(JSONObject trackingJson) {
        this.trackingJson = trackingJson;
    }

    /**
     * Created with the model and never reassigned. getImageInfos and getImageList hand out this
     * same live list, so changes made through either of them change the model.
     */
    private List<AdImageInfo> imageInfos = new ArrayList<>();

    public List<AdImageInfo> getImageInfos() {
        return imageInfos;
    }

    /**
     * Appends without any checks, so duplicates and null entries are stored as given.
     * checkImageInfos calls isValid on every entry, and toJsonObject reads every entry's URL,
     * size, duration and extra.
     */
    public void addImageInfo(AdImageInfo imageInfo) {
        this.imageInfos.add(imageInfo);
    }

    private String placementId;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Like mrConfig below, this list is created with the model, has no setter, and is filled only
     * through the list that the getter returns.
     */
    private List<String> itemTags = new ArrayList<>();

    public List<String> getItemTags() {
        return itemTags;
    }

    private List<String> mrConfig = new ArrayList<>();

    public List<String> getMrConfig() {
        return mrConfig;
    }

    private String packageInfo;

    public String getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }

    private long loadTime;

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    private String mediaUrl;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    private String sourceTag;

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    private String webUrl;
    private AdDisplayConfig displayConfig;
    /**
     * Public, so it can be assigned directly as well as through setHtmlSnippet. getHtmlSnippet and
     * getAdInfo both return it.
     */
    public String htmlSnippet;

    private MaterialInfo ratioInfo;
    private MaterialMeta metaInfo;
    private AdWidgetInfo widgetInfo;
    private String summary;
    private String subtitle;

    public MaterialInfo getMaterialInfo() {
        return ratioInfo;
    }

    public void setMaterialInfo(MaterialInfo ratioInfo) {
        this.ratioInfo = ratioInfo;
    }

    private AdLabel labelInfo;

    public AdLabel getLabelInfo() {
        return labelInfo;
    }

    public void setLabelInfo(AdLabel labelInfo) {
        this.labelInfo = labelInfo;
    }

    private AdInteraction interaction;

    public AdInteraction getInteraction() {
        return interaction;
    }

    public void setInteraction(AdInteraction interaction) {
        this.interaction = interaction;
    }

    /**
     * getParsedRawJson parses this text, equals and hashCode compare and hash it, getAuthor
     * returns it, and the cache-hit report passes it to setAuthor.
     */
    private String rawJson;

    public String getRawJson() {
        return rawJson;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    private JSONObject sourceJson;

    /** The ad's JSON as the parser got it (null for a model built in code). */
    public JSONObject getSourceJson() {
        return sourceJson;
    }

    public void setSourceJson(JSONObject sourceJson) {
        this.sourceJson = sourceJson;
    }

    private int sceneType;

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    private String clickUrl;

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    private String identity;
    /**
     * The one assignment expression gives identity and fallbackKey the same starting string from
     * decrypt_string. After construction, setIdentity changes only identity, and setFallbackKey
     * changes only fallbackKey.
     */
    private String fallbackKey = identity = decrypt_string.decrypt(new int[]{20845, 93});

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getFallbackKey() {
        return fallbackKey;
    }

    public void setFallbackKey(String fallbackKey) {
        this.fallbackKey = fallbackKey;
    }

    private JSONObject parsedRawJson;

    public JSONObject getParsedRawJson() {
        // Parses lazily. The first call with non-empty rawJson builds the object and caches it,
        // and later calls return the cache. Empty rawJson returns null. Malformed rawJson also
        // returns null and is parsed again on every call until it becomes valid.
        if (parsedRawJson == null) {
            try {
                if (!TextUtils.isEmpty(rawJson)) {
                    // setRawJson does not clear this cache. Once a parse has succeeded, changing
                    // rawJson leaves the old parsed object in place, and the same goes for the
                    // object jz() built from it.
                    parsedRawJson = new JSONObject(rawJson);
                }
            } catch (JSONException e) {
                // malformed raw json leaves the cached value empty
            }
        }
        return parsedRawJson;
    }

    public String getRawString() {
        String value = null;
        try {
            // When getParsedRawJson returns null, the resulting NullPointerException is caught and
            // the method returns null. optString with a null fallback also returns null when the
            // key is missing, so both cases look the same to the caller.
            value = getParsedRawJson().optString(decrypt_string.decrypt(new int[]{18104, 219, 215, 214, 206, 221, 202, 204, 231, 209, 220}), null);
        } catch (Throwable e) {
            // no parsed raw json yields null
        }
        return value;
    }

    private int sortRank;

    public int getSortRank() {
        return sortRank;
    }

    public void setSortRank(int sortRank) {
        this.sortRank = sortRank;
    }

    private long timeStamp;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    private int retryTimes;

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    private boolean bindFlag;

    public boolean isBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(boolean bindFlag) {
        this.bindFlag = bindFlag;
    }

    private boolean checkedFlag;

    public boolean isCheckedFlag() {
        return checkedFlag;
    }

    public void setCheckedFlag(boolean checkedFlag) {
        this.checkedFlag = checkedFlag;
    }

    /**
     * Captured in milliseconds when the model is constructed. setCreateTime can overwrite it.
     */
    private long createTime = System.currentTimeMillis();

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Each model gets a new random UUID at construction, and getUniqueId and getId both return it.
     * A model built as a copy of another gets its own UUID unless setUuid is called.
     */
    private String uuid = UUID.randomUUID().toString();

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Starts as a fixed string from decrypt_string. isNotContainsRaw looks for it inside the click
     * URL.
     */
    private String marker = decrypt_string.decrypt(new int[]{16186});
    private int sequence = -1;

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getMarker() {
        return marker;
    }

    public boolean isNotContainsRaw() {
        // Either string being null or empty gives false. Otherwise the result is true only when
        // the click URL does not contain the marker. For example, a non-empty marker that is
        // absent from a non-empty click URL gives true.
        if (TextUtils.isEmpty(clickUrl) || TextUtils.isEmpty(marker)) {
            return false;
        }
        return !clickUrl.contains(marker);
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    private boolean adPlayable;

    public boolean isAdPlayable() {
        return adPlayable;
    }

    public void setAdPlayable(boolean adPlayable) {
        this.adPlayable = adPlayable;
    }

    private Map<String, Object> extraMap;

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }

    private JSONObject rawExtraJson;

    public JSONObject getRawExtra() {
        return rawExtraJson;
    }

    public void setRawExtra(JSONObject rawExtraJson) {
        this.rawExtraJson = rawExtraJson;
    }

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * isStateFlagOne is true only for 1, and toJsonObject writes the raw value.
     */
    private int stateFlag = 0;

    public int getStateFlag() {
        return stateFlag;
    }

    public boolean isStateFlagOne()  {
        return getStateFlag() == 1;
    }

    public void setStateFlag(int stateFlag) {
        this.stateFlag = stateFlag;
    }

    private int cacheState = 0;

    public boolean isCacheStateOne() {
        return getCacheState() == 1;
    }

    public int getCacheState() {
        return cacheState;
    }

    public void setCacheState(int cacheState) {
        this.cacheState = cacheState;
    }

    public String getHtmlSnippet() {
        return htmlSnippet;
    }

    /** The ad's info the end card's page is set up with and its finish script takes: the snippet the ad JSON carries (as getHtmlSnippet). */
    public String getAdInfo() {
        return htmlSnippet;
    }

    public void setHtmlSnippet(String htmlSnippet) {
        this.htmlSnippet = htmlSnippet;
    }

    private int pageNum = 1;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    private int adLoadType = 0;

    public int getAdLoadType() {
        return adLoadType;
    }

    public void setAdLoadType(int adLoadType) {
        this.adLoadType = adLoadType;
    }

    private int collapseFlag = 0;

    /**
     * True only when the flag is 1. toJsonObject writes the raw flag, not this boolean.
     */
    public boolean isCollapsed() {
        return collapseFlag == 1;
    }

    public int getCollapseFlag() {
        return collapseFlag;
    }

    public void setCollapseFlag(int collapseFlag) {
        this.collapseFlag = collapseFlag;
    }

    private int showCount = 1;
    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    private int scrollFlag;

    public int getScrollFlag() {
        return scrollFlag;
    }

    public void setScrollFlag(int scrollFlag) {
        this.scrollFlag = scrollFlag;
    }

    private int orientation;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    private DislikeGroup dislikeGroup;

    public void applyDislikeGroup(DislikeGroup dislikeGroup) {
        this.dislikeGroup = dislikeGroup;
    }

    public DislikeGroup getDislikeGroup() {
        // Every read calls DislikeManager.init() first. That includes the two reads in
        // hasDownloadFinished and the one in toJsonObject. applyDislikeGroup only stores the
        // group.
        DislikeManager.init();
        return this.dislikeGroup;
    }

    public AdWidgetInfo getWidgetInfo() {
        return widgetInfo;
    }

    public void setWidgetInfo(AdWidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
    }

    public MaterialMeta getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(MaterialMeta metaInfo) {
        this.metaInfo = metaInfo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isNotSingleClick() {
        // True for any click count other than 1, including the unset 0.
        return getClickCount() != 1;
    }

    private int clickCount;

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    private int adVersion = 1;

    public int getAdVersion() {
        // anything other than 2 falls back to 1
        if (adVersion != 2) {
            adVersion = 1;
        }
        return adVersion;
    }

    public void setAdVersion(int adVersion) {
        this.adVersion = adVersion;
    }

    private float maxProgress = 100f;
    private String sdkVersion;

    public float getMaxProgress() {
        // A zero or negative value is replaced by 100 in the field itself. For example,
        // setMaxProgress(0) reads back as 100, and setMaxProgress(75.5f) reads back as 75.5, since
        // 75.5 times 1000 and divided by 1000 is exact in float. getBufferAdjust relies on the
        // exact value 100.
        if (maxProgress <= 0) {
            maxProgress = 100f;
        }
        return maxProgress * 1000.0f / 1000;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    private int pauseCount = 0;
    private int networkType = 2;
    private long lastSentTime = 0;

    public void setLastSentTime(long time) {
        // 0 stands for now. It stores the current epoch time in seconds by integer division of the
        // milliseconds, so 12,345 ms becomes 12. Any other value, including a negative one, is
        // stored unchanged.
        if (time != 0) {
            lastSentTime = time;
        } else {
            lastSentTime = System.currentTimeMillis() / 1000;
        }
    }

    public long getLastSentTime() {
        return this.lastSentTime;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Equality uses only identity and rawJson, so models that differ in every other field can
     * still be equal. Either may be null (a model built in code, as pm.AdPreloadManager does, has
     * no rawJson).
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // getClass() is compared rather than instanceof, so a model is never equal to an instance
        // of a subclass, even with the same identity and rawJson.
        if (obj == null || getClass() != obj.getClass()) return false;

        AdModel adModel = (AdModel) obj;
        return java.util.Objects.equals(identity, adModel.identity) && java.util.Objects.equals(rawJson, adModel.rawJson);
    }

    /**
     * Must stay consistent with equals. It combines the same two fields with the usual 31
     * multiplier; a null field counts as 0.
     */
    @Override
    public int hashCode() {
        int result = java.util.Objects.hashCode(identity);
        result = 31 * result + java.util.Objects.hashCode(rawJson);
        return result;
    }

    public boolean checkImageInfos() {
        // When VideoReportHelper reports tracking as enabled, the ad passes without any image
        // being looked at.
        if (VideoReportHelper.isTrackingEnabled(this)) {
            return true;
        }
        if (imageInfos.isEmpty()) {
            return false;
        }
        // Sort rank 4 needs at least three images. For example, two valid images with rank 4 fail
        // here, while the same two images with rank 3 go on to the per-image check.
        if (sortRank == 4 && imageInfos.size() < 3) {
            return false;
        }
        // A single invalid entry fails the whole ad. A null entry throws here, because isValid is
        // called on it.
        for (AdImageInfo imageInfo : imageInfos) {
            if (!imageInfo.isValid()) {
                return false;
            }
        }
        return true;
    }

    /** Whether the ad can be shown: its image check (checkImageInfos). */
    public boolean isValid() {
        return checkImageInfos();
    }

    public boolean hasDownloadFinished() {
        // Calls getDislikeGroup twice, so DislikeManager.init() runs twice. The result is false
        // when there is no dislike group.
        return getDislikeGroup() != null ? getDislikeGroup().isDownloadFinished() : false;
    }

    private int lengthLimit;
    private int maxDistance;

    public int getLengthLimit() {
        return lengthLimit;
    }

    public void setLengthLimit(int limit) {
        // Clamps to the range 12 through 20. For example, 5 stores 12, 25 stores 20 and 16 stores
        // 16. Until this setter runs the field is 0, so getLengthLimit can return a value below
        // 12.
        final int min = 12;
        final int max = 20;
        if (limit < min) {
            limit = min;
        }
        lengthLimit = limit > max ? max : limit;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(int distance) {
        // 0 through 180 is kept. Anything outside that range is replaced by 50, not clamped, so
        // 181 and -1 both store 50.
        if (distance >= 0 && distance <= 180) {
            maxDistance = distance;
        } else {
            maxDistance = 50;
        }
    }

    public boolean isSpecialModel() {
        // True only when SdkUtils2 reports model 3 or 6 for this ad.
        int model = SdkUtils2.getModelInt(this);
        return model == 3 || model == 6;
    }

    private String iconPath;
    public String getIconPath() {
        // Trims surrounding whitespace and stores the trimmed value, so the first call changes the
        // field. Null and empty values come back as they are.
        if (!TextUtils.isEmpty(iconPath)) {
            iconPath = iconPath.trim();
        }
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public int getPauseCount() {
        return pauseCount;
    }

    public void setPauseCount(int pauseCount) {
        this.pauseCount = pauseCount;
    }

    private int progressThreshold = 100;

    public int getProgressThreshold() {
        return progressThreshold;
    }

    public void setProgressThreshold(int progressThreshold) {
        // Values outside 0 to 100 are ignored and the previous value stays. For example, starting
        // from the default 100, setProgressThreshold(150) leaves 100, and 40 stores 40.
        if (progressThreshold >= 0 && progressThreshold <= 100) {
            this.progressThreshold = progressThreshold;
        }
    }

    private JSONObject layoutJson;

    public JSONObject getLayoutJson() {
        return layoutJson;
    }

    public void setLayoutJson(JSONObject layoutJson) {
        this.layoutJson = layoutJson;
    }

    private AdPackageInfo appPackage;

    public AdPackageInfo getAppPackage() {
        return appPackage;
    }

    public AdOpenConfig getOpenConfig() {
        return openConfig;
    }

    public void setAppPackage(AdPackageInfo appPackage) {
        // Besides storing the package, a non-empty URL is registered right away with
        // UgenoConfigStore.saveResource together with the directory, which may be null. A null
        // package clears the field and registers nothing. getDownloadInfo, getPackageName and
        // hasFlag all read this field.
        this.appPackage = appPackage;
        if (appPackage != null) {
            String url = appPackage.getUrl();
            String dir = this.appPackage.getDir();
            if (!TextUtils.isEmpty(url)) {
                UgenoConfigStore.saveResource(url, dir);
            }
        }
    }

    private AdOpenConfig openConfig;

    public void setOpenConfig(AdOpenConfig openConfig) {
        this.openConfig = openConfig;
    }

    public int getControlType() {
        // Delegates to the static AdControlConfig.getType, which receives this model.
        return AdControlConfig.getType(this);
    }

    public int getExtraConfigInt() {
        // Reads one int from extraConfig. The result is 0 when extraConfig is null or when the key
        // is missing or not numeric.
        if (extraConfig != null) {
            return extraConfig.optInt(decrypt_string.decrypt(new int[]{34130, 55, 51, 33, 43, 13, 34, 62, 51, 43, 51, 48, 62, 55, 13, 33, 57, 59, 34, 13, 54, 39, 32, 51, 38, 59, 61, 60}), 0);
        } else {
            return 0;
        }
    }

    private PlayerConfig playerConfig;

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    private ClickInfo clickInfo;

    public ClickInfo getClickInfo() {
        return clickInfo;
    }

    public void setClickInfo(ClickInfo clickInfo) {
        this.clickInfo = clickInfo;
    }

    private float scrollRatio = 0.07f;

    public float getScrollRatio() {
        // Any value outside 0.07 to 0.175 is reset to 0.07 and stored. For example, 0.2 reads back
        // as 0.07 and 0.1 stays 0.1.
        if (scrollRatio < 0.07f || scrollRatio > 0.175f) {
            scrollRatio = 0.07f;
        }
        return scrollRatio;
    }

    public void setScrollRatio(float scrollRatio) {
        this.scrollRatio = scrollRatio;
    }

    private float offsetRatio = 0.0f;

    public float getOffsetRatio() {
        // Any value below 0 or above 50 is reset to 0 and stored. For example, 60 reads back as 0
        // and 12.5 stays 12.5.
        if (offsetRatio < 0 || offsetRatio > 50.0f) {
            offsetRatio = 0.0f;
        }
        return offsetRatio;
    }

    public void setOffsetRatio(float offsetRatio) {
        this.offsetRatio = offsetRatio;
    }

    /**
     * Public, so it can be assigned directly. toJsonObject writes only its task id, and only when
     * the field is non-null.
     */
    public AdTaskInfo taskInfo;

    public AdTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(AdTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    private PlayConfig playConfig;

    public PlayConfig getPlayConfig() {
        return playConfig;
    }

    public void setPlayConfig(JSONObject config) {
        // Wraps the JSON in a new PlayConfig on every call. There is no setter that takes a
        // PlayConfig itself.
        this.playConfig = new PlayConfig(config);
    }

    public JSONObject toJsonObject() {
        // Some key strings are held in locals because they are used more than once. linkKey is
        // written first with the click URL and later with the deep link. countKey is used in both
        // the request and event sections. ugenoDataKey is used in the ugeno model and for the
        // top-level material. snippetKey names the snippet, the material content and the app
        // description.
        String linkKey = decrypt_string.decrypt(new int[]{64443, 201, 222, 202, 228, 210, 223});
        String countKey = decrypt_string.decrypt(new int[]{35244, 220, 195, 223, 197, 216, 197, 195, 194});
        String ugenoDataKey = decrypt_string.decrypt(new int[]{24966, 229, 233, 243, 246, 233, 232});
        String snippetKey = decrypt_string.decrypt(new int[]{26128, 96, 113, 115, 123, 113, 119, 117, 79, 126, 113, 125, 117});
        // A put with a null value removes the key rather than storing null, so every unset field
        // is simply absent from the result. Later puts under an existing key replace the earlier
        // value.
        JSONObject object = new JSONObject();
        try {
            // The model values that first-commit code keeps under these keys elsewhere (the
            // material meta of the template json, the reward cache's summary, the preload data).
            object.put(decrypt_string.decrypt(new int[]{59641, 155, 140, 141, 141, 150, 151, 166, 141, 156, 129, 141}), title);
            // This first section writes the plain fields without getters. A JSONException here
            // skips only the rest of this section.
            object.put(decrypt_string.decrypt(new int[]{27584, 180, 169, 180, 172, 165}), description);
            object.put(decrypt_string.decrypt(new int[]{42859, 2, 6, 10, 12, 14, 52, 6, 4, 15, 14}), imageMode);
            object.put(decrypt_string.decrypt(new int[]{30935, 179, 178, 164, 180, 165, 190, 167, 163, 190, 184, 185}), source);
            object.put(decrypt_string.decrypt(new int[]{53619, 18, 23, 11, 44, 29, 18, 30, 22}), creativeId);
            object.put(decrypt_string.decrypt(new int[]{44397, 12, 4, 9}), finalUrl);
            object.put(decrypt_string.decrypt(new int[]{22451, 208, 218, 215}), updateTime);
            object.put(decrypt_string.decrypt(new int[]{40363, 219, 217, 194, 200, 206}), packageSummary);
            object.put(decrypt_string.decrypt(new int[]{26812, 209, 221, 200, 217, 206, 213, 221, 208, 227, 215, 217, 197}), videoUrl);
            object.put(decrypt_string.decrypt(new int[]{41074, 30, 27, 4, 23, 45, 27, 28, 6, 23, 0, 19, 17, 6, 27, 29, 28, 45, 6, 11, 2, 23}), displayLimit);
            object.put(decrypt_string.decrypt(new int[]{46253, 204, 201, 242, 217, 212, 221, 200}), closeConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // a failure here stops this part, the sections after it are still written
        try {
            // This is the largest section. An exception anywhere in it, including one from a
            // nested writer such as AdConfig2.writeTo, skips every key after that point up to its
            // catch. Keys already put stay in the object.
            object.put(decrypt_string.decrypt(new int[]{21738, 153, 181, 153, 131, 141, 181, 158, 153}), getSdkVersion());
            object.put(decrypt_string.decrypt(new int[]{5008, 241, 244, 207, 226, 245, 243, 207, 227, 228, 241, 253, 224}), getLastSentTime());
            object.put(decrypt_string.decrypt(new int[]{34674, 27, 28, 6, 23, 0, 19, 17, 6, 27, 29, 28, 45, 6, 11, 2, 23}), getSourceFlag());
            object.put(decrypt_string.decrypt(new int[]{56130, 54, 35, 48, 37, 39, 54, 29, 55, 48, 46}), getSessionKey());
            object.put(decrypt_string.decrypt(new int[]{19012, 49, 55, 33, 27, 41, 33, 32, 45, 37, 27, 50, 45, 32, 33, 43, 27, 52, 40, 37, 61, 33, 54}), getAdTypeCode());
            object.put(decrypt_string.decrypt(new int[]{33838, 66, 79, 64, 74, 71, 64, 73, 113, 93, 77, 92, 65, 66, 66, 113, 94, 75, 92, 77, 75, 64, 90, 79, 73, 75}), getDataIndex());
            object.put(decrypt_string.decrypt(new int[]{25363, 116, 118, 112, 120, 124, 76, 122, 119}), getAdMark());
            object.put(decrypt_string.decrypt(new int[]{61873, 212, 201, 197, 212, 223, 194, 216, 222, 223}), getExtraConfig());
            object.put(decrypt_string.decrypt(new int[]{56905, 38, 63, 44, 59, 37, 40, 48}), getTrackingJson());
            object.put(decrypt_string.decrypt(new int[]{52063, 62, 59, 0, 54, 59}), getIdentity());
            object.put(decrypt_string.decrypt(new int[]{48458, 57, 37, 63, 56, 41, 47}), getOpenUrl());
            object.put(snippetKey, getHtmlSnippet());
            object.put(decrypt_string.decrypt(new int[]{31234, 113, 97, 112, 103, 103, 108, 113, 106, 109, 118}), isBindFlag());
            // The buffer adjustment written is the conditional value from getBufferAdjust, not the
            // stored field.
            object.put(decrypt_string.decrypt(new int[]{20401, 193, 221, 208, 200, 238, 211, 208, 195, 238, 194, 197, 200, 221, 212}), getBufferAdjust());
            object.put(decrypt_string.decrypt(new int[]{30791, 55, 43, 38, 62, 24, 37, 38, 53, 24, 52, 47, 40, 48, 24, 51, 46, 42, 34}), getCacheCode());
            object.put(decrypt_string.decrypt(new int[]{9826, 11, 4, 61, 0, 14, 13, 1, 9, 61, 14, 18}), getDisplayMode());
            object.put(decrypt_string.decrypt(new int[]{10067, 48, 50, 48, 59, 54, 12, 32, 60, 33, 39}), getPlayOrder());
            object.put(decrypt_string.decrypt(new int[]{53239, 158, 145, 168, 132, 135, 168, 148, 150, 148, 159, 146}), getBannerStyle());
            object.put(decrypt_string.decrypt(new int[]{57921, 50, 49, 45, 32, 50, 41, 30, 53, 40, 44, 36, 46, 52, 53, 30, 50, 53, 32, 38, 36}), getRepeatCount());
            object.put(decrypt_string.decrypt(new int[]{6464, 50, 37, 46, 36, 37, 50, 31, 35, 47, 46, 52, 50, 47, 44}), getPlayMode());
            object.put(decrypt_string.decrypt(new int[]{10374, 239, 245, 217, 224, 244, 233, 235, 217, 234, 233, 229, 231, 234, 217, 229, 231, 229, 238, 227}), isCheckedFlag());
            object.put(decrypt_string.decrypt(new int[]{944, 217, 195, 239, 214, 194, 223, 221, 239, 211, 209, 211, 216, 213, 239, 196, 201, 192, 213}), getSequence());
            // Both modes here are always 1 or 2, because their setters accept nothing else.
            JSONObject modeJson = new JSONObject();
            modeJson.put(decrypt_string.decrypt(new int[]{42371, 224, 247, 226}), getSpeedMode());
            modeJson.put(decrypt_string.decrypt(new int[]{58114, 109, 118, 106, 103, 112}), getRateMode());
            object.put(decrypt_string.decrypt(new int[]{27969, 50, 36, 53, 30, 34, 45, 40, 34, 42, 30, 53, 56, 49, 36}), modeJson);
            AdImageInfo icon = getImageInfo();
            String imageHeightKey = decrypt_string.decrypt(new int[]{7552, 247, 233, 228, 244, 232});
            String imageWidthKey = decrypt_string.decrypt(new int[]{30742, 126, 115, 127, 113, 126, 98});
            String imageUrlKey = decrypt_string.decrypt(new int[]{61669, 144, 151, 137});
            // The icon section is written only when the single image info has a non-empty URL. An
            // image with no URL is left out entirely.
            if (icon != null && !TextUtils.isEmpty(icon.getUrl())) {
                JSONObject iconJson = new JSONObject();
                iconJson.put(imageUrlKey, icon.getUrl());
                iconJson.put(imageWidthKey, icon.getWidth());
                iconJson.put(imageHeightKey, icon.getHeight());
                object.put(decrypt_string.decrypt(new int[]{33194, 195, 201, 197, 196}), iconJson);
            }
            JSONObject rawExtra = getRawExtra();
            if (rawExtra != null) {
                object.put(decrypt_string.decrypt(new int[]{52123, 232, 254, 232, 232, 242, 244, 245, 196, 235, 250, 233, 250, 246, 232}), rawExtra);
            }
            // Non-null unless a caller has cleared the switch flags, so this section is normally
            // written with all six flags.
            SwitchFlags flags = getSwitchFlags();
            if (flags != null) {
                JSONObject flagsJson = new JSONObject();
                flagsJson.put(decrypt_string.decrypt(new int[]{25094, 101, 106, 111, 101, 109, 89, 115, 118, 118, 99, 116, 89, 101, 105, 104, 114, 99, 104, 114, 89, 103, 116, 99, 103}), flags.flagOne);
                flagsJson.put(decrypt_string.decrypt(new int[]{7952, 115, 124, 121, 115, 123, 79, 101, 96, 96, 117, 98, 79, 126, 127, 126, 79, 115, 127, 126, 100, 117, 126, 100, 79, 113, 98, 117, 113}), flags.flagTwo);
                flagsJson.put(decrypt_string.decrypt(new int[]{15968, 3, 12, 9, 3, 11, 63, 12, 15, 23, 5, 18, 63, 3, 15, 14, 20, 5, 14, 20, 63, 1, 18, 5, 1}), flags.flagThree);
                flagsJson.put(decrypt_string.decrypt(new int[]{37878, 149, 154, 159, 149, 157, 169, 154, 153, 129, 147, 132, 169, 152, 153, 152, 169, 149, 153, 152, 130, 147, 152, 130, 169, 151, 132, 147, 151}), flags.flagFour);
                flagsJson.put(decrypt_string.decrypt(new int[]{48589, 174, 161, 164, 174, 166, 146, 175, 184, 185, 185, 162, 163, 146, 172, 191, 168, 172}), flags.flagFive);
                flagsJson.put(decrypt_string.decrypt(new int[]{64318, 93, 82, 87, 93, 85, 97, 72, 87, 90, 91, 81, 97, 95, 76, 91, 95}), flags.flagSix);
                object.put(decrypt_string.decrypt(new int[]{12356, 39, 40, 45, 39, 47, 27, 37, 54, 33, 37}), flagsJson);
            }
            MaterialRef materialRef = getMaterialRef();
            if (materialRef != null) {
                object.put(decrypt_string.decrypt(new int[]{34910, 63, 58, 45, 50, 49, 42}), MaterialJsonUtils.toJson(materialRef));
            }
            // The image list is never null because it is never reassigned. Whenever this point is
            // reached, the array is written, and it is empty when no images were added.
            List<AdImageInfo> images = getImageInfos();
            if (images != null) {
                JSONArray array = new JSONArray();
                for (AdImageInfo image : images) {
                    JSONObject imageJson = new JSONObject();
                    imageJson.put(imageUrlKey, image.getUrl());
                    imageJson.put(imageWidthKey, image.getWidth());
                    imageJson.put(imageHeightKey, image.getHeight());
                    imageJson.put(decrypt_string.decrypt(new int[]{58636, 101, 97, 109, 107, 105, 83, 124, 126, 105, 122, 101, 105, 123}), image.getDuration());
                    imageJson.put(decrypt_string.decrypt(new int[]{24726, 255, 251, 247, 241, 243, 201, 253, 243, 239}), image.getExtra());
                    array.put(imageJson);
                }
                object.put(decrypt_string.decrypt(new int[]{50106, 211, 215, 219, 221, 223}), array);
            }
            // The tag and mr lists are also never reassigned, so both arrays are always written,
            // possibly empty.
            List<String> tags = getItemTags();
            if (tags != null) {
                JSONArray array = new JSONArray();
                for (String tag : tags) {
                    array.put(tag);
                }
                object.put(decrypt_string.decrypt(new int[]{25896, 91, 64, 71, 95, 119, 93, 90, 68}), array);
            }
            List<String> mrItems = getMrConfig();
            if (mrItems != null) {
                JSONArray array = new JSONArray();
                for (String item : mrItems) {
                    array.put(item);
                }
                object.put(decrypt_string.decrypt(new int[]{63605, 22, 25, 28, 22, 30, 42, 0, 7, 25}), array);
            }
            object.put(decrypt_string.decrypt(new int[]{34550, 134, 158, 153, 152, 147, 169, 152, 131, 155}), getPlacementId());
            object.put(decrypt_string.decrypt(new int[]{10544, 68, 89, 68, 92, 85}), getPackageInfo());
            object.put(decrypt_string.decrypt(new int[]{14924, 40, 35, 59, 34, 32, 35, 45, 40, 19, 34, 57, 33}), getLoadTime());
            object.put(decrypt_string.decrypt(new int[]{48730, 62, 63, 41, 57, 40, 51, 42, 46, 51, 53, 52}), getMediaUrl());
            object.put(decrypt_string.decrypt(new int[]{13495, 210, 207, 195}), getRawJson());
            // The click URL is written under linkKey here. Further down, the deep link is put
            // under the same key, which replaces this value, or removes the key when the deep link
            // is null.
            object.put(linkKey, getClickUrl());
            object.put(decrypt_string.decrypt(new int[]{47842, 139, 143, 131, 133, 135, 189, 143, 141, 134, 135}), getSortRank());
            object.put(decrypt_string.decrypt(new int[]{7737, 80, 87, 77, 92, 75, 90, 92, 73, 77, 102, 95, 85, 88, 94}), getBannerFlag());
            object.put(decrypt_string.decrypt(new int[]{45828, 115, 97, 102, 91, 109, 106, 119, 116, 97, 103, 112, 107, 118}), getViewCount());
            object.put(decrypt_string.decrypt(new int[]{30258, 80, 71, 70, 70, 93, 92, 109, 70, 87, 74, 70}), getSourceTag());
            object.put(decrypt_string.decrypt(new int[]{3121, 80, 85, 110, 93, 94, 86, 94}), getScaleMode());
            object.put(decrypt_string.decrypt(new int[]{7298, 244, 235, 230, 231, 237, 221, 227, 230, 227, 242, 246, 227, 246, 235, 237, 236}), getWrapMode());
            object.put(decrypt_string.decrypt(new int[]{64034, 68, 71, 71, 70, 125, 84, 75, 70, 71, 77, 125, 77, 82, 71, 76, 86, 91, 82, 71}), getErrorFlag());
            object.put(decrypt_string.decrypt(new int[]{47289, 223, 220, 220, 221, 230, 203, 220, 206, 216, 203, 221, 230, 205, 192, 201, 220}), getLastState());
            // The version, progress and ratio values here come through getters that normalize and
            // write back. Serializing can therefore change this model's fields, for example
            // resetting a scroll ratio of 0.2 to 0.07.
            object.put(decrypt_string.decrypt(new int[]{12767, 176, 173, 182, 186, 177, 171, 190, 171, 182, 176, 177}), getAdVersion());
            object.put(decrypt_string.decrypt(new int[]{17399, 150, 132, 135, 146, 148, 131, 168, 133, 150, 131, 158, 152}), getMaxProgress());
            object.put(decrypt_string.decrypt(new int[]{59695, 78, 92, 95, 74, 76, 91, 112, 66, 78, 93, 72, 70, 65}), getScrollRatio());
            object.put(decrypt_string.decrypt(new int[]{58949, 38, 42, 55, 43, 32, 55, 26, 55, 36, 33, 44, 48, 54}), getOffsetRatio());
            MaterialInfo ratio = getMaterialInfo();
            String scoreKey = decrypt_string.decrypt(new int[]{2424, 11, 27, 23, 10, 29});
            String labelKey = decrypt_string.decrypt(new int[]{39160, 156, 151, 143, 150, 148, 151, 153, 156, 167, 141, 138, 148});
            String nameKey = decrypt_string.decrypt(new int[]{56211, 242, 227, 227, 204, 253, 242, 254, 246});
            // The material-info section reuses scoreKey, labelKey, nameKey and snippetKey inside
            // its own nested object. The app section further down reuses scoreKey, nameKey and
            // snippetKey.
            if (ratio != null) {
                JSONObject ratioJson = new JSONObject();
                ratioJson.put(nameKey, ratio.getName());
                ratioJson.put(snippetKey, ratio.getContent());
                ratioJson.put(labelKey, ratio.getLabel());
                ratioJson.put(scoreKey, ratio.getScore());
                ratioJson.put(decrypt_string.decrypt(new int[]{31160, 219, 215, 213, 213, 221, 214, 204, 231, 214, 205, 213}), ratio.getCount());
                ratioJson.put(decrypt_string.decrypt(new int[]{12888, 41, 45, 49, 59, 51, 7, 57, 40, 40, 7, 45, 42, 52}), ratio.getLink());
                ratioJson.put(decrypt_string.decrypt(new int[]{59856, 177, 160, 160, 143, 163, 185, 170, 181}), ratio.getSize());
                object.put(decrypt_string.decrypt(new int[]{54296, 121, 104, 104}), ratioJson);
            }
            AdLabel label = getLabelInfo();
            if (label != null) {
                object.put(decrypt_string.decrypt(new int[]{21, 113, 122, 98, 123, 121, 122, 116, 113, 74, 102, 113, 126, 74, 118, 122, 123, 115}), label.getText());
            }
            // Each nested config below writes its own keys straight into the top-level object. If
            // one of them shares a key with a value written here, whichever write comes later
            // wins.
            if (getAdConfig2() != null) {
                getAdConfig2().writeTo(object);
            }
            if (getUrlFilter() != null) {
                getUrlFilter().writeTo(object);
            }
            if (getInteraction() != null) {
                getInteraction().writeTo(object);
            }
            // getDislikeGroup runs DislikeManager.init() again, even though this is only
            // serialization.
            if (getDislikeGroup() != null) {
                getDislikeGroup().writeToJson(object);
            }
            if (getAdSettings() != null) {
                getAdSettings().writeTo(object);
            }
            if (getTrackingConfig() != null) {
                getTrackingConfig().fillJson(object);
            }
            if (getControlConfig() != null) {
                getControlConfig().writeTo(object);
            }
            if (getWidgetInfo() != null) {
                getWidgetInfo().writeTo(object);
            }
            if (getFrequencyConfig() != null) {
                getFrequencyConfig().toJson(object);
            }
            if (getMetaInfo() != null) {
                getMetaInfo().toJson(object);
            }
            if (getPlayerConfig() != null) {
                getPlayerConfig().writeTo(object);
            }
            if (getThresholdConfig() != null) {
                getThresholdConfig().writeTo(object);
            }
            object.put(decrypt_string.decrypt(new int[]{54083, 32, 44, 54, 45, 55, 28, 39, 44, 52, 45}), getRetryTimes());
            object.put(decrypt_string.decrypt(new int[]{42987, 142, 147, 155, 130, 153, 138, 159, 130, 132, 133, 180, 159, 130, 134, 142}), getTimeStamp());
            object.put(decrypt_string.decrypt(new int[]{8498, 109, 81, 90, 91, 94, 86, 109, 95, 87, 70, 83, 65}), getTraceId());
            object.put(decrypt_string.decrypt(new int[]{47974, 21, 20, 5, 57, 20, 3, 23, 57, 15, 2}), getMarker());
            object.put(decrypt_string.decrypt(new int[]{51937, 145, 141, 128, 152, 132, 147, 190, 149, 152, 145, 132}), getHoldCount());
            object.put(decrypt_string.decrypt(new int[]{40991, 105, 118, 123, 122, 112, 64, 122, 113, 124, 112, 123, 122, 64, 107, 102, 111, 122}), getSourceType());
            object.put(decrypt_string.decrypt(new int[]{39545, 31, 28, 28, 29, 38, 15, 16, 29, 28, 22, 38, 31, 16, 23, 16, 10, 17, 38, 13, 0, 9, 28}), getInteractionType());
            if (getVideoInfo() != null) {
                getVideoInfo().toJson(object);
            }
            if (getAdMaterialHolder() != null) {
                getAdMaterialHolder().writeTo(object);
            }
            object.put(decrypt_string.decrypt(new int[]{45905, 56, 55, 14, 51, 62, 37, 57, 14, 62, 33, 52, 63}), getStateFlag());
            object.put(decrypt_string.decrypt(new int[]{54252, 133, 138, 179, 136, 131, 153, 142, 128, 137, 179, 136, 137, 137, 156, 128, 133, 130, 135}), getCacheState());
            // The display section is always written when reached, since each getter has a default.
            // With no display settings it carries those defaults, and the three config keys are
            // absent.
            JSONObject displayJson = new JSONObject();
            displayJson.put(decrypt_string.decrypt(new int[]{43742, 173, 174, 178, 191, 173, 182, 129, 189, 178, 183, 189, 181, 191, 172, 187, 191}), getMode());
            displayJson.put(decrypt_string.decrypt(new int[]{28241, 34, 33, 61, 48, 34, 57, 14, 50, 61, 56, 50, 58, 37, 52, 41, 37}), getPermissionHint());
            displayJson.put(decrypt_string.decrypt(new int[]{10888, 233, 250, 237, 233, 215, 224, 237, 225, 239, 224, 252}), getFitType());
            displayJson.put(decrypt_string.decrypt(new int[]{49643, 138, 153, 142, 138, 180, 156, 130, 143, 159, 131}), getLayout());
            displayJson.put(decrypt_string.decrypt(new int[]{15272, 201, 218, 205, 201, 247, 202, 196, 201, 198, 195, 247, 192, 205, 193, 207, 192, 220}), getWidth());
            displayJson.put(decrypt_string.decrypt(new int[]{56966, 238, 231, 234, 224, 217, 228, 234, 231, 232, 237, 217, 238, 227, 239, 225, 238, 242}), getOpacity());
            displayJson.put(decrypt_string.decrypt(new int[]{22538, 121, 122, 102, 107, 121, 98, 85, 121, 126, 115, 102, 111, 85, 99, 110}), getStyle());
            displayJson.put(decrypt_string.decrypt(new int[]{39178, 104, 126, 100, 85, 104, 107, 105, 97, 109, 120, 101, 127, 100, 110, 85, 110, 111, 121, 126, 85, 105, 101, 102, 101, 120}), getBackgroundColor());
            displayJson.put(decrypt_string.decrypt(new int[]{26420, 64, 91, 68, 107, 71, 68, 88, 85, 71, 92, 107, 87, 88, 93, 87, 95, 64, 81, 76, 64}), getButtonText());
            displayJson.put(decrypt_string.decrypt(new int[]{11658, 249, 250, 230, 235, 249, 226, 213, 230, 229, 235, 238, 213, 254, 227, 231, 239, 213, 229, 250, 254, 227, 231, 227, 240, 235, 254, 227, 229, 228}), getPriority());
            displayJson.put(decrypt_string.decrypt(new int[]{7676, 136, 153, 132, 136, 163, 159, 147, 146, 154, 149, 155}), getCloseTimeConfig() != null ? getCloseTimeConfig().toJson() : null);
            displayJson.put(decrypt_string.decrypt(new int[]{57954, 22, 13, 18, 61, 22, 7, 26, 22, 61, 1, 13, 12, 4, 11, 5}), getSkipTimeConfig() != null ? getSkipTimeConfig().toJson() : null);
            displayJson.put(decrypt_string.decrypt(new int[]{14821, 150, 137, 140, 129, 140, 139, 130, 186, 129, 140, 150, 145, 132, 139, 134, 128}), getMaxCountValue());
            displayJson.put(decrypt_string.decrypt(new int[]{49408, 115, 108, 105, 100, 101, 95, 97, 114, 101, 97}), getSizeLimitConfig() != null ? getSizeLimitConfig().toJson() : null);
            object.put(decrypt_string.decrypt(new int[]{25455, 28, 31, 3, 14, 28, 7, 48, 12, 0, 1, 27, 29, 0, 3}), displayJson);
            JSONObject requestJson = new JSONObject();
            requestJson.put(countKey, getRequestCount());
            requestJson.put(decrypt_string.decrypt(new int[]{43989, 185, 176, 179, 161, 138, 186, 167, 138, 167, 188, 178, 189, 161, 138, 184, 180, 167, 178, 188, 187}), getRequestTimeout());
            requestJson.put(decrypt_string.decrypt(new int[]{37204, 32, 59, 36, 11, 59, 38, 11, 54, 59, 32, 32, 59, 57, 11, 57, 53, 38, 51, 61, 58}), getRequestInterval());
            // The request mode uses the field directly because no getter exists for it. The
            // default is 1.
            requestJson.put(decrypt_string.decrypt(new int[]{28430, 125, 101, 103, 126, 81, 125, 122, 119, 98, 107}), requestConfig == null ? 1 : requestConfig.getRequestMode());
            object.put(decrypt_string.decrypt(new int[]{18758, 53, 45, 47, 54, 25, 37, 41, 40, 50, 52, 41, 42}), requestJson);
            JSONObject layoutConfigJson = new JSONObject();
            layoutConfigJson.put(decrypt_string.decrypt(new int[]{57696, 19, 8, 15, 23, 63, 20, 25, 16, 5}), getLayoutPadding());
            layoutConfigJson.put(decrypt_string.decrypt(new int[]{30242, 64, 78, 67, 76, 73}), getLayoutMargin());
            layoutConfigJson.put(decrypt_string.decrypt(new int[]{26150, 78, 71, 74, 64, 121, 68, 74, 71, 72, 77}), getLayoutRadius());
            object.put(decrypt_string.decrypt(new int[]{2578, 97, 98, 126, 115, 97, 122, 77, 113, 125, 127, 98, 126, 123, 115, 124, 113, 119, 77, 112, 115, 96}), layoutConfigJson);
            // Every map entry is copied as it is. A value JSONObject refuses, such as a NaN
            // Double, throws, and that ends the whole large section.
            if (getExtraMap() != null) {
                JSONObject mapJson = new JSONObject();
                Set<Map.Entry<String, Object>> entries = getExtraMap().entrySet();
                if (entries != null && !entries.isEmpty()) {
                    for (Map.Entry<String, Object> entry : entries) {
                        mapJson.put(entry.getKey(), entry.getValue());
                    }
                }
                object.put(decrypt_string.decrypt(new int[]{61565, 16, 24, 25, 20, 28, 34, 24, 5, 9}), mapJson);
            }
            object.put(decrypt_string.decrypt(new int[]{45752, 212, 217, 214, 220, 209, 214, 223, 231, 200, 217, 223, 221, 231, 204, 193, 200, 221}), getPageNum());
            object.put(decrypt_string.decrypt(new int[]{50087, 206, 212, 227, 206, 213, 194, 196, 211, 227, 200, 208, 201, 203, 200, 198, 195}), isInteractive());
            ExpressInfo express = getExpressInfo();
            String versionKey = decrypt_string.decrypt(new int[]{46346, 103, 110, 63});
            String idKey = decrypt_string.decrypt(new int[]{18234, 83, 94});
            String expressWidthKey = decrypt_string.decrypt(new int[]{50406, 130, 159, 136, 135, 139, 143, 133, 185, 133, 148, 131, 135, 146, 143, 144, 131});
            if (express != null) {
                JSONObject expressJson = new JSONObject();
                expressJson.put(idKey, express.getTemplateId());
                expressJson.put(versionKey, express.getTemplateVersion());
                // imageUrlKey names the template name inside the express object, and it names the
                // image URL inside each image object.
                expressJson.put(imageUrlKey, express.getTemplateName());
                expressJson.put(decrypt_string.decrypt(new int[]{20022, 82, 87, 66, 87}), express.getTemplateType());
                expressJson.put(decrypt_string.decrypt(new int[]{53410, 198, 203, 196, 196, 253, 198, 195, 214, 195}), express.getTemplateLabel());
                expressJson.put(decrypt_string.decrypt(new int[]{1796, 114, 97, 118, 119, 109, 107, 106}), express.getTemplateUrl());
                expressJson.put(expressWidthKey, express.getWidth());
                expressJson.put(decrypt_string.decrypt(new int[]{28370, 191, 179, 166, 183, 160, 187, 179, 190, 141, 166, 171, 162, 183}), express.getHeight());
                expressJson.put(decrypt_string.decrypt(new int[]{45974, 227, 241, 243, 248, 201, 227, 228, 250}), express.getDescription());
                expressJson.put(decrypt_string.decrypt(new int[]{49472, 53, 39, 37, 46, 31, 45, 36, 117}), express.getContentText());
                expressJson.put(decrypt_string.decrypt(new int[]{59776, 229, 238, 231, 233, 238, 229, 223, 246, 229, 242, 243, 233, 239, 238}), express.getContentUrl());
                expressJson.put(decrypt_string.decrypt(new int[]{38739, 54, 43, 35, 33, 54, 32, 32, 12, 52, 54, 32, 39, 38, 33, 54, 12, 35, 33, 58, 60, 33, 58, 39, 42}), express.getContentTitle());
                object.put(decrypt_string.decrypt(new int[]{46550, 162, 166, 186, 137, 191, 184, 176, 185}), expressJson);
            }
            ExpressInfo expressAlt = getExpressInfoAlt();
            if (expressAlt != null) {
                JSONObject altJson = new JSONObject();
                altJson.put(decrypt_string.decrypt(new int[]{57906, 95, 91, 86, 86, 94, 87, 109, 91, 86}), expressAlt.getTemplateId());
                altJson.put(decrypt_string.decrypt(new int[]{34241, 172, 168, 165, 165, 173, 164, 158, 172, 165, 244}), expressAlt.getTemplateVersion());
                altJson.put(decrypt_string.decrypt(new int[]{36926, 83, 87, 90, 90, 82, 91, 97, 75, 76, 82}), expressAlt.getTemplateName());
                altJson.put(decrypt_string.decrypt(new int[]{53622, 27, 31, 18, 18, 26, 19, 41, 18, 23, 2, 23}), expressAlt.getTemplateType());
                altJson.put(decrypt_string.decrypt(new int[]{8397, 160, 164, 169, 169, 161, 168, 146, 169, 164, 171, 171, 146, 169, 172, 185, 172}), expressAlt.getTemplateLabel());
                altJson.put(decrypt_string.decrypt(new int[]{11263, 146, 150, 155, 155, 147, 154, 160, 137, 154, 141, 140, 150, 144, 145}), expressAlt.getTemplateUrl());
                altJson.put(decrypt_string.decrypt(new int[]{30061, 0, 4, 9, 9, 1, 8, 50, 9, 20, 3, 12, 0, 4, 14, 50, 14, 31, 8, 12, 25, 4, 27, 8}), expressAlt.getWidth());
                object.put(decrypt_string.decrypt(new int[]{25556, 185, 189, 176, 176, 184, 177, 139, 160, 164, 184, 139, 189, 186, 178, 187}), altJson);
            }
            // The cache JSON is written under the same key string that the express object uses for
            // its width, but at the top level.
            object.put(expressWidthKey, getCacheJson());
            AdMeta meta = this.adMeta;
            if (meta != null) {
                object.put(decrypt_string.decrypt(new int[]{23471, 219, 223, 195, 240, 198, 193, 201, 192, 240, 217, 156}), meta.toJson());
            }
            // Through getRewardValue, this writes 0 whenever AdControlConfig.isMainProcess reports
            // true, whatever reward is stored.
            object.put(decrypt_string.decrypt(new int[]{22105, 41, 56, 62, 60, 6, 43, 60, 55, 61, 60, 43, 6, 45, 32, 41, 60}), getRewardValue());
            object.put(decrypt_string.decrypt(new int[]{41870, 254, 252, 225, 227, 225, 250, 231, 225, 224, 209, 250, 247, 254, 235}), getAdType());
            object.put(decrypt_string.decrypt(new int[]{35868, 117, 122, 67, 112, 108, 105, 125, 67, 108, 125, 127, 119, 125, 123, 121}), slotCount);
            object.put(decrypt_string.decrypt(new int[]{48893, 158, 145, 148, 158, 150, 162, 155, 143, 152, 140}), cacheTtl);
            UgenoTemplate template = getUgenoTemplate();
            if (template != null) {
                JSONObject templateJson = new JSONObject();
                templateJson.put(idKey, template.getId());
                templateJson.put(versionKey, template.getVersion());
                templateJson.put(imageUrlKey, template.getName());
                templateJson.put(decrypt_string.decrypt(new int[]{2048, 115, 99, 101, 110, 101}), template.getData());
                object.put(decrypt_string.decrypt(new int[]{45934, 27, 9, 11, 0, 1}), templateJson);
            }
            UgenoModel model = getUgenoModel();
            if (model != null) {
                JSONObject modelJson = new JSONObject();
                modelJson.put(decrypt_string.decrypt(new int[]{23962, 234, 232, 245, 254, 239, 249, 238, 197, 243, 244, 252, 245, 233}), model.getType());
                modelJson.put(ugenoDataKey, model.getData());
                modelJson.put(decrypt_string.decrypt(new int[]{31051, 57, 46, 37, 47, 46, 57, 20, 40, 36, 37, 45, 34, 44}), model.getConfig());
                modelJson.put(decrypt_string.decrypt(new int[]{38196, 88, 93, 66, 81, 107, 70, 91, 91, 89, 107, 80, 85, 64, 85}), model.getTitle());
                modelJson.putOpt(decrypt_string.decrypt(new int[]{3553, 132, 130, 190, 140, 128, 141, 141, 190, 130, 142, 143, 135}), model.getExtra());
                object.put(decrypt_string.decrypt(new int[]{31604, 16, 13, 24, 29, 0, 17, 43, 29, 26, 18, 27}), modelJson);
            }
            object.put(decrypt_string.decrypt(new int[]{42787, 77, 66, 87, 74, 85, 70, 124, 79, 83, 124, 71, 66, 87, 66}), getSlotId());
            object.put(decrypt_string.decrypt(new int[]{38665, 103, 104, 125, 96, 127, 108, 86, 101, 121, 86, 125, 121, 101, 86, 96, 109}), getDisplayState());
            object.put(decrypt_string.decrypt(new int[]{55164, 18, 29, 8, 21, 10, 25, 35, 16, 12, 35, 9, 27, 25, 18, 35, 9, 14, 16}), getAppName());
            object.put(decrypt_string.decrypt(new int[]{43828, 90, 85, 64, 93, 66, 81, 107, 88, 68, 107, 65, 83, 81, 90, 107, 89, 80, 1}), getAdSubtitle());
            // labelKey is used here for the code id at the top level, and inside the material-info
            // object for that info's label.
            object.put(labelKey, getCodeId());
            object.put(decrypt_string.decrypt(new int[]{58346, 132, 139, 158, 131, 156, 143, 181, 134, 154, 181, 131, 153, 181, 154, 152, 143, 134, 133, 139, 142}), isSkipped());
            // The extra JSON is written only while the skip flag is set.
            if (isSkipped()) {
                object.put(decrypt_string.decrypt(new int[]{61658, 180, 187, 174, 179, 172, 191, 133, 182, 170, 133, 185, 181, 180, 174, 191, 180, 174}), getExtraJson());
            }
            object.put(decrypt_string.decrypt(new int[]{53148, 241, 253, 238, 247, 249, 232, 195, 233, 238, 240}), getErrorMessage());
            object.put(decrypt_string.decrypt(new int[]{1570, 65, 78, 77, 81, 71, 125, 77, 76, 125, 70, 75, 81, 78, 75, 73, 71}), isSilent());
            AdAppInfo app = getAppInfo();
            if (app != null) {
                JSONObject appJson = new JSONObject();
                appJson.put(decrypt_string.decrypt(new int[]{9051, 63, 62, 45, 62, 55, 52, 43, 62, 41, 4, 53, 58, 54, 62}), app.getDeveloperName());
                appJson.put(decrypt_string.decrypt(new int[]{40281, 56, 41, 41, 6, 47, 60, 43, 42, 48, 54, 55}), app.getAppVersion());
                appJson.put(decrypt_string.decrypt(new int[]{17010, 2, 23, 0, 31, 27, 1, 1, 27, 29, 28, 1}), app.getPermissions());
                appJson.put(decrypt_string.decrypt(new int[]{53859, 19, 17, 10, 21, 2, 0, 26, 60, 19, 12, 15, 10, 0, 26, 60, 22, 17, 15}), app.getPrivacyUrl());
                appJson.put(snippetKey, app.getDescription());
                appJson.put(nameKey, app.getAppName());
                appJson.put(scoreKey, app.getScore());
                appJson.put(decrypt_string.decrypt(new int[]{32402, 241, 224, 247, 243, 230, 251, 228, 247, 205, 230, 243, 245, 225}), app.getCategory());
                appJson.put(decrypt_string.decrypt(new int[]{10246, 118, 99, 116, 107, 111, 117, 117, 111, 105, 104, 117, 89, 115, 116, 106}), app.getPermissionsUrl());
                appJson.put(decrypt_string.decrypt(new int[]{59528, 236, 237, 251, 235, 215, 253, 250, 228}), app.getIconUrl());
                appJson.put(decrypt_string.decrypt(new int[]{35302, 148, 131, 129, 185, 136, 147, 139, 132, 131, 148}), app.getRegNumber());
                object.put(decrypt_string.decrypt(new int[]{58169, 88, 73, 73, 102, 84, 88, 87, 88, 94, 92}), appJson);
            }
            AdPackageInfo packageData = getAppPackage();
            if (packageData != null) {
                JSONObject packageJson = new JSONObject();
                packageJson.put(decrypt_string.decrypt(new int[]{11666, 231, 245, 247, 252, 205, 246, 251, 243, 254, 253, 245, 205, 231, 224, 254}), packageData.getUrl());
                packageJson.put(decrypt_string.decrypt(new int[]{5111, 130, 144, 146, 153, 168, 147, 158, 150, 155, 152, 144, 168, 154, 147, 194}), packageData.getDir());
                packageJson.put(decrypt_string.decrypt(new int[]{52771, 71, 74, 66, 79, 76, 68, 124, 80, 87, 90, 79, 70}), packageData.getName());
                object.put(decrypt_string.decrypt(new int[]{4125, 120, 124, 110, 100, 66, 121, 113, 66, 121, 116, 124, 113, 114, 122}), packageJson);
            }
            if (getLayoutJson() != null) {
                object.put(decrypt_string.decrypt(new int[]{44764, 185, 189, 175, 165, 131, 172, 176, 131, 177, 189, 168, 185, 174, 181, 189, 176}), getLayoutJson());
            }
            object.put(decrypt_string.decrypt(new int[]{9610, 235, 250, 250, 213, 231, 235, 228, 235, 237, 239, 213, 254, 243, 250, 239}), getAccessFlag());
            // Written as 1 or 0, which matches what setOrderIndex already stores.
            object.put(decrypt_string.decrypt(new int[]{13064, 100, 120, 87, 108, 103, 127, 102, 87, 122, 125, 100, 109}), getOrderIndex() == 1 ? 1 : 0);
            JSONObject flagJson = new JSONObject();
            flagJson.put(decrypt_string.decrypt(new int[]{9814, 36, 51, 56, 50, 51, 36, 9, 37, 51, 39, 35, 51, 56, 53, 51}), getAdLoadType());
            flagJson.put(decrypt_string.decrypt(new int[]{9088, 246, 225, 236, 233, 228, 223, 245, 227, 232, 225, 233, 238}), getCollapseFlag());
            flagJson.put(decrypt_string.decrypt(new int[]{35639, 85, 86, 84, 92, 66, 71, 104, 69, 82, 89, 83, 82, 69, 104, 84, 88, 89, 67, 69, 88, 91}), getShowCount());
            flagJson.put(decrypt_string.decrypt(new int[]{20962, 144, 135, 140, 134, 135, 144, 189, 150, 138, 144, 135, 131, 134}), getScrollFlag());
            flagJson.put(decrypt_string.decrypt(new int[]{39385, 171, 188, 170, 188, 171, 175, 188, 134, 173, 176, 180, 188}), getOrientation());
            object.put(decrypt_string.decrypt(new int[]{4378, 104, 127, 116, 126, 127, 104}), flagJson);
            object.put(decrypt_string.decrypt(new int[]{50141, 188, 168, 190, 169, 180, 178, 179, 130, 173, 175, 180, 190, 184}), getSubtitle());
            object.put(decrypt_string.decrypt(new int[]{58463, 47, 45, 54, 60, 58}), getSummary());
            object.put(decrypt_string.decrypt(new int[]{9547, 42, 47, 20, 34, 37, 45, 36}), getWebUrl());
            object.put(decrypt_string.decrypt(new int[]{56325, 100, 97, 125, 90, 107, 100, 104, 96}), getIconPath());
            object.put(decrypt_string.decrypt(new int[]{30289, 63, 62, 14, 53, 52, 55, 48, 36, 61, 37, 14, 37, 37, 53, 34, 33, 14, 33, 35, 56, 50, 52}), getClickCount());
            object.put(decrypt_string.decrypt(new int[]{44282, 159, 148, 158, 153, 155, 136, 158, 165, 153, 150, 149, 137, 159, 165, 142, 147, 151, 159}), getPauseCount());
            object.put(decrypt_string.decrypt(new int[]{45883, 75, 73, 84, 75, 84, 73, 79, 82, 84, 85, 100, 76, 90, 79, 88, 83, 82, 85, 92}), getProgressThreshold());
            // getNetworkType writes 3 whenever SdkContext reports privacy allowed, whatever
            // network type is stored.
            object.put(decrypt_string.decrypt(new int[]{37172, 66, 93, 80, 81, 91, 107, 71, 95, 93, 68, 107, 70, 81, 71, 65, 88, 64}), getNetworkType());
            object.put(decrypt_string.decrypt(new int[]{32856, 43, 48, 57, 51, 61, 7, 46, 57, 52, 45, 61}), getLengthLimit());
            // getFallbackCode writes 0 unless the source flag is 4 and there is no error message.
            object.put(decrypt_string.decrypt(new int[]{50707, 119, 118, 118, 99, 76, 96, 123, 114, 120, 118, 76, 101, 114, 127, 102, 118}), getFallbackCode());
            object.put(decrypt_string.decrypt(new int[]{14400, 50, 47, 52, 33, 52, 41, 47, 46, 31, 33, 46, 39, 44, 37}), getMaxDistance());
            object.put(decrypt_string.decrypt(new int[]{63278, 77, 79, 66, 77, 91, 66, 79, 90, 71, 65, 64, 113, 67, 75, 90, 70, 65, 74}), getLayoutMode());
            object.put(decrypt_string.decrypt(new int[]{33109, 54, 52, 57, 54, 32, 57, 52, 33, 60, 58, 59, 10, 56, 48, 33, 61, 58, 49, 10, 33, 34, 60, 38, 33}), getMinDuration());
            object.put(decrypt_string.decrypt(new int[]{45146, 41, 50, 53, 45, 5, 42, 53, 54, 54, 5, 46, 51, 55, 63}), getRenderTimeout());
            object.put(decrypt_string.decrypt(new int[]{21744, 148, 137, 158, 145, 157, 153, 147, 175, 154, 159, 153, 158, 175, 132, 137, 128, 149}), getSceneType());
            object.put(decrypt_string.decrypt(new int[]{38552, 251, 244, 241, 251, 243, 199, 235, 253, 246, 252, 199, 236, 225, 232, 253}), getFullScreenFlag());
            object.put(decrypt_string.decrypt(new int[]{46917, 38, 36, 38, 45, 32, 26, 32, 61, 49}), getLogoUrl());
            object.put(decrypt_string.decrypt(new int[]{7003, 56, 58, 56, 51, 62, 4, 47, 50, 54, 62}), getStartTime());
            // Replaces the click URL written earlier under linkKey. A null deep link removes that
            // key altogether.
            object.put(linkKey, getDeeplinkUrl());
            object.put(decrypt_string.decrypt(new int[]{19230, 119, 109, 65, 125, 127, 125, 118, 123}), isEndCardEnabled());
            object.put(decrypt_string.decrypt(new int[]{10906, 246, 245, 253, 197, 255, 226, 238}), getAppIconUrl());
            object.put(decrypt_string.decrypt(new int[]{47395, 78, 66, 87, 70, 81, 74, 66, 79, 124, 72, 70, 90}), getRegionCode());
            object.put(decrypt_string.decrypt(new int[]{36966, 8, 3, 3, 2, 57, 1, 3, 18, 57, 11, 7, 18, 3, 20, 15, 7, 10, 21}), isVideoAutoPlay());
            object.put(decrypt_string.decrypt(new int[]{53806, 93, 113, 93, 75, 64, 74, 113, 90, 93}), getExpireTime());
            AdTaskInfo task = this.taskInfo;
            if (task != null) {
                object.put(decrypt_string.decrypt(new int[]{29222, 81, 69, 121, 75, 79, 72, 79, 71, 86, 86, 121, 79, 72, 64, 73}), task.getTaskId());
            }
            RewardInfo reward = getRewardInfo();
            if (reward != null) {
                JSONObject rewardJson = new JSONObject();
                rewardJson.put(decrypt_string.decrypt(new int[]{64964, 167, 168, 173, 167, 175, 155, 176, 182, 173, 163, 163, 161, 182, 155, 176, 189, 180, 161}), reward.getType());
                rewardJson.put(decrypt_string.decrypt(new int[]{18351, 220, 199, 206, 196, 202, 240, 220, 219, 206, 221, 219, 240, 219, 198, 194, 202}), reward.getAmount());
                rewardJson.put(decrypt_string.decrypt(new int[]{37543, 212, 207, 198, 204, 194, 248, 194, 201, 195, 248, 211, 206, 202, 194}), reward.getName());
                object.put(decrypt_string.decrypt(new int[]{62760, 75, 68, 65, 75, 67, 119, 92, 90, 65, 79, 79, 77, 90, 119, 75, 71, 70, 78, 65, 79}), rewardJson);
            }
        } catch (Exception e) {
            // the remaining sections are written regardless
        }
        // Not inside any try. A runtime exception from fillJson escapes toJsonObject itself, and
        // only toJsonSafe catches it.
        if (getDownloadConfig() != null) {
            getDownloadConfig().fillJson(object);
        }
        try {
            // From here on, each small try guards a few keys, so one failing put costs only those
            // keys.
            object.put(decrypt_string.decrypt(new int[]{5522, 254, 251, 228, 247, 205, 224, 253, 253, 255, 205, 251, 246}), getCacheKey());
            object.put(decrypt_string.decrypt(new int[]{36151, 86, 83, 104, 67, 78, 71, 82}), getCacheStatus());
            object.put(decrypt_string.decrypt(new int[]{41940, 184, 189, 162, 177, 139, 189, 186, 160, 177, 166, 181, 183, 160, 189, 187, 186, 139, 160, 173, 164, 177}), getRetryCount2());
            object.put(decrypt_string.decrypt(new int[]{54887, 2, 4, 56, 20, 4, 15, 2, 10, 6}), getActionText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{33434, 255, 249, 245, 247, 197, 246, 243, 236, 255, 197, 234, 251, 232, 251, 247, 233}), getAdTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key-value config and extension writers also run outside any try.
        KeyValueConfig keyValue = getKeyValueConfig();
        if (keyValue != null) {
            keyValue.writeTo(object);
        }
        AdExtension adExtension = getExtension();
        if (adExtension != null) {
            adExtension.writeTo(object);
        }
        ClickInfo click = getClickInfo();
        if (click != null) {
            try {
                JSONObject clickJson = new JSONObject();
                clickJson.put(decrypt_string.decrypt(new int[]{39733, 71, 80, 66, 84, 71, 81, 106, 89, 92, 67, 80, 106, 81, 80, 80, 69, 106, 89, 92, 91, 94, 106, 64, 70, 80, 71, 106, 92, 81}), click.getThreshold());
                clickJson.put(decrypt_string.decrypt(new int[]{29203, 97, 118, 100, 114, 97, 119, 76, 127, 122, 101, 118, 76, 119, 118, 118, 99, 76, 127, 122, 125, 120, 76, 97, 118, 98, 102, 118, 96, 103, 76, 122, 119}), click.getQuota());
                clickJson.put(decrypt_string.decrypt(new int[]{35864, 106, 125, 111, 121, 106, 124, 71, 116, 113, 110, 125, 71, 124, 125, 125, 104, 71, 116, 113, 118, 115, 71, 106, 119, 119, 117, 71, 113, 124}), click.getInterval());
                clickJson.put(decrypt_string.decrypt(new int[]{58790, 212, 195, 209, 199, 212, 194, 249, 202, 207, 208, 195, 249, 202, 199, 213, 210, 249, 210, 207, 203, 195}), click.getTimeout());
                clickJson.put(decrypt_string.decrypt(new int[]{45840, 98, 117, 113, 103, 98, 116, 79, 124, 121, 102, 117, 79, 99, 120, 127, 98, 100, 79, 100, 127, 101, 115, 120, 79, 96, 113, 98, 113, 125, 99}), click.getMaxCount());
                clickJson.put(decrypt_string.decrypt(new int[]{31289, 75, 92, 88, 78, 75, 93, 102, 85, 80, 79, 92, 102, 92, 65, 77, 75, 88, 102, 73, 88, 87, 94, 85, 92, 102, 74, 90, 81, 92, 84, 92, 102, 73, 88, 75, 88, 84, 74}), click.getParameters());
                object.put(decrypt_string.decrypt(new int[]{531, 97, 118, 100, 114, 97, 119, 76, 127, 122, 101, 118, 76, 119, 118, 118, 99, 76, 127, 122, 125, 120, 76, 99, 114, 97, 114, 126, 96}), clickJson);
            } catch (Exception e) {
                // skipped when the section cannot be written
            }
        }
        EventInfo event = getEventInfo();
        if (event != null) {
            try {
                JSONObject eventJson = new JSONObject();
                eventJson.put(decrypt_string.decrypt(new int[]{10786, 81, 86, 91, 78, 71, 125, 86, 91, 82, 71}), event.getStartTime());
                eventJson.put(decrypt_string.decrypt(new int[]{33042, 123, 127, 115, 117, 119, 77, 103, 96, 126}), event.getImageUrl());
                eventJson.put(countKey, event.getCount());
                eventJson.put(decrypt_string.decrypt(new int[]{4265, 192, 196, 200, 206, 204, 246, 193, 204, 192, 206, 193, 221}), event.getImageHeight());
                eventJson.put(decrypt_string.decrypt(new int[]{32950, 223, 219, 215, 209, 211, 233, 197, 213, 215, 218, 211, 233, 196, 215, 194, 211}), event.getImageScaleRate());
                eventJson.put(decrypt_string.decrypt(new int[]{33191, 206, 202, 198, 192, 194, 248, 192, 206, 193, 248, 210, 213, 203}), event.getImageGifUrl());
                eventJson.put(decrypt_string.decrypt(new int[]{39658, 131, 135, 139, 141, 143, 181, 141, 131, 140, 181, 139, 153, 154, 143, 137, 158, 181, 152, 139, 158, 131, 133}), event.getImageGifRatio());
                object.put(decrypt_string.decrypt(new int[]{1642, 14, 19, 4, 11, 7, 3, 9, 53, 0, 5, 3, 4, 53, 9, 5, 31, 26, 5, 4, 53, 25, 30, 19, 6, 15}), eventJson);
            } catch (Exception e) {
                // skipped when the section cannot be written
            }
        }
        AdMaterial materialData = getAdMaterial();
        if (materialData != null) {
            try {
                // The material JSON goes under ugenoDataKey at the top level. The ugeno model
                // section above used the same key inside its own nested object.
                object.put(ugenoDataKey, materialData.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AdExtraData extraDataValue = getExtraData();
        if (extraDataValue != null) {
            try {
                object.put(decrypt_string.decrypt(new int[]{51666, 190, 187, 164, 183, 141, 187, 188, 180, 189}), extraDataValue.getData());
            } catch (JSONException e) {
                // skipped when the section cannot be written
            }
        }
        EventPayload payload = getEventPayload();
        if (payload != null) {
            try {
                JSONObject payloadJson = new JSONObject();
                payloadJson.put(decrypt_string.decrypt(new int[]{50211, 68, 81, 76, 86, 83, 124, 74, 71}), payload.getName());
                payloadJson.put(decrypt_string.decrypt(new int[]{2000, 183, 162, 191, 165, 160, 143, 164, 177, 183}), payload.getType());
                payloadJson.put(decrypt_string.decrypt(new int[]{52573, 62, 60, 47, 57, 2, 41, 60, 58}), payload.getValue());
                object.put(decrypt_string.decrypt(new int[]{28833, 198, 211, 206, 212, 209, 254, 200, 207, 199, 206}), payloadJson);
            } catch (Exception e) {
                // skipped when the section cannot be written
            }
        }
        PopupInfo popup = getPopupInfo();
        if (popup != null) {
            try {
                JSONObject popupJson = new JSONObject();
                popupJson.put(decrypt_string.decrypt(new int[]{13450, 252, 227, 238, 239, 229, 213, 235, 238, 235, 250, 254, 239, 248, 213, 254, 243, 250, 239}), popup.getType());
                popupJson.put(decrypt_string.decrypt(new int[]{22804, 98, 125, 112, 113, 123, 75, 121, 97, 96, 113, 75, 96, 109, 100, 113}), popup.getMode());
                object.put(decrypt_string.decrypt(new int[]{12826, 108, 115, 126, 127, 117, 69, 121, 117, 116, 124, 115, 125}), popupJson);
            } catch (Exception e) {
                // skipped when the section cannot be written
            }
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{40704, 110, 111, 116, 95, 118, 97, 108, 105, 100, 95, 100, 111, 119, 110, 108, 111, 97, 100, 95, 117, 114, 108}), isInitFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{43591, 35, 62, 41, 38, 42, 46, 36, 24, 36, 40, 41, 33, 46, 32, 52}), getDownloadUrl());
            String suffix = getAdSuffix();
            // The retry count is written only when a non-empty suffix exists.
            if (!TextUtils.isEmpty(suffix)) {
                object.put(decrypt_string.decrypt(new int[]{6136, 159, 150, 156, 167, 136, 138, 157, 158, 157, 140, 155, 144, 167, 155, 153, 155, 144, 157, 167, 147, 157, 129}), suffix);
                object.put(decrypt_string.decrypt(new int[]{62302, 57, 48, 58, 1, 46, 44, 59, 56, 59, 42, 61, 54, 1, 42, 55, 51, 55, 48, 57}), getRetryCount());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{32192, 180, 183, 169, 179, 180, 159, 163, 175, 174, 166, 169, 167}), getConfigJson());
            object.put(decrypt_string.decrypt(new int[]{40235, 88, 67, 74, 64, 78, 116, 66, 69, 95, 78, 89, 74, 72, 95, 116, 72, 68, 69, 77}), getAdExtraJson());
            object.put(decrypt_string.decrypt(new int[]{62941, 169, 170, 180, 174, 169, 130, 180, 179, 169, 184, 175, 188, 190, 169, 130, 190, 178, 179, 187}), getReportJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            TrackInfo track = this.brandInfo;
            if (track != null) {
                track.toJson(object);
            }
        } catch (Throwable e) {
            // skipped when the section cannot be written
        }
        try {
            // The threshold config is written a second time here, in its own guard. If the large
            // section failed before reaching it, this write still happens.
            ThresholdConfig threshold = this.thresholdConfig;
            if (threshold != null) {
                threshold.writeTo(object);
            }
        } catch (Throwable e) {
            // skipped when the section cannot be written
        }
        PlayConfig play = getPlayConfig();
        if (play != null) {
            try {
                object.put(decrypt_string.decrypt(new int[]{47955, 63, 50, 61, 55, 58, 61, 52, 12, 35, 50, 52, 54, 12, 48, 60, 61, 53}), play.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ImageInfo metaImage = getMaterialMeta();
        if (metaImage != null) {
            try {
                JSONObject innerJson = new JSONObject();
                innerJson.put(decrypt_string.decrypt(new int[]{54099, 63, 60, 39, 39, 58, 54, 12, 39, 62, 35, 12, 38, 33, 63}), metaImage.getValue());
                JSONObject outerJson = new JSONObject();
                outerJson.put(decrypt_string.decrypt(new int[]{33630, 45, 58, 53, 1, 42, 59, 51, 46, 50, 63, 42, 59, 1, 55, 48, 56, 49}), innerJson);
                object.put(decrypt_string.decrypt(new int[]{5432, 75, 92, 83, 103, 92, 93, 74, 81, 78, 93, 103, 81, 86, 94, 87}), outerJson);
                // Returns early once the material-meta section succeeds. Both return paths hand
                // back the same object.
                return object;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public String getUniqueKey() {
        // Concatenates the hash of identity and rawJson with the click URL as a string. For
        // example, a hash of 42 and the click URL "x" give "42x", and a null click URL gives
        // "42null". Two equal models with the same click URL therefore share a key.
        return hashCode() + getClickUrl();
    }

    private TrackInfo brandInfo;

    public void setTrackInfo(TrackInfo brandInfo) {
        this.brandInfo = brandInfo;
    }

    public TrackInfo getTrackInfo() {
        return brandInfo;
    }

    public boolean isFallbackType() {
        // With express info present, only its content URL decides: non-empty means fallback. The
        // load types 9 and 10 count only when there is no express info. For example, load type 9
        // with express info that has no content URL is not fallback.
        if (expressInfo != null) {
            return !TextUtils.isEmpty(expressInfo.getContentUrl());
        }
        return adLoadType == 9 || adLoadType == 10;
    }

    public void setDisplayConfig(AdDisplayConfig config) {
        this.displayConfig = config;
    }

    public AdDisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    private String downloadUrl;
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    private boolean initFlag;

    public void setInitFlag(boolean initFlag) {
        this.initFlag = initFlag;
    }

    public boolean isInitFlag() {
        return initFlag;
    }

    /**
     * toJsonObject writes this value; nothing else in the class reads it.
     */
    private int holdCount = 0;

    public int getHoldCount() {
        return holdCount;
    }

    public void setHoldCount(int holdCount) {
        this.holdCount = holdCount;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public void setRequestConfig(RequestConfig config) {
        this.requestConfig = config;
    }

    public LayoutConfig getLayoutConfig() {
        return layoutConfig;
    }

    public void setLayoutConfig(LayoutConfig config) {
        this.layoutConfig = config;
    }

    private int renderTimeout;

    public int getRenderTimeout() {
        return renderTimeout;
    }

    public void setRenderTimeout(int timeout) {
        // Integer.MIN_VALUE stands for "not given". It becomes 500 when SdkUtils2 reports material
        // type 3, and 1000 otherwise.
        final int min = 500;
        final int max = 3000;
        if (timeout == Integer.MIN_VALUE) {
            if (SdkUtils2.getMaterialType(this) == 3) {
                timeout = 500;
            } else {
                timeout = 1000;
            }
        }
        // The result is then clamped to 500 through 3000. For example, 200 stores 500, 5000 stores
        // 3000 and 1200 stores 1200.
        if (timeout < min) {
            timeout = min;
        } else if (timeout > max) {
            timeout = max;
        }
        renderTimeout = timeout;
    }

    private String cacheKey;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    private int cacheStatus;

    public int getCacheStatus() {
        return cacheStatus;
    }

    public void setCacheStatus(int cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    private int retryCount2;

    public int getRetryCount2() {
        return retryCount2;
    }

    public void setRetryCount2(int retryCount2) {
        this.retryCount2 = retryCount2;
    }

    public void setUrlFilter(UrlFilter urlFilter) {
        this.urlFilter = urlFilter;
    }

    private int fullScreenFlag;

    public int getFullScreenFlag() {
        // Reads back as 1 or 0 only, whatever the field holds.
        return fullScreenFlag != 1 ? 0 : 1;
    }

    public void setFullScreen(int fullScreenFlag) {
        // Only 1 is kept, and every other value stores 0, which matches the getter.
        this.fullScreenFlag = fullScreenFlag == 1 ? 1 : 0;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    private String adTag;

    private AdMaterial adMaterial;

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }

    public void setAdMaterial(AdMaterial adMaterial) {
        this.adMaterial = adMaterial;
    }

    private com.bytedance.sdk.openadsdk.api.model.material.AdMaterial slotMaterial;

    /**
     * The host's ad slot this ad was requested for (its material type and bid payload). Nothing
     * in this build hands it to the ad yet, so it is null and show events carry no payload.
     */
    public com.bytedance.sdk.openadsdk.api.model.material.AdMaterial getSlotMaterial() {
        return slotMaterial;
    }

    /** Set by the ad loader (NetworkCallbacks) on each ad it parses for a slot. */
    public void setSlotMaterial(com.bytedance.sdk.openadsdk.api.model.material.AdMaterial slotMaterial) {
        this.slotMaterial = slotMaterial;
    }

    private AdExtraData extraData;

    public AdExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(AdExtraData extraData) {
        this.extraData = extraData;
    }

    /**
     * A plain holder of template fields. All of them are strings, including width and height.
     * setExpressInfo checks its description and isFallbackType checks its content URL.
     * toJsonObject writes most of its fields as given.
     */
    public static class ExpressInfo {

        private String templateUrl;
        private String templateId;
        private String templateVersion;
        private String templateName;
        private String templateType;
        private String templateLabel;
        /**
         * Width and height are strings, so any numeric parsing is up to the reader.
         */
        private String width;
        private String height;
        private String description;
        private String contentText;
        private String contentTitle;
        private String contentUrl;
        private String landingPage;

        /** The landing page kind as the server sends it, a number in text. */
        public String getLandingPage() {
            return landingPage;
        }

        public String getTemplateUrl() {
            return templateUrl;
        }

        public void setTemplateUrl(String templateUrl) {
            this.templateUrl = templateUrl;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTemplateVersion() {
            return templateVersion;
        }

        public void setTemplateVersion(String templateVersion) {
            this.templateVersion = templateVersion;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getTemplateType() {
            return templateType;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }

        public String getTemplateLabel() {
            return templateLabel;
        }

        public void setTemplateLabel(String templateLabel) {
            this.templateLabel = templateLabel;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        /** The template's extra for the page (AdJsonBuilder): no first-commit key parses it, so it stays null (README gap). */
        private String extra;

        public String getExtra() {
            return extra;
        }
    }

    public boolean isSilent() {
        return silentFlag;
    }

    public void setSilent(boolean silent) {
        this.silentFlag = silent;
    }

    private boolean silentFlag = false;

    public int getNetworkType() {
        // Privacy being allowed in SdkContext overrides the stored value and gives 3. Only
        // otherwise is the stored type returned, and that starts at 2.
        if (SdkContext.getInstance().isPrivacyAllowed()) {
            return 3;
        }
        return networkType;
    }

    public void setNetworkType(int networkType) {
        // 1 through 9 is kept, and anything else stores 3. For example, 0 and 12 both store 3,
        // while 5 stores 5.
        if (networkType >= 1 && networkType <= 9) {
            this.networkType = networkType;
        } else {
            this.networkType = 3;
        }
    }

    private EventInfo eventInfo;

    public EventInfo getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

    private EventPayload eventPayload;

    public EventPayload getEventPayload() {
        return eventPayload;
    }

    public void setEventPayload(EventPayload eventPayload) {
        this.eventPayload = eventPayload;
    }

    private PopupInfo popupInfo;

    public PopupInfo getPopupInfo() {
        return popupInfo;
    }

    public void setPopupInfo(PopupInfo popupInfo) {
        this.popupInfo = popupInfo;
    }

    private int fallbackCode;

    public int getFallbackCode() {
        // Returns the stored code only when the source flag is 4 and the error message is null or
        // empty. In every other case it returns 0, so toJsonObject writes 0 as well.
        if (sourceFlag == 4 && TextUtils.isEmpty(errorMessage)) {
            return fallbackCode;
        } else {
            return 0;
        }
    }

    public void setFallbackCode(int fallbackCode) {
        this.fallbackCode = fallbackCode;
    }

    private String traceId;

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return traceId;
    }

    public UrlFilter getUrlFilter() {
        return urlFilter;
    }

    private RewardInfo rewardInfo;

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    private DownloadConfig downloadConfig;

    public void setDownloadConfig(DownloadConfig downloadConfig) {
        this.downloadConfig = downloadConfig;
    }

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    /** The engine's download options for this ad (AH/AM); nothing hands them in yet, so null. */
    private com.ss.android.downloadad.api.download.AdDownloadController downloadOptions;

    public com.ss.android.downloadad.api.download.AdDownloadController getDownloadOptions() {
        return downloadOptions;
    }

    /** An app-download ad's page is told the host app's package in its UA (WebUtils.appendUserAgent). */
    public static boolean hasFlag(AdModel ad) {
        // True only for a non-null ad whose app package has been set, because getDownloadInfo
        // returns appPackage.
        return ad != null && ad.getDownloadInfo() != null;
    }

    /** A deep link may fall back to a web page only when the ad has one. */
    public static boolean canFallbackToWeb(AdModel ad) {
        // getTargetUrl returns the web URL, so this is true only for a non-null ad with a
        // non-empty web URL.
        return ad != null && !TextUtils.isEmpty(ad.getTargetUrl());
    }

    public void applyVideoInfo(VideoInfo videoInfo) {
        // The video info is created on first use, so an ad without one gets a fresh AdVideoInfo
        // before the player's info is handed to it.
        if (this.videoInfo == null) {
            this.videoInfo = new AdVideoInfo();
        }
        this.videoInfo.setVideoInfo(videoInfo);
    }

    private boolean autoPlayFlag = true;

    public void setAutoPlayFlag(boolean enable) {
        this.autoPlayFlag = enable;
    }

    public boolean isAutoPlayFlag() {
        return autoPlayFlag;
    }

    private KeyValueConfig keyValueConfig;

    public void setKeyValueConfig(KeyValueConfig keyValueConfig) {
        this.keyValueConfig = keyValueConfig;
    }

    public KeyValueConfig getKeyValueConfig() {
        return keyValueConfig;
    }

    private AdExtension extension;

    public void setExtension(AdExtension extension) {
        this.extension = extension;
    }

    public AdExtension getExtension() {
        return extension;
    }

    private int retryCount = 0;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    private String adSuffix;

    public String getAdSuffix() {
        return adSuffix;
    }

    public void setAdSuffix(String adSuffix) {
        this.adSuffix = adSuffix;
    }

    private int slotCount;

    /**
     * A null model gives false. Otherwise the result is true only when setSlotCount stored exactly
     * 1.
     */
    public static boolean isSlotCountOne(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        return adModel.slotCount == 1;
    }

    /**
     * Milliseconds by comparison: checkAndReportCache compares it directly with the difference
     * between two currentTimeMillis values. 0 disables the check.
     */
    private int cacheTtl = 0;

    public void setCacheTtl(int cacheTtl) {
        this.cacheTtl = cacheTtl;
    }

    private long cacheTime = 0;
    private int cacheHits = 0;

    // true while the last mark is younger than the ttl; every such hit is reported
    public static boolean checkAndReportCache(final AdModel info) {
        // A null model gives false with no report.
        if (info == null) {
            return false;
        }
        // A model that markCacheTime never stamped has cacheTime 0 and never counts as a hit.
        if (info.cacheTime <= 0) {
            return false;
        }
        // A ttl that is zero or negative turns the check off.
        if (info.cacheTtl <= 0) {
            return false;
        }
        // Example: with the model stamped at time T and a ttl of 60,000, a check at T+30,000 gives
        // 30,000 < 60,000, which is true, while a check at T+60,000 gives false.
        boolean enable = System.currentTimeMillis() - info.cacheTime < info.cacheTtl;
        if (enable) {
            // The counter is bumped before the report is queued, and each true result adds one.
            info.cacheHits++;
            ErrorReporter.getInstance().report(new ReportTask() {
                @Override
                public JsonParams createParams() throws Exception {
                    JSONObject extra = new JSONObject();
                    // The hit count is read when createParams runs, not when the hit was counted.
                    // The number reported is whatever the counter holds at that moment.
                    int hits = info.cacheHits;
                    extra.put(decrypt_string.decrypt(new int[]{52799, 92, 80, 74, 81, 75}), hits);
                    int ttl = info.cacheTtl;
                    extra.put(decrypt_string.decrypt(new int[]{2679, 20, 27, 30, 20, 28, 40, 17, 5, 18, 6}), ttl);
                    return EventParams.create().setType(decrypt_string.decrypt(new int[]{57884, 127, 112, 117, 127, 119, 67, 117, 114, 104, 121, 110, 127, 121, 108, 104}))
                            .setAuthor(info.getRawJson())
                            .setSubtitle(extra.toString());
                }
            }, decrypt_string.decrypt(new int[]{26574, 173, 162, 167, 173, 165, 145, 167, 160, 186, 171, 188, 173, 171, 190, 186}));
        }
        return enable;
    }

    public static void markCacheTime(AdModel info) {
        if (info == null) {
            return;
        }
        // Stamps the current time in milliseconds, and each call moves the start of the window
        // forward. A null model is ignored.
        info.cacheTime = System.currentTimeMillis();
    }

    public void setSlotCount(int count) {
        this.slotCount = count;
    }

    private JSONObject configJson;

    public JSONObject getConfigJson() {
        return configJson;
    }

    public void setConfigJson(JSONObject configJson) {
        this.configJson = configJson;
    }

    private JSONObject adExtraJson;

    public JSONObject getAdExtraJson() {
        return adExtraJson;
    }

    public void setAdExtraJson(JSONObject adExtraJson) {
        this.adExtraJson = adExtraJson;
    }

    private JSONObject reportJson;

    public void setReportJson(JSONObject reportJson) {
        this.reportJson = reportJson;
    }

    public JSONObject getReportJson() {
        return reportJson;
    }

    // Values the model's readers ask for. The ones first-commit code keeps under hidden keys are
    // written by toJsonObject under those keys; the others live in memory only.
    private boolean fromCache;
    private int renderType;
    private String title;
    private float progress;
    private String usedAt;
    private int subType;
    private String interactionKey;
    private String finalUrl;
    private String renderUrl;
    private int imageMode;
    private int videoMode;
    private int preloadType;
    private String description;
    private String reportTag;
    private String reportExtra;
    private String logExtra;
    private String creativeId;
    private String requestKey;
    private String requestId;
    private String source;
    private String appTitle;
    private int typeCode;
    private String referrer;
    private String sourceId;
    private String appId;
    private String modelId;
    private int cacheType;
    private String videoUrl;
    private String videoPath;
    private String packageSummary;
    private int adFlags;
    private int openType;
    private String extJson;
    private int displayLimit;
    private int closeConfig;
    private String typeKey;
    private long expireSeconds;
    private String cacheVersion;
    private long updateTime;
    private int renderTypeValue;
    private int layoutPosition;
    private int sizePercent;
    private int playState;
    private int skipType;
    private int videoDuration;
    private float endCardRatio;
    private String logId;
    private int popupStyle;
    private int trackFlag;
    private int adStyle;
    private String badgeText;
    private int countDownTime;
    private int adLogoFlag;
    private int clickMode;
    private int visibilityCheckMode;
    private int renderStyle;
    private String downloadId;
    private String skipEventKey;
    private String materialKey;
    private int dynamicType;
    private int shakeValue;
    private int shakeDuration;
    private int rotateAngle;
    private int shakeDirection;
    private int calculationType;
    private int shakeFrequency;
    private int rotateFrequency;
    private int appInfoShowFlag;
    private int appInfoShowType;
    private int deepLinkReportType;
    private String scrollUrl;
    private String marketPackage;
    private String marketConfig;
    private int liveStatus;
    private String roomId;
    private String renderExtraJson;
    private String token;
    private String materialId;
    private String extra;
    private int downloadState;
    private int videoReportFlag;
    private int landingType;
    private String resourceUrl;
    private String resourceKey;
    private String webCacheConfig;
    private String appJson;
    private boolean dynamicInteractionEnabled;
    private boolean routeEnabled;
    private boolean openConfirmEnabled;
    private boolean clickDisabled;
    private boolean forceDownload;
    private boolean urlReportEnabled;
    private boolean dialogDisabled;
    private boolean deepLinkEnabled;
    private String trackId;
    private String downloadModeFlag;
    private boolean adState;
    private boolean mapPrice;
    private int videoWidth;
    private int videoHeight;
    private String reportValue;
    private List<String> trackUrls = new ArrayList<>();
    private List<String> eventTrackUrls = new ArrayList<>();
    private JSONObject dialogConfig;
    private boolean reportable;
    private JSONObject clickExtra;

    // Objects the readers ask for; each reads its own section of the ad's object.
    private CacheSettings cacheSettings;
    private SwitchConfig switchConfig;
    private PlaySettings playSettings;
    /**
     * Separate from urlFilter, which toJsonObject writes. This filter has its own getter and
     * setter and is not serialized.
     */
    private WebUrlFilter webUrlFilter;
    private ReportItem reportItem;
    private AppLinkInfo appLinkInfo;

    /** The cache strategy is the control config (AdControlConfig extends AdCacheChecker). */
    public AdCacheChecker getAdCacheChecker() {
        return getControlConfig();
    }

    public CacheSettings getCacheSettings() {
        return cacheSettings;
    }

    public void setCacheSettings(CacheSettings cacheSettings) {
        this.cacheSettings = cacheSettings;
    }

    public SwitchConfig getSwitchConfig() {
        return switchConfig;
    }

    public PlaySettings getPlaySettings() {
        return playSettings;
    }

    public WebUrlFilter getWebUrlFilter() {
        return webUrlFilter;
    }

    public void setSwitchConfig(SwitchConfig switchConfig) {
        this.switchConfig = switchConfig;
    }

    public void setPlaySettings(PlaySettings playSettings) {
        this.playSettings = playSettings;
    }

    public void setWebUrlFilter(WebUrlFilter webUrlFilter) {
        this.webUrlFilter = webUrlFilter;
    }

    public ReportItem getReportItem() {
        return reportItem;
    }

    public void setReportItem(ReportItem reportItem) {
        this.reportItem = reportItem;
    }

    public AppLinkInfo getAppLinkInfo() {
        return appLinkInfo;
    }

    public void setAppLinkInfo(AppLinkInfo appLinkInfo) {
        this.appLinkInfo = appLinkInfo;
    }

    /** The icon is the ad's image info. */
    public AdImageInfo getIcon() {
        // Returns the single image info field, not an entry of the imageInfos list.
        return imageInfo;
    }

    /** The same image info as getIcon. */
    public AdImageInfo getAdImageInfo() {
        return imageInfo;
    }

    public void setAdImageInfo(AdImageInfo imageInfo) {
        // Delegates to setImageInfo, so both setters write the same field.
        setImageInfo(imageInfo);
    }

    /** The same list as getImageInfos. */
    public List<AdImageInfo> getImageList() {
        return imageInfos;
    }

    /** The same app info as getAppInfo. */
    public AdAppInfo getAdAppInfo() {
        return getAppInfo();
    }

    public void setAppAdInfo(AdAppInfo appInfo) {
        // Delegates to setAppInfo, so getAppInfo and getAdAppInfo see the same object.
        setAppInfo(appInfo);
    }

    /** What the ad downloads is its app package. */
    public AdPackageInfo getDownloadInfo() {
        return appPackage;
    }

    /** The same title as getTitle. */
    public String getAdTitle() {
        return getTitle();
    }

    /** The same address as getAppIconUrl. */
    public String getIconUrl() {
        return getAppIconUrl();
    }

    /** The same link as getDeeplinkUrl. */
    public String getDeepLinkUrl() {
        return getDeeplinkUrl();
    }

    /** The version of the promoted app; null without app info. */
    public String getAppVersion() {
        return appInfo == null ? null : appInfo.getAppVersion();
    }

    /** The same flag as setSkipFlag. */
    public void setSkipped(boolean skipped) {
        setSkipFlag(skipped);
    }

    /** Whether the model came out of the ad cache. */
    public boolean isCached() {
        // false until setFromCache(true) is called.
        return fromCache;
    }

    public int getRenderType() {
        return renderType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The page the ad leads to is its web url (the landing page WebPageOpener opens). */
    public String getTargetUrl() {
        return getWebUrl();
    }

    public float getProgress() {
        return progress;
    }

    public String getUsedAt() {
        return usedAt;
    }

    public int getSubType() {
        return subType;
    }

    public String getInteractionKey() {
        return interactionKey;
    }

    /** The ad's id is its identity, the value the parser reads and equals compares. */
    public String getAdId() {
        // getIdentifier, getAdIdString and getDialogInfo all return this same identity. It is also
        // the identity half of equals.
        return identity;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getRenderUrl() {
        return renderUrl;
    }

    public int getImageMode() {
        return imageMode;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setPreloadType(int preloadType) {
        this.preloadType = preloadType;
    }

    /** The ad's preload type, as its preload report sends it. */
    public int getPreloadInfo() {
        // Returns the value stored by setPreloadType.
        return preloadType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReportTag() {
        return reportTag;
    }

    public String getReportExtra() {
        return reportExtra;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public int getTypeCode() {
        return typeCode;
    }

    /** The ad's identity (as getAdId): the one id of the ad the parser fills. */
    public String getIdentifier() {
        return identity;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getAppId() {
        return appId;
    }

    public String getModelId() {
        return modelId;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getPackageSummary() {
        return packageSummary;
    }

    public void setPackageSummary(String packageSummary) {
        this.packageSummary = packageSummary;
    }

    public int getAdFlags() {
        return adFlags;
    }

    public void setAdFlags(int adFlags) {
        this.adFlags = adFlags;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }

    public void setDisplayLimit(int displayLimit) {
        this.displayLimit = displayLimit;
    }

    /** The source type a page hands with the display limit (pm.AdPreloadManager); kept in memory only. */
    private String sourceTypeName;

    /**
     * An overload of setSourceType(int). An int argument sets sourceType, which toJsonObject
     * writes. A String argument sets sourceTypeName, which is not serialized.
     */
    public void setSourceType(String sourceTypeName) {
        this.sourceTypeName = sourceTypeName;
    }

    public String getSourceTypeName() {
        return sourceTypeName;
    }

    public void setCloseConfig(int closeConfig) {
        this.closeConfig = closeConfig;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public long getExpireSeconds() {
        return expireSeconds;
    }

    public String getCacheVersion() {
        return cacheVersion;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getRenderTypeValue() {
        return renderTypeValue;
    }

    /** The template end card's close countdown (ms): the ad's close time, as for the web end card (nothing else sets one). */
    public int getTemplateEndCardDuration() {
        // Delegates to AdUtils2.getWebEndCardDuration and passes this model.
        return com.bytedance.sdk.openadsdk.core.util.AdUtils2.getWebEndCardDuration(this);
    }

    public int getLayoutPosition() {
        return layoutPosition;
    }

    public int getSizePercent() {
        return sizePercent;
    }

    public int getPlayState() {
        return playState;
    }

    public int getSkipType() {
        return skipType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public float getEndCardRatio() {
        return endCardRatio;
    }

    public String getLogId() {
        return logId;
    }

    public int getPopupStyle() {
        return popupStyle;
    }

    public int getTrackFlag() {
        return trackFlag;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    /** The feed video's countdown cap (1 = 15 s, 2 = 30 s). No ad key fills it yet: 0, no countdown. */
    private int countdownType;

    public int getCountdownType() {
        return countdownType;
    }

    public int getAdLogoFlag() {
        return adLogoFlag;
    }

    public int getClickMode() {
        return clickMode;
    }

    /** The splash's click area is its click mode: 1 (slide-up) leaves the screen to the slide and only the click bar takes taps. */
    public int getClickArea() {
        // Returns the same value as getVideoClickType: both read the click mode.
        return getClickMode();
    }

    public int getVisibilityCheckMode() {
        return visibilityCheckMode;
    }

    public int getRenderStyle() {
        return renderStyle;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public String getSkipEventKey() {
        return skipEventKey;
    }

    public String getMaterialKey() {
        return materialKey;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public int getShakeValue() {
        return shakeValue;
    }

    public int getShakeDuration() {
        return shakeDuration;
    }

    public int getRotateAngle() {
        return rotateAngle;
    }

    public int getShakeDirection() {
        return shakeDirection;
    }

    public int getCalculationType() {
        return calculationType;
    }

    public int getShakeFrequency() {
        return shakeFrequency;
    }

    public int getRotateFrequency() {
        return rotateFrequency;
    }

    public int getAppInfoShowFlag() {
        return appInfoShowFlag;
    }

    public int getAppInfoShowType() {
        return appInfoShowType;
    }

    public int getDeepLinkReportType() {
        return deepLinkReportType;
    }

    public String getScrollUrl() {
        return scrollUrl;
    }

    public String getMarketPackage() {
        return marketPackage;
    }

    public String getMarketConfig() {
        return marketConfig;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /** The live type is the scene type that the live bridge reads for the same launch (7: deep link). */
    public int getLiveType() {
        // Returns the scene type, the same field that getSceneType reads and setSceneType writes.
        return sceneType;
    }

    public String getRenderExtraJson() {
        return renderExtraJson;
    }

    public String getToken() {
        return token;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getExtra() {
        return extra;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public int getVideoReportFlag() {
        return videoReportFlag;
    }

    public int getLandingType() {
        return landingType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public String getWebCacheConfig() {
        return webCacheConfig;
    }

    public void setWebCacheConfig(String webCacheConfig) {
        this.webCacheConfig = webCacheConfig;
    }

    public String getAppJson() {
        return appJson;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isDynamicInteractionEnabled() {
        return dynamicInteractionEnabled;
    }

    public boolean isRouteEnabled() {
        return routeEnabled;
    }

    public boolean isOpenConfirmEnabled() {
        return openConfirmEnabled;
    }

    public boolean isClickDisabled() {
        return clickDisabled;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    public boolean isUrlReportEnabled() {
        return urlReportEnabled;
    }

    public boolean isDialogDisabled() {
        return dialogDisabled;
    }

    public boolean isDeepLinkEnabled() {
        return deepLinkEnabled;
    }

    /** The same object as toJsonObject. */
    public JSONObject toJson() {
        // Same object as toJsonObject, including its side effects: the getters that write back,
        // and DislikeManager.init().
        return toJsonObject();
    }

    /** The same object as getParsedRawJson. */
    public JSONObject parseRawJson() {
        return getParsedRawJson();
    }

    /** The template request the model's express info makes. */
    public TemplateRequest getTemplate() {
        return buildExpressRequest();
    }

    /** The template request of the alternate express info. */
    public TemplateRequest getBackupTemplate() {
        return buildExpressRequestAlt();
    }

    /** The same id as getUuid. */
    public String getUniqueId() {
        return getUuid();
    }

    /** The same id as getAdId. */
    public String getAdIdString() {
        return getAdId();
    }

    /** The key a dialog's listener is kept under: the ad's id, as DelegateDispatcher's own ad dialogs key theirs. */
    public String getDialogInfo() {
        return getAdId();
    }

    /** The same type as getAdType. */
    public int getType() {
        return getAdType();
    }

    /** The style lives in the display settings, which are made on first use. */
    public void setStyle(int style) {
        // Creating the settings here changes more than the style. From then on, getMode,
        // getFitType, getLayout and the other display getters read from the new object instead of
        // returning their fixed defaults.
        if (displaySettings == null) {
            displaySettings = new AdDisplaySettings();
        }
        displaySettings.setStyle(style);
    }

    /** The ad's own package name is the name of the package it downloads; null without one. */
    public String getPackageName() {
        // The name comes from the app package, the same field that getDownloadInfo returns.
        return appPackage == null ? null : appPackage.getName();
    }

    /** The event's author is the ad's raw JSON text, as first-commit code hands setAuthor (see the cache-hit report). */
    public String getAuthor() {
        return getRawJson();
    }

    /** The promoted app's author is its developer; null without app info. */
    public String getAppAuthor() {
        return appInfo == null ? null : appInfo.getDeveloperName();
    }

    public String getTrackId() {
        return trackId;
    }

    public String getDownloadModeFlag() {
        return downloadModeFlag;
    }

    public boolean hasAdState() {
        return adState;
    }

    public boolean usesMapPrice() {
        return mapPrice;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    private DeepLinkInfo deepLinkInfo;

    public DeepLinkInfo getDeepLinkInfo() {
        return deepLinkInfo;
    }

    public String getReportValue() {
        return reportValue;
    }

    /** The urls the ad's impression is tracked at. */
    public List<String> getTrackUrls() {
        return trackUrls;
    }

    /** The urls the ad's events are tracked at. */
    public List<String> getEventTrackUrls() {
        return eventTrackUrls;
    }

    /** The same map as getExtraMap. */
    public Map<String, Object> getExtMap() {
        return getExtraMap();
    }

    /** The same id as getUuid. */
    public String getId() {
        return getUuid();
    }

    /** The same slot as getSlotId. */
    public String getSlotInfo() {
        return getSlotId();
    }

    /** The ad's extra info is the extra data (a JSON string) it carries; null without one. */
    public String getExtraInfo() {
        // The extra data's string, which getAdExtraInfo parses as JSON.
        return extraData == null ? null : extraData.getData();
    }

    /** The dialog the ad shows before it acts, or null when it has none. */
    public JSONObject getDialogConfig() {
        return dialogConfig;
    }

    /** The status the ad was served with, or null. */
    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    private StatusInfo statusInfo;

    /** Whether the ad's events are reported; off for a null ad. */
    public static boolean isReportable(AdModel ad) {
        // false for a null ad. Otherwise the result is the reportable field, which starts false.
        return ad != null && ad.reportable;
    }

    /** The extra values a click on the ad hands on, or null. */
    public static JSONObject getClickExtra(AdModel ad) {
        return ad == null ? null : ad.clickExtra;
    }

    /** The same material as getAdMaterial. */
    public AdMaterial getMaterial() {
        return getAdMaterial();
    }

    public void setMaterial(AdMaterial material) {
        setAdMaterial(material);
    }

    /** The ad's extra info (getExtraInfo's JSON) as AdExtraInfo, as jsbridge AdInfoQueryHandler reads it; null without one. */
    public AdExtraInfo getAdExtraInfo() {
        // The extra info string is parsed again on every call, and getLiveInfo, getLiveData,
        // getResearchUrl and getLivePriceFen all come through here.
        return AdExtraInfo.fromJson(com.bytedance.sdk.component.utils.CodecUtils.parseJson(getExtraInfo()));
    }

    /** The ad's live-room info (the click handlers hand it to LiveConfig.fillParams): its extra info. */
    public AdExtraInfo getLiveInfo() {
        return getAdExtraInfo();
    }

    /** The live promotion's page (its live info's URL), or null. */
    public String getResearchUrl() {
        AdExtraInfo live = getLiveInfo();
        // null when there is no live info.
        return live != null ? live.getUrl() : null;
    }

    /** The live promotion's price in fen (its live info's top value, in yuan); 0 without one. */
    public int getLivePriceFen() {
        AdExtraInfo live = getLiveInfo();
        AdExtraInfo.Metadata metadata = live != null ? live.getMetadata() : null;
        // Converts yuan to fen by multiplying by 100 and rounding to the nearest integer.
        // Math.round returns a long, which is cast to int. For example, 5.5 yuan gives 550 and
        // 0.125 gives 13. Without metadata the result is 0.
        return metadata != null ? (int) Math.round(metadata.getMaxValue() * 100) : 0;
    }

    /** deeplink.ImpressionHandler's name for getLiveInfo. */
    public AdExtraInfo getLiveData() {
        return getLiveInfo();
    }

    /** The live launch status the click's live handler reads (deeplink2.AdFrequencyLimiter; deeplink.ImpressionHandler reads it as getLiveStatus). */
    public int getFrequency() {
        return getLiveStatus();
    }

    /** The click type of a click on the ad's video (BaseClickHandler): the ad's click mode. */
    public int getVideoClickType() {
        return getClickMode();
    }

    /** The event data a click hands the ad's interaction manager: a copy of the ad's extra JSON (empty without one). */
    public static JSONObject buildEventJson(AdModel ad) {
        // A null ad, or one without extra JSON, yields an empty object.
        JSONObject json = new JSONObject();
        JSONObject extra = ad == null ? null : ad.getExtraJson();
        if (extra != null) {
            // A shallow copy of the top-level keys. Nested objects and arrays are shared with the
            // ad's extra JSON, so changing them through the result changes the ad. A key whose put
            // fails is skipped, and the remaining keys are still copied.
            for (java.util.Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    json.put(key, extra.opt(key));
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        return json;
    }

    private int otherViewClickLimit;
    private int idViewClickLimit;

    /** 1: a click on a view outside the ad's click area counts only when a finger made it (ClickFilter); the parser has no key for it yet. */
    public int getOtherViewClickLimit() {
        return otherViewClickLimit;
    }

    public void setOtherViewClickLimit(int otherViewClickLimit) {
        this.otherViewClickLimit = otherViewClickLimit;
    }

    /** 1: a click on the ad's click-area views counts only when a finger made it (ClickFilter); the parser has no key for it yet. */
    public int getIdViewClickLimit() {
        return idViewClickLimit;
    }

    public void setIdViewClickLimit(int idViewClickLimit) {
        this.idViewClickLimit = idViewClickLimit;
    }

    /** The extra values the events of the ad's download carry (AdDownloadAction's event config): the ad's extra JSON, as buildEventJson copies it for a click. */
    public JSONObject getEventExtra() {
        return getExtraJson();
    }

    /** Whether a click's event is tracked (ClickEventTracker; 0 = off): the ad's track flag. */
    public int getTrackMode() {
        return getTrackFlag();
    }

    /** The ad's download model, under the ad's type name as its tag (as AdDownloadBridge builds it). */
    public static com.ss.android.download.api.download.DownloadModel buildDownloadModel(AdModel ad) {
        // The tag comes from SdkUtils2.getTypeName for this ad. The third argument is passed as
        // null, and build() runs immediately on the returned builder.
        return com.bytedance.sdk.openadsdk.core.mr.download.AdDownloadBuilders.buildDownloadModel(SdkUtils2.getTypeName(ad), ad, null).build();
    }

    private com.bytedance.sdk.openadsdk.core.deeplink2.TipMaterial tipMaterial;

    /** The tip shown before a click of this ad goes on (deeplink2.TipController); no ad JSON key fills it yet, so null. */
    public com.bytedance.sdk.openadsdk.core.deeplink2.TipMaterial getTipMaterial() {
        return tipMaterial;
    }

    /** The ugeno template of the ad's cache strategy (name and version; AdCacheChecker.getTemplateInfo), or null. */
    public com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateInfo getTemplateInfo() {
        // Delegates to the static AdCacheChecker.getTemplateInfo, which receives this model.
        return AdCacheChecker.getTemplateInfo(this);
    }

    /** A list view's template copied onto an ad of its list (ugeno RecyclerVideoController): kept as the ad's express info. */
    public void setExpressInfo(com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateInfo template) {
        ExpressInfo info = null;
        // A null template clears the express info through the other overload. A non-null one
        // carries only the id, name and version.
        if (template != null) {
            info = new ExpressInfo();
            info.setTemplateId(template.getId());
            info.setTemplateName(template.getName());
            info.setTemplateVersion(template.getVersion());
        }
        // Has the same side effects as setExpressInfo(ExpressInfo). Because the content URL and
        // description are left null, the request is stored through ResourceManager2, and
        // UgenoConfigStore is never called.
        setExpressInfo(info);
    }

    private com.bytedance.sdk.component.adexpress.ExpressInteractionInfo interactionInfo;

    /** The interaction a ugeno template view sets up for the ad (BaseUgenoView); no ad JSON key fills it yet, so null. */
    public com.bytedance.sdk.component.adexpress.ExpressInteractionInfo getInteractionInfo() {
        return interactionInfo;
    }

    private JSONObject playable;

    /** The playable settings of a ugeno video list's ad (VideoTemplateView); no ad JSON key fills them yet, so null. */
    public JSONObject getPlayable() {
        return playable;
    }

    /** 1 when the ad's video plays by itself (its auto-play flag, isVideoAutoPlay), else 0 (VideoClickHandler). */
    public int getAutoPlayType() {
        // 1 when isVideoAutoPlay is true, else 0. The separate autoPlayFlag field plays no part
        // here.
        return isVideoAutoPlay() ? 1 : 0;
    }

    /** The ad's rating as the template shows it: the score of its material info (the rating BaseNativeAdPresenter shows), 0 without one. */
    public double getScore() {
        // The score of the material info. Without one the result is 0.
        return ratioInfo == null ? 0 : ratioInfo.getScore();
    }

    /** The ad's player section (PlayerConfig), which AdJsonBuilder adds to a type-7 material. */
    public PlayerConfig getMaterialExtra() {
        return getPlayerConfig();
    }

    /** The render config and promoted article the template page gets (AdJsonBuilder): no first-commit key parses them, so they stay null (README gap). */
    private JSONObject renderConfig;
    private Article article;

    public JSONObject getRenderConfig() {
        return renderConfig;
    }

    public Article getArticle() {
        return article;
    }

    /** An article an ad promotes: its id, name, description and address. */
    public static class Article {
        private String id;
        private String name;
        private String description;
        private String url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The extra JSON an ad's follow-up requests carry: the ad's raw extra (getRawExtra), as VideoTemplateView reads it. */
    public JSONObject getRequestExtra() {
        // Same object as getRawExtra, not a copy.
        return getRawExtra();
    }

    /** The context the ad's routed actions run in (RewardPopupBase's route request): the SDK's context. */
    public android.content.Context getRouteContext() {
        // Reads the static context from SdkContext, whatever this ad holds.
        return com.bytedance.sdk.openadsdk.core.SdkContext.getContext();
    }

    /** The Draw mode's extra pages (a JSON array of ads), its orientation (2 = vertical) and its bar label: no parser key fills them, so they start empty and the Draw mode is never picked. */
    private String drawPages;
    private int drawOrientation;
    private String drawLabel;

    public String sr() {
        return drawPages;
    }

    public int in() {
        return drawOrientation;
    }

    public String lv() {
        return drawLabel;
    }

    /** Sets the extra pages list (sr()): the next-ad popup hands the launched ad the rest of the list. */
    public void mk(String pages) {
        // Overwrites the pages string that sr() returns.
        drawPages = pages;
    }

    /** The ad's launch kind as a next ad of the reward screen (0: not launched); no parser key fills it. */
    private int nextAdKind;

    public static int yp(AdModel ad) {
        // A null ad gives 0.
        return ad == null ? 0 : ad.nextAdKind;
    }

    /** The ad's uu.n section (core.uu.n's statics read it), built once from the ad JSON (getParsedRawJson); null while the ad has no JSON, so n's getters give their defaults. */
    private com.bytedance.sdk.openadsdk.core.uu.n uuConfig;

    public com.bytedance.sdk.openadsdk.core.uu.n jz() {
        // Each call before the first success goes through getParsedRawJson, which retries parsing
        // malformed rawJson.
        JSONObject json = getParsedRawJson();
        // Built once, from the first JSON that parses. After that the same instance is returned,
        // even if rawJson changes. Until then the result is null.
        if (uuConfig == null && json != null) {
            uuConfig = new com.bytedance.sdk.openadsdk.core.uu.n(json);
        }
        return uuConfig;
    }

    /** The ad's size kind for uu.n's non-interaction sizes (1: 63 dp, 2: 34 dp) and the two flags uu.kd.p and uu.is.z read: no parser key or setter fills them, so they start 0/off. */
    private int uuSizeKind;
    private boolean uuKd;
    private boolean uuIs;

    public int lg() {
        return uuSizeKind;
    }

    public boolean kd() {
        return uuKd;
    }

    public boolean is() {
        return uuIs;
    }
}
