package com.bytedance.sdk.component.adexpress.dynamic.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The style of one element of a dynamic template: the element's JSON object, read through one
 * getter per value (the value stands under the getter's name without its get/is/has prefix; a
 * missing value reads as 0, false or null). The tree builder writes into it through the setters.
 */
public class DynamicConfig {
    private final JSONObject json;
    private String layoutJsonText;

    private DynamicConfig(JSONObject json) {
        this.json = json;
        layoutJsonText = json.toString();
    }

    /** Copies the given style object (an empty style for null). */
    public static DynamicConfig parse(JSONObject json) {
        try {
            return new DynamicConfig(json == null ? new JSONObject() : new JSONObject(json.toString()));
        } catch (JSONException e) {
            return new DynamicConfig(new JSONObject());
        }
    }

    /** Takes in what the setters wrote, so that the layout text names it. */
    public void sync() {
        layoutJsonText = json.toString();
    }

    /** Fills the values a plain element shows with (visible) and syncs. */
    public void applyDefaults() {
        if (!json.has("visible")) {
            put("visible", true);
        }
        sync();
    }

    public String getLayoutJsonText() { return layoutJsonText; }
    private String str(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    private List<String> strings(String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // only NaN or infinite numbers are refused; the old value stays
        }
    }

    public float getAlphaValue() { return (float) json.optDouble("alphaValue", 0); }
    public String getAnimationName() { return str("animationName"); }
    public int getAreaType() { return json.optInt("areaType"); }
    public String getBackgroundColor() { return str("backgroundColor"); }
    public int getBackgroundColorId() { return json.optInt("backgroundColorId"); }
    public String getBackgroundColorValue() { return str("backgroundColorValue"); }
    public String getBackgroundGradient() { return str("backgroundGradient"); }
    public String getBackgroundTint() { return str("backgroundTint"); }
    public String getBorderColorValue() { return str("borderColorValue"); }
    public float getBorderRadius() { return (float) json.optDouble("borderRadius", 0); }
    public int getBorderStyle() { return json.optInt("borderStyle"); }
    public float getBorderWidth() { return (float) json.optDouble("borderWidth", 0); }
    public float getBottomValue() { return (float) json.optDouble("bottomValue", 0); }
    public String getCategory() { return str("text"); }
    public String getCloseText() { return str("closeText"); }
    public String getColor() { return str("color"); }
    public double getAspectRatio() { return json.optDouble("aspectRatio", 0); }
    public int getCount() { return json.optInt("count"); }
    public int getCountdown() { return json.optInt("countdown"); }
    public String getDataKey() { return str("dataKey"); }
    public int getDeleted() { return json.optInt("deleted"); }
    public int getDepth() { return json.optInt("depth"); }
    public String getDirection() { return str("direction"); }
    public int getMaxCount() { return json.optInt("maxCount"); }
    public String getDisplayType() { return str("displayType"); }
    public float getFixedHeight() { return (float) json.optDouble("fixedHeight", 0); }
    public float getFixedWidth() { return (float) json.optDouble("fixedWidth", 0); }
    public JSONObject getFlaggedJson() { return json.optJSONObject("flaggedJson"); }
    public String getFontFamily() { return str("fontFamily"); }
    public float getFontSize() { return (float) json.optDouble("fontSize", 0); }
    public int getFontWeight() { return json.optInt("fontWeight"); }
    public int getGridColumns() { return json.optInt("gridColumns"); }
    public double getHeightRatio() { return json.optDouble("heightRatio", 0); }
    public int getHeightValue() { return json.optInt("heightValue"); }
    public JSONObject getI18n() { return json.optJSONObject("i18n"); }
    public JSONObject getI18nTexts() { return json.optJSONObject("i18nTexts"); }
    public String getIconUrl() { return str("iconUrl"); }
    public List<String> getImageList() { return strings("imageList"); }
    public String getImageMode() { return str("imageMode"); }
    public String getImageUrl() { return str("imageUrl"); }
    public int getInterval() { return json.optInt("interval"); }
    public int getItemSpacing() { return json.optInt("itemSpacing"); }
    public String getItems() { return str("items"); }
    public String getJumpUrl() { return str("jumpUrl"); }
    public JSONObject getLayoutJson() { return json.optJSONObject("layoutJson"); }
    public int getLayoutType() { return json.optInt("layoutType"); }
    public float getLeftValue() { return (float) json.optDouble("leftValue", 0); }
    public float getLetterSpacing() { return (float) json.optDouble("letterSpacing", 0); }
    public int getLineCount() { return json.optInt("lineCount"); }
    public double getLineHeight() { return json.optDouble("lineHeight", 0); }
    public String getLottieUrl() { return str("lottieUrl"); }
    public float getMarginBottom() { return (float) json.optDouble("marginBottom", 0); }
    public int getMarginLeft() { return json.optInt("marginLeft"); }
    public int getMarginRight() { return json.optInt("marginRight"); }
    public float getMarginTop() { return (float) json.optDouble("marginTop", 0); }
    public int getMaxHeight() { return json.optInt("maxHeight"); }
    public int getMaxLines() { return json.optInt("maxLines"); }
    public int getMaxWidth() { return json.optInt("maxWidth"); }
    public String getMediaStyle() { return str("mediaStyle"); }
    public String getMinWidth() { return str("minWidth"); }
    public int getOffsetX() { return json.optInt("offsetX"); }
    public int getOffsetY() { return json.optInt("offsetY"); }
    public int getOrderCount() { return json.optInt("orderCount"); }
    public float getPadding() { return (float) json.optDouble("padding", 0); }
    public int getPaddingBottom() { return json.optInt("paddingBottom"); }
    public float getPaddingHorizontal() { return (float) json.optDouble("paddingHorizontal", 0); }
    public int getPaddingLeft() { return json.optInt("paddingLeft"); }
    public int getPaddingRight() { return json.optInt("paddingRight"); }
    public int getPaddingTop() { return json.optInt("paddingTop"); }
    public float getPaddingVertical() { return (float) json.optDouble("paddingVertical", 0); }
    public String getPositionType() { return str("positionType"); }
    public String getRatio() { return str("ratio"); }
    public float getRetryLimit() { return (float) json.optDouble("retryLimit", 0); }
    public double getRotation() { return json.optDouble("rotation", 0); }
    public String getScale() { return str("scale"); }
    public float getScore() { return (float) json.optDouble("score", 0); }
    public float getShadowRadius() { return (float) json.optDouble("shadowRadius", 0); }
    public int getSkipTime() { return json.optInt("skipTime"); }
    public String getTextAlign() { return str("textAlign"); }
    public String getTextColorValue() { return str("textColorValue"); }
    public int getTextCount() { return json.optInt("textCount"); }
    public String getTextDecoration() { return str("textDecoration"); }
    public int getTimeout() { return json.optInt("timeout"); }
    public long getTimestamp() { return json.optLong("timestamp"); }
    public String getTitle() { return str("title"); }
    public float getTopValue() { return (float) json.optDouble("topValue", 0); }
    public String getVerticalAlign() { return str("verticalAlign"); }
    public double getWidthRatio() { return json.optDouble("widthRatio", 0); }
    public int getWidthValue() { return json.optInt("widthValue"); }
    public int getZIndex() { return json.optInt("zIndex"); }
    public boolean hasDetail() { return json.optBoolean("detail"); }
    public boolean isAnimated() { return json.optBoolean("animated"); }
    public boolean isAutoPlay() { return json.optBoolean("autoPlay"); }
    public boolean isAutoplay() { return json.optBoolean("autoplay"); }
    public boolean isBackgroundSet() { return json.optBoolean("backgroundSet"); }
    public boolean isBlurBackground() { return json.optBoolean("blurBackground"); }
    public boolean isCenterCrop() { return json.optBoolean("centerCrop"); }
    public boolean isClipped() { return json.optBoolean("clipped"); }
    public boolean isDeleted() { return json.optBoolean("deleted"); }
    public boolean isDrawn() { return json.optBoolean("drawn"); }
    public boolean isEnabled() { return json.optBoolean("enabled"); }
    public boolean isFillable() { return json.optBoolean("fillable"); }
    public boolean isFlagged() { return json.optBoolean("flagged"); }
    public boolean isLoop() { return json.optBoolean("loop"); }
    public boolean isShowClose() { return json.optBoolean("showClose"); }
    public boolean isShown() { return json.optBoolean("shown"); }
    public boolean isTextBold() { return json.optBoolean("textBold"); }
    public boolean isVisible() { return json.optBoolean("visible"); }
    public float syncEnabled() { return (float) json.optDouble("syncEnabled", 0); }
    public void setAutoplay(boolean value) { put("autoplay", value); }
    public void setCategory(String value) { put("text", value); }
    public void setText(String value) { put("text", value); }
    public void setDuration(String value) { put("duration", value); }
    public void setPriority(int value) { put("priority", value); }
    public void setRatio(int value) { put("ratio", value); }
    public void setRetryCount(int value) { put("retryCount", value); }
    public void setScale(String value) { put("scale", value); }
    public void setScale(float value) { put("scale", value); }
    public void setSource(String value) { put("source", value); }
    public void setStyleText(String value) { put("styleText", value); }
}
